/*
 * Loads a product's extras and lets the user change their quantities before writing them back onto
 * the product. loadExtraTopping merges the quantities already stored on the product into the
 * database extras, keeps the full list in listExtraAll, totals it and shows either one group or
 * all of it. handlerChangeData and calculatorTotalMoney share the totalCount and totalMoney
 * fields. Edits go through addDataToQueue into a subject that rxSendExtra must already be
 * listening to, because edits pushed before that subscription are lost.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.numberFormat

@ConfigPersistent
class ExtraV2FrmPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val context: Context
) : ExtraV2FrmContract.Presenter() {
    /**
     * clear() in detachView disposes the current subscriptions but leaves the container usable, so
     * a reattached view can subscribe again.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Clears the loadExtraTopping, loadGroupExtra and rxSendExtra subscriptions so no result reaches a
        // detached view.
        mDisposables.clear()
    }

    /**
     * Carries each (product, extras) edit from addDataToQueue to the debounced pipeline in
     * rxSendExtra; a PublishSubject does not replay, so only edits made after rxSendExtra
     * subscribes are delivered.
     */
    private val mPublishSubject: PublishSubject<Pair<Product, List<Extra>>> by lazy { PublishSubject.create<Pair<Product, List<Extra>>>() }

    override fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>> {
        // A topping text of "null" is treated like a missing one and gives a single empty list.
        return if (product.topping.isNullOrEmpty() || product.topping.equals("null")) Observable.fromArray(emptyList()) else {
            Observable.fromArray(product.parsedToppings)
        }
    }

    override fun loadExtraToppingFromDb(): Observable<List<Extra>> {
        return mDataManager.getExtraFromDb()
    }

    /**
     * Holds every extra, not only the shown group, so totals and quantity updates in
     * handlerChangeData cover all groups.
     */
    var listExtraAll : List<Extra> =  emptyList()
    override fun loadExtraTopping(product: Product, isLoadAll : Boolean, groupName: String) {
        view.displayProgress(true)
        // A topping of "null" is not caught here, so it takes the zip path with an empty local
        // list and the database quantities stay unchanged.
        val observable = if (product.topping.isNullOrEmpty()) {
            loadExtraToppingFromDb()
        } else {
            // Copy the quantities already chosen on the product onto the matching db extras
            Observable.zip(loadExtraToppingFromProduct(product),
                loadExtraToppingFromDb(), BiFunction<List<Extra>, List<Extra>, List<Extra>> { local, server ->
                    if (!product.topping.isNullOrEmpty()) {
                        // Matching is by extraId; with local [id 5, qty 2] and server [id 5, qty
                        // 0], the server extra ends with qty 2.
                        local.forEach { extra1 ->
                            server.asSequence().filter {
                                it.extraId == extra1.extraId
                            }.forEach {
                                it.quantityExtra = extra1.quantityExtra
                            }
                        }
                    }
                    server
                })
        }.map {
            // Totals are computed before the group filter, so the displayed totals include extras
            // outside the selected group.
            listExtraAll = it
            calculatorTotalMoney(it)
        }.take(1).map {
         it.filter {
             isLoadAll || it.extraGroup == groupName
         }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(onNext = {
            Timber.e("loadExtraTopping onNext")
            val isEmpty = it.isEmpty()
            if (isEmpty) {
                view.showListExtraEmpty()
            } else {
                view.showListExtra(it)
            }
            view.updateUiByResult(isEmpty, numberFormat(totalCount), numberFormat(totalMoney))
        }, onError = {
            Timber.e("loadExtraTopping onError: ${it.message}")
            view.displayProgress(false)
        }, onComplete = {
            Timber.e("loadExtraTopping onComplete")
            view.displayProgress(false)
        }))
    }

    override fun loadGroupExtra() {
        val observable = Observable.just(view.getPresenterParent().listGroupExtra).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(onNext = {
            Timber.e("loadGroupExtra onNext")
            if (it.isNotEmpty()) {
                view.showGroupExtra(it)
            }
        }, onError = {
            Timber.e("loadGroupExtra onError: ${it.message}")
        }, onComplete = {
            Timber.e("loadGroupExtra onComplete")
        }))
    }

    /**
     * Written by calculatorTotalMoney and handlerChangeData, read when loadExtraTopping's results
     * reach the view.
     */
    var totalCount = 0.0
    var totalMoney = 0.0

    /**
     * Copies the edited quantities onto the matching items of listExtraAll by extraId, then totals
     * every item of listExtraAll. For example, with A (qty 2, totalMoney 20000) and B (qty 1,
     * totalMoney 5000), totalCount is 3 and totalMoney is 25000.
     */
    override fun handlerChangeData(
        extras: List<Extra>,
        update: ((totalCount: String, totalMoney: String) -> Unit)?
    ) {
        totalMoney = 0.0
        totalCount = 0.0

        listExtraAll.forEach {
            val extraSelected = extras
            extraSelected.forEach { extraS ->
                if (extraS.extraId == it.extraId) {
                    it.quantityExtra = extraS.quantityExtra
                }
            }
            totalMoney += (it.totalMoney)
            totalCount += (it.quantityExtra)
        }
        update?.invoke(
            numberFormat(totalCount),
            numberFormat(totalMoney)
        )
    }

    /**
     * Resets both totals and sums each extra's totalMoney and quantityExtra, returning the same
     * list so it can sit inside an Rx map.
     */
    override fun calculatorTotalMoney(
        extras: List<Extra>,
        update: ((totalCount: String, totalMoney: String) -> Unit)?
    ): List<Extra> {
        totalMoney = 0.0
        totalCount = 0.0
        extras.forEach {
            totalMoney += (it.totalMoney)
            totalCount += (it.quantityExtra)
        }
        update?.invoke(
            numberFormat(totalCount),
            numberFormat(totalMoney)
        )
        return extras
    }

    override fun addDataToQueue(product: Product, listExtra: List<Extra>) {
        mPublishSubject.onNext(Pair(product, listExtra))
    }

    /**
     * Each call adds another subscription to mPublishSubject, so every call made before detachView
     * receives every later edit.
     */
    override fun rxSendExtra() {
        val onRxSendExtraNext: (t: Unit) -> Unit = {
            view.sendToPageRestaurant()
            Timber.e("sendMessage: onNext")
        }
        val onError: (t: Throwable) -> Unit = {
            it.printStackTrace()
            Timber.e("sendMessage: onError: ${Unit}")
        }
        val onRxSendExtraComplete: () -> Unit = {
            Timber.e("sendMessage: onComplete")
        }

        // Only the last change within the debounce window is written to the product
        mDisposables.add(mPublishSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .map {
                // Extras with a quantity of zero or less are dropped before pricing and storing.
                val listExtra = it.second.filter { extra1 ->
                    extra1.quantityExtra > 0
                }
                it.first.totalTopping = getTotalPriceExtraTopping(listExtra)
                // Writes the product's topping as the list's toString text, and notifies the view
                // afterwards.
                it.first.topping = listExtra.toString()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(
                onNext = onRxSendExtraNext,
                onError = onError,
                onComplete = onRxSendExtraComplete
            ))
    }

    /**
     * Sums the totalMoney of the given extras; an empty list gives 0.0.
     */
    private fun getTotalPriceExtraTopping(extras: List<Extra>): Double {
        var total = 0.0
        extras.forEach {
            total += it.totalMoney
        }
        return total
    }
}
