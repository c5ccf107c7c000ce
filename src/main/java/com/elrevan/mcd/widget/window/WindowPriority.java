/*
 * Gives each window kind a fixed integer priority: SYSTEM 100, VERSION 90, PUSH 80 and BUSINESS
 * 50.
 */
package com.elrevan.mcd.widget.window;

/**
 * 显示窗口优先级枚举类
 */
public enum WindowPriority {

    SYSTEM(100),

    VERSION(90),

    PUSH(80),

    BUSINESS(50),

    /**
     * This semicolon ends the constant list so that the field and constructor can follow.
     */
    ;


    public int priority;

    public int getPriority() {
        return priority;
    }

    WindowPriority(int priority){
        this.priority = priority;
    }



}
