/*
 * Stands in for the image-slider library's view (not served by any registry here): a row of one
 * image view per address that Home hands it, each showing a plain solid placeholder until (or
 * unless) Picasso can fetch its image.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSlider extends LinearLayout {
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows [imageUrls], one image view each, in place of what was shown. */
    public void setImageList(List<String> imageUrls) {
        removeAllViews();
        for (String url : imageUrls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(2, 0, 2, 0);
            // Every image shares the width side by side in this stub, unlike the library's slider,
            // which pages through its images one at a time.
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
            Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(image);
        }
    }
}
