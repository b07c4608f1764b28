/*
 * Loads the categories for the product list. It first asks the data manager to sync them, then
 * reads the full list from the device and fills each category's product count. The list is handed
 * to the view on the main thread. The work runs on the IO scheduler, and a failed sync is logged
 * while the device list is used anyway. All subscriptions are held in one CompositeDisposable that
 * detachView clears.
 */
package vn.lordarel.cashiers.ui.menuv2.overall

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext
import javax.inject.Inject

class MenuOverAllPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context
) : MenuOverAllContract.Presenter() {

    /**
     * Created on first use. clear disposes the held subscriptions but, unlike dispose, leaves the
     * container usable for loads after a later attach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * The base detach runs first, and then any load still in flight is disposed, so it never
     * reaches the view.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /** The server's categories (kept on the device as they come); offline, the ones kept. "All" comes first; each counts its products kept on the device. */
    override fun getCategories() {
        // The sync's own result is ignored: each item it emits triggers one full read from the
        // device. The counting step calls blockingFirst on the IO thread once per category, one
        // after another. For example, 20 categories mean 20 sequential count queries before the
        // view gets anything.
        mDisposables.add(mDataManager.syncCategories()
                .map { mDataManager.getFullCategory(true) }
                .onErrorReturn {
                    // Only errors from the sync or the first read are replaced here. Errors raised
                    // later, in the counting step, are not.
                    Timber.e("getCategories onError ${it.message}")
                    mDataManager.getFullCategory(true)
                }
                .map { it.onEach { categorie -> categorie.countProduct = mDataManager.getCountProduct(categorie.id).blockingFirst().toInt() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { if (isViewAttached) view.showCategories(it) }))
    }
}
