// Stand-in for the Sunmi external printer service (AIDL com.sunmi.extprinterservice.ExtPrinterService,
// a device SDK no registry serves), used by print/sunmi/utils/K1AidlUtil on the K1 model. Off such a
// device nothing answers the bind, so the app sees no printer; asInterface only hands back a local
// binder of this process (a test's own Stub).
package com.sunmi.extprinterservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtPrinterService extends IInterface {

    int printBitmap(Bitmap bitmap, int mode) throws RemoteException;

    int printText(String text) throws RemoteException;

    int sendRawData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements ExtPrinterService {
        private static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExtPrinterService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExtPrinterService ? (ExtPrinterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
