/*
 * Loads the extras a product can take, copies onto them any quantities already stored in the
 * product's topping JSON, keeps count and money totals as the view edits quantities, and writes
 * the chosen extras back onto the product. listExtraAll is the shared state: loadExtraTopping
 * fills it, handlerChangeData changes its quantities, and both recompute totalMoney and
 * totalCount. rxSendExtra has to be subscribed before addDataToQueue pushes data, because a
 * PublishSubject keeps nothing for later subscribers. Every subscription sits in mDisposables,
 * which detachView clears.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.extra

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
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
class ExtraPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext val context: Context
) : ExtraContract.Presenter() {

    /**
     * The full merged list across all groups; handlerChangeData only updates extras found here, so
     * calling it before a load leaves both totals at zero.
     */
    var listExtraAll: List<Extra> = emptyList()
    /**
     * Rebuilt from zero on every call to calculatorTotalMoney or handlerChangeData, never added to
     * between calls.
     */
    var totalMoney: Double = 0.0

    var totalCount: Double = 0.0
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Created on first use; items pushed while no send subscription is active are lost.
     */
    private val mPublishSubject: PublishSubject<Pair<Product, List<Extra>>> by lazy { PublishSubject.create() }
    /**
     * Kept so the next rxSendExtra can remove this subscription; removing it from a
     * CompositeDisposable also disposes it.
     */
    private var mSendDisposable: Disposable? = null

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadExtraTopping(product: Product, isLoadAll: Boolean, groupName: String) {
        view.displayProgress(true)
        val observable: Observable<List<Extra>> =
            if (product.topping.isNullOrEmpty()) {
                //Product has not extras, so get list extras from Db local
                loadExtraToppingFromDb()
            } else {
                //Product has extras, so copy their quantities onto the list extras from Db local
                Observable.zip(
                    loadExtraToppingFromProduct(product),
                    loadExtraToppingFromDb(),
                    BiFunction { listExtraFromProduct: List<Extra>, listExtraFromDb: List<Extra> ->
                        if (!product.topping.isNullOrEmpty()) {
                            // For each stored extra, every local extra with the same extraId takes
                            // its quantity, e.g. stored {id 3, qty 2} turns local id 3 from 0 to
                            // 2; stored extras with no local match are dropped.
                            listExtraFromProduct.forEach { extra ->
                                listExtraFromDb.filter { it.extraId == extra.extraId }
                                    .forEach {
                                        it.quantityExtra = extra.quantityExtra
                                    }
                            }
                        }
                        // The local list is the result, so its order and membership win over the
                        // stored topping.
                        return@BiFunction listExtraFromDb
                    })

            }
        // listExtraAll is set before the group filter, so the totals cover every group while only
        // the emitted list is narrowed; take(1) stops later local emissions from replacing the
        // user's edits.
        mDisposables.add(observable
            .map { list ->
                listExtraAll = list
                return@map calculatorTotalMoney(listExtraAll, null)
            }
            .take(1)
            .map {
                // With isLoadAll every extra passes; otherwise only extras whose extraGroup equals
                // groupName.
                return@map it.filter { isLoadAll || it.extraGroup == groupName }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("loadExtraTopping onError: ${it.message}")
                    view.displayProgress(false)
                },
                onComplete = { },
                onNext = {

                }
            )
        )
    }

    override fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>> {
        // The topping is parsed when the Observable is subscribed, so a parse error reaches onError.
        return Observable.fromCallable {
            // The anonymous TypeToken keeps the generic element type, so Gson builds Extra objects
            // instead of generic maps.
            GsonBuilder().create().fromJson<MutableList<Extra>>(
                product.topping,
                object : TypeToken<MutableList<Extra>>() {}.type
            )
        }
    }

    override fun loadExtraToppingFromDb(): Observable<List<Extra>> {
        return mDataManager.getExtraFromDb()
    }

    /**
     * Copies quantities by extraId, then sums over all of listExtraAll, not just the changed
     * extras; e.g. items at 10000 and 5000 with quantities 1 and 2 give a count of 3 and a money
     * total of 15000.
     */
    override fun handlerChangeData(extras: List<Extra>, update: ((String, String) -> Unit)?) {
        totalMoney = 0.0
        totalCount = 0.0
        listExtraAll.forEach { item ->
            extras.forEach { extra ->
                if (extra.extraId == item.extraId) {
                    item.quantityExtra = extra.quantityExtra
                }
            }
            totalMoney += item.totalMoney
            totalCount += item.quantityExtra
        }
        update?.invoke(totalCount.numberFormat(), totalMoney.numberFormat())
    }

    /**
     * Sums without merging and returns the same list, so it can sit inside a map step.
     */
    override fun calculatorTotalMoney(
        extras: List<Extra>,
        update: ((String, String) -> Unit)?
    ): List<Extra> {
        totalMoney = 0.0
        totalCount = 0.0
        extras.forEach { extra ->

            totalMoney += extra.totalMoney
            totalCount += extra.quantityExtra
        }
        update?.invoke(totalCount.numberFormat(), totalMoney.numberFormat())
        return extras
    }

    override fun addDataToQueue(product: Product, listExtra: List<Extra>) {
        mPublishSubject.onNext(Pair(product, listExtra))
    }

    /**
     * This subscription is added to mDisposables, so detachView clears it, and each call first
     * disposes the one an earlier view started, so only one runs.
     */
    override fun rxSendExtra() {
        mSendDisposable?.let { mDisposables.remove(it) }
        mSendDisposable = mPublishSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { pair ->
                val listExtra = pair.second.filter { it.quantityExtra > 0 }
                pair.first.totalTopping = getTotalPriceExtraTopping(listExtra)
                // The product is changed in place, and the string comes from the list's toString.
                pair.first.topping = listExtra.toString()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("sendMessage: onError: ${Unit}")
                },
                onComplete = {},
                onNext = {
                    view.sendToPageSelfOrder()
                    Timber.e("sendMessage: onNext")
                }
            ).also { mDisposables.add(it) }
    }

    private fun getTotalPriceExtraTopping(listExtra: List<Extra>): Double {
        var total = 0.0
        listExtra.forEach { extra ->
            total += extra.totalMoney
        }
        return total
    }

    /**
     * Lists positive-quantity extras as lines joined by ";\n" with no trailing separator; returns
     * an empty string when none qualify.
     */
    private fun getDescription(listExtra: List<Extra>): String {
        var description = ""
        listExtra.forEach { extra ->
            if (extra.quantityExtra > 0) {
                if (description.isNotEmpty()) {
                    description += ";\n"
                }
                description += "- ${extra.name} x ${extra.quantityExtra.numberFormat()} = ${extra.totalMoney.numberFormat()}"
            }
        }
        return description
    }


    override fun loadGroupExtra() {
        // Observable.just reads listGroupExtra right away on the calling thread, not on the io
        // scheduler; an empty list shows nothing.
        mDisposables.add(Observable.just(view.getPresenterParent().listGroupExtra)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("loadGroupExtra onError: ${it.message}")
                },
                onComplete = {

                },
                onNext = {
                    Timber.e("loadGroupExtra onNext")
                    if (it.isNotEmpty()) {
                        view.showGroupExtra(it)
                    }
                }
            ))

    }

}
