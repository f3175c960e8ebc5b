// Stand-in for the maker's base library (not served): hands on to the served makeramen RoundedImageView.
package com.develop.baselibrary.widget.roundimg;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
