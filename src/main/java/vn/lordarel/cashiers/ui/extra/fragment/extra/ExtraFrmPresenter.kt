/*
 * Presenter for a screen of product extras. loadExtraTopping merges the quantities stored on the
 * product's toppings into the extras from DataManager, caches the merged list in listExtraAll,
 * totals it into totalMoney, collects distinct group names and sends the view one list, filtered
 * by group. Later calls to loadExtraToppingFromProduct read listExtraAll, not the product.
 * handlerChangeData writes edited quantities into those cached objects and recomputes the total.
 * All view callbacks run on the main thread, and detachView drops pending work.
 */
package vn.lordarel.cashiers.ui.extra.fragment.extra

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.numberFormat

@ConfigPersistent
class ExtraFrmPresenter @Inject constructor(private val mDataManager: DataManager,
                                            @param:ApplicationContext private val context: Context) : ExtraFrmContract.Presenter() {
    /**
     * Reset and re-summed by both calculatorTotalMoney and handlerChangeData; onNext formats it
     * for the view.
     */
    var totalMoney = 0.0
    override fun detachView() {
        super.detachView()
        // CompositeDisposable.clear disposes pending streams so no view callback runs after
        // detach, yet keeps the container usable for a later attach.
        mDisposables.clear()
    }

    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * Distinct group names in first-seen order; it is filled on the io thread, so every access
     * locks on it.
     */
    private var listGroupExtra: MutableList<String> = ArrayList()
    /**
     * Holds the same Extra objects that handlerChangeData later mutates.
     */
    var listExtraAll: List<Extra> = emptyList()

    // Once extras are loaded, only the already chosen ones (quantity > 0) are taken from memory
    override fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>> {
        return if (listExtraAll.isNotEmpty()) Observable.just(listExtraAll.filter {
            it.quantityExtra > 0
        }) else {
            // fromArray with one List argument emits that whole list as a single item.
            val arrays: Observable<List<Extra>> = Observable.fromArray(product.getTopping())
            arrays
        }
    }

    override fun loadExtraToppingFromDb(): Observable<List<Extra>> {
        return mDataManager.extraFromDb
    }

    override fun loadExtraTopping(product: Product, isLoadAll: Boolean, groupName: String, isFirst: Boolean) {
        view.displayProgress(true)
        // zip pairs the first product list with the first database list; with no toppings the
        // database list is used as is.
        val observable: Observable<List<Extra>> = if (product.topping != null && product.topping!!.isNotEmpty()) Observable.zip(
                loadExtraToppingFromProduct(product),
                loadExtraToppingFromDb()) { local, server ->
            // Copy the quantities chosen on the product onto the matching extras from the database
            if (product.topping != null && product.topping!!.isNotEmpty()) {
                // Nested scan by extraId, so cost is local size times server size.
                for (ex1 in local) {
                    // map is used only for its assignment, and toList forces the lazy sequence to
                    // run; without it no quantity would be copied.
                    server.asSequence()
                            .filter { ex1.extraId == it.extraId }
                            .map { it.quantityExtra = ex1.quantityExtra }
                            .toList()
                }
            }
            server
        } else loadExtraToppingFromDb()
        val observableSubscribe: Observable<List<Extra>> = observable
                .map { extras: List<Extra> ->
                    listExtraAll = extras
                    // With a null callback this only recomputes totalMoney over all extras and
                    // passes the list on.
                    calculatorTotalMoney(extras, null)
                }
                .map { extras: List<Extra> ->
                    for (extra in extras) {
                        if (extra.extraGroup != null && extra.extraGroup!!.isNotBlank()) {
                            // contains then add under one lock keeps the list free of duplicates.
                            synchronized(listGroupExtra) { if (!listGroupExtra.contains(extra.extraGroup)) listGroupExtra.add(extra.extraGroup!!) }
                        }
                    }
                    extras
                }
                .map { extras: List<Extra> ->
                    if (isFirst) loadGroupExtra()
                    // Groups are pushed to the view only on the first load.
                    extras
                }
                .take(1)
                .map { extras: List<Extra> -> extras.filter { isLoadAll || it.extraGroup == groupName } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // Only the first emission is used. Unless isLoadAll is set, the list is narrowed to
        // groupName, e.g. "A" keeps only extras whose group is "A". totalMoney still covers every
        // extra.
        mDisposables.add(observableSubscribe.subscribeBy(
                onError = {
                    Timber.e("onError: " + it.message)
                    view.displayProgress(false)
                },
                onComplete = {
                    Timber.e("onComplete")
                    view.displayProgress(false)
                },
                onNext = {
                    val isEmpty = it.isEmpty()
                    if (isEmpty) view.showListExtraEmpty() else view.showListExtra(it)
                    view.updateUiByResult(isEmpty, numberFormat(totalMoney))
                }
        ))
    }


    /**
     * Returns its input so it can sit inside a map step; update receives the formatted total.
     */
    override fun calculatorTotalMoney(extras: List<Extra>, update: ((String) -> Unit)?): List<Extra> {
        totalMoney = 0.0
        for (extra in extras) {
            totalMoney += extra.totalMoney
        }
        if (update != null) update(numberFormat(totalMoney))
        return extras
    }

    override fun loadGroupExtra() {
        // Copies the list under the lock so later additions do not alter what the view receives.
        val extraGroupObservable = Observable.just(synchronized(listGroupExtra) { listGroupExtra.toMutableList() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e("loadGroupExtra onError: " + it.message) },
                        onComplete = { Timber.e("loadGroupExtra onComplete") },
                        onNext = {
                            Timber.e("loadGroupExtra onNext")
                            if (it.isNotEmpty()) {
                                view.showGroupExtra(it)
                            }
                        }
                )

        mDisposables.add(extraGroupObservable)
    }

    /**
     * Matches by extraId. The total still includes cached extras that are absent from the passed
     * list.
     */
    override fun handlerChangeData(extras: List<Extra>, update: ((String) -> Unit)?) {
        totalMoney = 0.0
        for (extra in listExtraAll) {
            for (item in extras) {
                if (item.extraId == extra.extraId) {
                    extra.quantityExtra = item.quantityExtra
                }
            }
            totalMoney += extra.totalMoney
        }
        if (update != null) update(numberFormat(totalMoney))
    }
}
