/*
 * Handles the add-new-price-list screen. It loads partner groups into a public field and creates a
 * price book on the server, then saves the created book's tree view locally. Both requests first
 * check connectivity through CashierApplication, do their work on the io scheduler and deliver
 * results on the main thread. Failures are reported as toasts on the view's parent activity. Every
 * subscription goes into one CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class AddNewPriceListPresenter @Inject constructor(private val mDataManager: DataManager,
                                                         @ApplicationContext private val mContext: Context) :
        AddNewPriceListContact.Presenter() {

    /**
     * The container is built on first use; clear() is used rather than dispose() so it still
     * accepts new subscriptions after the view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Clearing cancels pending requests, so their callbacks stop running once the view is
        // detached.
        mDisposables.clear()
    }
    /**
     * Stays empty until the first emission arrives, and each emission replaces the whole list.
     */
    var partnerGroup = listOf<PartnerGroup>()


    override fun getPartnerGroup() {
        // The cast throws ClassCastException if the injected context is not CashierApplication.
        if((mContext as CashierApplication).isOnline()){
            mDisposables.add(mDataManager.getPartnerGroup(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("getPartnerGroup onError $it")
                        view.getParent().showToast(it.getMessageError(view.getParent()), false, 1)
                    }, onComplete = {
                        Timber.e("getPartnerGroup onComplete")
                    }, onNext = {
                        Timber.e("getPartnerGroup onNext")
                        partnerGroup = it
                    })
            )
        }else{
            // When offline, no request is made and the field keeps its previous value.
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * actionDone runs once per emission of the local save, on the main thread; it never runs on
     * error or when offline.
     */
    override fun addPriceBook(priceBook: PriceBook, actionDone : () -> Unit) {
        if((mContext as CashierApplication).isOnline()){
            // Save the created price book on the server, then store its tree view locally
            mDisposables.add(mDataManager.addPriceBook(priceBook).flatMap { mDataManager.addPriceBookLocal(it.toTreeView()) }
                     .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("addPriceBook onError ${it.message}")
                        view.getParent().showToast(mContext.getString(R.string.thong_bao_loi_xu_ly_du_lieu),false, 1)
                    }, onComplete = {
                        Timber.e("addPriceBook onComplete")
                    }, onNext = {
                        Timber.e("addPriceBook onNext $it")
                        actionDone()
                    })
            )
        }else{
            view.getParent().showMessageCheckInternet()
        }
    }




}
