/*
 * Shows and edits one order page, a ServerEvents record, inside the shop screen, with the cart
 * lines held in ShopAdapter's list. Every edit to that list (add, update, delete, search results)
 * goes through updateCurrentServerEvent. That call recomputes promotion rows and pushes the list
 * into a PublishSubject. The debounced subscription started in setLayout copies the lines back
 * into mServerEvents.jsonContent, recomputes totals, re-serializes the record and passes it to
 * parentPresenter.createDataObservable, then refreshes the totals and the activity's secondary
 * displays. Price-book and partner changes first re-fetch prices through
 * parentPresenter.manyProductPrice, then run the same refresh.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.jakewharton.rxbinding2.view.RxView
import com.skydoves.powermenu.PowerMenuItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.fragment_shop_page.*

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment
import vn.lordarel.cashiers.ui.shop.ShopActivity
import vn.lordarel.cashiers.ui.shop.ShopPresenter
import vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter
import vn.lordarel.cashiers.ui.shop.popupMenu.ShopPopupMenu
import vn.lordarel.cashiers.util.extension.capitalFirst
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundDownUnitK

/**
 * View for one order page. Its state lives in mServerEvents and in adapterShop.list, and most
 * methods keep the two in step.
 */
class PageShopFragment : BaseFragment(), PageShopContract.View {

    @Inject
    lateinit var presenter: PageShopPresenter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var adapterShop: ShopAdapter

    // for quick payment at Fragment
    @Inject
    lateinit var quickPayment: QuickPayment

    /**
     * Read once, on first use, from the session settings, so a later settings change is not seen
     * by this fragment instance. It picks the layout in setLayout and decides whether shipping
     * cost is added to the additional-services total.
     */
    private val applyInvoiceService by lazy {
        preferencesHelper.getSessionSetting().settings.applyInvoiceService
    }

    /**
     * Filled from the bundle in createVariableStart and written into jsonContent on every read of
     * currentJsonContent.
     */
    private var mRoomName: String = ""

    /**
     * The change callback does nothing, so this acts as a plain var starting from a default
     * ServerEvents. The setters below mutate its jsonContent in place and then refresh
     * jsonContentString so the serialized copy matches.
     */
    internal var mServerEvents: ServerEvents by Delegates.observable(ServerEvents()) { _, _, _ ->

    }

    override val parentPresenter: ShopPresenter
        get() = mShopActivity.presenterShop

    override val position: String
        get() = mServerEvents.position ?: ""

    override val serverEvent: ServerEvents
        get() = mServerEvents

    /**
     * Returns the record's own jsonContent object, not a copy, and sets its roomName on every
     * read.
     */
    override val currentJsonContent: JsonContent
        get() = mServerEvents.jsonContent.apply { roomName = mRoomName }

    override val currentMapProduct: HashMap<Int, Product>
        get() {
            if (::adapterShop.isInitialized) {
                // Merges lines that share a product id into one entry whose quantity is the sum.
                // For example, two lines with id 5 and quantities 2 and 3 give the entry 5 with
                // quantity 5. The map is empty before injection.
                return adapterShop.list.asSequence()
                    .filterIsInstance<Product>()
                    .map { it.toProduct() }
                    .groupBy { it.safeId }
                    .mapValues { (_, value) ->
                        val sumQuantity = value.sumOf { it.quantity }
                        // copy() puts the summed quantity on a new object rather than on the first
                        // grouped line.
                        value.first().copy().apply { quantity = sumQuantity }
                    }.let { hashMap ->
                        HashMap(hashMap)
                    }
            } else {
                return hashMapOf()
            }
        }

    override val currentProductsSend: List<Product>
        get() {
            if (::adapterShop.isInitialized) {
                // Builds the product list handed to the search screen, keeping only Product rows.
                return adapterShop.list.asSequence()
                    .filterIsInstance<Product>()
                    .map { it.toProduct() }
                    .map {
                        it.apply {
                            // A line with a mainProductId and zero quantity is sent with its
                            // unitConvertRate as the quantity. For example, quantity 0.0 with rate
                            // 12.0 is sent as 12.0; other lines keep their quantity.
                            quantity = if (it.mainProductId != null && it.quantity == 0.0) {
                                it.unitConvertRate
                            } else it.quantity
                        }
                    }
                    .toList()
            } else {
                return listOf()
            }
        }


    /**
     * Carries the adapter's list into the debounced pipeline; the same list reference is emitted
     * each time.
     */
    private val mPublishSubject by lazy { PublishSubject.create<List<Any>>() }

