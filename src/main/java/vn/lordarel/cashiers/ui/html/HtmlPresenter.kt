/*
 * Loads print codes on the io scheduler into listPrintCode and filters them as the user types in a
 * SearchView. Both subscriptions go into one CompositeDisposable, and detachView clears it. The
 * filter always works on the current listPrintCode, so searching before the load emits yields an
 * empty list.
 */
package vn.lordarel.cashiers.ui.html

import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class HtmlPresenter @Inject constructor(private val dataManager: DataManager) : HtmlContract.Presenter() {

    /**
     * Lazy, so the composite is created on first use.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Each emission from the load replaces this whole list.
     */
    var listPrintCode: List<PrintCode> = emptyList()

    private var searchDisposable: Disposable? = null

    override fun attachView(view: HtmlContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // clear disposes the load and search subscriptions but leaves the composite usable after a
        // later attachView.
        mDisposables?.clear()
    }

    /**
     * Errors are ignored, so a failed load leaves listPrintCode empty.
     */
    override fun getDataPrintCode(activity: HtmlActivity) {
        mDisposables?.add(dataManager.getDataPrintCode(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeBy(
                        onError = {},
                        onComplete = {},
                        onNext = {
                            listPrintCode = it
                        }
                ))
    }

    override fun filterDataPrintCode(searchView: SearchView, activity: HtmlActivity, action: (listItem: List<PrintCode>) -> Unit) {
        searchDisposable?.let { mDisposables?.remove(it) }
        // In CompositeDisposable, remove also disposes, so at most one search subscription stays
        // active. Debounce means that typing "a" then "ab" within 100 ms emits only "ab".
        // distinctUntilChanged skips a query equal to the one before it. Matching is a
        // case-insensitive substring test, so "AB" matches "xaby", and an empty query matches
        // every code.
        searchDisposable = RxSearchObservable.fromView(searchView)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeBy(
                        onError = {},
                        onComplete = {},
                        onNext = { keySearch ->
                            action((listPrintCode.filter {value ->
                                value.code.toLowerCase().contains(keySearch.toLowerCase())
                            }))
                        }
                )
        // The new subscription is kept so that detachView or the next call can dispose it.
        searchDisposable?.let { mDisposables?.add(it) }
    }
}
