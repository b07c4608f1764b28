/*
 * Loads print codes into listPrintCode and filters that list as the SearchView text changes,
 * passing each list of matches to a callback. Filtering reads listPrintCode at each query, so
 * getDataPrintCode must have emitted before any match can be found. Both subscriptions share one
 * CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.temp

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
class TempPresenter @Inject constructor(
    private val dataManager: DataManager
) : TempContract.Presenter() {

    /**
     * Filled by the first onNext of getDataPrintCode; until then it is empty, so a search query
     * or the code dialog that comes before that finds no codes.
     */
    var listPrintCode: MutableList<PrintCode> = mutableListOf()
    /**
     * detachView calls clear rather than dispose, so this container still accepts subscriptions
     * after the view reattaches.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private var searchDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun getDataPrintCode(activity: TempActivity) {
        // Results are observed on the main thread, where the search callback also reads
        // listPrintCode. Errors leave the list unchanged.
        mDisposables.add(dataManager.getDataPrintTempCode(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                        },
                        onComplete = {},
                        onNext = {
                            listPrintCode=it
                        })
        )
    }

    override fun filterDataPrintCode(searchView: SearchView, activity: TempActivity, action: (List<PrintCode>) -> Unit) {
        // Removing the previous search subscription also disposes it, so repeat calls watch only
        // the newest SearchView.
        searchDisposable?.let { mDisposables.remove(it) }
        // Typing a and then ab within 100 ms delivers only ab. A query that repeats the previous
        // one is dropped.
        searchDisposable = RxSearchObservable.fromView(searchView)
                .debounce(
                        100L,
                        TimeUnit.MILLISECONDS
                )
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                        },
                        onComplete = {},
                        onNext = { keySearch ->
                            //update UI
                            val listPrintCodeFilter = listPrintCode.filter {
                                // The match is a case-insensitive substring test: ab matches XAB1,
                                // and an empty query matches every code.
                                it.code.toLowerCase().contains(keySearch.toLowerCase())
                            }.toMutableList()
                            action.invoke(listPrintCodeFilter)
                        })
        searchDisposable?.let { mDisposables.add(it) }
    }
}
