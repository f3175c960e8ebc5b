// Stand-in for the maker's base library (not served): the request methods NetworkInterface knows.
package com.develop.baselibrary.net;

public enum HttpMethod {
    GET, POST
}
