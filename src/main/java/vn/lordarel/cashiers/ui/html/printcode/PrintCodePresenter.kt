/*
 * Loads print codes on an IO thread, keeps the latest list and filters it against the search box
 * text. getDataPrintCode stores each emitted list in listPrintCode and pushes it to the view.
 * filterDataPrintCode filters that stored list, so it can only find matches after a load has
 * emitted. Both subscriptions share one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.html.printcode

import androidx.appcompat.widget.SearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.ui.html.HtmlActivity

class PrintCodePresenter @Inject constructor(private val dataManager: DataManager) : PrintCodeContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set only when the load emits; until then it is empty, so a search before that finds no codes.
     */
    var listPrintCode: List<PrintCode> = emptyList()

    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, leaves the container usable if a view is attached again later.
        mDisposables.clear()
    }

    override fun getDataPrintCode(activity: HtmlActivity) {
        dataManager.getDataPrintCode(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = { list ->
                    listPrintCode = list
                    view.showDataPrintCode(list)
                },
                onError = { },
                onComplete = { }
            )
            .addTo(mDisposables)
    }

    override fun filterDataPrintCode(
        searchView: SearchView, activity: HtmlActivity, action: (List<PrintCode>) -> Unit
    ) {
        // Debouncing for 100 ms and dropping repeats means fast typing gives one filter pass per
        // pause, and unchanged text is skipped.
        RxSearchObservable.fromView(searchView)
            .debounce(100, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { keySearch ->
                val returnList: List<PrintCode>
                run {
                    // Case-insensitive substring match: the query "ab" matches the code "XABY". An
                    // empty query matches every code, because contains("") is true.
                    returnList = listPrintCode.filter {
                        it.code.toLowerCase()
                            .contains(keySearch.toLowerCase())
                    }
                }
                action.invoke(returnList)
            }, onError = {},
                onComplete = {}
            )
            .addTo(mDisposables)
    }

}
