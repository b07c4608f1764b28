/*
 * Loads pages of serve history, fills each entry's images and unit from the local product lookup,
 * sorts them newest first, and puts a GroupServeHistory header before each run of entries that
 * share a timestamp and server name. The view asks for each page with an offset. Rows shown so far
 * collect in mServeHistoryResult, so a later page can tell whether its first group carries on
 * under the last header already shown. detachView disposes the subscriptions that are still
 * running.
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historylist

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupServeHistory
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.ServeHistoryAny
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class HistoryOrderListPresenter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mDataManager: DataManager
) : HistoryOrderListContract.Presenter() {

    /**
     * Holds every load subscription so that detachView can dispose them all at once.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Rows shown so far, headers included; it is reset when a first page arrives.
     */
    var mServeHistoryResult: ServeHistoryAny = ServeHistoryAny()
    var totalProduct: Int = 0
    /**
     * Rows in the last page plus its offset, so offset 20 and a page of 12 rows (headers included)
     * gives 32.
     */
    var countItem: Int = 0


    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }


    override fun loadHistoryProductReturnList(offset: Int, isFirst: Boolean) {
        view.displayProgress(isFirst)
        mDisposables.add(
                mDataManager.getServeHistory(SearchPage(offset = offset)).map {
                    val format = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                    for (serveHistory in it.results) {
                        // blockingFirst runs on the io scheduler once per entry; if no product is
                        // found, the entry's images and unit stay unchanged.
                        val produtDb = mDataManager.getProduct(serveHistory.productId).blockingFirst().firstOrNull()
                        produtDb?.let {
                            serveHistory.productImages = produtDb.productImages
                            serveHistory.unit = if (serveHistory.isLargeUnit) produtDb.largeUnit else produtDb.unit
                        }

                        // The key reads "dd/MM/yyyy HH:mm:ss,servebyName"; an entry with no
                        // createdDate gets an empty key and so no header.
                        serveHistory.dateAndServeByName = if (serveHistory.createdDate.isNullOrEmpty()) "" else "${format.format(convertTimeZoneToDateTime(serveHistory.createdDate))},${serveHistory.servebyName}"

                    }

                    val serveHistoryGroups = it.results

                    // Sorts the response list in place, compared as createdDate strings, in
                    // descending order.
                    if (serveHistoryGroups.size > 1) {
                        serveHistoryGroups.sortWith(Comparator { o1, o2 ->
                            compareValues(o2.createdDate, o1.createdDate)
                        })
                    }



                    // groupBy keeps the order in which keys first appear, so the groups follow the
                    // sort above.
                    val groupMap = it.results.groupBy { serverHistory ->
                        if (serverHistory.dateAndServeByName.isNullOrEmpty()) "" else serverHistory.dateAndServeByName
                    }

                    val serveHistories = mutableListOf<Any>()
                    // The last header already shown, or null before anything has been loaded.
                    val oldGroup: GroupServeHistory? = if (mServeHistoryResult.results.isNotEmpty()) {
                        mServeHistoryResult.results.filterIsInstance<GroupServeHistory>().lastOrNull()
                    } else {
                        null
                    }
                    // Parsing stops after the minutes, so the seconds in the key are dropped from
                    // the header date.
                    val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm")
                    for ((group, list) in groupMap) {
                        if (group.isEmpty()) {
                            serveHistories.addAll(list)
                            continue
                        }
                        // With limit 2, a server name that contains commas stays whole, since the
                        // date part has none.
                        val time = group.split(",", limit = 2)
                        val date = formatter.parse(time[0])
                        val serveBy = time[1]
                        // The room and position come from the first entry of the group.
                        val roomInfo = "${list[0].roomName}[${list[0].position}]"
                        // Skip the header when the page continues the last group already shown
                        if (oldGroup?.date != date || isFirst) {

                            serveHistories.add(GroupServeHistory(date, serveBy, roomInfo))

                        }

                        serveHistories.addAll(list)

                    }
                    return@map it.cloneToServeHistoryAny(serveHistories)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = { result ->
                            Timber.e("loadHistoryProductReturnList onNext $result")
                            totalProduct = result.count
                            countItem = result.results.size + offset
                            onNextLoad(result, isFirst)
                            if (isFirst) {

                                // A first page replaces the collected rows rather than adding to
                                // them.
                                mServeHistoryResult = ServeHistoryAny()

                            }

                            mServeHistoryResult.results.addAll(result.results)

                        }, onComplete = {

                    Timber.e("loadHistoryProductReturnList onComplete")
                    view.displayProgress(false)
                    view.displayRefreshing(false)
                    onCompleteLoad(countItem)
                }, onError = {
                    Timber.e("loadHistoryProductReturnList onError: ${it.message}")
                    view.displayProgress(false)
                    view.displayRefreshing(false)
                    onCompleteLoad(countItem)
                    // A failed next page takes its LoadMore row away, as an empty page would.
                    if (!isFirst) view.showServeHistoryList(mutableListOf(), false)
                    view.getParent().showUpdateData(false)
                    view.getParent().showToast(getMessageError(it, context), true, 1)
                }))
    }


    /**
     * isFirst tells the view whether to replace its list or append to it; the total shown is the
     * server's count.
     */
    private fun onNextLoad(result: ServeHistoryAny, isFirst: Boolean) {

        val isEmpty = result.results.isEmpty()
        view.showServeHistoryList(result.results, isFirst)
        view.updateUiByResult(isEmpty, isFirst)
        view.displayTotal(result.count)
    }

    /**
     * Called from both onComplete and onError to hide both loading indicators.
     */
    private fun onCompleteLoad(countLoaded: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

}
