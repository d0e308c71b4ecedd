package com.valdetor.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The ad mark: "AD" in white on a dark, half-transparent label, readable on any image.
 */
public class AdIconView extends TextView {

    public AdIconView(Context context) {
        super(context);
        setText("AD");
        setTextSize(10);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(153, 0, 0, 0));
        setGravity(Gravity.CENTER);
    }
}
