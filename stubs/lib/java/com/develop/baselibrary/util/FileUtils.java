// Stand-in for the maker's base library (not served): file helpers.
package com.develop.baselibrary.util;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
