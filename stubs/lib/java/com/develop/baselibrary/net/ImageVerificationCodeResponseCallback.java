// Stand-in for the maker's base library (not served): receives a captcha image and its key.
package com.develop.baselibrary.net;

import android.graphics.Bitmap;

public interface ImageVerificationCodeResponseCallback {
    void onResponse(Bitmap imageVerificationCode, String imageVerificationCodeKey);

    boolean onError(String errorMessage);
}
