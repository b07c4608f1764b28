// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a text drawn in the chart's
// lower right corner; the app removes it (sets none).
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
