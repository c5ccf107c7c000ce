/*
 * Holds a single checked flag that starts false; subclasses inherit it along with its getter and
 * setter.
 */
package com.elrevan.mcd.vo.base;

/**
 * Base of list items that can be ticked.
 */
public class BaseCheckVo {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
