/*
 * Holds the category list for the inventory-choose screen and turns search text into new page
 * sets. attachView loads the full list, then initCategorie subscribes to searchView, which must
 * already be set. Each settled query replaces listCategorie before the view is told to rebuild its
 * pager from it. detachView and each new initCategorie call clear the subscription.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class InventoryEditCPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context) : InventoryEditCContract.Presenter() {

    lateinit var searchView: SearchView
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Read by the fragment's initViewPager; empty until attachView fills it.
     */
    var listCategorie: List<Categorie> = mutableListOf()
    companion object{
        // Used as the pager's offscreen page limit, keeping one page on each side of the current
        // one loaded.
        const val PAGE_LIMIT=1
    }

    override fun attachView(view: InventoryEditCContract.View) {
        super.attachView(view)
        listCategorie=mDataManager.getFullCategory()

    }


    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }


    override fun initCategorie(pageLimit: Int) {
        // Dropping the previous subscription keeps one live search stream per call.
        mDisposables.clear()
        // Queries wait 300 ms for typing to settle, repeated text is skipped, and switchMap drops
        // a result overtaken by a newer query; onNext ignores the emitted list because the view
        // rebuilds from listCategorie, already reassigned inside switchMap.
        mDisposables.add(
            RxSearchObservable.fromView(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { query ->

                    // An empty query shows all categories, otherwise a single search category holds the query
                    if (query.isEmpty()) {
                        listCategorie=mDataManager.getFullCategory()
                        Observable.fromArray(mDataManager.getFullCategory())
                    } else {
                        // For example, the query "tea" yields one category titled with the search
                        // label followed by ": tea", so the pager shows that single page.
                        listCategorie= mutableListOf(*arrayOf(Categorie(0, mContext.resources.getString(R.string.tim_kiem) + ": " + query, -1, true,query)))
                        Observable.fromArray(listCategorie)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        view.initViewPager(pageLimit)
                    },
                    onError = {
                        Timber.e("initCategorie Error: $it")
                    },
                    onComplete = {}
                ))
    }
}
