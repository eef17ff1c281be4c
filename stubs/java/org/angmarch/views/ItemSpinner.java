/*
 * Stand-in for the NiceSpinner library (org.angmarch.views), not the original: one choice of a
 * NiceSpinner, a text with an optional icon (drawable resource, 0 for none).
 */
package org.angmarch.views;

public class ItemSpinner {
    private final String text;
    private final int drawableRes;

    public ItemSpinner(String text, int drawableRes) {
        this.text = text;
        this.drawableRes = drawableRes;
    }

    public String getText() {
        return text;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public String toString() {
        return text;
    }
}
