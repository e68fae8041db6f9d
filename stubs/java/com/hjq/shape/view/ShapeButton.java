// Stand-in for the ShapeView library's button (not served here): a plain AppCompat button.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ShapeButton extends AppCompatButton {
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
