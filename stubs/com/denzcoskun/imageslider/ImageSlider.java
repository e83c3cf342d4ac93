/*
 * Stands in for the image-slider library's view (not served by any registry here): a plain
 * container that Home's layout holds; Home calls none of its members.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ImageSlider extends FrameLayout {
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
