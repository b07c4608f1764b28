/*
 * Loads a room's server-event content by position and passes it to a caller callback, sends served
 * items, prepares products picked by id or code for the order, and writes edited content back
 * through DataManager. Each Rx chain runs its work on the io scheduler and delivers results on the
 * main thread. Each subscription goes into mDisposables, which detachView clears, so pending
 * callbacks stop once the view detaches. Attaching the view also starts loading extra-topping
 * group names into listGroupExtra.
 */
package vn.lordarel.cashiers.ui.servedV2

import android.content.Context
import android.content.res.Resources

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.servedV2.fragment.PageFragmentContract
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone

/**
 * Constructor-injected; the application context is used only for the string lookup in
 * searchProductFollow, while sendServe uses the context it is given.
 */
@ConfigPersistent
class ServedV2Presenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext  private val context: Context) : ServedV2Contract.Presenter() {
    lateinit var roomObject: Room
    /**
     * clear() is used on this container rather than dispose(), so it still accepts new
     * subscriptions after the view is attached again.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Holds distinct, non-blank extra group names in first-seen order; it is never emptied, and
     * the contains check stops repeated attaches from adding duplicates.
     */
    var listGroupExtra = mutableListOf<String>()
    /**
     * Maps each loaded position to the version of its last fetched server event, for example
     * loading "A" with version 3 and then 4 leaves A to 4; writes are synchronized because they
     * run on the io thread.
     */
    val mapVersion = LinkedHashMap<String, Int>()
    override fun attachView(view: ServedV2Contract.View) {
        super.attachView(view)
        loadExtraToppingFromDb()
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }


    /**
     * Stamps the room id, room name and position onto each emitted content on the main thread
     * before calling doSomething; on error it only logs, so doSomething is not called.
     */
    override fun loadJsonContent(roomId: Int, roomName: String, position: String, resources: Resources, doSomething: (JsonContent) -> Unit) {
        val completable = mDataManager.getOneServerEvent(roomId,position).map {
            // The version is recorded inside map, before observeOn, so it is stored on the io
            // thread before the content reaches the main thread.
            synchronized(mapVersion) { mapVersion[it.position] = it.version }
            it.jsonContent
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("loadJsonContent onError: ${Unit}")
                }, onComplete = {}, onNext = {
                    Timber.e("loadJsonContent onNext ")
                    it.roomId = roomId
                    it.roomName = roomName
                    it.pos = position
                    doSomething(it)
                }))

    }

    /**
     * On error the list is left as it was so the caller can retry, and the application is flagged
     * offline before error() runs; on completion the caller's own list is emptied and the view
     * session is cleared.
     */
    override fun sendServe(context: Context, serveEntities: MutableList<ServeEntities>, error: () -> Unit) {
        view.showProgress(true)
        val completable = mDataManager.sendServe(context, serveEntities)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    Timber.e("sendServe onError: ${it}")
                    (context.applicationContext as CashierApplication).isOnline = false
                    view.showProgress(false)
                    view.showMessageCheckInternet()
                    error()
                }, onComplete = {
                    Timber.e("sendServe onComplete")
                    serveEntities.clear()
                    view.clearDataSession()
                    view.showProgress(false)
                }))
    }

    /**
     * Wraps the single entity in a new list with a no-op error callback, so the clear on
     * completion empties only that temporary list.
     */
    override fun sendServe(context: Context, serveEntities: ServeEntities) {
        sendServe(context, mutableListOf(serveEntities), {})
    }

    override fun actionTimeProduct(pager: PageServedFragment, searchPresenter: SearchPresenter, productId: Int) {
        // Only the first product returned for the id is used; an empty result fails first() and
        // ends in the logged onError.
        val completable = mDataManager.getProduct(productId).map {
            it.first()
        }.map {
            it.setQuantityWhenChooseProduct()
            it
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("searchTimeProduct onError ${Unit}")
                }, onComplete = {}, onNext = {
                    Timber.e("searchTimeProduct onNext")
                    (pager as PageFragmentContract.View).addOrUpdateCustomerOrder(it)
                }))
    }

    /**
     * Collects group names from every extra, skipping null, blank and already-seen ones: groups
     * Size, blank, Size, Sugar give Size, Sugar.
     */
    private fun loadExtraToppingFromDb() {
        val completable = mDataManager.getExtraFromDb().map {
            it.forEach { e ->
                e.extraGroup?.let { eg ->
                    if (eg.isNotBlank() && !listGroupExtra.contains(eg)) {
                        listGroupExtra.add(eg)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    Timber.e("loadExtraToppingFromDb onError ${it.message}")
                }, onComplete = {}, onNext = {
                    Timber.e("loadExtraToppingFromDb onNext ")
                }))
    }

    override fun updateServerEvent(jsonContent: JsonContent) {
        // Wraps the edited content with its room id, position, string form and room name; the
        // remaining constructor arguments are fixed values.
        val serverEvent: ServerEvents = ServerEvents(jsonContent.safeRoomId, jsonContent.pos, 0, jsonContent.toString(), null, "", null, null, false, jsonContent, jsonContent.roomName, false)
        // mDataManager.updateServerEventTransaction runs when the observable is subscribed, so
        // subscribeOn(Schedulers.io()) moves the write itself off the calling thread.
        val completable = Observable.fromCallable { mDataManager.updateServerEventTransaction(serverEvent) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("updateServerEvent onError ${Unit}")
                }, onComplete = {}, onNext = {
                    Timber.e("updateServerEvent onNext")
                }))
    }

    override fun searchProductFollow(productCode: String) {
        val completable = mDataManager.getOneProduct(productCode).map {
            // Timer products get a description built from the current time and a check-in time;
            // setting seconds past 59 rolls the Date over, so 10:00:59 gives a checkout of
            // 10:01:00.
            if (it.isTimer) {
                val date = Date()
                it.description = date.convertToStringWhenChooseProductIsTime(date, "0 ${context.getString(R.string.phut)}")
                it.checkin = convertToTimeZone(date)
                date.seconds += 1// checkout one second after checkin so the two times differ
                it.checkout = convertToTimeZone(date)
            }
            it
        }.map {
            // copy returns a new product with no toppings and quantity 1.0, and take(1) delivers
            // only the first match before completing.
            it.copy(listTopping = emptyList(), quantity = 1.0)
        }.take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mDisposables.add(
                completable.subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("searchProductFollow onError ${Unit}")
                }, onComplete = {}, onNext = {
                    Timber.e("searchProductFollow onNext ")
                    if (it.id != null) {
                        view.onSearchCompletedW960(it)
                        view.showToast(it.name)
                    } else {
                        view.showToast(R.string.ma_vach_khong_ton_tai)
                    }
                }))
    }//end search follow

}
