/*
 * Presenter for the shop page. Attaching starts a load of promotions from the database, and
 * callers can store a new server event, request the server event count, or load a price-book tree
 * filtered by date. Every subscription goes into one shared disposable container, which detach
 * clears, so results that arrive after detach are not delivered. Work is subscribed on the io
 * scheduler and observed on the main thread. listProductPromotion is filled asynchronously and
 * stays empty until the first emission from the database.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime

@ConfigPersistent
class PageShopPresenter @Inject constructor(
        val dataManager: DataManager,
        val databaseHelper: DatabaseHelper,
        @ApplicationContext val context: Context
) : PageShopContract.Presenter() {


    /**
     * Lazy so the container exists only once a subscription is added. It is cleared rather than
     * disposed, so it can still take new subscriptions after the view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Written only from the main thread by loadProductPromotionFromDb, and replaced as a whole on
     * each emission. Readers may see the empty default if they run before that emission.
     */
    var listProductPromotion = emptyList<ProductPromotion>()

    override fun attachView(view: PageShopContract.View) {
        super.attachView(view)
        // Runs on every attach, so re-attaching reloads the promotions and overwrites the previous
        // list.
        loadProductPromotionFromDb()
    }

    override fun detachView() {
        super.detachView()
        // Cancels pending work, so no callback touches a view that has detached.
        mDisposables.clear()
    }

    /**
     * Builds an event from the current time and a localized label, inserts it on the io thread,
     * then passes the built event to doSomeThing on the main thread once the stream completes.
     */
    override fun addServerEventNumber(doSomeThing: (event: ServerEvents) -> Unit) {
       // Captured outside the stream because the later steps carry the insert result, not the
       // event itself.
       var resultServerEvent: ServerEvents? = null
        mDisposables.addAll(
                Observable.just(System.currentTimeMillis().toInt())
                        .map { Shop.createServerEvent(dataManager, it, context.getString(R.string.don_hang)) }
                        .flatMap {
                            // Saved before the insert, so the callback still gets the event if the
                            // insert result is ignored.
                            resultServerEvent = it
                            // The insert runs when flatMap runs, on the io scheduler, and wrapping
                            // its result in just emits it once.
                            Observable.just(databaseHelper.insertShopServerEvent(it))
                        }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {
                                    Timber.e("addServerEvent onError ${it.printStackTrace()}")
                                },
                                onComplete = {
                                    Timber.e("addServerEvent onComplete")
                                    resultServerEvent?.let {event ->doSomeThing(event) }

                                },
                                onNext = {
                                    Timber.e("addServerEvent onNext ")

                                }
                        )
        )

    }

    /**
     * Pushes the number of stored server events to the view, and pushes 0 on error so the count
     * display still gets a value.
     */
    override fun loadServerEventCount() {
        mDisposables.addAll(dataManager.getServerEvent()
                .map {
                    // Reports the list size, so an empty list yields 0.
                    it.size
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadServerEventCount onError " + it.message)
                            try {
                                // The try block keeps an exception thrown by the view call from
                                // escaping the error handler.
                                view.displayListCount(0)
                            } catch (e: Exception) {
                            }

                        },
                        onComplete = {
                            Timber.e("loadServerEventCount onComplete")
                        },
                        onNext = {
                            Timber.e("loadServerEventCount onNext")
                            try {
                                view.displayListCount(it)
                            } catch (e: Exception) {
                            }


                        }
                ))
    }

    /**
     * Loads the promotions into listProductPromotion for the presenter to use. The view is not
     * called.
     */
    private fun loadProductPromotionFromDb() {
        mDisposables.add(
                dataManager.getProductPromotionsFromDb()
                        .map {
                            // Keeps only the promotions for which isDuringUse returns true, so
                            // listProductPromotion holds no others.
                            it.filter { it.isDuringUse() }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    Timber.e("loadProductPromotionFromDb onError " + it.message)
                                },
                                onComplete = {
                                    Timber.e("loadProductPromotionFromDb onComplete")
                                },
                                onNext = {
                                    listProductPromotion = it
                                    Timber.e("loadProductPromotionFromDb onNext")
                                }
                        )
        )
    }

    /**
     * Loads the price-book tree for keySearch and hands action only the items that are active now.
     */
    override fun loadTreeView(keySearch: String, action: (List<TreeView>) -> Unit) {
        mDisposables.add(
                dataManager.getPriceBookTreeView(keySearch, 0, 0)
                        .map {
                            // End-date filter: if an item's end date is blank, or fails to
                            // convert, the item stays. Otherwise it stays only if the end date is
                            // after now, so an item that ended yesterday is dropped.
                            it.filter {
                                if (it.endDate.isNullOrEmpty()) {
                                    return@filter true
                                }
                                val endDate = it.endDate?.convertTimeZoneToDateTime()
                                endDate?.after(Date()) ?: true
                            }
                        }
                        .map {
                            // Start-date filter, with the same rules: if the date is blank or
                            // fails to convert, the item stays. Otherwise it stays only if it
                            // started before now, so an item that starts tomorrow is dropped.
                            it.filter {
                                if (it.startDate.isNullOrEmpty()) {
                                    return@filter true
                                }
                                val startDate = it.startDate?.convertTimeZoneToDateTime()
                                startDate?.before(Date()) ?: true
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {
                                    Timber.e("loadTreeView onError: ${it.message}")
                                },
                                onComplete = {
                                    Timber.e("loadTreeView onComplete")
                                },
                                onNext = {
                                    Timber.e("loadTreeView onNext")
                                    action(it)

                                }
                        )
        )

    }


}
