/*
 * Loads product categories into listCategory, with an extra entry inserted at index 0, and posts a
 * price calculation to the server. The post calls a callback when the request completes. Category
 * loading runs without a connectivity check, and its errors are only logged. Posting needs a
 * connection and shows a toast on error. Both subscriptions share one CompositeDisposable that
 * detachView clears, cancelling pending work.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal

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
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.CalculatorPriceBook
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class InstitutePriceListNormalPresenter @Inject constructor(private val mDataManager: DataManager,
                                                            private val mDatabaseHelper :  DatabaseHelper,
                                                            @ApplicationContext private val mContext: Context) :
        InstitutePriceListNormalContact.Presenter() {

    /**
     * Cleared rather than disposed, so the container can accept subscriptions again after the view
     * reattaches.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
    /**
     * Stays empty until the first category emission, which replaces it.
     */
    var listCategory: List<Categorie> = arrayListOf()


    override fun getCategory() {
        // Prepend an "all" entry before the loaded categories
        mDisposables.add(mDataManager.getCategory().map {
            // The emitted list is changed in place. For example, a loaded list [A, B] becomes
            // [R.string.tat_ca entry with id 0, A, B].
            it.add(0,Categorie(0, mContext.getString(R.string.tat_ca)) )
            // Returns the same list object, now holding the extra entry.
            it
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e("getCategory onError $it")
                }, onComplete = {
                    Timber.e("getCategory")
                }, onNext = {
                    Timber.e("getCategory onNext")
                    listCategory = it
                }))
    }

    /**
     * action runs only in onComplete, so it fires after a successful completion; values emitted
     * before that are ignored.
     */
    override fun postCalculator(calculatorPriceBook: CalculatorPriceBook, action: () -> Unit) {
        if((mContext as CashierApplication).isOnline()){
            mDisposables.add(mDataManager.addCalculatorPriceBook(calculatorPriceBook)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("postCalculator onError $it")
                        view.parent.showToast(it.getMessageError(view.parent),false, 1)
                    }, onComplete = {
                        Timber.e("postCalculator onComplete")
                        action()
                    }))
        }else{
            // When offline, nothing is posted and action is not called.
            view.parent.showMessageCheckInternet()
        }
    }
}
