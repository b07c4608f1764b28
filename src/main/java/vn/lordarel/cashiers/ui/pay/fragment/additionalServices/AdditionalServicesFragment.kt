/*
 * Lets the cashier edit the shipping cost, its VAT percentage and up to five additional services
 * for the order being paid. The JsonContent arrives in the arguments and is handed to the
 * presenter. Each edit writes into the presenter's JsonContent and then calls handlerResultScreen.
 * Depending on the outcome of handlerMultiUIwh960, that either posts a debounced
 * ChangeAdditionalServices event to the parent PayActivity's bus or recomputes the total locally
 * through DataManager.calculator. Service edits also feed a second debounced subject that stores
 * the last edited service. createVariableStart must run before setLayout, because setLayout reads
 * the lateinit jsonContent.
 */
package vn.lordarel.cashiers.ui.pay.fragment.additionalServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_additional_services.*

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.AdditionalServiceAdapter
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay
import vn.lordarel.cashiers.util.extension.roundUpUnitK

class AdditionalServicesFragment : BaseFragment(), AdditionalServicesContract.View {
    @Inject
    lateinit var presenter: AdditionalServicesPresenter

    @Inject
    lateinit var adapter: AdditionalServiceAdapter

    @Inject
    lateinit var mDataManager: DataManager
    /**
     * Shipping cost plus the parent's realPrice, e.g. 20000 + 100000 = 120000. It is the base for
     * service totals when invoice service is off, and it is recomputed by
     * initRecyclerAdditionalService and updateAdditionalServiceTotal.
     */
    private var totalAfterShippingCost: Double = 0.0

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper
    /**
     * Read lazily on first access, so the settings are read once per fragment instance.
     */
    private val session: Session by lazy {
        mPreferencesHelper.sessionSetting
    }
    /**
     * Carries the serialized moreAttributesLocal to the parent. It is debounced 300 ms and
     * deduplicated before posting.
     */
    private val mPublishSubject: PublishSubject<BusEvent.ChangeAdditionalServices> by lazy {
        PublishSubject.create<BusEvent.ChangeAdditionalServices>()
    }
    /**
     * Carries single edited services, debounced 500 ms, to be saved as the last additional
     * service.
     */
    private val mSubjectAdditionalService: PublishSubject<AdditionalService> by lazy {
        PublishSubject.create<AdditionalService>()
    }
    /**
     * Holds both subscriptions and is cleared before subscribing again, so a recreated view does
     * not keep a second subscriber.
     */
    private val mDisposables = CompositeDisposable()

    companion object {
        const val BUNDLE_JSON_CONTENT_VALUE: String = "bundle_json_content_value"
    }

    private lateinit var jsonContent: JsonContent

