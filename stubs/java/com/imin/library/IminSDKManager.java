// Stand-in for the iMin system SDK (com.imin.library, a device SDK no registry serves): on an iMin
// device it drives the built-in cash drawer. Off such a device there is no drawer, so opening it does
// nothing. Used by print/imin/IminPrintManager.
package com.imin.library;

public class IminSDKManager {

    public static void opencashBox() {
        // no drawer on this device
    }
}
