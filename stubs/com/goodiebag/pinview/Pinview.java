/*
 * Stand-in for com.goodiebag.pinview.Pinview (an OTP entry view of a library no registry here
 * serves): a plain text field whose typed digits are its value.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One field with no set length in this stub, unlike the library's row of one box per digit.
 */
public class Pinview extends EditText {
    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** The digits typed so far. */
    public String getValue() {
        return getText().toString();
    }
}
