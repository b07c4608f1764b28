/*
 * Drives the print-template editor preview: it renders a template string with sample data, and
 * uploads an edited template. Each getData...Demo method fetches sample data off the main thread
 * and stores it in a field. When that fetch completes or fails, it passes the field-held html to
 * the matching transform method. Each transform maps the template through a PrintService builder,
 * keeps the result in htmlPrint and pushes it to the view with loadHtml. All subscriptions share
 * one CompositeDisposable, which every transform clears first and detachView clears too, so a
 * newer render disposes any work still pending.
 */
package vn.lordarel.cashiers.ui.html.show

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.HtmlPrint
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.PrintTemplate
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.html.HtmlActivity

/**
 * The scope annotation keeps this presenter across configuration changes, so the fields below
 * survive while the view is detached and reattached.
 */
@ConfigPersistent
class HtmlShowPresenter @Inject constructor(
    private val dataManager: DataManager,
    private val preferencesHelper: PreferencesHelper,
    @ApplicationContext private val context: Context
) :
    HtmlShowContract.Presenter() {
    /**
     * Created on first use. clear() disposes its members but leaves the container usable, which
     * the transforms rely on when they add right after clearing.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Template source that the demo loaders render once their data arrives. It must be assigned
     * before calling them, otherwise the empty template is what gets rendered.
     */
    var html: String = ""
    /**
     * Last rendered preview output, overwritten on each successful transform.
     */
    var htmlPrint: String = ""
    /**
     * Sample receipt data. It stays null until a demo load delivers, and transformHtml then falls
     * back to an empty JsonContent.
     */
    var mJsonContent: JsonContent? = null
    /**
     * Passed straight to the receipt builder. It stays null unless getDataPrintEInvoiceDemo
     * delivers a value.
     */
    var mEInvoiceInfo: EInvoiceInfo? = null
    /**
     * Null until the kitchen demo delivers. Until then transformHtmlCook uses a PrintCook built
     * from two empty strings.
     */
    var mPrintCook: PrintCook? = null
    /**
     * Starts as a default-constructed object, so the partner render always has a non-null value
     * even if the fetch emits nothing.
     */
    var mPartner = Partner()
    var mVoucher = VoucherResult()

    override fun attachView(view: HtmlShowContract.View) {
        super.attachView(view)
    }

    /**
     * Clearing here disposes any in-flight fetch, render or upload, so no callback reaches a view
     * that has gone.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Online, the template goes to the server first, and the view's saveOffline runs only after
     * the push completes. On error the dialog is hidden and saveOffline is not called. Offline,
     * saveOffline runs at once without a dialog.
     */
    override fun saveFormatHtml(html: String) {
        // The injected context's application must be a CashierApplication, or this cast throws.
        if ((context.applicationContext as CashierApplication).isOnline()) {
            view.displayProgressDialog(true)
            // The id is left at its default value
            val template = PrintTemplate(
                HtmlPrint(
                    retailerId = preferencesHelper.getCurrentUser().retailerId,
                    branchId = preferencesHelper.getCurrentBranchId(),
                    type = view.getParent().modelPrint,
                    content = html
                )
            )
            // Added to the shared set, so detachView or any transform call disposes the upload
            // before its callbacks run.
            mDisposables.add(
                dataManager.pushPrintFormatHtml(template)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onComplete = {
                            Timber.e("saveFormatHtml onComplete")
                            view.saveOffline()
                            view.displayProgressDialog(false)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("saveFormatHtml onError ${Unit}")
                            view.displayProgressDialog(false)
                        }
                    )
            )
        } else {
            view.saveOffline()
        }
    }


    /**
     * The demo data is stored as it arrives. The preview is rendered only after the stream
     * completes or fails, using whatever value came last.
     */
    override fun getDataPrintDemo(activity: HtmlActivity) {
        // subscribeOn applies to the whole upstream wherever it sits. The fetch therefore runs on
        // the IO scheduler, and observeOn delivers every callback on the main thread. Rendering on
        // error as well as on completion means the preview still appears, using fallback data.
        mDisposables.add(
            dataManager.getDataPrintDemo(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("getDataPrintDemo onNext $it")
                        mJsonContent = it
                    },
                    onComplete = {
                        Timber.e("getDataPrintDemo onComplete")
                        transformHtml(html)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getDataPrintDemo onError ${Unit}")
                        transformHtml(html)
                    }
                )
        )
    }

    /**
     * Chains two loads: each receipt sample is stored as it passes through flatMap and starts an
     * e-invoice load whose values land in mEInvoiceInfo. A single render follows completion, or
     * the first failure in either load, using whatever both fields hold then.
     */
    override fun getDataPrintEInvoiceDemo(activity: HtmlActivity) {
        mDisposables.add(
            dataManager.getDataPrintDemo(activity)
                .flatMap {
                    // Assigned inside flatMap before the inner load starts, so mJsonContent is
                    // already filled by the time the final render runs.
                    mJsonContent = it
                    dataManager.getDataEInvoiceDemo(activity)

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("getDataPrintDemo onNext $it")
                        mEInvoiceInfo = it
                    },
                    onComplete = {
                        Timber.e("getDataPrintDemo onComplete")
                        transformHtml(html)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getDataPrintDemo onError ${Unit}")
                        transformHtml(html)
                    }
                )
        )
    }

    /**
     * Same shape as the receipt demo, but it stores into mPrintCook and renders through
     * transformHtmlCook.
     */
    override fun getDataPrintCookDemo(activity: HtmlActivity) {
        mDisposables.add(
            dataManager.getDataPrintCookDemo(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("getDataPrintCookDemo onNext $it")
                        mPrintCook = it
                    },
                    onComplete = {
                        Timber.e("getDataPrintCookDemo onComplete")
                        transformHtmlCook(html)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getDataPrintCookDemo onError ${Unit}")
                        transformHtmlCook(html)
                    }
                )
        )
    }

    /**
     * Any emitted partner replaces the default. If none arrives, the render still receives the
     * default Partner.
     */
    override fun getDataPrintPartnerDemo(activity: HtmlActivity) {
        mDisposables.add(
            dataManager.getDataPrintPartnerDemo(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("getDataPrintCookDemo onNext $it")
                        mPartner = it
                    },
                    onComplete = {
                        Timber.e("getDataPrintCookDemo onComplete")
                        transformHtmlPartner(html, mPartner)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getDataPrintCookDemo onError ${Unit}")
                        transformHtmlPartner(html, mPartner)
                    }
                )
        )
    }

    /**
     * The sample receipt stream is used only for its end signal; its values are logged and
     * dropped. The voucher rendered is whatever mVoucher holds, a default VoucherResult unless a
     * caller assigned the public field.
     */
    override fun getDataPrintVoucherDemo(activity: HtmlActivity) {
        mDisposables.add(
            dataManager.getDataPrintDemo(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("getDataPrintCookDemo onNext $it")
                    },
                    onComplete = {
                        Timber.e("getDataPrintCookDemo onComplete")
                        transformHtmlVoucher(html, mVoucher)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getDataPrintCookDemo onError ${Unit}")
                        transformHtmlVoucher(html, mVoucher)
                    }
                )
        )
    }

    /**
     * Clearing first disposes any earlier render or pending load, so only the latest call updates
     * the view. When invoked from a demo loader's callback, it only drops that already finished
     * fetch.
     */
    override fun transformHtml(newHtml: String) {
        mDisposables.clear()
        mDisposables.add(
            Observable.just(newHtml)
                .map {
                    // Runs on the IO scheduler. Literal header values fill the test print, and an
                    // exception thrown here goes to onError, leaving the view showing its previous
                    // preview.
                    PrintService.getHtmlPrintCustom(
                        context, preferencesHelper, dataManager,
                        mJsonContent ?: JsonContent(), "HOÁ ĐƠN TEST PRINT", "HD000000", "0000",
                        newHtml,
                        eInvoiceInfo = mEInvoiceInfo
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadHtml onNext $it")
                        htmlPrint = it
                        view.loadHtml(htmlPrint)
                    },
                    onComplete = {
                        Timber.e("loadHtml onComplete")
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadHtml onError ${Unit}")
                    }
                )
        )

    }

    /**
     * Follows the transformHtml pattern, including the clear that disposes earlier work, but
     * builds the output with the kitchen builder.
     */
    override fun transformHtmlCook(newHtml: String) {
        mDisposables.clear()
        mDisposables.add(
            Observable.just(newHtml)
                .map {
                    // Sets processed to 0.0 on every product of the stored mPrintCook itself, not
                    // a copy made here. The change therefore persists in the field across later
                    // renders.
                    mPrintCook?.listProduct?.forEach { product ->
                        product.processed = 0.0
                    }
                    PrintService.getHtmlPrintCook(
                        context, preferencesHelper, mPrintCook ?: PrintCook("", ""), newHtml
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadHtmlCook onNext $it")
                        htmlPrint = it
                        view.loadHtml(htmlPrint)
                    },
                    onComplete = {
                        Timber.e("loadHtmlCook onComplete")
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadHtmlCook onError ${Unit}")
                    }
                )
        )

    }

    /**
     * Uses the partner argument rather than mPartner, so a caller can preview any partner. The
     * demo loader passes the field.
     */
    override fun transformHtmlPartner(newHtml: String, partner: Partner) {
        mDisposables.clear()
        mDisposables.add(
            Observable.just(newHtml)
                .map {
                    PrintService.getHtmlPrintCustomer(
                        preferencesHelper, partner, newHtml
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadHtml onNext $it")
                        htmlPrint = it
                        view.loadHtml(htmlPrint)
                    },
                    onComplete = {
                        Timber.e("loadHtml onComplete")
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadHtml onError ${Unit}")
                    }
                )
        )

    }

    /**
     * Like the partner render, the voucher builder receives only the preferences helper, the given
     * voucher and the template. No context or sample receipt data is involved.
     */
    override fun transformHtmlVoucher(newHtml: String, voucherResult: VoucherResult) {
        mDisposables.clear()
        mDisposables.add(
            Observable.just(newHtml)
                .map {
                    PrintService.getHtmlPrintVoucher(
                        preferencesHelper, voucherResult, newHtml
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadHtml onNext $it")
                        htmlPrint = it
                        view.loadHtml(htmlPrint)
                    },
                    onComplete = {
                        Timber.e("loadHtml onComplete")
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadHtml onError ${Unit}")
                    }
                )
        )

    }
}
