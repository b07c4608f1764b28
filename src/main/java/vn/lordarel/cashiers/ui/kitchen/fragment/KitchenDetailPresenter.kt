/*
 * Builds the kitchen screen's two lists from the current server events held by DataManager and
 * writes kitchen progress back into those events. loadProduct flattens every room's order lines
 * and tags each with a KitchenPlus holding room, position, time and index. It then sorts and
 * filters them and splits them into lines still to cook and lines cooked but not yet delivered.
 * updateProductKitchen changes a product's done or delivered count and pushes it into a subject,
 * and a debounced pipeline started in attachView writes it into its event, sends it through the
 * activity's service and reloads. serverEventsOld hands the written event to that reload so
 * existing KitchenPlus values carry over, while a one-minute tick asks the view to refresh its
 * times.
 */
package vn.lordarel.cashiers.ui.kitchen.fragment

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.KitchenPlus
import vn.lordarel.cashiers.data.model.KitchenSort
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone

@ConfigPersistent
class KitchenDetailPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : KitchenDetailContract.Presenter() {


    /**
     * Sort and filter state read by every loadProduct; sortProduct and filterProduct change it and
     * reload.
     */
    var mSortType = KitchenSort.TIME
    /**
     * True keeps the ascending order that sortedBy gives; false reverses it.
     */
    var mSortDown = true
    /**
     * Snapshot of the event last written by updateCurrentServerEventInit; the next load matches it
     * by room id and position to carry KitchenPlus values over, and drops it once that event has
     * no lines.
     */
    var serverEventsOld: ServerEvents? = null
    var listCurrent: List<Any> = listOf()
    /**
     * 0 means no filter; otherwise it is a category id when mIsCategoryFilter is true, or a
     * kitchen key from 1 to 8 of mapKitchenType.
     */
    var mIdFilter = 0
    var mIsCategoryFilter = false

    /**
     * Starts both long-lived subscriptions; every attach adds them again, which is why detachView
     * must clear them.
     */
    override fun attachView(view: KitchenDetailContract.View) {
        super.attachView(view)
        repeatLoad()
        updateCurrentServerEventInit()
    }

