/*
 * Public fields set once by the constructor; time is in seconds, so multiply it by 1000 before
 * building a java.util.Date.
 */
package com.elrevan.mcd.widget.imgpicker;

/**
 * One picture of the device's media store: its file path, display name and when it was added
 * (seconds).
 */
public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
