/*
 * Serves the dashboard screen by subscribing to DataManager streams on the io scheduler, turning
 * their results into totals or chart entries, and passing them to the view on the Android main
 * thread. Every subscription joins one CompositeDisposable, which detachView clears, so results
 * arriving after detach never reach the view. Errors are only logged and the view is not told.
 * getDataBarChart first loads the branches into listBranch, and each DataSet's convertJson then
 * uses that list to build the stacked bar values.
 */
package vn.lordarel.cashiers.ui.main.fragment.dashboard

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.DataSet
import vn.lordarel.cashiers.data.model.Overall
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.data.model.TotalRevenue
import vn.lordarel.cashiers.util.extension.convertDateTimeToString
import vn.lordarel.cashiers.util.extension.convertDateToString
import javax.inject.Inject

class DashboardPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper
) :
    DashboardContract.Presenter() {

    /**
     * Created on first use and only ever cleared, not disposed, so it still accepts new
     * subscriptions after a later attach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Written by getDataBarChart's first map and read by its next map, both upstream of observeOn,
     * so neither runs on the main thread.
     */
    var listBranch: List<Branch> = listOf()

    override fun detachView() {
        super.detachView()
        // Clearing disposes pending requests so their callbacks cannot touch a view that is gone.
        mDisposables.clear()
    }

    override fun getDashboard() {

        // Each emission is shown as it arrives, so a stream that emits more than once updates the
        // view more than once.
        mDataManager.getDashboard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("getDashboard onError: ${it.message}")
                },
                onComplete = {
                    Timber.e("getDashboard onComplete")
                },
                onNext = {
                    view.showSaleResult(it)
                    Timber.e("getDashboard onNext")
                }
            ).addTo(mDisposables)

    }

    override fun loadPopularSale(time: String) {
        // The time value is forwarded unchanged and the resulting list goes straight to the view.
        mDataManager.getPopularProductList(time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("loadPopularSale onError: ${it.message}")
                },
                onComplete = {
                    Timber.e("loadPopularSale onComplete")
                },
                onNext = {
                    view.showPopularProduct(it)
                    Timber.e("loadPopularSale onNext")
                }
            ).addTo(mDisposables)
    }


    /**
     * subscribeOn placed after observeOn still moves the whole upstream onto io, so both network
     * calls and both maps run there.
     */
    override fun getDataBarChart(time: String, startDate: String?, endDate: String?) {
        mDataManager.getBranchs()
            .map {
                // The map yields Unit and only stores the branches; concatMap then starts the
                // data-set request for each branch emission, in order.
                listBranch = it
            }
            .concatMap {
                mDataManager.getDataSetChart(time, startDate, endDate)
            }
            .map {
                // X positions start at 1, so three data sets get x = 1, 2 and 3; each bar stacks
                // the values of its convertJson map in that map's order.
                val entries = it.mapIndexed { index, dataSet ->
                    BarEntry(index + 1f, dataSet.convertJson(listBranch).values.toFloatArray())
                }.toMutableList()
                // "today" and "yesterday" sets are labelled with time, others with date only
                val withTime = it.firstOrNull()?.subject == "today" || it.firstOrNull()?.subject == "yesterday"
                // Only the first set's subject chooses the format, and an empty list falls back to
                // date only.
                val labels = it.map { dataSet ->
                    if (withTime) dataSet.subject.convertDateTimeToString()
                    else dataSet.subject.convertDateToString()
                }.toMutableList()
                // The blank label at index 0 lines labels up with x values, so the bar at x = 1 is
                // labelled labels[1].
                labels.add(0, "")
                Pair(labels, entries)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("getDataBarChart onError $it")
                },
                onComplete = {
                    Timber.e("getDataBarChart onComplete")
                },
                onNext = {
                    Timber.e("getDataBarChart onNext $it")
                    view.showBarChart(it.first, it.second)
                }
            ).addTo(mDisposables)
    }

    /**
     * The total shown is the entry whose subjectId matches the stored current branch, or 0.0 when
     * none matches.
     */
    override fun getTotalRevenue(time: String, startDate: String?, endDate: String?) {
        mDataManager.getRevenueByBranch(time, startDate, endDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("getTotalRevenue onError : ${it.message}")
                },
                onComplete = {
                    Timber.e("getTotalRevenue onComplete")
                },
                onNext = {
                    Timber.e("getTotalRevenue onNext ")
                    val totalRevenue = it.find { revenue ->
                        revenue.subjectId == mPreferencesHelper.currentBranchId

                    }
                    view.showTotal(totalRevenue?.total ?: 0.0)
                }
            ).addTo(mDisposables)
    }

    override fun getDataPieChart(time: String, startDate: String?, endDate: String?) {
        mDataManager.getRevenueByBranch(time, startDate, endDate)
            .map {
                // Each revenue item becomes one slice, sized by its total as a float and labelled
                // with its subject.
                it.map { item -> PieEntry(item.total.toFloat(), item.subject) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("getDataPieChart onError ${it.message}")
                },
                onComplete = {
                    Timber.e("getDataPieChart onComplete")
                },
                onNext = {
                    Timber.e("getDataPieChart onNext $it")
                    view.showPieChart(it)
                }
            )
            .addTo(mDisposables)
    }
}
