/*
 * Loads pages of the shop's invoices for InvoiceListContract.View and turns SearchView input into
 * the filter string the view reloads with. Each request runs on the io scheduler and reports on
 * the main thread. Every subscription stays in mDisposables until detachView clears it.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment

import android.content.Context
import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class InvoiceListPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val mContext: Context
) : InvoiceListContract.Presenter() {

    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, keeps the container usable for later loads; responses still
        // pending are dropped.
        mDisposables.clear()
    }

    /**
     * Loads the page of invoices from skip. Invoices already in list (by id) are not added again,
     * so a page that shifted since the last load shows no duplicates.
     */
    override fun loadInvoice(
        list: List<Any>,
        isLoadFirst: Boolean,
        isLoadMore: Boolean,
        skip: Int,
        filter: String,
        eInvoiceStatus: String
    ) {
        if (!isLoadMore) view.displayProgress(isLoadFirst, true)
        // Ids of rows already shown, with non-Result items skipped. Example: with {1, 2, 3} shown,
        // a page of ids 3 and 4 adds only 4. A page of just 3 counts as empty.
        val shown = list.filterIsInstance<Result>().map { it.id }.toSet()
        // Both callbacks return early once the view is gone. On error, a load-more shows the empty
        // row and calls updateUiByResult(false, false), while a first load calls it with (true,
        // true). On data, the total reaches showTotalItem before the rows or the empty state.
        mDisposables.add(mDataManager.getOrders(skip, filter, eInvoiceStatus)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("loadInvoice onError ${it.message}")
                    if (!isViewAttached) return@subscribeBy
                    if (isLoadMore) view.showInvoiceEmpty(false)
                    view.updateUiByResult(!isLoadMore, !isLoadMore)
                },
                onNext = { order ->
                    if (!isViewAttached) return@subscribeBy
                    val results = order.results.filter { it.id !in shown }
                    view.showTotalItem(order.count)
                    if (results.isEmpty()) view.showInvoiceEmpty(!isLoadMore)
                    else view.showInvoice(results, !isLoadMore)
                    view.updateUiByResult(results.isEmpty(), !isLoadMore)
                }
            ))
    }

    /** A submitted search text lists the invoices whose code holds it; clearing it lists all. */
    override fun searchInvoice(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                val text = query?.trim() ?: ""
                // Example: " AB 1 " trims to "AB 1" and is sent as substringof('AB+1',Code),
                // because URLEncoder turns a space into + and an apostrophe into %27. Returning
                // true skips SearchView's default submit.
                view.filter(if (text.isEmpty()) "" else "substringof('${java.net.URLEncoder.encode(text, "UTF-8")}',Code)")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only an emptied box reloads, listing everything again; typed text waits for
                // submit.
                if (newText.isNullOrEmpty()) view.filter("")
                return false
            }
        })
    }
}