    override fun detachView() {
        super.detachView()
        // clear rather than dispose, so the same composites accept new subscriptions on the next
        // attach.
        mDisposables.clear()
        mDisposablesRepeat.clear()
    }

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val mDisposablesRepeat: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun repeatLoad() {

        // The first tick comes after one minute and then one every minute; each runs on the main
        // thread and only asks the view to redraw its times, reloading no data.
        mDisposablesRepeat.add(
            Observable.interval(60 * 1000L, 60 * 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("repeatLoadRoom: onError $Unit")
                }, onComplete = {
                    Timber.e("repeatLoadRoom: onComplete")
                }, onNext = {
                    Timber.e("repeatLoadRoom: onNext")
                    view.updateUITimeData()
                })
        )
    }

    var isSyncAllData = false
    override fun loadProduct(isLoadFirst: Boolean, isShowProgress: Boolean) {
        // While isSyncAllData is true, loads are skipped altogether.
        if (isSyncAllData) return
        // Clearing first cancels any load still running, so only the newest sort and filter reach
        // the view.
        mDisposables.clear()

        mDisposables.add(
            mDataManager.getRooms(0, "").map { it ->

                val date = Date()

                // One Date is taken per load, so every KitchenPlus created in it shares that time.
                // Rooms with no entry in the current event map yield null and drop out when
                // flattened below.
                it.map { room ->

                    val listProduct = mDataManager.getCurrentMapServerEvent()[room.id]?.values?.map { serverCurrent ->

                        if ((serverEventsOld != null) && (serverEventsOld?.roomId == serverCurrent.roomId) && (serverEventsOld?.position == serverCurrent.position)) {

                            // Only the event matching the last written snapshot takes this path,
                            // and its lines are returned as that event's part of the room's list.
                            serverEventsOld?.let { serverEventsOld ->

                                if (serverCurrent.jsonContent.orderDetails.isEmpty()) {
                                    this.serverEventsOld = null
                                }

                                // Carry over the kitchen info of products already known from the previous event
                                val carried = mutableListOf<KitchenPlus>()
                                serverCurrent.jsonContent.orderDetails.forEachIndexed { index, productCurrent ->

                                    serverEventsOld.jsonContent.orderDetails.forEach { oldProduct ->
                                        // A line read into the event after this page's last load
                                        // has no KitchenPlus to carry over.
                                        val kitchenPlusOld = oldProduct.any as? KitchenPlus ?: return@forEach
                                        // The old KitchenPlus is matched by product id and
                                        // promotion flag, so an item keeps its original date and
                                        // state across events. Each old one goes to at most one
                                        // line, and a line keeps the first it takes. The index is
                                        // rewritten because the item's position in the list may
                                        // have shifted.
                                        if ((productCurrent.id == oldProduct.id) && (productCurrent.isPromotion == oldProduct.isPromotion) && carried.none { it === kitchenPlusOld || it === productCurrent.any }) {
                                            kitchenPlusOld.productIndex = index
                                            productCurrent.any = kitchenPlusOld
                                            carried.add(kitchenPlusOld)
                                        } else if (productCurrent.any == null) {
                                            // Products without a free match get a new KitchenPlus
                                            // stamped with this load's time, which the TIME sort
                                            // uses.
                                            productCurrent.any = KitchenPlus(serverCurrent.roomId, serverCurrent.position, room.name, date = date, productIndex = index)
                                        }
                                    }

                                }

                                return@map serverCurrent.jsonContent.orderDetails
                            }


                        }

                        // Other events keep any KitchenPlus their lines already have, so a line's
                        // date stays that of the load that first saw it; the index is the line's
                        // position in its event, used later to write it back.
                        return@map serverCurrent.jsonContent.orderDetails.mapIndexed { index, product ->
                            if (product.any == null) {
                                product.any = KitchenPlus(serverCurrent.roomId, serverCurrent.position, room.name, date = date, productIndex = index)
                            }
                            product
                        }
                    }

                    listProduct
                }.flatMap {
                    it ->

                    val listProduct = mutableListOf<Product>()

                    // Flattens each room's lists of event lines into one list, in room, event and
                    // line order.
                    it?.forEach { listProductServer ->

                        listProduct.addAll(listProductServer ?: emptyList())
                    }

                    listProduct
                }.filter { it -> !it.isTimer && it.productType != 2 }//Hàng dịch vụ không hiển thị trong bếp

            }.map { it ->
                when (mSortType) {
                    // sortedBy is stable, so lines stamped in the same load keep the room, event
                    // and line order of the flattened list.
                    KitchenSort.TIME -> it.sortedBy { product -> (product.any as KitchenPlus).date }
                    KitchenSort.PRODUCT -> it.sortedBy { product -> product.name }
                    KitchenSort.ROOM -> it.sortedBy { product -> (product.any as KitchenPlus).roomId }
                }
            }.map { if (mSortDown) it else it.asReversed() }.map { list ->

                if (mIdFilter > 0) {
                    // In kitchen mode a product matches when its main printer or any of the four
                    // printers in parsedPriceConfig equals the name from getKitchenType.
                    return@map list.filter { product ->
                        return@filter if (mIsCategoryFilter) {
                            mIdFilter == product.categoryId
                        } else {
                            val kitchenType = getKitchenType(mIdFilter)
                            return@filter product.printer == kitchenType || product.parsedPriceConfig.secondPrinter == kitchenType || product.parsedPriceConfig.printer3 == kitchenType || product.parsedPriceConfig.printer4 == kitchenType || product.parsedPriceConfig.printer5 == kitchenType
                        }
                    }
                }
                return@map list

            }.map { list ->
                return@map Pair(list.filter { product ->
                    product.quantity - (product.kitDone ?: 0.0) > 0.0
                }, list.filter { product ->
                    (product.kitDone ?: 0.0) - (product.kitDev ?: 0.0) > 0.0
                }.map { it ->
                    var newProduct = it
                    // Lines in the second list get a copied Product and KitchenPlus, because one
                    // line can sit in both lists and the quantity set below would otherwise
                    // overwrite the first list's value. Example: quantity 3, kitDone 2, kitDev 1
                    // appears in both lists.
                    newProduct = newProduct.copy(any = (newProduct.any as KitchenPlus).copy())
                    newProduct
                })

            }.map { pair ->
                pair.first.forEach { product ->
                    val kitchenPlus = product.any as KitchenPlus
                    // The KitchenPlus quantity is what the view shows: what is left to cook here,
                    // and what is done but undelivered in the second list; for the example above
                    // both are 1.
                    product.let { pro ->
                        kitchenPlus.quantity = pro.quantity - (pro.kitDone ?: 0.0)
                    }
                }

                pair.second.forEach { product ->
                    val kitchenPlus = product.any as KitchenPlus
                    product.let { pro ->
                        kitchenPlus.quantity = (pro.kitDone ?: 0.0) - (pro.kitDev ?: 0.0)
                    }
                }
                return@map pair
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                Timber.e("loadProduct: onError ${it.message}")
            }, onComplete = {
                Timber.e("loadProduct: onComplete")
            }, onNext = {
                Timber.e("loadProduct: onNext ")
                view.showProduct(it.first, it.second)
            })


        )

    }

    /**
     * A null argument keeps the current value, so a caller can change only the type or only the
     * direction; either way the list is rebuilt.
     */
    override fun sortProduct(sortType: KitchenSort?, isSortDown: Boolean?) {

        mSortType = sortType ?: mSortType
        mSortDown = isSortDown ?: mSortDown
        loadProduct(false, true)

    }

    /**
     * Same rule as sortProduct: a null argument keeps the current filter mode or id.
     */
    override fun filterProduct(isCategoryFilter: Boolean?, idFilter: Int?) {
        mIsCategoryFilter = isCategoryFilter ?: mIsCategoryFilter
        mIdFilter = idFilter ?: mIdFilter
        loadProduct(false, true)
    }

    /**
     * Carries products edited by updateProductKitchen to the write pipeline started in
     * updateCurrentServerEventInit.
     */
    private val mPublishSubject: PublishSubject<Product> by lazy {
        PublishSubject.create<Product>()
    }

    override fun updateProductKitchen(product: Product, isDev: Boolean, isAll: Boolean) {
        // Delivered is capped at done: with nothing done but undelivered, nothing happens. isAll
        // sets delivered to done; a single step adds 1, for example 1 delivered of 2 done becomes
        // 2.
        if (isDev) {
            if ((product.kitDone ?: 0.0) - (product.kitDev ?: 0.0) <= 0.0) return
            product.kitDev = if (isAll) (product.kitDone ?: 0.0) else minOf(product.kitDone ?: 0.0, (product.kitDev ?: 0.0) + 1.0)
        } else {
            // Done is capped at the quantity: with all done, nothing happens. isAll sets done to the
            // full quantity; a single step adds 1 up to it, for example 2 done of 2.5 then 2.5.
            if (product.quantity - (product.kitDone ?: 0.0) <= 0.0) return
            product.kitDone = if (isAll) product.quantity else minOf(product.quantity, (product.kitDone ?: 0.0) + 1.0)
        }
        // The product is changed in place, and its KitchenPlus supplies the room, position and
        // index for the write.
        mPublishSubject.onNext(product)
    }

    private fun updateCurrentServerEventInit() {

        // Taps arriving within 100 ms collapse, and only the last product is written. A burst of
        // taps on different products persists just the final one.
        // Kept with the repeat load, so detachView clears it and the next attachView starts it again.
        mDisposablesRepeat.add(mPublishSubject.debounce(100, TimeUnit.MILLISECONDS).flatMap {
                val kitchenPlus = it.any as KitchenPlus
                // The event is looked up by the KitchenPlus room id and position.
                val currentEvent = mDataManager.getCurrentMapServerEvent()[kitchenPlus.roomId]?.values?.find { server -> server.position == kitchenPlus.pos }
                // A line whose room or position no longer has a current event, or whose event was
                // read again without it at productIndex, is not written; later updates still are.
                val kept = currentEvent?.jsonContent?.orderDetails?.getOrNull(kitchenPlus.productIndex)
                if (kept == null || kept.id != it.id || kept.isPromotion != it.isPromotion) return@flatMap Observable.empty<ServerEvents>()
                currentEvent!!.let { server ->

                    val list = server.jsonContent.orderDetails.toMutableList()
                    // The edited product replaces the line at its original index in a new list,
                    // which is then assigned back to the event.
                    list[kitchenPlus.productIndex] = it

                    server.jsonContent.orderDetails = list
                    // This snapshot lets the reload after the write carry KitchenPlus values over
                    // by room and position.
                    serverEventsOld = server.copy()

                    // activeDate is set only when it is null or empty, so an existing one stays.
                    if (server.jsonContent.activeDate?.isEmpty() != false) {
                        server.jsonContent.activeDate = convertToTimeZone(Date())
                    }
                    // The string form is rebuilt after the changes above.
                    server.jsonContentString = server.jsonContent.toString()
                    Observable.just(server)
                }
            }.flatMap {
                createDataObservable(it)
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                Timber.e("updateCurrentServerEventInit: onError ${it.message}")
            }, onComplete = {
                Timber.e("updateCurrentServerEventInit: onComplete")
            }, onNext = {
                Timber.e("updateCurrentServerEventInit: onNext")
                if (it) loadProduct(false, true)

            }))

    }

    /**
     * Stamps the event for storage, passes it to updateServerEventTransaction, and sends it
     * through the cashier service when that service is ready.
     */
    private fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean> {

        return Observable.just(serverEvents).map {
            // Each write raises the version by one and refreshes the storage fields; rowKey joins
            // room id and position, so room 12 at position 3 gives 12_3.
            it.version = it.version + 1
            it.partitionKey = mDataManager.getPartitionKey()
            it.timestamp = convertToStringTimestampFormat(Date()).toString()
            it.eTag = "W/\"datetime'" + convertToTimeZone(Date()) + "'\""
            it.rowKey = "${it.roomId}_${it.position}"
            it
        }.switchMap { pair ->

            Observable.just(mDataManager.updateServerEventTransaction(pair)).map {

                val activity = view.getParent()

                // The event is sent only when the activity reports the service ready, but the
                // transaction call happens either way and the result is true in both cases.
                if (activity.checkServiceInit()) {
                    // action is set before the copy is taken, so the sent message carries it.
                    serverEvents.jsonContent.action = "A:UK"
                    val message = pair.copy()
                    activity.getCashiersService().sendMessage(message)
                }
                true

            }

        }
    }

    /**
     * Built fresh on each read. Key 0 is the all entry, and keys 1 to 8 are the ids that
     * getKitchenType turns into printer names, in display order.
     */
    override val mapKitchenType: LinkedHashMap<Int, String>
        get() {
        return linkedMapOf(
            Pair(0, mContext.getString(R.string.tat_ca)),
            Pair(1, mContext.getString(R.string.may_in_bao_bep_A)),
            Pair(2, mContext.getString(R.string.may_in_bao_bep_B)),
            Pair(3, mContext.getString(R.string.may_in_bao_bep_C)),
            Pair(4, mContext.getString(R.string.may_in_bao_bep_D)),
            Pair(5, mContext.getString(R.string.may_in_bao_pha_che_A)),
            Pair(6, mContext.getString(R.string.may_in_bao_pha_che_B)),
            Pair(7, mContext.getString(R.string.may_in_bao_pha_che_C)),
            Pair(8, mContext.getString(R.string.may_in_bao_pha_che_D))
        )

    }

    override val mapCategories: Map<Int, String>
        get() {
        // Built on each read from all categories; if two share an id, the later one wins.
        return mDataManager.getFullCategory().map { Pair(it.id, it.name) }.toMap()
    }

    /**
     * Keys 1 to 8 of mapKitchenType map to the printer names products carry; any other id gives an
     * empty string.
     */
    private fun getKitchenType(idFilter: Int): String {
        return when (idFilter) {
            1 -> "KitchenA"
            2 -> "KitchenB"
            3 -> "KitchenC"
            4 -> "KitchenD"
            5 -> "BartenderA"
            6 -> "BartenderB"
            7 -> "BartenderC"
            8 -> "BartenderD"
            else -> {
                ""
            }
        }
    }


}
