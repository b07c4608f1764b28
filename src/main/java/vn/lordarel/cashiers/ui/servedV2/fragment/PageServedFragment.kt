/*
 * Runs one served page inside ServedV2Activity, with two lists: the customer order, which holds
 * items not yet sent, and the menu confirmed, which holds mJsonContent.orderDetails. The radio
 * buttons and horizontal flings switch which list is visible and which action buttons appear.
 * Every assignment to mJsonContent rebuilds the confirmed list through its observable delegate.
 * Dependencies are injected in setLayout before any view work. createVariableNormal then restores
 * cached products, loads the content through the activity's presenter and starts a one-minute
 * timer loop that onResume restarts and onStop cancels. The customer order adapter's list is the
 * single source for sending, saving state and lookups.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.fragment_served_page.*
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedCustomerOrderAdapter
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedMenuConfirmedAdapter
import vn.lordarel.cashiers.ui.servedV2.popupMenu.ServedPopupMenu
import vn.lordarel.cashiers.util.extension.DateTimeUtils
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

class PageServedFragment : BaseFragment(), PageFragmentContract.View {

    @Inject
    lateinit var adapterMenuConfirmed: ServedMenuConfirmedAdapter
    @Inject
    lateinit var adapterCustomerOrder: ServedCustomerOrderAdapter
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Set in onAttach by casting baseActivity, so any host other than ServedV2Activity fails with
     * a ClassCastException before views are built.
     */
    lateinit var mServedV2Activity: ServedV2Activity
    /**
     * Blocks a second send while one is pending: set true on a send tap and reset only in the
     * sendServe callback.
     */
    var isSendMenuClicked = false
    /**
     * Stops loopCalculatorTime from stacking intervals; it turns true on the first tick and false
     * on stop, error, completion or when no running timer remains.
     */
    private var isLoopTimeRunning = false
    private var servedPopupMenu: ServedPopupMenu? = null
    /**
     * Each assignment, even one with equal content, calls setupMenuConfirmed with the new
     * orderDetails; that method checks isInitialized, so assignments made before injection leave
     * the adapter alone.
     */
    var mJsonContent: JsonContent by Delegates.observable(JsonContent(UUID.randomUUID().toString())) { _, _, newValue ->
        setupMenuConfirmed(newValue.orderDetails)
    }
    /**
     * Restored from saved state with position indexes as keys, then replayed into the customer
     * order by createVariableNormal.
     */
    private var mCacheServeEntities = HashMap<Int, Product>()
    private val mDisposablesLoop by lazy { CompositeDisposable() }
    /**
     * Customer order position of the item whose extra screen is open; -1 means none.
     */
    private var mExtraIndex = -1
    /**
     * Read first in setLayout right after injection, then fixed for the fragment's lifetime, so
     * the layout choice cannot change later.
     */
    private val applyInvoiceService by lazy { preferencesHelper.sessionSetting.settings.applyInvoiceService }

    companion object {
        const val BUNDLE_SERVE_ENTITIES_VALUE = "bundle_serve_entities_values"
        const val BUNDLE_JSON_CONTENT_VALUES = "bundle_json_content_values"

        /**
         * Stores the content under BUNDLE_JSON_CONTENT_VALUES; createVariableStart reads it back
         * with the same key.
         */
        fun newInstance(jsonContent: JsonContent): PageServedFragment {
            val fragment = PageServedFragment()
            val bundle = Bundle().apply {
                putSerializable(BUNDLE_JSON_CONTENT_VALUES, jsonContent)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mServedV2Activity = baseActivity as ServedV2Activity
    }

    override fun createVariableStart(bundle: Bundle) {
        // A missing argument yields null, and the cast to the non-null type throws; the assignment
        // also fires the delegate.
        mJsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT_VALUES) as JsonContent
    }

    override fun createVariableReload(bundle: Bundle) {
        mCacheServeEntities.clear()
        // The saved map must be present under this key, since a null fails the cast; the clear
        // only empties the old map before it is replaced.
        mCacheServeEntities = bundle.getSerializable(BUNDLE_SERVE_ENTITIES_VALUE) as java.util.HashMap<Int, Product>
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before the applyInvoiceService check, because that lazy value reads
        // preferencesHelper.
        baseActivity.activityComponent.inject(this)
        return if (applyInvoiceService)
            inflater.inflate(R.layout.fragment_served_page_invoice_service, container, false)
        else
            inflater.inflate(R.layout.fragment_served_page, container, false)
    }

    /**
     * Order matters: touch handlers and adapters are attached before the listeners below can
     * switch lists or read adapter contents.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        setUpSwipeRecyclerView()

        setUpRecyclerServed()

        setExpansionTotal()

        createPopupMenu()

        // A checked customer order radio (b true) means order mode; unchecking it switches to the
        // confirmed menu mode.
        radioCustomerOrder.setOnCheckedChangeListener { radioButton, b ->
            mServedV2Activity.hideExtraFragment()
            displayUIActionWhenServedChange(b)
        }

        layoutAddNewData.setOnClickListener {
            // Passes the current content, copies of the customer order products and the request
            // code 188.
            mServedV2Activity.goToSearchActivity(getCurrentJsonContent(), getCurrentProductsSend(), 188)
        }

        transformButtonView.setOnClickListener {
            // Transfer requires at least one confirmed item; otherwise the
            // R.string.chon_mon_an_truoc toast is shown.
            if (adapterMenuConfirmed.list.isNotEmpty())
                mServedV2Activity.goTransformActivity(mJsonContent.safeRoomId, mJsonContent.pos)
            else
                mServedV2Activity.showToast(R.string.chon_mon_an_truoc, true, 4)
        }

        moreButtonView.setOnClickListener {
            // A negative y offset equal to the popup's content height places the menu above the
            // button.
            servedPopupMenu?.powerMenu?.also { powerMenu ->
                powerMenu.showAsAnchorLeftTop(moreButtonView, 0, -powerMenu.contentViewHeight)
            }
        }

        provisionalButtonView.setOnClickListener {
            // allowPrintPreview gates the provisional print; without it the
            // R.string.thong_bao_khong_co_quyen_su_dung toast is shown.
            if(preferencesHelper.allowPrintPreview)
            {
                if (adapterMenuConfirmed.list.isNotEmpty()) {
                    val mHtml = mServedV2Activity.getHtmlPrint(getCurrentJsonContent(), resources.getString(R.string.hoa_don_tam_tinh))
                    printServ.startActionPrintProvisional(baseActivity, mHtml)
                } else {
                    mServedV2Activity.showToast(R.string.chon_mon_an_truoc, true, 4)
                }
            }
            else  (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, true, 4)
        }

        sendButtonView.setOnClickListener {
            mServedV2Activity.hideExtraFragment()
            // Both an empty order and a send already pending lead to the same
            // R.string.chon_mon_an_truoc toast in the else branch.
            if (adapterCustomerOrder.list.isNotEmpty() && !isSendMenuClicked) {
                isSendMenuClicked = true
                val application = (baseActivity.application as CashierApplication)
                // check internet
                if (!application.isOnline) {
                    // Only a message is shown here; the send below runs whatever the connection
                    // state.
                    mServedV2Activity.showMessageCheckInternet()
                }
                val json = getCurrentJsonContent()
                // Non-Product rows are dropped, and each product becomes a serve entity built from
                // the same content snapshot.
                val listEntityServed = adapterCustomerOrder.list.asSequence()
                        .filter { it is Product }
                        .map { it as Product }
                        .map { product -> product.toServeEntity(json, preferencesHelper) }
                        .toMutableList()
                // This callback is the only place the double-send guard is released.
                mServedV2Activity.presenter.sendServe(mServedV2Activity, listEntityServed) {
                    isSendMenuClicked = false
                }
            } else {
                mServedV2Activity.showToast(R.string.chon_mon_an_truoc, true, 4)
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Cached products from a recreated instance are shown before the content finishes loading.
        if (mCacheServeEntities.isNotEmpty()) {
            setupCustomerOrder(mCacheServeEntities.values.toList())
        }
        // The callback assigns the loaded content, which rebuilds the confirmed list, then
        // reapplies the mode for the current radio and starts the timer loop once timer data
        // exists.
        presenterParent().loadJsonContent(mJsonContent.safeRoomId, mJsonContent.roomName, mJsonContent.pos, resources) { json ->
            mJsonContent = json
            displayUIActionWhenServedChange(radioCustomerOrder.isChecked)
            loopCalculatorTime(resources)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_JSON_CONTENT_VALUES, getCurrentJsonContent())
        // Keys are list positions, so [A, B] is saved as {0: A, 1: B}; wrapping in HashMap gives
        // createVariableReload the type its cast expects.
        outState.putSerializable(BUNDLE_SERVE_ENTITIES_VALUE, HashMap(getCurrentProductsSend().withIndex().associate { it.index to it.value }))
    }

    override fun onResume() {
        // The totals panel always reopens collapsed, so its detailed calculation runs only when
        // the user expands it again.
        expansionTotal?.collapse(true)
        super.onResume()
        // Restarts the timer loop that onStop cancelled; the running flag keeps a second interval
        // from starting.
        loopCalculatorTime(resources)
    }

    override fun onStop() {
        super.onStop()
        mDisposablesLoop.clear()
        // Reset together with the clear, so the next loopCalculatorTime call builds a fresh
        // interval.
        isLoopTimeRunning = false
    }

    /**
     * Order mode hides the totals, transfer and provisional controls and shows send; confirmed
     * mode does the reverse.
     */
    override fun displayUIActionWhenServedChange(isTypeOrder: Boolean) {
        layoutTotalMoney.visibility = if (isTypeOrder) View.GONE else View.VISIBLE
        transformButtonView.visibility = if (isTypeOrder) View.GONE else View.VISIBLE
        provisionalButtonView.visibility = if (isTypeOrder) View.GONE else View.VISIBLE
        sendButtonView.visibility = if (isTypeOrder) View.VISIBLE else View.GONE
        displayRecyclerServed(isTypeOrder)
    }

    override fun setUpSwipeRecyclerView() {
        // swipe left on the customer order list switches to the confirmed menu
        recycleServedCustomerOrder.setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // A leftward fling that is more horizontal than vertical switches lists, e.g.
                    // velocityX -1200 with velocityY 300; -300 with 1200 does not.
                    if (velocityX < 0 && abs(velocityX) > abs(velocityY)) {
                        chooseMenuConfirmed()
                    }
                    return false
                }
            })

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks keep working.
                return false
            }
        })

        // swipe right on the confirmed menu switches back to the customer order
        recycleServedMenuConfirmed.setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    // The mirror test: only a rightward, mostly horizontal fling returns to the
                    // customer order.
                    if (velocityX > 0 && abs(velocityX) > abs(velocityY)) {
                        chooseCustomerOrder()
                    }
                    return false
                }
            })

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                return false
            }
        })
    }

    /**
     * If the radio is already checked its listener will not fire, so the list is refreshed
     * directly; otherwise checking it fires the listener, which applies order mode.
     */
    override fun chooseCustomerOrder() {
        if (radioCustomerOrder.isChecked) {
            displayRecyclerServed(true)
        } else {
            radioCustomerOrder.isChecked = true
            radioMenuConfirmed.isChecked = false
        }
        // Runs in both branches, after any add, update or delete that calls this method.
        mServedV2Activity.updateTimeMenu()
    }

    /**
     * Unchecking the customer order radio fires its listener with false, which applies confirmed
     * mode; if it is already unchecked, nothing happens.
     */
    override fun chooseMenuConfirmed() {
        radioCustomerOrder.isChecked = false
        radioMenuConfirmed.isChecked = true
    }

    override fun setUpRecyclerServed() {
        // set up recycler customer order
        recycleServedCustomerOrder.setAdapter(adapterCustomerOrder.setListener(
                deleteListener = { position, _ ->
                    deleteCustomerOrder(position)
                },
                extraListener = { position, product ->
                    mServedV2Activity.showExpandedDialog(position, product) { updatedProduct ->
                        updateCustomerOrder(position, updatedProduct)
                    }
                },

                extraDetailListener = { position, product ->
                    mExtraIndex = position
                    mServedV2Activity.goExtraActivity(product, getCurrentJsonContent())
                    changeChooseState(getCurrentExtraIndex())
                },
                quantityListener = { position, product ->
                    if (product.quantity > 0.0) {
                        // A quantity above zero updates the row; zero or less removes it.
                        updateCustomerOrder(position, product)
                    } else {
                        deleteCustomerOrder(position)
                    }
                },
                unitsListener = { position, product ->
                    mServedV2Activity.showChooseUnit(position, product) { updatedProduct ->
                        updateCustomerOrder(position, updatedProduct)
                    }
                }
        ))
        recycleServedCustomerOrder.initLinearLayoutManager(0, false)

        recycleServedMenuConfirmed.setAdapter(adapterMenuConfirmed.setListener { _, product ->
            val mCacheConfirmed = if (product.isSplit) product.quantity
            else {
                // Split products offer their own quantity; other products offer the total grouped
                // by itemLineId, or by id as text, e.g. two unsplit lines of id 5 with quantities
                // 1 and 2 offer 3.
                getCurrentProductConfirmed()[product.itemLineId ?: "${product.id}"]?.quantity
                        ?: 0.0
            }
            // Nothing is left to return, so the error string is formatted with 1 and the product
            // name instead of opening the dialog.
            if (mCacheConfirmed <= 0.0) {
                (mServedV2Activity as ActivityView).showToast(String.format(getString(R.string.thong_bao_loi_hang_huy_tra), 1, product.name))
            } else {
                // The dialog receives a copy, leaving the adapter's item unchanged.
                mServedV2Activity.showReplyDialog(product.copy(quantity = mCacheConfirmed))
            }
        })
        recycleServedMenuConfirmed.initLinearLayoutManager(0, false)
    }

    override fun displayRecyclerServed(isTypeOrder: Boolean) {
        // INVISIBLE keeps both lists laid out, so switching does not change the layout size.
        recycleServedCustomerOrder.visibility = if (isTypeOrder) View.VISIBLE else View.INVISIBLE
        recycleServedMenuConfirmed.visibility = if (isTypeOrder) View.INVISIBLE else View.VISIBLE

        // The add-new prompt follows whichever list is visible and appears only when that list is
        // empty.
        if (isTypeOrder)
            displayLayoutAddNewData(adapterCustomerOrder.list.isEmpty())
        else
            displayLayoutAddNewData(adapterMenuConfirmed.list.isEmpty())
    }

    private fun displayVersion() {
        tvVersionOrder?.visibility = View.GONE
    }

    override fun setupMenuConfirmed(listMenuConfirmed: List<Product>) {
        // The delegate can fire before injection, so the adapter is touched only once it exists.
        if (::adapterMenuConfirmed.isInitialized) {
            adapterMenuConfirmed.apply {
                // The list is replaced, not merged, and then the total and count are recomputed
                // from the new items.
                clearAll()
                if (listMenuConfirmed.isNotEmpty()) {
                    list.addAll(listMenuConfirmed)
                }
                updateTotalPrice()
                updateMenuTotalCount(list.filterIsInstance<Product>())
                displayVersion()
            }
        }
    }

    /**
     * A collapsed panel gets one formatted total: totalValue when given, else the content's
     * totalDisplay. The expanded panel runs the full calculation off the main thread and fills
     * every breakdown line on the main thread.
     */
    override fun updateTotalPrice(totalValue: Double?) {
        val unitC = mServedV2Activity.preferencesHelper.currencyUnit
        if (!expansionTotal.isExpanded) {
            tvTotalMoney?.apply {
                // Only the literal currency unit "đ" counts as the default unit for totalDisplay.
                val isDefaultUnit = unitC == "đ"
                text = (totalValue?.numberFormat()
                        ?: mJsonContent.totalDisplay(this@PageServedFragment.resources, isDefaultUnit)) + mServedV2Activity.preferencesHelper.currencyUnit
            }
        } else {
            var mTotalDisplay = ""
            var mTotalPayDisplay = ""
            Observable.just(mJsonContent).map { json ->
                json.apply apply@{
                    // json is the same instance as mJsonContent, so this conversion changes the
                    // fragment's content in place on the io thread.
                    this@apply.convertMoreAttributesToObject()
                    // calculator's return value becomes the pay total, and its callback supplies
                    // the subtotal; both are written here and read in onNext.
                    mTotalPayDisplay = dataManager.calculator(this@apply, null, totalValue) {
                        mTotalDisplay = it.numberFormat()
                    }.numberFormat()
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(onError = {
                Timber.e(it)
            }, onComplete = {
                Timber.e("onComplete")
            }, onNext = { json ->
                tvTotalMoney?.text = "$mTotalDisplay$unitC"
                tvTotalAdditionalService?.text = "${json.totalAdditionalServices.plus(json.safeShippingCost)
                        .numberFormat()}$unitC"
                tvTotalDiscount?.text = "- ${json.discount.numberFormat()}$unitC"
                tvTotalVAT?.text = "${json.vat.numberFormat()}$unitC"
                tvTotalPay?.text = "$mTotalPayDisplay$unitC"
                tvVAT?.text = "VAT (${json.vatRates}%)"
                Timber.e("onNext")
            })
        }
    }

    private fun updateMenuTotalCount(list: List<Product>) {
        // Quantities are summed, not rows counted, e.g. 0.5 + 0.25 gives 0.75.
        val mTotal = if (list.isNotEmpty()) list.fold(0.0) { total, item ->
            total + item.quantity
        } else {
            0.0
        }
        val mCacheTotal = mTotal.formatQuantity()
        // Any total below 1, fractional sums such as 0.75 included, hides the badge.
        if (mTotal < 1) {
            tvCountProduct.visibility = View.GONE
        } else {
            tvCountProduct.visibility = View.VISIBLE
            tvCountProduct.text = mCacheTotal
        }
    }

    /**
     * Replaces the whole customer order, switches to it and lets the activity refresh its search
     * list state.
     */
    override fun setupCustomerOrder(listCustomerOrder: List<Product>) {
        if (::adapterCustomerOrder.isInitialized) {
            adapterCustomerOrder.apply {
                clearAll()
                if (listCustomerOrder.isNotEmpty()) {
                    list.addAll(listCustomerOrder)
                }
                chooseCustomerOrder()
                mServedV2Activity.updateCurrentStateInListSearchProduct()
            }
        }
    }

    override fun addOrUpdateCustomerOrder(product: Product, isAdd: Boolean) {
        if (::adapterCustomerOrder.isInitialized) {
            // Matching is by id and uses the first row found, so among duplicate lines only the
            // first is merged.
            val mCacheItemCustomerOrder = findItemCustomerOrder(product)
            if (mCacheItemCustomerOrder == null) {
                adapterCustomerOrder.insertItem(0, product, true)
            } else {
                // Only an unsplit incoming product merges into a match with no topping and no
                // description; any other case inserts a separate row at the top.
                if (!product.isSplit && mCacheItemCustomerOrder.second.topping.isNullOrEmpty() && mCacheItemCustomerOrder.second.description.isNullOrEmpty()) {
                    if (isAdd) {
                        // Changes the adapter's product object in place, e.g. existing quantity 2
                        // plus incoming 1 gives 3.
                        mCacheItemCustomerOrder.second.quantity += product.quantity
                    } else {
                        // When not adding, the incoming product replaces the matched row whole.
                        adapterCustomerOrder.list[mCacheItemCustomerOrder.first] = product
                    }
                    adapterCustomerOrder.updateItem(mCacheItemCustomerOrder.first, true)
                } else {
                    adapterCustomerOrder.insertItem(0, product, true)
                }
            }
            chooseCustomerOrder()
        }
    }

    override fun updateCustomerOrder(index: Int, product: Product) {
        // An out-of-range index is ignored, with no update or mode switch.
        if (::adapterCustomerOrder.isInitialized && index >= 0 && index < adapterCustomerOrder.list.size) {
            adapterCustomerOrder.list[index] = product
            adapterCustomerOrder.updateItem(index, true)
            chooseCustomerOrder()
            mServedV2Activity.updateCurrentStateInListSearchProduct()
        }
    }

    override fun deleteCustomerOrder(position: Int) {
        if (::adapterCustomerOrder.isInitialized) {
            // Unlike updateCustomerOrder, the position is passed to the adapter without a range
            // check here.
            adapterCustomerOrder.removeItem(position)
            chooseCustomerOrder()
            mServedV2Activity.updateCurrentStateInListSearchProduct()
        }
    }

    override fun deleteCustomerOrder(product: Product) {
        if (::adapterCustomerOrder.isInitialized) {
            // Deletes the first row with the same id, or does nothing when none matches.
            findItemCustomerOrder(product)?.also { item ->
                deleteCustomerOrder(item.first)
            }
        }
    }

    private fun presenterParent(): ServedV2Presenter = mServedV2Activity.presenter

    /**
     * Display layout to action when customer list order no has data
     */
    override fun displayLayoutAddNewData(isShow: Boolean) {
        layoutAddNewData.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Stays -1 until an extra detail is opened or set from outside.
     */
    fun getCurrentExtraIndex(): Int = mExtraIndex

    fun setCurrentExtraIndex(index: Int) {
        mExtraIndex = index
    }

    /**
     * position item vs checkbox, need clear index when remove it or move to other screen
     */
    fun clearCurrentExtraIndex() {
        mExtraIndex = -1
    }

    override fun getPosition(): String = mJsonContent.pos

    /**
     * get info current json content, this get data form server
     * @return [JsonContent]
     */
    override fun getCurrentJsonContent() = mJsonContent

    /**
     * get list product in customer order
     * @return [HashMap<Int, Product>]
     */
    override fun getCurrentProductOrder(): HashMap<Int, Product> {
        // Rows sharing a safeId merge into one copy of the first row with summed quantity, e.g. id
        // 5 at 1 and 2 gives {5: quantity 3}. The cast works because associateBy builds a
        // LinkedHashMap, which is a HashMap.
        if (::adapterCustomerOrder.isInitialized) {
            return adapterCustomerOrder.list.asSequence().filter { it is Product }.map { it as Product }.groupBy {
                it.safeId
            }.map { (_, value) ->
                value.fold(0.0) { total, aByte -> total + aByte.quantity }.run {
                    value.first().copy(quantity = this)
                }
            }.associateBy { it.safeId } as HashMap<Int, Product>
        }
        return HashMap()
    }

    /**
     * get list product send
     * @return ProductList
     */
    override fun getCurrentProductsSend(): List<Product> {
        if (::adapterCustomerOrder.isInitialized) {
            // Each item goes through copy(), so callers get new Product instances rather than the
            // adapter's own.
            return adapterCustomerOrder.list.asSequence().filter { it is Product }
                    .map { it as Product }
                    .map { it.copy() }
                    .toList()
        }
        return emptyList()
    }

    /**
     * get list product confirmed
     * @return [HashMap<String, Product>]
     */
    override fun getCurrentProductConfirmed(): HashMap<String, Product> {
        if (::adapterMenuConfirmed.isInitialized) {
            // Lines are grouped by itemLineId when present, else by safeId; the map key is
            // itemLineId or safeId as text, the same key the confirmed click listener looks up.
            return adapterMenuConfirmed.list.asSequence().filter { it is Product }.map { it as Product }
                    .groupBy {
                        it.itemLineId ?: it.safeId
                    }.map { (_, value) ->
                        value.fold(0.0) { total, aByte -> total + aByte.quantity }.run {
                            value.first().copy(quantity = this)
                        }
                    }.associateBy { it.itemLineId ?: "${it.safeId}" } as HashMap<String, Product>
        }
        return HashMap()
    }

    /**
     * find item in customer order with the same id as the product param
     * @param product product to look up
     */
    override fun findItemCustomerOrder(product: Product): Pair<Int, Product>? {
        if (::adapterCustomerOrder.isInitialized) {
            // Returns the adapter's own instance with its index, so callers that change it change
            // the row.
            adapterCustomerOrder.list.forEachIndexed { index, any ->
                if (any is Product && any.id == product.id)
                    return Pair(index, any)
            }
        }
        return null
    }

    override fun getProvisionalButton(): Button? {
        return provisionalButtonView
    }

    override fun isCheckCustomerOrder(): Boolean = radioCustomerOrder.isChecked

    /**
     * Looks first in the confirmed orderDetails, then in the grouped customer order, returning
     * true on the first id match.
     */
    fun checkTimeExist(timeId: Int): Boolean {
        getCurrentJsonContent().orderDetails.forEach { msg ->
            if (msg.id == timeId) return true
        }

        getCurrentProductOrder().forEach { (_, msg) ->
            if (msg.id == timeId) return true
        }

        return false
    }

    /**
     * check product time flow to created
     */
    private fun loopCalculatorTime(resources: Resources) {
        // The popup shows the activation time only when activeDate has content.
        if(!mJsonContent.activeDate.isNullOrBlank())
        {
           servedPopupMenu?.setTime(convertTimeZoneToString(mJsonContent.activeDate))
        }
        // Only products that are timers and not stopped keep the loop alive; with none, the loop
        // is cancelled.
        val hasTimer = mJsonContent.orderDetails.any { it.isTimer && !it.stopTimer }
        if (hasTimer) {
            if (isLoopTimeRunning) {

            }
            else {
                // Clearing first drops any leftover subscription before the new interval is added.
                mDisposablesLoop.clear()
                isLoopTimeRunning = false
                // Starts one second after subscription and ticks every 60 seconds; the map runs on
                // the main thread, where the adapter reads the same products, and rewrites timer
                // products in place; the UI is refreshed from onNext.
                mDisposablesLoop.add(Observable.interval(1, 60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).map { _ ->
                    val mDateCurrent = Date()
                    // Becomes true once any running timer product is updated, and drives whether
                    // onNext refreshes and notifies.
                    var state = false
                    mJsonContent.orderDetails.forEach { prod ->
                        if (prod.isTimer && !prod.stopTimer) {
                            state = true
                            // checkout becomes now, and the description is rebuilt from check-in
                            // to now.
                            prod.checkout = convertToTimeZone(mDateCurrent)
                            val checkinDate = convertTimeZoneToDateTime(prod.checkin)
                            prod.description = checkinDate.convertToStringWhenChooseProductIsTime(mDateCurrent,
                                    DateTimeUtils.getDifferenceDate(checkinDate, mDateCurrent, resources))
                            val timeQuantity = prod.getTimeQuantity(DateTimeUtils.getDifferenceDateMinutes(checkinDate, mDateCurrent))
                            // Quantity and countChoose change only when getTimeQuantity gives a
                            // positive amount for the elapsed minutes.
                            if (timeQuantity > 0.0) {
                                prod.quantity = timeQuantity
                                prod.countChoose = timeQuantity
                            }
                        }
                    }
                    state
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(onError = {
                    Timber.e("loopCalculatorTime onError: $it")
                    isLoopTimeRunning = false
                }, onComplete = {
                    Timber.e("loopCalculatorTime onComplete")
                    isLoopTimeRunning = false
                }, onNext = { hasUpdate ->
                    Timber.e("loopCalculatorTime onNext")
                    if (hasUpdate) {
                        // Rebuilds the confirmed list from the updated products and sends the
                        // changed content through the presenter.
                        setupMenuConfirmed(mJsonContent.orderDetails)
                        getParentPresenter().updateServerEvent(mJsonContent)
                    }
                    isLoopTimeRunning = true
                }))
            }
        } else {
            mDisposablesLoop.clear()
            isLoopTimeRunning = false
        }
    }

    override fun getParentPresenter(): ServedV2Presenter {
        return mServedV2Activity.presenter
    }

    override fun setExpansionTotal() {
        expansionTotal?.apply {
            // Starts collapsed without animation; every expansion triggers the detailed total
            // calculation.
            collapse(false)
            addListener { _, expanded ->
                if (expanded) {
                    updateTotalPrice()
                }
            }
            // Each touch is consumed, and a press collapses the panel.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    collapse(true)
                }
                true
            }
        }
    }

    override fun collapseExpansion() {
        expansionTotal?.collapse(true)
    }

    override fun sendNotifyMessageNow(content: String) {
        mServedV2Activity.sendNotifyMessageNow(content)
    }

    /**
     * Only the confirmed list row at index is marked as chosen, and all others are cleared; -1
     * clears every row.
     */
    override fun changeChooseState(index: Int) {
        // The chosen flag is set on the main thread and the list is redrawn on completion; this is
        // held in the loop disposables, so onStop cancels it too.
        mDisposablesLoop.add(Observable.just(adapterMenuConfirmed.list).map { list ->
            list.forEachIndexed { indexListObj, any ->
                if (any is Product) {
                    // The flag is set on the adapter's own products, so notifyDataSetChanged on
                    // completion redraws them.
                    any.isChooseState = indexListObj == index
                }
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onComplete = {
                    Timber.e("loopCalculatorTime onComplete")
                    adapterMenuConfirmed.notifyDataSetChanged()
                }, onNext = { }))
    }

    private fun createPopupMenu(){
        // The popup exists only if a context is available; without one, the more button shows
        // nothing.
        context?.also { ctx ->
            servedPopupMenu = ServedPopupMenu(ctx)
            servedPopupMenu?.create { item ->
                servedPopupMenu?.powerMenu?.dismiss()
                // Each selection dismisses the popup before handing the item to
                // PopupMenuItemHandler with this fragment.
                servedPopupMenu?.let { PopupMenuItemHandler(it, this).invoke(item) }
            }
        }
    }
}
