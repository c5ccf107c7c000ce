/*
 * Inflates the system_vertical_line layout into this RelativeLayout and adds no behavior of its
 * own, so the line can be placed as a single custom view.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elrevan.app.R;

/**
 * 一条竖线
 */
public class VerticalLine extends RelativeLayout {
    public VerticalLine(Context context) {
        this(context, null, 0);
    }

    public VerticalLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_vertical_line, this);
    }
}
