// Stand-in for the iMin system SDK's property reader (com.imin.library, a device SDK no registry
// serves): on an iMin device it reads the vendor's model name. Off such a device there is no vendor
// model, so it gives "" and print/imin/IminPrintManager falls back to Build.MODEL.
package com.imin.library;

public class SystemPropManager {

    public static String getModel() {
        return "";
    }
}
