/*
 * Drives the category pages of the order-stock choose screen from a search box. attachView loads
 * the full category list. initCategorie replaces any earlier subscription with one search stream,
 * so searchView must be assigned first. Each debounced, changed query either restores the full
 * list or sets listCategorie to a single search entry built from the query, and each emission asks
 * the view to rebuild its pager with pageLimit. detachView clears the subscriptions.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose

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
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderStockEditChoosePresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context
) : OrderStockEditChooseContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Declared lateinit and read by initCategorie, so it must be set before that call or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var searchView: SearchView
    /**
     * Reassigned as a whole on attach and on each search emission, never changed in place here.
     */
    var listCategorie: List<Categorie> = mutableListOf()

    override fun attachView(view: OrderStockEditChooseContract.View) {
        super.attachView(view)
        listCategorie = mDataManager.getFullCategory()
    }


    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }

    override fun initCategorie(pageLimit: Int) {
        // Disposes the previous search subscription so repeated calls do not stack several
        // listeners on the same box.
        mDisposables.clear()
        mDisposables.add(
            RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS) // wait for Xms in case of future keystrokes
                .distinctUntilChanged()
                .switchMap { s ->
                    if (s.isEmpty()) {
                        // An empty query, such as a cleared box, restores the full list; the
                        // repository is read twice, once for the field and once for the emitted
                        // value.
                        listCategorie = mDataManager.getFullCategory()
                        Observable.fromArray(mDataManager.getFullCategory())
                    } else {
                        // For example, typing abc yields one Categorie with 0 first, the tim_kiem
                        // text plus ": abc" as second, then -1, true and the raw query abc.
                        listCategorie = mutableListOf(
                            Categorie(
                                0,
                                mContext.resources.getString(R.string.tim_kiem) + ": " + s, -1, true, s
                            )
                        )
                        // The emitted list is only a trigger; onNext ignores it and calls
                        // initViewPager.
                        Observable.fromArray(listCategorie)
                    }
                }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("initCategorie Error: " + it)
                    },
                    onComplete = {},

                    onNext = {
                        view.initViewPager(pageLimit)
                    }

                )
        )
    }

    companion object {
        const val PAGE_LIMIT = 1
    }
}
