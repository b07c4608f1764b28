/*
 * Loads suppliers page by page from DataManager on the IO scheduler and delivers each page to the
 * view on the main thread. Search box input becomes a filter query that restarts the list at
 * offset 0. Supplier groups are fetched separately and cached in supplierGroup. Every subscription
 * goes into one CompositeDisposable that is cleared when the view detaches, and both the success
 * and error paths of a load end by hiding the progress and refresh indicators.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall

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
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.Suppliers
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class SupplierListPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val context: Context
) : SupplierListContract.Presenter() {

    /**
     * Holds the groups from the latest successful getSupplierGroup call; it stays empty until
     * then, and keeps its previous value if that call fails or runs offline.
     */
    var supplierGroup: List<GroupMember> = listOf()
    /**
     * Holds every subscription started here and is created on first use.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    override fun getSupplierList(offset: Int, isFirst: Boolean, filter: String, groupId: Int?) {
        // Progress is shown only for a first-page load; both outcomes below end with
        // onCompleteLoad, which hides it along with the refresh indicator.
        view.displayProgress(isFirst)
        // When offline no request is made, and the progress shown above is cleared again.
        if ((context as CashierApplication).isOnline()) {
            // Each emitted page goes to onNextLoad with the caller's isFirst, while an error shows
            // a toast built from the parent activity.
            mDisposable.add(mDataManager.getSupplierList(SearchPage(offset = offset, filter = filter), 2, groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.e("onError getSupplier " + it.message)
                                (view.getParent() as ActivityView).showToast(it.getMessageError(view.getParent()), false, 1)
                                onCompleteLoad()
                            },
                            onComplete = {
                                Timber.e("onComplete getSupplier")
                                onCompleteLoad()
                            },
                            onNext = {
                                Timber.e("onNext getSupplier $it")
                                onNextLoad(it, isFirst)
                            }
                    )
            )
        } else {
            onCompleteLoad()
            view.getParent().showMessageCheckInternet()
        }
    }


    /**
     * Every search restarts at offset 0 as a first page with no group filter, and matches the text
     * against the code, phone or name fields.
     */
    override fun searchSupplier(searchView: SearchView) {
        // Waits until typing pauses for 600 ms and skips text equal to the previous emission, so
        // each distinct query triggers one load.
        mDisposable.add(RxSearchObservable.fromView(searchView)
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("searchSupplier onError " + it.message)

                        },
                        onComplete = {

                        },
                        onNext = { filterText ->
                            Timber.e("searchSupplier onNext $filterText")
                            // Quotes are doubled so the text stays inside the OData string literal
                            val escaped = filterText.replace("'", "''")
                            var search = "(substringof('$escaped',Code)" +
                                    "+or+substringof('$escaped',Phone)" +
                                    "+or+substringof('$escaped',Name))"
                            getSupplierList(0, true, search, null)
                        }
                ))
    }

    override fun getSupplierGroup() {
        if ((context as CashierApplication).isOnline()) {
            // The first group keeps its position while the rest are ordered by id, highest first;
            // for example, ids [0, 3, 7, 5] become [0, 7, 5, 3].
            mDisposable.add(mDataManager.getSupplierGroup(SearchPage(offset = 0), 2, true).map {
                val listGroup = mutableListOf<GroupMember>()
                listGroup.addAll(it)
                listGroup.removeAt(0)
                if (listGroup.size > 1) {
                    listGroup.sortByDescending { it.id }
                }
                listGroup.add(0, it[0])
                listGroup
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("loadSupplierGroup onError " + it.message)
                            },

                            onComplete = {

                            },
                            onNext = {
                                Timber.e("loadSupplierGroup onNext $it")
                                supplierGroup = it

                            }
                    )
            )

        } else {
            // Offline, no request is made and supplierGroup is left unchanged.
            view.getParent().showMessageCheckInternet()
        }

    }

    /**
     * The page is shown first, then the view is told whether it was empty; isFirst is passed
     * through to both calls.
     */
    private fun onNextLoad(item: Suppliers, isFirst: Boolean) {
        var isEmpty = item.supplierResult.isEmpty()
        view.showSupplierList(item.supplierResult, isFirst)
        view.updateUiByResult(isEmpty, isFirst)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefresh(false)
    }

    override fun detachView() {
        super.detachView()
        // clear disposes pending loads and the search listener so no callback reaches a detached
        // view, yet leaves the container usable for later subscriptions.
        mDisposable.clear()
    }
}
