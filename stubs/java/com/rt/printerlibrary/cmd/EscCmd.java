// Stand-in for the RT printer library's ESC/POS command builder (com.rt.printerlibrary, not served by
// any registry): collects ESC/POS byte commands (init, text, line feed, cut) in order and returns them
// as one job. Used by print/EscPosManager to print text and to cut over USB.
package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class EscCmd {
    private final ByteArrayOutputStream appended = new ByteArrayOutputStream();
    private String charsetName = "UTF-8";

    public void append(byte[] cmd) {
        if (cmd != null) appended.write(cmd, 0, cmd.length);
    }

    /** Everything appended so far, in order. */
    public byte[] getAppendCmds() {
        return appended.toByteArray();
    }

    /** The charset used by getTextCmd when it is given none. */
    public void setChartsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    /** ESC @: resets the printer to its start settings. */
    public byte[] getHeaderCmd() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a (alignment), ESC E (bold), then the text in the given charset. */
    public byte[] getTextCmd(TextSetting setting, String text, String charset) throws UnsupportedEncodingException {
        byte[] body = text.getBytes(charset != null ? charset : charsetName);
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 6);
        out.write(0x1B);
        out.write(0x61);
        out.write(setting.getAlign());
        out.write(0x1B);
        out.write(0x45);
        out.write(setting.isBold() ? 1 : 0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Line feed and carriage return. */
    public byte[] getLFCRCmd() {
        return new byte[]{0x0A, 0x0D};
    }

    /** GS V 0: full cut. */
    public byte[] getAllCutCmd() {
        return new byte[]{0x1D, 0x56, 0x00};
    }
}
