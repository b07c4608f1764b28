/*
 * Loads print codes from the data manager on an IO thread and delivers each list to the view on
 * the main thread, keeping the latest list in listPrintCode. A search view's query stream is then
 * filtered against that cached list, and the matches go to a caller-supplied callback rather than
 * to the view. Both subscriptions share one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.temp.printcode

import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.ui.edit.temp.TempActivity

class TempPrintCodePresenter @Inject constructor(private val dataManager: DataManager): TempPrintCodeContract.Presenter() {
    /**
     * Shared state: getDataPrintCode overwrites it on every emission, and filterDataPrintCode only
     * reads it.
     */
    var listPrintCode: List<PrintCode> = emptyList()
    /**
     * Created lazily on first use; clear() disposes the held subscriptions but leaves the
     * container usable, so subscriptions added after a later attach still work.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    override fun detachView() {
        super.detachView()
        // Stops both the data load and the search stream.
        mDisposables?.clear()
    }

    override fun getDataPrintCode(activity: TempActivity) {
        mDisposables?.add(dataManager.getDataPrintTempCode(activity)?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribeOn(Schedulers.io())
            ?.subscribeBy(
                onError = { error ->
                    run {

                    }
                },
                onComplete = {
                    run {

                    }
                },
                onNext = {
                    run {
                        listPrintCode = it
                        // The cache is replaced before the view is updated, so later searches
                        // filter this newest list.
                        view!!.showDataPrintCode(listPrintCode)
                    }
                }
            )!!
        )
    }

    override fun filterDataPrintCode(
        searchView: SearchView,
        activity: TempActivity,
        action: (List<PrintCode>) -> Unit
    ) {
        // Debounce emits a query only after 100 ms without newer text, so typing "a" then "b"
        // within 100 ms yields one query "ab"; distinctUntilChanged then drops a query equal to
        // the previous one.
        mDisposables?.add(
            RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn (Schedulers.io())
                .subscribeBy(
                    onError = { error ->
                        run {
                        }
                    },
                    onComplete = {
                        run {
                        }
                    },
                    onNext = { keySearch ->
                        run {
                            // Filtering reads listPrintCode, so a search event that arrives before
                            // getDataPrintCode has emitted finds no codes, because the list is
                            // still empty. Matching is a case-insensitive substring test on code.
                            action.invoke(listPrintCode.filter { it.code.toLowerCase().contains( keySearch.toLowerCase())})
                        }
                    }
                )!!
        )
    }

}
