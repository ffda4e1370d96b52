/*
 * Holds a crop ratio's label and value, both fixed by the constructor; index is the only settable
 * field and stays 0 until setIndex.
 */
package com.ma.flashsdk.photoeditor.editimage.model;

/**
 * One crop ratio: its label and width/height ratio (-1 = free).
 */
public class RatioItem {
    private String text;
    private float ratio;
    private int index;

    public RatioItem(String text, float ratio) {
        this.text = text;
        this.ratio = ratio;
    }

    public String getText() {
        return text;
    }

    public float getRatio() {
        return ratio;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
