/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.mg.pandaloan;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pazy.goodloaneveryday.permission.JPUSH_MESSAGE";
    }
}