    /**
     * Only one pipeline should listen, so updateCurrentServerEventInit disposes this before
     * subscribing again.
     */
    private var updateDisposable: Disposable? = null

    internal lateinit var mShopActivity: ShopActivity

    internal var shopPopupMenu: ShopPopupMenu? = null
    /**
     * While true, the new-page and show-list clicks are ignored; onResume sets it back to false.
     */
    internal var isSendMenuClicked = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a ShopActivity; parentPresenter
        // and every navigation call depend on this field.
        mShopActivity = baseActivity as ShopActivity
    }

    override fun onResume() {
        isSendMenuClicked = false
        super.onResume()
    }

    /**
     * Without the bundle key the default ServerEvents and an empty room name remain.
     */
    override fun createVariableStart(bundle: Bundle) {
        val serverEvent = bundle.getSerializable(BUNDLE_SERVER_EVENT_VALUES)
        serverEvent?.let {
            mServerEvents = it as ServerEvents
            mRoomName = mServerEvents.roomName ?: ""
        }
    }

    /**
     * Injection has to run before attachView and before the update subscription, because both use
     * injected fields. The subscription therefore exists before any view event can emit.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = baseActivity.activityComponent.let {
        it.inject(this)
        presenter.attachView(this)
        updateCurrentServerEventInit()
        if (!applyInvoiceService) {
            inflater.inflate(R.layout.fragment_shop_page, container, false)
        } else inflater.inflate(R.layout.fragment_shop_page_invoice_service, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The adapter is bound before displayQuickPayment, which may call updateTotalPrice through
        // showExpansion.
        priceAndCustomerUI()

        setupRecycleRestaurant()
        createPopupMenu()
        displayQuickPayment(preferencesHelper.quickPayment)

        moreButtonView.setOnClickListener {
            shopPopupMenu?.getPowerMenu()?.let {
                // The negative y offset of the menu's content height opens the menu above the
                // button instead of below it.
                it.showAsAnchorLeftTop(moreButtonView, 0, -it.contentViewHeight)
            }

        }
        // debounce only emits after 300 ms with no further click, so a burst of taps yields one
        // action. It emits on a computation thread, hence observeOn before touching the activity.
        RxView.clicks(newShopButtonView).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isSendMenuClicked) return@subscribe
                checkListBeforeAction { newShopAction() }
            }

        RxView.clicks(showListButtonView).debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (isSendMenuClicked) return@subscribe
                currentJsonContent.let {
                    mShopActivity.goOrderWaiteActivity(it.safeRoomId)
                }
            }

        // Send and quick payment both require at least one product line in the cart.
        sendButtonView.setOnClickListener {
            checkListBeforeAction { sendAction() }
        }
        quickPaymentButtonView.setOnClickListener {
            checkListBeforeAction { quickPaymentAction() }
        }
        layoutAddNewData.setOnClickListener {
            // Opens the same search screen, with the same request code, as layoutChooseProduct.
            val currentJson = currentJsonContent
            val currentProductsSend = currentProductsSend
            // 188: request code of the search screen
            mShopActivity.goToSearchActivity(currentJson, currentProductsSend, 188)
        }

        setExpansionTotal()
    }

    private fun newShopAction() = AddServerEventNumberAction(this).invoke()

    private fun sendAction() = GoPayAction(this).invoke()

    private fun quickPaymentAction() = QuickPayAction(this).invoke()

    /**
     * Only Product rows count, so a list holding other item types still counts as empty. In that
     * case the action is skipped and the chon_san_pham_truoc toast is shown instead.
     */
    internal fun checkListBeforeAction(action: () -> Unit) {
        val result = adapterShop.list.asSequence()
            .filterIsInstance<Product>()
            .toList()
        if (result.isNotEmpty()) {
            action()
        } else {
            mShopActivity.showToast(R.string.chon_san_pham_truoc, true, 4)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Loads the page content first, then asks for the page count shown by displayListCount.
        loadJsonContent()
        presenter.loadServerEventCount()
    }

    override fun loadJsonContent() {
        val serverEvents = mServerEvents

        try {
            // The parent presenter is asked to load stored content only when the cart has no lines
            // yet. The first callback rebuilds the cart and the second sets the price-book label.
            if (serverEvents.jsonContent.orderDetails.isEmpty()) {
                parentPresenter.loadJsonContent(
                    serverEvents.roomId,
                    serverEvents.position,
                    { setupMenuConfirmed(serverEvents = it) },
                    { updatePriceUI(it) }
                )
            }
        } catch (e: NullPointerException) {
            // A null jsonContent or orderDetails lands here and triggers the same load, so a page
            // with missing content still gets filled.
            parentPresenter.loadJsonContent(
                serverEvents.roomId,
                serverEvents.position,
                { setupMenuConfirmed(serverEvents = it) },
                { updatePriceUI(it) }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val serverEvent = mServerEvents
        // Stored under the key createVariableStart reads, so the page comes back with its record
        // after recreation.
        outState.putSerializable(BUNDLE_SERVER_EVENT_VALUES, serverEvent)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }


    override fun priceAndCustomerUI() {

        // Selecting the labels lets a marquee ellipsize scroll them, if the layout sets one.
        tvGoListPrice.isSelected = true
        tvCustomerName.isSelected = true
        layoutListPrice.setOnClickListener {
            // An empty string is passed to loadTreeView, and PriceBookListHandler receives the
            // result for this fragment.
            presenter.loadTreeView("", PriceBookListHandler(this))
        }
        layoutCustomer.setOnClickListener {
            mShopActivity.goPartnerActivity(currentJsonContent)
        }
        // Safe calls are used because the inflated layout may not contain this view.
        layoutChooseProduct?.setOnClickListener {
            val currentJson = currentJsonContent
            val currentProductsSend = currentProductsSend
            mShopActivity.goToSearchActivity(currentJson, currentProductsSend, 188)
        }


        // channelId falls back to 1 when the content has none.
        layoutChannel?.setOnClickListener {
            mShopActivity.showDialogChannel(mServerEvents.jsonContent.channelId
                ?: 1, ChannelSelectHandler(this))
        }

        // A layoutChannel found in the activity's own hierarchy gets the same dialog, but with a
        // different handler.
        mShopActivity.findViewById<LinearLayout>(R.id.layoutChannel)?.setOnClickListener {
            mShopActivity.showDialogChannel(mServerEvents.jsonContent.channelId
                ?: 1, ChannelSelectWithActivityHandler(this))
        }
    }

    override fun updatePriceUI(treeView: TreeView?) {
        // A null tree view, or one with empty text, falls back to the gia_niem_yet string.
        // activity?.getString gives null when the fragment is detached, and the label is then
        // cleared.
        val title = if (treeView == null) {
            activity?.getString(R.string.gia_niem_yet)
        } else {
            treeView.text.let { if (it.isNullOrEmpty()) getString(R.string.gia_niem_yet) else it }
        }
        tvGoListPrice.text = title?.let { capitalFirst(it) }
    }

    override fun updatePartnerUI(partner: Partner?) {
        // A null partner shows the khach_le string.
        val name = if (partner == null) activity?.getString(R.string.khach_le) else partner.name
        tvCustomerName?.text = name
    }

    private fun updateMenuTotalCount() {
        // Sums quantities over the merged products. The badge is hidden when the sum is below 1,
        // for example lines of 0.5 and 0.3 sum to 0.8 and hide it. The text is only rewritten when
        // its formatted value changed.
        var count = 0.0
        val currentMapProducts = currentMapProduct
        if (currentMapProducts.isNotEmpty()) {
            currentMapProducts.values.forEach {
                count += it.quantity
            }
        }
        val currentText = tvCountProduct.text.toString()
        val newText = count.formatQuantity()

        when {
            count < 1 -> {
                tvCountProduct.visibility = View.GONE
            }
            else -> {
                tvCountProduct.visibility = View.VISIBLE
                if (currentText != newText) {
                    tvCountProduct.text = newText
                }
            }
        }
    }

    /**
     * When collapsed, only the headline total is shown. When expanded, dataManager.calculator
     * produces both the amount shown in tvTotalMoney (via its callback) and the payable total.
     */
    override fun updateTotalPrice(totalValue: Double?) {
        updateMenuTotalCount()

        val moneyBundle = mShopActivity.preferencesHelper.currencyUnit
        if (!expansionTotal.isExpanded) {
            tvTotalMoney?.let {
                // With no totalValue, the stored content formats its own total, and it uses the
                // thousands unit when the currency string is "đ".
                val numberFormat = totalValue?.numberFormat() ?: mServerEvents.jsonContent.totalDisplay(
                    resources,
                    isUnitK = (moneyBundle == "đ")
                )
                it.text = "$numberFormat$moneyBundle"
            }
            // Payment stays enabled in every branch, including after a caught exception.
            quickPayment.setPayable(true)
        } else {
            try {
                val currentJsonContent = mServerEvents.jsonContent
                // Fixed-amount discount applies only when the ratio is not positive and the value
                // is nonzero. For example, ratio 0 with value 20000 gives true, while ratio 10
                // gives false whatever the value.
                val isDiscountVND = !(currentJsonContent.discountRatio > 0.0) && currentJsonContent.discountValue != 0.0

                var unitBundle = ""
                // unitBundle is read right after calculator returns, so only a value the callback
                // set synchronously reaches tvTotalMoney; otherwise an empty amount is shown.
                val totalAmount = dataManager.calculator(currentJsonContent, isDiscountVND, totalValue) {
                    unitBundle = it.numberFormat()
                }
                val total = totalAmount.numberFormat()
                val money = unitBundle

                tvTotalMoney?.let {
                    it.text = "$money$moneyBundle"
                }
                tvTotalAdditionalService?.let {
                    // With invoice service on, shipping cost is counted inside the
                    // additional-services total.
                    it.text = if (applyInvoiceService) {
                        "${(currentJsonContent.totalAdditionalServices + currentJsonContent.safeShippingCost).numberFormat()}$moneyBundle"
                    } else "${(currentJsonContent.totalAdditionalServices).numberFormat()}$moneyBundle"
                }
                tvTotalDiscount?.let {
                    it.text = "- ${currentJsonContent.discount.numberFormat()}$moneyBundle"
                }
                tvVAT?.let {
                    try {
                        it.text = "VAT (${currentJsonContent.vatRates}%)"
                    } catch (_: Exception) {

                    }
                }
                tvTotalVAT?.let {
                    it.text = "${currentJsonContent.vat.numberFormat()}$moneyBundle"
                }
                tvTotalPay?.let {
                    it.text = "$total$moneyBundle"
                }
                quickPayment.setPayable(true)
            } catch (e: NullPointerException) {
                quickPayment.setPayable(true)
                Timber.e(e)
            }
        }
    }


    /**
     * Only swaps the record; no view is refreshed here.
     */
    override fun setServerEvent(serverEvents: ServerEvents) {
        mServerEvents = serverEvents
    }


    override fun setPriceBookId(treeView: TreeView) {
        // The id is stored as a string, the serialized copy is refreshed, and then all lines are
        // re-priced with isChangePriceBook set.
        mServerEvents.jsonContent.priceBookId = treeView.id.toString()
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        updatePriceUI(treeView)
        callManyApiAndUpdateData(treeView.id, true)
    }

    override fun setNewPartner(partner: Partner) {
        // Changing customer clears the point discount, sets the partner's bestDiscount as the
        // ratio or restores the stored discount, then re-prices the lines.
        mServerEvents.jsonContent.partnerId = partner.id
        mServerEvents.jsonContent.partner = partner

        //loai bo diem tich luy
        mServerEvents.jsonContent.moreAttributesLocal.also {
            it.pointDiscount = 0.0
            it.pointDiscountValue = 0.0
        }.apply {
            // Writes the cleared point fields back into the serialized attributes string.
            mServerEvents.jsonContent.convertMoreAttributesLocalToString()
        }

        if (partner.bestDiscount == null) {
            setDiscountToDefault()
        } else {
            partner.bestDiscount?.toDouble()?.let { bestDiscount ->
                mServerEvents.jsonContent.discountRatio = bestDiscount
                // false marks the ratio mode, since bestDiscount was just set as discountRatio.
                dataManager.calculator(mServerEvents.jsonContent, false)
            }
        }
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        updatePartnerUI(partner)

        callManyApiAndUpdateData()
    }

    private fun setDiscountToDefault() {
        // Reads the stored record for the same room and position synchronously and copies its
        // discount fields. If no stored record or content exists, the current discount is left as
        // it is.
        dataManager.getOneServerEventNonRx(currentJsonContent.safeRoomId, currentJsonContent.pos)?.jsonContent?.let { jsonContent ->
            mServerEvents.jsonContent.discountRatio = jsonContent.discountRatio
            mServerEvents.jsonContent.discountValue = jsonContent.discountValue

            val isDiscountVND = !(jsonContent.discountRatio > 0.0) && jsonContent.discountValue != 0.0
            dataManager.calculator(mServerEvents.jsonContent, isDiscountVND)
        }
    }

    override fun handlerSearchComplete(products: List<Product>) {
        val listOfProducts = products.map {
            // The given products are mutated: each one without a line id gets a random UUID, so
            // lines stay distinguishable. They then replace the order, rebuild the cart and are
            // re-priced.
            if (it.itemLineId.isNullOrEmpty()) {
                it.itemLineId = UUID.randomUUID().toString()
            }
            it
        }
        mServerEvents.jsonContent.orderDetails = listOfProducts
        setupMenuConfirmed(mServerEvents)
        callManyApiAndUpdateData()
    }

    override fun getTotalQuantityProduct(productId: Int): Double {
        var total = 0.0
        // Totals every line of one product id, for example lines of 2 and 1.5 give 3.5; the result
        // is 0 before injection.
        if (::adapterShop.isInitialized) {
            total = adapterShop.list.filterIsInstance<Product>()
                .filter { it.safeId == productId }
                .sumOf { it.quantity }
        }
        return total
    }

    override fun findItemMenuConfirmed(product: Product): Pair<Int, Product>? {
        if (::adapterShop.isInitialized) {
            // Returns the row index together with the matching row, or null when nothing matches
            // or the adapter is not injected.
            return dataManager.findItemInList(product, adapterShop.list)
        }
        return null
    }

    override fun setupRecycleRestaurant() {
        // Passed as the adapter's first setListener argument; every row callback ends in
        // updateMenuConfirmed or deleteMenuConfirmed.
        val settings = false
        recycleRestaurant.setAdapter(adapterShop.setListener(
            settings,
            onItemClick = { ix, product ->
                mShopActivity.showExpandedDialog(ix, product) {
                    updateMenuConfirmed(ix, it)
                }
            },
            onDelete = { ix, product ->
                val orderPrinted = product.copy(quantity = 0.0)
                val orderCurrent = product.copy()
                val remainWaiting = orderPrinted.quantity - orderCurrent.processed
                if (product.isTimer || remainWaiting >= 0 || orderCurrent.processed <= 0) {
                    // orderPrinted has quantity 0, so remainWaiting equals minus processed, and
                    // the check reduces to a timer line or processed <= 0. For example, processed
                    // 2 gives -2, so the confirm dialog is shown before deleting.
                    deleteMenuConfirmed(ix)
                } else {
                    mShopActivity.showDeleteConfirmDialog(product) {
                        deleteMenuConfirmed(ix)
                    }
                }
            },
            onChangeUnit = { ix, product ->
                mShopActivity.showChooseUnit(ix, product) {
                    updateMenuConfirmed(ix, it)
                }
            },
            onViewTimer = { _, _ ->

            },
            onDecrease = { ix, product ->
                if (product.quantity > 0) {
                    // The row's quantity as passed in decides the outcome: above zero the row is
                    // updated, otherwise it is removed.
                    updateMenuConfirmed(ix, product)
                } else {
                    deleteMenuConfirmed(ix)
                }
            },
            onCancelButton = { ix, product ->
                mShopActivity.showCancelOrderDialog(false, 1.0, product) {
                    updateMenuConfirmed(ix, it)
                }
            },
            onMoveTable = { ix, product ->

            }
        ))
        recycleRestaurant.initLinearLayoutManager(0, reverseLayout = false)
    }

    override fun setupMenuConfirmed(serverEvents: ServerEvents) {
        // Clears the cart and refills it from the given record's lines. Those lines are also set
        // on mServerEvents, which may be a different object than serverEvents. Nothing is emitted
        // through the subject here.
        if (::adapterShop.isInitialized) {
            val jsonContent = serverEvents.jsonContent
            val adapter = adapterShop
            updatePartnerUI(jsonContent.partner)
            adapter.clearAll()
            jsonContent.orderDetails.let {
                // The page's order holds the lines the cart shows, so a price set on its lines is the one kept.
                mServerEvents.jsonContent.orderDetails = it
                if (it.isNotEmpty()) {
                    adapter.list.addAll(it)
                }
                // Called with the contract's default argument, so the collapsed view falls back to
                // the content's own total.
                updateTotalPrice()
                displayLayoutAddNewData()
            }
        }
    }

    override fun addOrUpdateMenuConfirmed(product: Product, isAdd: Boolean) {
        if (::adapterShop.isInitialized) {
            val productData = findItemMenuConfirmed(product)

            // The local attribute name is blanked and re-serialized into moreAttributes before the
            // product is stored.
            product.moreAttributesLocal.also { it.name = "" }.also { product.moreAttributes = "${it}" }

            // A product not yet in the cart is inserted at the top as a copy with a fresh line id.
            if (productData == null) {
                adapterShop.insertItem(0, product.copy()
                    .apply {
                        this.itemLineId = UUID.randomUUID().toString()
                    }, true)
            } else {
                // An existing plain line is merged into. With isAdd its quantity grows, for
                // example 2 plus 1 gives 3; otherwise the row is replaced. Split products and
                // lines with a description always get a new row.
                if (!product.isSplit && productData.second.description.isNullOrEmpty()) {
                    if (isAdd) {
                        productData.second.quantity += product.quantity
                    } else {
                        adapterShop.list[productData.first] = product
                    }
                    adapterShop.updateItem(productData.first, true)
                } else {
                    adapterShop.insertItem(0, product.copy()
                        .apply {
                            this.itemLineId = UUID.randomUUID().toString()
                        }, true)
                }
            }
            // Triggers promotion recalculation and the debounced save for every path above.
            updateCurrentServerEvent()
        }
    }

    override fun updateMenuConfirmed(index: Int, product: Product) {
        // Negative indexes, such as a not-found result, are ignored.
        if (::adapterShop.isInitialized && index >= 0) {
            adapterShop.list[index] = product
            adapterShop.updateItem(index, false)
            updateCurrentServerEvent()

            // Tells the activity to refresh its search list for this product id.
            mShopActivity.updateCurrentStateInListSearchProduct(product.safeId)
        }
    }

    override fun deleteMenuConfirmed(position: Int) {
        if (::adapterShop.isInitialized) {
            adapterShop.removeItem(position)
            updateCurrentServerEvent()

            mShopActivity.updateCurrentStateInListSearchProduct()
        }
    }

    override fun deleteMenuConfirmed(product: Product) {
        if (::adapterShop.isInitialized) {
            // Does nothing when no row matches the product.
            findItemMenuConfirmed(product).also {
                if (it != null) {
                    deleteMenuConfirmed(it.first)
                }

            }
        }
    }

    override fun updatePromotionProducts() {
        val promotions = presenter.listProductPromotion
        // With no promotion rules, any existing promotion rows are left untouched.
        if (promotions.isEmpty()) return
        /* save data promotion */
        var promotionProducts = mutableListOf<Product>()

        // Groups the non-promotion lines by product id. For each rule, only lines whose
        // isLargeUnit matches the rule are summed.
        val products = adapterShop.list.asSequence().filterIsInstance<Product>()
            .filter { !it.isPromotion }.groupBy { it.safeId }

        /* map data promotion from orders */
        products.forEach { (productId, list) ->
            promotions.forEach {
                /* looking quantity with this product */
                list.filter { product -> product.isLargeUnit == it.isLargeUnit }
                    .sumOf { it.quantity }.also { quantity ->
                        /* filter valid product in promotion and has quantityCondition */
                        if (it.productId == productId && quantity >= it.quantityCondition) {
                            // For example, quantity 7 with condition 3 passes 2.33 to
                            // roundDownUnitK, and the result times quantityPromotion becomes the
                            // promotion quantity.
                            val times = (quantity / it.quantityCondition).roundDownUnitK()
                            val promotionCount = times * it.quantityPromotion
                            val name = String.format(
                                getString(R.string.ff1s_khuyen_mai),
                                quantity.numberFormat(),
                                list.get(0).nameDisplay,
                                promotionCount.numberFormat()
                            )
                            promotionProducts.add(it.promotion.copy().apply {
                                this.price = it.pricePromotion
                                this.quantity = promotionCount
                                this.description = name
                                this.isLargeUnit = it.productPromotionIsLargeUnit
                            })
                        }
                    }

            }
        }

        /* handle delete and update old promotion */
        val deletePositions = mutableListOf<Int>()

        var isHaveOldPromotion = false

        // Reconciles existing promotion rows. A row matching a computed promotion by id and unit
        // takes its quantity, description and price, and that entry is consumed. A row with no
        // match is marked for removal.
        adapterShop.list.forEachIndexed { index, any ->
            if (any is Product && any.isPromotion) {
                isHaveOldPromotion = true
                /* looking for the promotion product has quantity > 0 */
                val ix = promotionProducts.indexOfFirst {
                    it.safeId == any.safeId && it.isLargeUnit == any.isLargeUnit
                }
                if (ix >= 0) {
                    any.quantity = promotionProducts[ix].quantity
                    any.description = promotionProducts[ix].description
                    any.price = promotionProducts[ix].price

                    /* remove data which has quantity > 0 in promotionProducts */
                    promotionProducts.removeAt(ix)
                } else {
                    deletePositions.add(index)
                }
            }
        }

        /*decreaseItemRemove*/
        val decreaseItemRemove = adapterShop.itemCount - deletePositions.size

        /*delete old promotions*/
        deletePositions.reverse()
        // Positions were reversed first so removing the highest index first keeps the remaining
        // indexes valid.
        deletePositions.forEach {
            adapterShop.list.removeAt(it)
        }
        /* add new promotions*/
        adapterShop.list.addAll(promotionProducts.map {
            it.copy().apply {
                // Serial-tracked promotion items are added with quantity 0.
                this.quantity = if (it.isSerialNumberTracking) 0.0 else it.quantity
                this.unitPrice = it.unitPrice
            }
        })

        // If nothing was added or removed, only rows updated in place need a redraw. Otherwise the
        // whole list is reloaded.
        if (deletePositions.isEmpty() && promotionProducts.isEmpty()) {
            if (isHaveOldPromotion) {
                adapterShop.notifyDataSetChanged()
            }
        } else {
            adapterShop.reloadAll(true, decreaseItemRemove)
        }
    }

    override fun updateCurrentServerEvent() {
        // Promotions are updated first so the emitted list already contains them.
        updatePromotionProducts()
        displayLayoutAddNewData()
        mPublishSubject.onNext(adapterShop.list)
    }

    override fun updateCurrentServerEventInit() {
        updateDisposable?.dispose()
        // After 300 ms of quiet, the pipeline copies the Product rows into the order, sets total
        // and amountReceived to realPrice plus vat, re-serializes, and passes the record to
        // createDataObservable. An error ends this subscription, and later emissions are ignored
        // until this method runs again.
        updateDisposable = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).flatMap { listProduct ->
            //update Product List
            val newListOrder = listProduct.asSequence()
                .filterIsInstance<Product>()
                .toList()
            mServerEvents.jsonContent.orderDetails = newListOrder

            mServerEvents.jsonContent.let {
                val totalAmount = it.realPrice(resources, dataManager.checkCurrencyVnd()) + it.vat
                it.total = totalAmount
                it.amountReceived = totalAmount
            }

            // activeDate is stamped on the first change of an undated order, even if the list is
            // empty. An already dated order whose list becomes empty has its date cleared.
            if (mServerEvents.jsonContent.activeDate.isNullOrEmpty()) {
                mServerEvents.jsonContent.activeDate = Date().convertToTimeZone()
            } else if (newListOrder.isEmpty()) {
                mServerEvents.jsonContent.activeDate = ""
            }

            //update string
            mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()

            // Each result becomes the total without VAT, which then updates the totals, the second
            // screen and the LCD display on the main thread.
            parentPresenter.createDataObservable(mServerEvents).subscribeOn(Schedulers.computation())
        }.observeOn(AndroidSchedulers.mainThread()).map {
            // return price without vat value
            mServerEvents.jsonContent.total - mServerEvents.jsonContent.vat
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                Timber.e("updateCurrentServerEvent: onNext")
                updateTotalPrice(it)
                mShopActivity.display2ScreenPresent(mServerEvents, R.string.hoa_don_tam_tinh)
                mShopActivity.displayLCDDoubleString(true, getString(R.string.tong_tien), it)
            }, onError = {
                Timber.e(it, "updatePrice.onError")
            }, onComplete = {

            }
        )
    }

    override fun displayLayoutAddNewData() {
        // The hint shows only when the list holds no rows at all.
        displayLayoutAddNewData(adapterShop.list.isEmpty())
    }

    override fun displayLayoutAddNewData(isShow: Boolean) {
        layoutAddNewData?.let {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    private fun callManyApiAndUpdateData() {
        // Re-prices the lines against the order's current price book without marking a price-book
        // change.
        callManyApiAndUpdateData(currentJsonContent.safePriceBookId, false)
    }

    private fun callManyApiAndUpdateData(priceBookId: Int, isChangePriceBook: Boolean) {
        // Once prices arrive, totals, rows and the saved record are refreshed, in that order.
        callManyProductPrice(priceBookId, isChangePriceBook) {
            updateTotalPrice()
            adapterShop.reloadAll()
            updateCurrentServerEvent()
        }
    }

    private fun callManyProductPrice(priceBookId: Int, isChangePriceBook: Boolean, doSomeThing: () -> Unit) {
        val currentJson = currentJsonContent
        // Sends one id per order line, so repeated products repeat their id.
        val productIds = currentJson.orderDetails.map { it.safeId }
        parentPresenter.manyProductPrice(priceBookId, SendDataChangePartner(priceBookId, productIds), currentJson, isChangePriceBook, doSomeThing)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // handlerMultiUIwh960 gets two alternatives: the first stores layout 1 and builds the menu
        // through OnCreateOptionsMenuAction, and the second inflates the search menu.
        mShopActivity.handlerMultiUIwh960({
            mShopActivity.preferencesHelper.layout = 1
            super.onCreateOptionsMenu(menu, menuInflater)
            OnCreateOptionsMenuAction(menuInflater, menu, this)()
        }, {
            menuInflater.inflate(R.menu.menu_options_search, menu)
        })

        val item = menu.findItem(R.id.action_barcode)
        // The barcode action is shown only when checkCamera reports true.
        item.isVisible = mShopActivity.checkCamera()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // For search, the result comes from handlerMultiUIwh960. One branch records the
            // current search pager page, and the other opens the search screen with request code
            // 171.
            R.id.action_search -> mShopActivity.handlerMultiUIwh960({
                mShopActivity.setCurrentCategoryPosition(mShopActivity.findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem)
                super.onOptionsItemSelected(item)
            }, {
                currentJsonContent.also {
                    val currentProductsSend = currentProductsSend
                    // 171: request code of the search screen opened from the menu
                    mShopActivity.goToSearchActivity(it, currentProductsSend, 171)
                }
                return@handlerMultiUIwh960 true
            })
            R.id.action_barcode -> {
                // barcodeScanFullScreen chooses between the scan activity and the activity's
                // embedded scanner.
                if (preferencesHelper.barcodeScanFullScreen) {
                    mShopActivity.goScanActivity()
                } else {
                    mShopActivity.barcodeScanner?.showBarcodeScan()
                }
                true
            }
            R.id.action_note_book -> {
                currentJsonContent.also {
                    mShopActivity.goNoteBookActivity(it.safeRoomId, it.roomName, it.pos)
                }
                return true
            }
            R.id.action_sync -> {
                (baseActivity as ShopActivity).reloadSyncData()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun displayListCount(count: Int) {
        // The count badge is hidden for zero or negative counts.
        tvListCount?.let {
            if (count <= 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = count.numberFormat()
            }
        }
    }

    override fun setDiscountVoucherVat(jsonContent: JsonContent) {
        // Copies discount, voucher, VAT, printed and shipping fields from the given content onto
        // the page's own content.
        mServerEvents.jsonContent.apply {
            this.moreAttributesLocal = jsonContent.moreAttributesLocal
            this.convertMoreAttributesLocalToString()
            this.voucher = jsonContent.voucher
            this.vatRates = jsonContent.vatRates
            this.printed = jsonContent.printed
            this.discount = jsonContent.discount
            this.discountRatio = jsonContent.discountRatio
            this.discountValue = jsonContent.discountValue
            this.discountToView = jsonContent.discountToView
            this.shippingCost = jsonContent.shippingCost // phi van chuyen
        }

        // The mode is read from the display text. For example, "10%" selects ratio mode, and text
        // without "%" selects fixed amount. The calculator then recomputes, but nothing is emitted
        // through the subject.
        val isDiscountVND = !jsonContent.discountToView.toString().contains("%")
        dataManager.calculator(mServerEvents.jsonContent, isDiscountVND)

        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
    }

    internal fun changeChannel(channelId: Int?) {
        // A null channelId is stored as is; channel dialogs later fall back to 1.
        mServerEvents.jsonContent.channelId = channelId
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
    }

    private fun createPopupMenu() {
        context?.let {
            // Needs a context; the provisional-print entry is added only when allowPrintPreview is
            // set, otherwise the menu is created empty.
            shopPopupMenu = ShopPopupMenu(it, preferencesHelper)

            shopPopupMenu?.let { shopPopupMenu ->
                shopPopupMenu.create(mutableListOf<PowerMenuItem>().apply {
                    if (preferencesHelper.allowPrintPreview) {
                        add(shopPopupMenu.PRINT_PROVISIONAL_ITEM)
                    }
                }, PopupMenuItemListener(shopPopupMenu, this))
            }
        }
    }

    override fun displayQuickPayment(isShow: Boolean) {
        // Exactly one of quick payment and send is visible, and totals expand together with quick
        // payment.
        quickPaymentButtonView.visibility = if (isShow) View.VISIBLE else View.GONE
        sendButtonView.visibility = if (isShow) View.GONE else View.VISIBLE

        showExpansion(isShow)
    }

    override fun showExpansion(isShow: Boolean) {
        if (isShow) {
            // Totals are recomputed before expanding so the opened panel shows current figures.
            updateTotalPrice()
            expansionTotal?.expand(false)
        } else {
            expansionTotal?.collapse(true)
        }
    }

    override fun setExpansionTotal() {
        expansionTotal?.let {
            // Every expansion recomputes the totals shown inside.
            it.addListener { _, expanded ->
                if (expanded) {
                    updateTotalPrice()
                }
            }

            // Returning true consumes every touch on the panel. A touch-down collapses it, and its
            // children never receive touches.
            it.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    it.collapse(true)
                }
                return@setOnTouchListener true
            }
        }

    }

    companion object {
        /**
         * Key shared by onSaveInstanceState and createVariableStart for the serialized record.
         */
        const val BUNDLE_SERVER_EVENT_VALUES = "bundle_server_event_values"
    }
}
