// Stand-in for OkGo's CacheMode (OkGo is not served). No response cache is kept: every mode goes
// to the network and onCacheSuccess is never called.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, IF_NONE_CACHE_REQUEST
}
