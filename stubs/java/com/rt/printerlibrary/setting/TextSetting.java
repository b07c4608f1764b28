// Stand-in for the RT printer library's text settings (com.rt.printerlibrary, not served by any
// registry): how EscCmd.getTextCmd lays out a text; the app uses the defaults (left, not bold).
package com.rt.printerlibrary.setting;

public class TextSetting {
    private int align = 0; // 0 left, 1 centre, 2 right
    private boolean bold = false;

    public int getAlign() {
        return align;
    }

    public boolean isBold() {
        return bold;
    }
}
