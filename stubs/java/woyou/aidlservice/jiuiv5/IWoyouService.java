// Stand-in for the Sunmi built-in printer service (AIDL woyou.aidlservice.jiuiv5.IWoyouService, a
// device SDK no registry serves). The app binds to the service by intent; off a Sunmi device nothing
// answers the bind, so the app sees no printer. asInterface hands back a service only when the binder
// is a local one in this process (a test's own Stub); there is no remote printer to proxy to.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

    void printerInit(ICallback callback) throws RemoteException;

    void printerSelfChecking(ICallback callback) throws RemoteException;

    String getPrinterSerialNo() throws RemoteException;

    String getPrinterModal() throws RemoteException;

    String getPrinterVersion() throws RemoteException;

    int getPrintedLength() throws RemoteException;

    int getPrinterMode() throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void printColumnsText(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void sendLCDCommand(int flag) throws RemoteException;

    void sendLCDString(String text, ICallback callback) throws RemoteException;

    void sendLCDDoubleString(String top, String bottom, ICallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IWoyouService ? (IWoyouService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
