/*
 * Holds a width and height that can be set but not read here.
 */
package com.et.common.util;

public class ImageSize {
    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
