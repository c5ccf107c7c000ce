/*
 * Text view that draws with the app's number typefaces. It always starts with
 * HQCHApplication.NUMBER_FONT_NORMAL, then reads the optional ntv_typeface attribute from XML and
 * switches to NUMBER_FONT_MEDIUM only when that attribute equals MEDIUM. Setting the typeface on
 * the paint directly changes how the text is drawn, without going through the view's own typeface
 * attributes.
 */
package com.elrevan.mcd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;

public class NumberTextView extends AppCompatTextView {

    public static final int NORMAL = 0;
    public static final int MEDIUM = 1;

    /**
     * There is no context-only constructor, so in code it must be created with an AttributeSet
     * argument, which may be null.
     */
    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextPaint paint = getPaint();
        // Applied before the attributes are read, so views built in code with null attrs, or with
        // any value other than MEDIUM, keep the normal number font.
        paint.setTypeface(HQCHApplication.NUMBER_FONT_NORMAL);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberTextView
                    , defStyleAttr, 0);
            int typefaceIndex = a.getInt(R.styleable.NumberTextView_ntv_typeface, NORMAL);
            // The value is read into a local before recycle, so recycling here is safe for the
            // check below.
            a.recycle();

            if (typefaceIndex == MEDIUM) {
                paint.setTypeface(HQCHApplication.NUMBER_FONT_MEDIUM);
            }
        }
    }
}
