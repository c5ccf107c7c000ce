/*
 * Groups images by directory. name and path are fixed by the constructor, images starts empty for
 * the caller to fill, and cover stays null until it is assigned.
 */
package com.elrevan.mcd.widget.imgpicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one directory, newest first. cover is the newest of them.
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
