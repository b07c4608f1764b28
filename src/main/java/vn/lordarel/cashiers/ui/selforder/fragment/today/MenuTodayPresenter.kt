/*
 * Keeps a local table of today's products in step with a list from the view, running each database
 * call on the io scheduler and delivering results on the Android main thread. insertTodayData
 * stores the Product entries of a non-empty list, while an empty list clears the table through
 * deleteAllToData, which then notifies the view. selectAllToDay reads the table once and passes
 * the products to a callback. Every subscription goes into one shared CompositeDisposable that
 * detachView clears, so pending callbacks stop reaching the view once it detaches.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.today

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class MenuTodayPresenter @Inject constructor(val dataManager: DataManager, val databaseHelper: DatabaseHelper, @ApplicationContext val context: Context) : MenuTodayContract.Presenter() {

    /**
     * Created on first use and shared by all three database calls.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun attachView(view: MenuTodayContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // clear() disposes the pending work but keeps the container usable, so a presenter that
        // outlives a configuration change can attach again and add new subscriptions.
        mDisposables?.clear()
    }

    override fun insertTodayData(list: List<Any>, doAction: () -> Unit) {
        if (list.isNotEmpty()) {
            // Non-Product items are dropped and the rest go to the database as one list, so a list
            // with one header and two products inserts two. doAction runs only on completion,
            // never after an error.
            mDisposables.add(Observable.just(list)
                    .flatMapIterable { it }
                    .filter { it is Product }
                    .map { it as Product }
                    .toList()
                    .toObservable()
                    .flatMap { databaseHelper.insertProductToday(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("insertTodayData: onError ${it.printStackTrace()}")
                            },
                            onComplete = {
                                Timber.e("insertTodayData: onComplete")
                                doAction.invoke()
                            },
                            onNext = {
                                Timber.e("insertTodayData: onNext")
                            }
                    ))
        } else {
            // An empty list clears the table instead, and doAction is not called on this path.
            deleteAllToData()
        }
    }

    override fun deleteAllToData() {
        mDisposables.add(databaseHelper.deleteAllProductToday()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("deleteAllToData: onError ${it.printStackTrace()}")
                        },
                        onComplete = {
                            Timber.e("deleteAllToData: onComplete")
                            view.deleteMenuConfirmedAll()
                        },
                        onNext = {
                            Timber.e("deleteAllToData: onNext $it")
                        }
                ))
    }

    override fun selectAllToDay(doAction: (products: List<Product>) -> Unit) {
        mDisposables.add(databaseHelper.selectProductToday()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("selectAllToDay: onError ${it.printStackTrace()}")
                        },
                        onComplete = {

                        },
                        onNext = {
                            Timber.e("selectAllToDay: onNext $it")
                            doAction.invoke(it)
                        }
                ))
    }

}
