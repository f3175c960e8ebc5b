/*
 * Declares one callback, onComlpete, a void method that takes no arguments and that implementers
 * supply.
 */
package com.mg.pandaloan.callback;

public interface LoadUserInfoCallback {

    void onComlpete();
}
