/*
 * Shows the HTML print template of the parent's current print model in an editing view and stores
 * it. showHtmlText reads the PreferencesHelper slot that modelPrint selects. refresh and
 * loadOnline first write that slot through saveToPreferences and then show it again. loadOnline
 * fetches the template through DataManager only while the application reports being online.
 * detachView cancels any fetch still pending.
 */
package vn.lordarel.cashiers.ui.html.input

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class HtmlInputPresenter
@Inject
constructor(private val preferencesHelper: PreferencesHelper, private val dataManager: DataManager,
            @ApplicationContext private val context: Context
) : HtmlInputContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun attachView(view: HtmlInputContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        if (mDisposables != null) {
            // clear() disposes a pending loadOnline request so its callbacks stop reaching a
            // detached view, and it leaves the container usable for later adds.
            mDisposables.clear()
        }
    }

    // Print models: 15 kitchen, 16 partner, 17 voucher, 22 invoice lookup, anything else the sale receipt
    override fun showHtmlText() {
        val content: String? = when (view.parent.modelPrint) {
            15 -> {
                preferencesHelper.getHtmlPrintCook()
            }
            17 -> {
                preferencesHelper.getHtmlPrintVoucher()
            }
            22 -> {
                preferencesHelper.getHtmlPrintInvoiceLookup()
            }
            16 -> {
                preferencesHelper.getHtmlPrintPartner()
            }
            else -> {
                preferencesHelper.getHtmlPrint()
            }
        }
        // A slot with nothing stored answers the model's built-in template.
        view.setTextHtml(content)
    }

    // A null html stores the built-in template of the current print model (a constant of
    // Pos365Constants, which PreferencesHelper also answers for a slot with nothing stored)
    private fun saveToPreferences(html: String? = null):Unit{

        // Only models 10, 15, 16, 17 and 22 write a slot; for any other model the call stores
        // nothing, and showHtmlText then shows the sale receipt slot as it was.
        when (view.parent.modelPrint) {
            15 -> {
                preferencesHelper.putHtmlPrintCook(html ?: Pos365Constants.HTML_PRINT_COOK)
            }
            16 -> {
                preferencesHelper.putHtmlPrintPartner(html ?: Pos365Constants.HTML_PRINT_CUSTOMER)
            }
            17 -> {
                preferencesHelper.putHtmlPrintVoucher(html ?: Pos365Constants.HTML_PRINT_VOUCHER)
            }
            22 -> {
                preferencesHelper.putHtmlPrintInvoiceLookup(html ?: Pos365Constants.HTML_PRINT_INVOICE_LOOKUP)
            }
            10 -> {
                preferencesHelper.putHtmlPrint(html ?: Pos365Constants.HTML_PRINT)
            }
            else -> {
            }
        }
    }

    // Saving before showing makes the view display what was just stored; for example,
    // refresh(null) on model 17 stores HTML_PRINT_VOUCHER and then shows it.
    override fun refresh(html: String?) {
        saveToPreferences(html)
        showHtmlText()
    }

    override fun loadOnline() {
        if ((context.applicationContext as CashierApplication).isOnline) {
            view.displayProgressDialog(true)
            // The request runs on the io scheduler and its callbacks run on the main thread.
            // onNext stores the fetched template, and onComplete then re-reads it through
            // showHtmlText. onError stores nothing and only hides the dialog.
            mDisposables.add(dataManager.getPrintFormatHtml(view.parent.modelPrint)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("loadOnline onError $it")
                    view.displayProgressDialog(false)
                }, onComplete = {
                    Timber.e("loadOnline onComplete")
                    showHtmlText()
                    view.displayProgressDialog(false)
                }, onNext = { print ->
                    Timber.e("loadOnline onNext")
                    if (print?.content?.isEmpty() == true) {
                        // An empty content, a null print and a null content all end up storing the
                        // model's built-in template, because saveToPreferences falls back on null.
                        saveToPreferences()
                    } else {
                        saveToPreferences(print?.content)
                    }
                }
                ))
        } else {
            // Offline, no request starts and the progress dialog is never shown.
            view.showMessageCheckInternet()
        }
    }
}
