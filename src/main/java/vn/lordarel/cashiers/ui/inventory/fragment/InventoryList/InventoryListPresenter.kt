/*
 * Loads inventory pages from DataManager on an IO thread and hands them to the view on the main
 * thread, caching each page so reloadInventory can rebuild the list without a network call.
 * loadInventory shows progress, pushes each page through onNextLoad and updates the counters;
 * onCompleteLoad then hides the progress and refresh indicators and reports how many items are
 * loaded out of the total. Both loads run in one CompositeDisposable, which detachView clears so
 * no callback reaches a detached view.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Inventory
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class InventoryListPresenter
@Inject constructor(private val mdatamanager: DataManager, @ApplicationContext private val mContext: Context) :
        InventoryListContract.Presenter() {
    // Items loaded so far, taken as the last page's offset plus its result count: offset 20 with
    // 10 results gives 30.
    var countLoaded: Int = 0
    var totalItem: Int = 0
    // Latest page received; reloadInventory replays it when no pages are cached.
    var mInventory: Inventory = Inventory()
    // Pages since the last first-page load, in arrival order; a first page clears it before being
    // added.
    private val mPages: MutableList<Inventory> = mutableListOf()
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }


    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadInventory(offset: Int, isFirst: Boolean, filter: String) {
        view.displayProgress(isFirst)
        // On error the view gets a null total, and onCompleteLoad still reports the count from the
        // last successful page.
        mDisposables.add(mdatamanager
            .getListInventory(SearchPage(offset = offset, filter = filter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { err ->
                view.showTotalItem(null)
                onCompleteLoad(countLoaded)
                view.showErrorLoad()
                Timber.e("loadInventory error: $err")
            }, onComplete = {
                onCompleteLoad(countLoaded)
                Timber.e("loadInventory complete")
            }, onNext = { products ->
                Timber.e("loadInventory onNext $products")
                view.showTotalItem(products.count)
                onNextLoad(products, isFirst)
                if (isFirst) mPages.clear()
                mPages.add(products)
                mInventory = products
                totalItem = products.count
                countLoaded = offset + products.results.size
            })
        )
    }

    // Replays all received pages in order, the first one as a first page, so the view is rebuilt
    // from cached data without a network call.
    override fun reloadInventory() {
        // With an empty cache this replays a single page, which is an empty Inventory() until some
        // page has arrived.
        val pages = if (mPages.isEmpty()) listOf(mInventory) else mPages.toList()
        mDisposables.add(Observable.fromIterable(pages.withIndex())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { err ->
                    onCompleteLoad(0)
                    view.showErrorLoad()
                }, onComplete = {
                    onCompleteLoad(countLoaded)
                }, onNext = { (index, products) ->
                    onNextLoad(products, index == 0)
                })
        )
    }

    private fun onNextLoad(item: Inventory, isFirst: Boolean) {
        val isEmpty = item.results.isEmpty()
        view.showInventory(item.results)
        view.updateUiByResult(isEmpty, isFirst)
    }

    // The parameter shadows the field, so a reload error can report 0 while totalItem keeps its
    // last value.
    private fun onCompleteLoad(countLoaded: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.updateCount(countLoaded, totalItem)
    }

}
