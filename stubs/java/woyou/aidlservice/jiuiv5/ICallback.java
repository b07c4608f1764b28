// Stand-in for the Sunmi built-in printer service's callback (AIDL woyou.aidlservice.jiuiv5.ICallback,
// a device SDK no registry serves): the printer service reports each job's result through it. Stub is
// the local-binder base the app subclasses (print/sunmi/utils/AidlUtil, K1AidlUtil).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

    void onRunResult(boolean isSuccess, int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
