/*
 * Drives an external Sunmi printer through the ExtPrinterService AIDL interface as one shared
 * AidlUtil instance. connectPrinterService must run first: it stores the application context,
 * builds the PreferencesHelper over the "android_boilerplate_pref_file" shared preferences and
 * requests a bind, and the connection callback fills extprinterservice later. Print, raw-data and
 * cash-drawer calls all go through that one service field. printBitmap and sendRawData show a
 * toast and return while it is null, and openCashBox just returns. Copy, cut and drawer settings
 * are read from preferences on every print, so a changed setting applies to the next job.
 */
package vn.lordarel.cashiers.print.sunmi.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.sunmi.extprinterservice.ExtPrinterService;

import java.util.List;
import java.util.Objects;

import vn.lordarel.cashiers.R;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

import woyou.aidlservice.jiuiv5.ICallback;

public class K1AidlUtil extends AidlUtil {
    private static final String SERVICE＿PACKAGE = "com.sunmi.extprinterservice";
    private static final String SERVICE＿ACTION = "com.sunmi.extprinterservice.PrinterService";

    /**
     * Remote printer proxy: null until onServiceConnected runs and null again after a disconnect,
     * which is exactly what isConnect reports.
     */
    private ExtPrinterService extprinterservice;

    /**
     * Set as soon as a bind is requested, not when the connection arrives.
     */
    private boolean mBound;

    private Context context;

    /**
     * Created eagerly and shared by every caller; each connectPrinterService call replaces its
     * context and preferences helper.
     */
    private static K1AidlUtil mK1AidlUtil = new K1AidlUtil();
    public static K1AidlUtil getInstance() {
        return mK1AidlUtil;
    }

    private PreferencesHelper mPreferencesHelper;

    @Override
    public void connectPrinterService(Context context) {
        // The application context is kept rather than the caller's, so the shared instance holds
        // no activity; it is used for the disconnect toasts.
        this.context = context.getApplicationContext();
        mPreferencesHelper = new PreferencesHelper(context.getSharedPreferences("android_boilerplate_pref_file",
                context.MODE_PRIVATE));
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        // Binding is asynchronous: extprinterservice is still null when this returns, so a print
        // issued right after connecting takes the toast path until onServiceConnected fires.
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
        mBound = true;
    }

    @Override
    public void disconnectPrinterService(Context context) {
        // Unbinding whenever a bind was requested, even if the service dropped and
        // onServiceDisconnected cleared the field.
        if (mBound) {
            context.getApplicationContext().unbindService(connService);
            mBound = false;
            extprinterservice = null;
        }
    }

    @Override
    public boolean isConnect() {
        return extprinterservice != null;
    }

    /**
     * Only these two callbacks write extprinterservice, apart from disconnectPrinterService
     * clearing it.
     */
    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            extprinterservice = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            extprinterservice = ExtPrinterService.Stub.asInterface(service);
        }
    };

    @Override
    public ICallback generateCB(final PrinterCallback printerCallback) {
        return new ICallback.Stub() {
            @Override
            public void onRunResult(boolean isSuccess, int code, String msg) throws RemoteException {

            }
        };
    }

    @Override
    public void printBitmap(Bitmap bitmap, String typePrint) {
        if (extprinterservice == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show();
            return;
        }
        printBitmap(bitmap,0,typePrint);
    }

    /**
     * Prints one job. Example: typePrint "CASHIER" with print-two and cut enabled sends bitmap,
     * newline, cut, bitmap, newline, cut, then a drawer pulse if open-after-pay is on. "COOK" or
     * any other type gets one copy and never opens the drawer.
     */
    private void printBitmap(Bitmap bitmap,int align,String typePrint) {
        try {
            boolean isBarTender =  Objects.equals(typePrint, "COOK");
            boolean isCashier =   Objects.equals(typePrint, "CASHIER");
            // Objects.equals accepts a null typePrint, which counts as neither type.
            boolean printTwice = mPreferencesHelper.getPrintTwoForInvoice() && isCashier;
            boolean openCashBox = isCashier && mPreferencesHelper.getOpenCashBoxAfterPay();
            boolean isCutter =  mPreferencesHelper.getPrintIsCut();
            if (align == 0){
                extprinterservice.printBitmap(bitmap, 0);
                extprinterservice.printText("\n");
                if (isCutter){
                    // Cuts go through sendRawData, which checks the service again and toasts if it
                    // has dropped.
                    sendRawData(ESCUtil.cutter());
                }
                if (printTwice){
                    extprinterservice.printBitmap(bitmap, 0);
                    extprinterservice.printText("\n");
                    if (isCutter){
                        sendRawData(ESCUtil.cutter());
                    }
                }
            }else{
                extprinterservice.printBitmap(bitmap, 0);
                extprinterservice.printText("\n");
                if (isCutter){
                    sendRawData(ESCUtil.cutter());
                }
                if (printTwice){
                    extprinterservice.printBitmap(bitmap, 0);
                    extprinterservice.printText("\n");
                    if (isCutter){
                        sendRawData(ESCUtil.cutter());
                    }
                }
            }
            // The drawer is pulsed only after every copy has been sent.
            if (openCashBox){
                openCashBox();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each bitmap in the list is handled as a full job of its own, with its own copies, cuts and
     * drawer pulse.
     */
    public void printBitmap(List<Bitmap> bitmaps,String typePrint) {
        if (extprinterservice == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show();
            return;
        }
        for (Bitmap bitmap:bitmaps){
            printBitmap(bitmap, 0, typePrint);
        }
    }

    @Override
    public void sendRawData(byte[] bytes) {
        if (extprinterservice == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            extprinterservice.sendRawData(bytes);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }

    @Override
    public void openCashBox() {
        if (extprinterservice == null) {
            return;
        }
        try {
            extprinterservice.sendRawData(ESCUtil.cashBox());
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
