// Stand-in for the maker's base library (not served): which server set the build talks to.
package com.develop.baselibrary.net;

public enum NetworkHost {
    DEVELOP, DEBUG, PUBLISH
}
