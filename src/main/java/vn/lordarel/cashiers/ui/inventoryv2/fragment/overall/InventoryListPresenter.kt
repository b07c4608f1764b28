/*
 * Loads the inventory list page by page, groups the rows by creation date with a header before
 * each group, and pushes the flattened list to the view on the main thread. Text typed into a
 * SearchView is debounced and fed back into loadInventory as a filter that restarts from offset 0.
 * Network loads first check connectivity on the application, and all subscriptions share one
 * CompositeDisposable that detachView clears. loadUsers hands the fetched users to a callback the
 * caller supplies, not to the view.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall

import android.content.Context
import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupInventory
import vn.lordarel.cashiers.data.model.InventoryAny
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.UserDetail
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToDate

@ConfigPersistent
class InventoryListPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : InventoryListContract.Presenter() {

    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * Holds the last grouped result delivered by loadInventory; each page replaces it rather than
     * adding to it.
     */
    var mInventory = InventoryAny()

    override fun loadInventory(offset: Int, isFirst: Boolean, filter: String) {
        if (((mContext as CashierApplication).isOnline())) {
            mDisposables.add(mDataManager.getListInventory(SearchPage(offset = offset, filter = filter))
                    .map { inventory ->
                        val list: MutableMap<String, MutableList<Any>> = mutableMapOf()
                        // Rows are bucketed by their converted createdDate, and rows with a null
                        // or empty date share the "" key. mutableMapOf keeps insertion order, so
                        // groups follow the order in which each date first appears.
                        inventory.results.forEach {
                            list.getOrPut(if ((it.createdDate?.isNotEmpty() == true)) it.createdDate?.convertTimeZoneToDateString()
                                    ?: "" else "") { mutableListOf() }.add(it)
                        }
                        // Flattens each bucket into a GroupInventory header carrying the date and
                        // row count, followed by its rows. Example: rows A(d1), B(d2), C(d1)
                        // become [Group(d1, 2), A, C, Group(d2, 1), B], so C moves ahead of B.
                        val map = mutableListOf<Any>()
                        list.forEach {
                            map.add(GroupInventory(it.key.convertToDate(), it.value.size))
                            map.addAll(it.value)
                        }
                        // The grouped list, with headers mixed among rows, goes to
                        // cloneToInventoryAny, and its result is what onNext and mInventory
                        // receive.
                        inventory.cloneToInventoryAny(map)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = {
                        onNextLoad(it, isFirst)
                        mInventory = it
                    },
                            onError = {
                                onCompleteLoad()
                                Timber.e("loadInventory error: $it")
                            },
                            onComplete = {
                                onCompleteLoad()
                                Timber.e("loadInventory complete")
                            }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Errors are only logged, so action is not called when the request fails or the device is
     * offline.
     */
    override fun loadUsers(action: (MutableList<UserDetail>) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposables.add(mDataManager.getDataUserName()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = {
                        Timber.e("loadUsers onNext")
                        action(it.results.toMutableList())
                    },
                            onError = {
                                Timber.e("loadUsers error: ${it.message}")
                            },
                            onComplete = {

                            }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    private fun onNextLoad(item: InventoryAny, isFirst: Boolean) {
        // The empty flag is computed for every page, not only the first; isFirst is forwarded so
        // the view decides what an empty later page means.
        val isNotResult = item.results.isEmpty()
        view.run {
            showInventory(item.results, isFirst)
            updateUiByResult(isNotResult, isFirst)
        }
    }

    /**
     * debounce waits until typing pauses for 600 ms, and distinctUntilChanged drops a query equal
     * to the previous one, so each new query triggers one reload from offset 0 with isFirst true.
     * Example: typing ab'c sends the filter substringof('ab''c',Code).
     */
    override fun searchInventories(searchView: SearchView) {
        // This subscription is added to mDisposables, so detachView stops it.
        mDisposables.add(RxSearchObservable.fromView(searchView)
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    Timber.e("searchInventories onNext")
                    // Single quotes are doubled so the text stays inside the filter's string literal
                    loadInventory(0, true, "substringof('" + it.replace("'", "''") + "',Code)")
                }, onError = {
                    Timber.e("searchInventories onError ${it.message}")
                }, onComplete = {

                }))
    }


    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Shared by the error and complete paths of loadInventory, so both the progress and refresh
     * indicators are reset however the load ends.
     */
    private fun onCompleteLoad() {
        view.run {
            displayProgress(false)
            displayRefreshing(false)
        }
    }
}
