/*
 * Keeps the label template text in preferences and shows it in the view: it can reset it to a
 * built-in default, or download it from the server. refresh and loadOnline write the template, and
 * showTempText reads it back, so preferences are the only state these paths share. loadOnline
 * shows a progress dialog, then runs the request on the io scheduler and handles results on the
 * main thread. Each emitted item is saved, and on completion the saved template is pushed to the
 * view. The subscription sits in a CompositeDisposable that detachView clears, so a late result
 * cannot reach a detached view.
 */
package vn.lordarel.cashiers.ui.edit.temp.input

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager

@ConfigPersistent
class TempInputPresenter @Inject constructor(
        private val preferencesHelper: PreferencesHelper,
        private val dataManager: DataManager,
        private var escPosManager: EscPosManager,
        @ApplicationContext private val context: Context) : TempInputContract.Presenter() {
    /**
     * Created on first use; clear rather than dispose keeps it usable if the presenter is attached
     * again and loadOnline runs later.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Disposes any download still running, so its callbacks never call the view after detach.
        mDisposables.clear()
    }

    override fun showTempText() {
        // Whatever was saved last, by refresh or by a download, is what the view receives.
        val temp = preferencesHelper.getTempPrint()
        view.setTextTemp(temp)
    }

    override fun refresh(isHtmlModel: Boolean) {
        // Overwrites the stored template, including one downloaded earlier; true writes an HTML
        // layout whose brace placeholders are filled elsewhere, false writes a printer command
        // script ending in PRINT 1,1.
        preferencesHelper.putTempPrint(
                if (isHtmlModel) {
                    """<!DOCTYPE html>
                <html lang="en">
                  <head>
                    <meta charset="UTF-8">
                    <title>Document</title>
                  </head>
                  <body style="border: 1px solid; border-radius: 20px; width:{Chieu_Rong}mm; height: {Chieu_Cao}mm;
                   display:flex; flex-direction: column; justify-content: space-around;">
                     <div style="border-bottom: 1px solid; text-align: center; font-weight: bold; font-size:20px;">{Ten_Cua_Hang}</div><br>
                     <div style="margin-left:3mm; text-align: left;font-size:24px;font-weight: bold;">{Ten_Thuc_Don}</div>
                     <div style="margin-left:3mm; text-align: left;font-size:20px; white-space: pre-wrap;">{Ghi_Chu_Thuc_Don}</div>
                     <div style="margin-left:3mm; text-align: center;font-size:22px;font-weight: bold;border-top: 1px dashed;">{Tong_Cong} - {Ten_Phong_Ban}</div><br>
                     <div style="margin-right:3mm; text-align: right;font-size:20px;">({STT_Tem}/{Tong_So_Tem}) - Time {Gio_Hien_Tai}</div>
                  </body>
                </html>
        """
                } else {
                    "COUNTRY 061\nDIRECTION 1\nREFERENCE 10,0\nCLS\nTEXT 10,10,\"{Text_Size}\",0,1,1,\"{Ten_Cua_Hang}\"\nTEXT 0,25,\"{Text_Size}\",0,1,1,\"------------------------------\"\nTEXT 10,45,\"{Text_Size}\",0,1,1,\"{Product_Name}\"\nTEXT 10,70,\"{Text_Size}\",0,1,1,\"{Product_Name_Downline}\"\nTEXT 10,95,\"1\",0,1,1,\"{Product_Topping}\"\nTEXT 10,{Height_FOOTER_60},\"{Text_Size}\",0,1,1,\"{Product_Price}[{Table_Infor}] {Card_Number}\"\nTEXT 10,{Height_FOOTER_35},\"1\",0,1,1,\"[{Number_Invoice}]          Time: {Current_Time}\"\nPRINT 1,1\nCLS\nEND\n        "
                })
        // Reads back from preferences rather than passing the literal, so the view shows exactly
        // what was stored.
        showTempText()
    }

    override fun loadOnline() {
        val online = context.applicationContext as CashierApplication
        // When offline no request is made and the stored template is left as it is.
        if (online.isOnline()) {
            // The return value of displayProgressDialog is dropped by let; the chain only uses let
            // to show the dialog before building the request.
            view.displayProgressDialog(true)
                    .let { dataManager.getPrintFormatTemp() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .let {
                        // subscribeOn takes effect wherever it sits in the chain, so the fetch
                        // runs on io while every callback below runs on the main thread.
                        mDisposables.add(it.subscribeBy(
                                onError = { error ->
                                    error.printStackTrace()
                                    Timber.e("loadOnline onError $error")
                                    view.displayProgressDialog(false)
                                },
                                onComplete = {
                                    Timber.e("loadOnline onComplete")
                                    showTempText()
                                    view.displayProgressDialog(false)
                                },
                                onNext = { it ->
                                    Timber.e("loadOnline onNext")
                                    if (it.content.isNullOrEmpty()) {
                                        // A null or empty content from the server falls back to
                                        // the same HTML default that refresh(true) writes, so
                                        // preferences never end up with an empty template from
                                        // this path.
                                        preferencesHelper.putTempPrint("""<!DOCTYPE html>
                <html lang="en">
                  <head>
                    <meta charset="UTF-8">
                    <title>Document</title>
                  </head>
                  <body style="border: 1px solid; border-radius: 20px; width:{Chieu_Rong}mm; height: {Chieu_Cao}mm;
                   display:flex; flex-direction: column; justify-content: space-around;">
                     <div style="border-bottom: 1px solid; text-align: center; font-weight: bold; font-size:20px;">{Ten_Cua_Hang}</div><br>
                     <div style="margin-left:3mm; text-align: left;font-size:24px;font-weight: bold;">{Ten_Thuc_Don}</div>
                     <div style="margin-left:3mm; text-align: left;font-size:20px; white-space: pre-wrap;">{Ghi_Chu_Thuc_Don}</div>
                     <div style="margin-left:3mm; text-align: center;font-size:22px;font-weight: bold;border-top: 1px dashed;">{Tong_Cong} - {Ten_Phong_Ban}</div><br>
                     <div style="margin-right:3mm; text-align: right;font-size:20px;">({STT_Tem}/{Tong_So_Tem}) - Time {Gio_Hien_Tai}</div>
                  </body>
                </html>
        """)
                                    } else {
                                        // Saved verbatim; the view is not updated here but in
                                        // onComplete, and on error neither the view nor the dialog
                                        // text changes beyond hiding the dialog.
                                        preferencesHelper.putTempPrint(it.content)
                                    }
                                })
                        )
                    }

        } else {
            // Tells the user to check the connection instead of showing the progress dialog.
            view.showMessageCheckInternet()
        }
    }

    /**
     * Read from preferences on every access, with no caching in the presenter.
     */
    override val printerSetting: Printer365 get() {
        return preferencesHelper.getPrinterSetting()
    }

}
