/*
 * Loads the extras a product can have, shows them grouped, keeps running count and money totals,
 * and writes the chosen extras back onto the product. loadExtraTopping reads the database list
 * and, when the product already stores toppings, copies their saved quantities onto it. It then
 * stores the full list in listExtraAll and computes the totals. handlerChangeData edits that same
 * list, so it only has an effect after a load has filled it. Every subscription goes into
 * mDisposables, which detachView clears.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment.extra

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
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
class ExtraPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext val context: Context) : ExtraContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The totals are reset and recomputed by both calculation methods, so they always reflect the
     * most recent of those calls.
     */
    var totalMoney: Double = 0.0
    var totalCount: Double = 0.0
    /**
     * Holds the full, unfiltered list from the last load; handlerChangeData changes its items in
     * place.
     */
    var listExtraAll = emptyList<Extra>()

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadExtraTopping(product: Product, isLoadAll: Boolean, groupName: String) {
        view.displayProgress(true)
        // Zip pairs the first emission of each source. Quantities are copied by extraId, and
        // database items with no saved match keep their own quantity. Example: if the saved list
        // holds id 3 with quantity 2 and the database has ids 1, 2 and 3, only id 3 ends with
        // quantity 2.
        val compose: Observable<List<Extra>> = if (!product.topping.isNullOrEmpty()) {
            Observable.zip(
                    loadExtraToppingFromProduct(product),
                    loadExtraToppingFromDb(),
                    BiFunction { orginal, newer ->
                        if (!product.topping.isNullOrEmpty()) {
                            // copy the quantities saved on the product onto the matching items from the db
                            orginal.forEach { topping ->
                                newer.asSequence()
                                        .filter { item -> item.extraId == topping.extraId }
                                        .map { item -> item.quantityExtra = topping.quantityExtra }
                                        .toList()
                            }
                        }
                        newer
                    }
            )
        } else {
            loadExtraToppingFromDb()
        }
        // Totals are computed on the whole list before the group filter, so the counts shown cover
        // every group. take(1) ignores later database emissions and lets onComplete hide the
        // progress indicator.
        val result = compose.map { list ->
            listExtraAll = list
            calculatorTotalMoney(list)
        }.take(1)
                .map { list ->
                    list.filter {
                        // When isLoadAll is true every extra passes; otherwise only extras whose
                        // extraGroup equals groupName are kept.
                        isLoadAll || it.extraGroup == groupName
                    }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(result.subscribeBy(
                onNext = {
                    Timber.e("loadExtraTopping onNext")
                    if (it.isEmpty()) {
                        view.showListExtraEmpty()
                    } else {
                        view.showListExtra(it)
                    }
                    view.updateUiByResult(it.isEmpty(), totalCount.numberFormat(), totalMoney.numberFormat())
                },
                onError = {
                    Timber.e("loadExtraTopping onError: ${it.message}")
                    view.displayProgress(false)
                },
                onComplete = {
                    Timber.e("loadExtraTopping onComplete")
                    view.displayProgress(false)
                }
        ))
    }

    override fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>> {
        return Observable.fromCallable {
            // Reads product.topping as a Gson JSON list of Extra; a parse failure reaches the
            // subscriber as onError.
            val listExtra: List<Extra> = GsonBuilder().create().fromJson(product.topping, object : TypeToken<List<Extra>>() {}.type)
            listExtra
        }
    }

    override fun loadExtraToppingFromDb(): Observable<List<Extra>> {
        return mDataManager.getExtraFromDb()
    }

    /**
     * For each item in listExtraAll, takes the quantity of any entry in extras with the same
     * extraId, then adds the item's totalMoney and quantity to the fresh totals. Items missing
     * from extras keep their current quantity.
     */
    override fun handlerChangeData(extras: List<Extra>, update: ((count:String,money: String) -> Unit)?) {
        totalMoney = 0.0
        totalCount = 0.0
        listExtraAll.forEach { item ->
            extras.forEach { ext ->
                if (ext.extraId == item.extraId) {
                    item.quantityExtra = ext.quantityExtra
                }
            }
            totalMoney += item.totalMoney
            totalCount += item.quantityExtra
        }
        update?.invoke(totalCount.numberFormat(), totalMoney.numberFormat())
    }

    /**
     * Sums totalMoney and quantityExtra over the given list, reports both as formatted strings if
     * update is set, and returns the same list so it can sit inside a map step.
     */
    override fun calculatorTotalMoney(extras: List<Extra>, update: ((count:String,money: String) -> Unit)?): List<Extra> {
        totalMoney = 0.0
        totalCount = 0.0
        extras.forEach { item ->
            totalMoney += item.totalMoney
            totalCount += item.quantityExtra
        }
        update?.invoke(totalCount.numberFormat(), totalMoney.numberFormat())
        return extras
    }

    override fun sendExtra(product: Product, listExtra: List<Extra>) {
        val compose = Observable.just(Pair(product, listExtra))
                .map {
                    // Only extras with a quantity above zero are kept. The product is changed in
                    // place: totalTopping becomes the sum of their totalMoney and topping becomes
                    // the filtered list's string form.
                    val list = ArrayList(it.second)
                    val filter = list.filter { item -> item.quantityExtra > 0F }
                    it.first.totalTopping = getTotalPriceExtraTopping(filter)
                    it.first.topping = filter.toString()
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(compose.subscribeBy(onNext = {
            view.sendToPageServed()
            Timber.e("sendMessage: onNext, $it")
        }, onError = {
            Timber.e("sendMessage: onError: ${it.printStackTrace()}")
        }, onComplete = {
            Timber.e("sendMessage: onComplete")
        }))
    }

    override fun loadGroupExtra() {
        // Takes the group list held by the parent presenter; an empty list leaves the view
        // unchanged.
        val compose = Observable.just(view.getPresenterParent().listGroupExtra)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(compose.subscribeBy(onNext = {
            Timber.e("loadGroupExtra onNext")
            if (it.isNotEmpty()) {
                view.showGroupExtra(it)
            }
        }, onError = {
            Timber.e("loadGroupExtra onError: ${it.message}")
        }, onComplete = {

        }))
    }

    private fun getTotalPriceExtraTopping(listExtra: List<Extra>): Double {
        var aDouble = 0.0
        listExtra.forEach { extra ->
            aDouble += extra.totalMoney
        }
        return aDouble
    }

    /**
     * Builds one line per extra with a positive quantity, in the form "- name x quantity = total",
     * with lines joined by ";\n".
     */
    private fun getDescription(listExtra: List<Extra>): String {
        var description = ""
        listExtra.forEach { extra ->
            if (extra.quantityExtra > 0F) {
                if (description.isNotEmpty()) {
                    description += ";\n"
                }
                description += "- ${extra.name} x ${extra.quantityExtra.numberFormat()} = ${extra.totalMoney.numberFormat()}"
            }
        }
        return description
    }
}
