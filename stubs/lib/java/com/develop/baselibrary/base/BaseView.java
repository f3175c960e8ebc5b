// Stand-in for the maker's base library (not served): the MVP view base.
package com.develop.baselibrary.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
