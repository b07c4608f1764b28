// Stand-in for the RT printer library's command factory (com.rt.printerlibrary, not served by any
// registry): hands out an ESC/POS command builder. Used by print/EscPosManager for USB text printing.
package com.rt.printerlibrary.cmd;

public class EscFactory {

    public EscCmd create() {
        return new EscCmd();
    }
}
