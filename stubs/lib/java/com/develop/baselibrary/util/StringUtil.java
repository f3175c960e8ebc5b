// Stand-in for the maker's base library (not served): string helpers.
package com.develop.baselibrary.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
