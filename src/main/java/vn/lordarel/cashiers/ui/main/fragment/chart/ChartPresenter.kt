/*
 * Fetches chart data for a filter from DataManager on the io scheduler and hands each result to
 * the view on the Android main thread. Every load shows progress first, then the chart or an empty
 * state, and hides progress on completion or error. All subscriptions go into one
 * CompositeDisposable that detachView clears, so pending loads stop calling back into a detached
 * view.
 */
package vn.lordarel.cashiers.ui.main.fragment.chart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ChartPresenter @Inject constructor(private val mDataManager: DataManager) : ChartContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear disposes the current subscriptions but leaves the container usable, so a loadChart
        // after a later attach can still add to it.
        mDisposables?.clear()
    }

    /**
     * isLoadFirst is passed unchanged to every view callback, so the view can treat a first load
     * differently from later ones.
     */
    override fun loadChart(isLoadFirst: Boolean, filter: String) {
        view.displayProgress(isLoadFirst, true)
        mDisposables.add(
            mDataManager
                .getChart(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    Timber.e("onError: $it")
                    view.displayProgress(isLoadFirst, false)
                }, onComplete = {
                    Timber.e("onComplete")
                    view.displayProgress(isLoadFirst, false)
                }, onNext = {
                    it.pageContent.isEmpty().let { isEmpty ->
                        if (isEmpty) {
                            view.showChartEmpty(isLoadFirst)
                        } else {
                            view.showChart(it)
                        }
                        // Runs for each emission after showChart or showChartEmpty.
                        view.updateUiByResult(isEmpty, isLoadFirst)
                    }
                })
        )
    }
}
