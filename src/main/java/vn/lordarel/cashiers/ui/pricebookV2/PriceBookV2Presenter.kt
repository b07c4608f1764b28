/*
 * Runs the price-book screen's data requests through `DataManager` with RxJava. Work is subscribed
 * on the io scheduler and observed on the Android main thread, so callbacks and view calls happen
 * on the UI thread. Every subscription is collected in `mDisposables`. `addNewPriceBook` and
 * `getPartnerGroup` first check connectivity through the application and show the check-internet
 * message instead of requesting when offline; `loadTreeView` makes no such check. Partner groups
 * are not passed to a callback but stored in `partnerGroup`.
 */
package vn.lordarel.cashiers.ui.pricebookV2

import android.content.Context
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class PriceBookV2Presenter @Inject
constructor(
    private val mDataManager: DataManager,
    private val mDatabaseHelper: DatabaseHelper,
    private val mPreferencesHelper: PreferencesHelper,
    @param:ApplicationContext private val mContext: Context
) : PriceBookV2Contact.Presenter() {
    // Created lazily on the first subscription added.
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Stays empty until a `getPartnerGroup` request emits, and is replaced on each emission.
    var partnerGroup: List<PartnerGroup> = emptyList()

    // `action` runs on the main thread once per emission. Errors are only logged, so on failure
    // `action` is never called and the view is not told.
    override fun loadTreeView(action: (listTreeView: List<TreeView>) -> Unit) {
        mDisposables.add(
            mDataManager.getPriceBookTreeView()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("loadTreeView onError: ${it.message}")
                    },
                    onComplete = {
                        Timber.e("loadTreeView onComplete")
                    },
                    onNext = {
                        Timber.e("loadTreeView onNext")
                        action(it)
                    }
                )
        )
    }

    // Same flow as the overload above, but the search passes `keySearch` and `offset` to
    // `DataManager`.
    override fun loadTreeView(keySearch: String, offset: Int, action: (boolean: List<TreeView>) -> Unit) {
        mDisposables.add(
            mDataManager.getPriceBookTreeView(keySearch, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("loadTreeView onError: ${it.message}")
                    },
                    onComplete = {
                        Timber.e("loadTreeView onComplete")
                    },
                    onNext = {
                        Timber.e("loadTreeView onNext")
                        action(it)
                    }
                )
        )
    }

    override fun addNewPriceBook(priceBook: PriceBook, actionDone: (treeView: TreeView) -> Unit) {
        // Requires the injected context to be the `CashierApplication` instance, or the cast
        // throws. When offline, no request is made.
        if ((mContext as CashierApplication).isOnline()) {
            mDisposables.add(
                mDataManager.addPriceBook(priceBook)
                    .flatMap {
                        // After the remote add succeeds, its result is converted with
                        // `toTreeView()` and saved locally. `actionDone` receives what the local
                        // save emits. If the remote call fails, the local save never runs and the
                        // error is shown as a toast.
                        mDataManager.addPriceBookLocal(it.toTreeView())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("addPriceBook onError ${it.message}")
                            view.showToast(getMessageError(it), false, Toast.LENGTH_LONG)
                        },
                        onComplete = {
                            Timber.e("addPriceBook onComplete")
                        },
                        onNext = {
                            Timber.e("addPriceBook onNext")
                            actionDone(it)
                        }
                    )
            )
        } else {
            // `view` is used here and in the error branches, so a view must be attached before
            // this method is called.
            view.showMessageCheckInternet()
        }
    }

    // Results arrive asynchronously, so `partnerGroup` is read correctly only after the request
    // has emitted.
    override fun getPartnerGroup() {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposables.add(
                mDataManager.getPartnerGroup(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("getPartnerGroup onError ${it}")
                            view.showToast(getMessageError(it), false, Toast.LENGTH_LONG)
                        },
                        onComplete = {
                            Timber.e("getPartnerGroup onComplete")
                        },
                        onNext = {
                            Timber.e("getPartnerGroup onNext")
                            partnerGroup = it
                        }
                    )
            )
        } else {
            view.showMessageCheckInternet()
        }
    }
}
