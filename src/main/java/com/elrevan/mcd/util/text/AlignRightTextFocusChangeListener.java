/*
 * Moves the caret to the end of an EditText's text each time it gains focus; the view passed in
 * must be an EditText or the cast throws.
 */
package com.elrevan.mcd.util.text;

import android.view.View;
import android.widget.EditText;

public class AlignRightTextFocusChangeListener
        implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        if (hasFocus) {
            editText.setSelection(editText.getText().length());
        }
    }
}
