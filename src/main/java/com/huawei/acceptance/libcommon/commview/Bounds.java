/*
 * Holds a rectangle's width, height and its left, right, top and bottom edges as package-visible
 * ints with plain getters and setters. No method derives one value from another, so size and edges
 * agree only if callers set them together.
 */
package com.huawei.acceptance.libcommon.commview;

class Bounds {

    int width;

    int height;

    int left;

    int right;

    int top;

    int bottom;

    public int getBottom() {
        return bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
