/*
 * Horizontal divider whose look comes entirely from the system_horizontal_line layout, inflated
 * into this RelativeLayout when it is built.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elrevan.app.R;

/**
 * 水平分割线
 */
public class HorizontalLine extends RelativeLayout {

    public HorizontalLine(Context context) {
        this(context, null, 0);
    }

    public HorizontalLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the layout is inflated whether the view is created in
        // code or from XML.
        LayoutInflater.from(context).inflate(R.layout.system_horizontal_line, this);
    }

}
