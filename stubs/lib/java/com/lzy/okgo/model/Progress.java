// Stand-in for OkGo's Progress (OkGo is not served): the transfer state given to the progress
// hooks. This stand-in reports no progress (the app's hooks are empty).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
}