    override fun createVariableStart(bundle: Bundle) {
        // A missing argument makes this cast fail, since a null cannot be cast to the non-null
        // JsonContent.
        jsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT_VALUE) as JsonContent
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as BaseActivity).activityComponent.inject(this)
        presenter.attachView(this)
        presenter.jsonContent = jsonContent
        return inflater.inflate(R.layout.fragment_additional_services, container, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Shows the total after roundUpUnitK rounding, before any edit has been made.
        tvTotal.text = roundUpUnitK(presenter.jsonContent.total).numberFormat()
        edtShippingCost.setText(jsonContent.safeShippingCost.numberFormat())
        // An empty field is reported as 0.0, and any other text is parsed as a decimal. Every
        // change refreshes the result.
        edtShippingCost.addTextChangedListener(NumberTextWatcher(edtShippingCost) { value ->
            presenter.updateShippingCost(
                if (value.isEmpty()) {
                    0.0
                } else {
                    value.convertTextDecimalToDouble()
                }
            )
            handlerResultScreen(false)
        })

        // Focusing the shipping field clears both fields and resets VAT to 0, so the cashier
        // enters the cost again from empty.
        edtShippingCost.setOnFocusChangeListener { v, b ->
            if (b) {
                edtVATShippingCost.setText("")
                presenter.updateVATShippingCost(0.0)
                (v as EditText).setText("")
            }
        }
        val useVat = session.settings.VATMethod
        val isApplyInvoiceService = session.settings.applyInvoiceService

        // The same condition drives isShowVAT in the adapter, so the fee VAT and the per-service
        // VAT appear together.
        if (useVat > 0 && isApplyInvoiceService) {
            layoutVATShippingCost.visibility = View.VISIBLE
        } else {
            layoutVATShippingCost.visibility = View.GONE
        }
        // The initial value is set while no VAT watcher is attached, so it does not trigger an
        // update.
        edtVATShippingCost.setText(jsonContent.moreAttributesLocal.vatShippingCost.numberFormat())
        // Clamps the percentage to 0..100 and rewrites the text to match. For example, typing 150
        // shows "100" and reports 100.0, and a negative value becomes 0.
        val twVAT = TextWatcherDecimal(edtVATShippingCost, 13) { valuTemp ->
            var value = valuTemp
            var stringText: String

            if (value < 0) {
                stringText = "0"
                edtVATShippingCost.setText(stringText)
                value = 0.toDouble()
            } else if (value > 100) {
                stringText = "100"
                edtVATShippingCost.setText(stringText)
                value = 100.toDouble()
            }
            presenter.updateVATShippingCost(value)
            handlerResultScreen(false)
        }
        // The VAT watcher is only attached while the field has focus
        edtVATShippingCost.setOnFocusChangeListener { v, b ->
            val editText = v as EditText
            // The watcher is attached before the field is cleared, so the clearing passes through
            // it.
            if (b) {
                editText.addTextChangedListener(twVAT)
                editText.setText("")
            } else {
                editText.removeTextChangedListener(twVAT)
            }
        }
        initRecyclerAdditionalService()
        tvAddServices.setOnClickListener {
            // Caps the list at five services. A null list counts as zero, and at five the click
            // does nothing.
            if ((jsonContent.moreAttributesLocal.additionalServices?.size ?: 0) < 5) {
                presenter.addAdditionalService()
                updateAdditionalServiceTotal()
                handlerResultScreen(false)
            }

        }

        mDisposables.clear()
        // Only the last value after 300 ms of quiet is posted, and an event equal to the previous
        // one is dropped. Errors are swallowed, so the subscription ends silently.
        mPublishSubject
                .debounce(300L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {

                }, onComplete = {

                }, onNext = {
                    Timber.e("Send AdditionalService onNext $it")
                    getParent().bus.post(it)
                }).addTo(mDisposables)
        // Services whose name contains the surcharge string resource are never stored. With no
        // distinct step, the same item can be saved again.
        mSubjectAdditionalService
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {

                }, onComplete = {

                }, onNext = {
                    Timber.e("Save LastAdditionalService onNext $it")

                    if (!it.name.contains(getString(R.string.phu_thu_dich_vu))) {
                        mDataManager.putLastAdditionalService(it)
                    }
                }).addTo(mDisposables)

    }

    /**
     * The default result is requested before the subjects complete, because values sent after
     * onComplete are ignored. Completing also lets debounce emit its pending value.
     */
    override fun onDestroy() {
        handlerResultScreen(true)
        mPublishSubject.onComplete()
        mSubjectAdditionalService.onComplete()
        presenter.detachView()
        super.onDestroy()
    }

    override fun getParentPresenter(): PayPresenter {
        return getParent().payPresenter
    }

    /**
     * Works only when the fragment is hosted by PayActivity; any other host makes the cast fail.
     */
    override fun getParent(): PayActivity {
        return getBaseActivity() as PayActivity
    }

    /**
     * Installs the adapter callbacks. Each one edits the item at the given position and writes the
     * adapter's AdditionalService items back into moreAttributesLocal. Value and percent changes
     * also recompute the item and the totals; name and VAT changes only propagate.
     */
    override fun initRecyclerAdditionalService() {

        val useVat = session.settings.VATMethod
        val isApplyInvoiceService = session.settings.applyInvoiceService
        // Captured once here. The callbacks keep this realPrice, while they read
        // totalAfterShippingCost from the field at call time.
        val realPrice = getParentPresenter().realPrice
        totalAfterShippingCost =
                jsonContent.safeShippingCost + realPrice
        recyclerAddServices
                .adapter = adapter.setListener(applyInvoiceService = isApplyInvoiceService,
                isShowVAT = useVat > 0 && isApplyInvoiceService,
                isVnd = mPreferencesHelper.checkCurrencyVnd(),
                totalAfterDiscount = if (isApplyInvoiceService) {
                    // With invoice service applied, percentages are based on the total after
                    // discount. Otherwise the base is shipping plus realPrice.
                    jsonContent.getTotalAfterDiscount(realPrice)
                } else totalAfterShippingCost,
                changeName = { position, s ->
                    val item: AdditionalService = adapter.list[position] as AdditionalService
                    item.name = s
                    presenter.jsonContent.moreAttributesLocal.additionalServices =
                            adapter.list.filterIsInstance<AdditionalService>()
                    handlerResultScreen(false)
                    mSubjectAdditionalService.onNext(item)
                },
                changeValue = { position, value ->
                    val item: AdditionalService = adapter.list[position] as AdditionalService
                    item.value = value
                    val totalWithCost = if (isApplyInvoiceService) {
                        // The item total is recomputed against the current base before the list is
                        // written back, so the totals read an up-to-date value.
                        jsonContent.getTotalAfterDiscount(realPrice)
                    } else totalAfterShippingCost
                    item.calculateTotal(totalWithCost)
                    presenter.jsonContent.moreAttributesLocal.additionalServices =
                            adapter.list.filterIsInstance<AdditionalService>()
                    updateAdditionalServiceTotal()
                    handlerResultScreen(false)
                    mSubjectAdditionalService.onNext(item)
                },
                changeIsPercent = { position, isPercent ->
                    val item: AdditionalService = adapter.list[position] as AdditionalService
                    item.isPercent = isPercent
                    val totalWithCost = if (isApplyInvoiceService) {
                        jsonContent.getTotalAfterDiscount(realPrice)
                    } else totalAfterShippingCost
                    item.calculateTotal(totalWithCost)
                    presenter.jsonContent.moreAttributesLocal.additionalServices =
                            adapter.list.filterIsInstance<AdditionalService>()
                    updateAdditionalServiceTotal()
                    handlerResultScreen(false)
                    mSubjectAdditionalService.onNext(item)
                },
                removeItem = { idx, _ ->
                    presenter.removeAdditionalService(idx)
                    handlerResultScreen(false)
                },
                changeVAT = { position, value ->
                    val item: AdditionalService = adapter.list[position] as AdditionalService
                    item.vAT = value
                    presenter.jsonContent.moreAttributesLocal.additionalServices =
                            adapter.list.filterIsInstance<AdditionalService>()
                    handlerResultScreen(false)
                    mSubjectAdditionalService.onNext(item)
                })
        // Services scroll horizontally.
        recyclerAddServices.initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
        // A null list shows nothing, but the totals below are still refreshed.
        if (jsonContent.moreAttributesLocal.additionalServices != null) {
            showAdditionalService(jsonContent.moreAttributesLocal.additionalServices!!)
        }
        updateAdditionalServiceTotal()
    }


    override fun showAdditionalService(additionalServices: List<AdditionalService>) {
        // Replaces the adapter contents with a new mutable copy of the given list.
        adapter.clearAll()
        adapter.insertItem(additionalServices.toMutableList())
    }

    /**
     * With isDefault true, only a failure from handlerMultiUIwh960 posts the event. With false,
     * success posts the event and failure recomputes the total locally through
     * DataManager.calculator.
     */
    override fun handlerResultScreen(isDefault: Boolean) {
        if (isDefault) {
            baseActivity.handlerMultiUIwh960(callbackSuccess = {

            }, callbackFail = {
                mPublishSubject.onNext(BusEvent.ChangeAdditionalServices(presenter.jsonContent.convertMoreAttributesLocalToString()))
            })
        } else {
            baseActivity.handlerMultiUIwh960(callbackSuccess = {
                mPublishSubject.onNext(BusEvent.ChangeAdditionalServices(presenter.jsonContent.convertMoreAttributesLocalToString()))
            }, callbackFail = {
                updateTotal(mDataManager.calculator(presenter.jsonContent))
            })
        }
    }

    override fun updateTotal(value: Double) {
        // Uses the same rounding and format as the initial total.
        tvTotal.text = roundUpUnitK(value).numberFormat()
    }

    /**
     * Refreshes the service subtotal and the fee line. For example, services of 15000 plus
     * shipping of 20000 show a fee of 35000, rounded half-even for display.
     */
    override fun updateAdditionalServiceTotal() {
        presenter.jsonContent?.let { jsonContent ->
            val realPrice = getParentPresenter().realPrice
            totalAfterShippingCost =
                    jsonContent.safeShippingCost + realPrice
            // This must run before totalAdditionalServices is read below.
            jsonContent.sumAdditionalServices()
            // INVISIBLE keeps the view's space in the layout when there are no services.
            tvTotalServices.visibility = if (jsonContent.moreAttributesLocal.additionalServices.isNullOrEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            tvTotalServices.text = jsonContent.totalAdditionalServices.numberFormat()
            tvTotalFee.text = (jsonContent.totalAdditionalServices + jsonContent.safeShippingCost).roundHalfEvenDisplay(mPreferencesHelper.checkCurrencyVnd())
        }
    }

}
