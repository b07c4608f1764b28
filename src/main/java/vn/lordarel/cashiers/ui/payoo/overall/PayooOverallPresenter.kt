/*
 * Loads pay results and their count from DatabaseHelper, both filtered by the single value 7021,
 * and forwards them to the attached view. Queries run on the io scheduler and results arrive on
 * the main thread. Every subscription goes into one CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.payoo.overall

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.local.DatabaseHelper

class PayooOverallPresenter @Inject constructor(
    private val databaseHelper: DatabaseHelper
) : PayooOverallContract.Presenter() {

    private  val  disposable by lazy { CompositeDisposable() }


    override fun getListPayResultPayoo(offset: Int) {
        // Offset 0 is a first load: it shows the spinner, replaces the list and shows the empty
        // state if nothing came back. Any other offset appends rows and hides the empty state.
        // Errors only hide the spinner.
        if (offset == 0) view.showProgressLoading(true)
        disposable.add(
            databaseHelper.selectPayResult(offset, listOf(7021))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("getListPayResultPayoo onError ${it.message}")
                        view.showProgressLoading(false)
                    },
                    onComplete = {},
                    onNext = {
                        Timber.e("getListPayResultPayoo onNext")
                        if (offset == 0) {
                            view.showListPayoo(it.toMutableList())
                        } else {
                            view.showListMorePayoo(it.toMutableList())
                        }
                        view.showStateEmpty(it.isEmpty() && offset == 0)
                        view.showProgressLoading(false)
                    }
                )

        )
    }

    override fun getTotalPayoo() {
        // Each emitted count goes straight to showTotal; errors are only logged, so the view keeps
        // its previous total.
        disposable.add(
            databaseHelper.countPayResult(listOf(7021))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("getTotalPayoo onError ${it.message}")
                    },
                    onComplete = {},
                    onNext = {
                        Timber.e("getTotalPayoo onNext")
                        view.showTotal(it)
                    }
                )
        )
    }
    override fun detachView() {
        super.detachView()
        // clear rather than dispose, so the same CompositeDisposable can accept new work if a view
        // is attached again.
        disposable.clear()
    }
}
