// Stand-in for the maker's base library (com.develop.baselibrary, not served): the MVP presenter base.
package com.develop.baselibrary.base;

public interface BasePresenter {
    void start();

    void cancel();
}
