/*
 * Shows and edits the order held by one position of one room. The order's state lives in
 * mServerEvents, whose jsonContent carries the order lines, price book, customer, channel,
 * discounts and totals; assigning mServerEvents rebuilds the adapter list through
 * setupMenuConfirmed. User edits change the adapter list and then call updateCurrentServerEvent,
 * which refreshes promotion lines and pushes the event into mPublishSubject. The subscription made
 * in updateCurrentServerEventInit debounces these pushes, copies the adapter's product lines back
 * into jsonContent, recalculates, and hands the event to the parent presenter's
 * createDataObservable before refreshing totals and the customer displays. A separate interval
 * updates timed lines while any timer is running, and most actions are delegated to the hosting
 * RestaurantV2Activity.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.github.florent37.expansionpanel.ExpansionLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Restaurant
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter
import vn.lordarel.cashiers.ui.restaurantV2.adapter.RestaurantMenuAdapter
import vn.lordarel.cashiers.ui.restaurantV2.popupMenu.RestaurantPopupMenu
import vn.lordarel.cashiers.util.extension.DateTimeUtils
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundDownUnitK

class PageRestaurantFragment : BaseFragment(), PageFragmentContract.View {

    companion object {
        const val BUNDLE_POSITION = "bundle_position"
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
        /**
         * The room is stored as a Serializable and the position as a string. createVariableStart
         * reads both back under the same keys and falls back to "A" when the position string is
         * absent.
         */
        fun newInstance(room: Room, pos: String): PageRestaurantFragment {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_ROOM_OBJECT, room)
            bundle.putString(BUNDLE_POSITION, pos)
            val fragment = PageRestaurantFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stops loopCalculatorTime from starting a second interval. It becomes true only after the
     * first tick reaches onNext. It is cleared in onStop, on error or completion, and when no
     * running timer line remains.
     */
    private var isLoopTimeRunning = false

    /**
     * While true, clicks on the print-cook and start-timer buttons are ignored and
     * updateTotalPrice returns without touching the view.
     */
    var isSendMenuClicked = false
    var isSendMenuClickedFirst = false

    lateinit var mRestaurantV2Activity: RestaurantV2Activity
    private var mRoom: Room? = null

    /**
     * Replaced by the value from the arguments in createVariableStart.
     */
    private var mPos: String = Detail.A.title
    /**
     * Every assignment, though not the initial value, runs setupMenuConfirmed and rebuilds the
     * visible list. Changing fields of jsonContent in place does not trigger it, so those paths
     * call updateCurrentServerEvent or calculator themselves. Outside callers assign it through
     * setServerEvent.
     */
    var mServerEvents: ServerEvents by Delegates.observable(ServerEvents(position = "")) { _, _, newValue ->
        setupMenuConfirmed(newValue)
    }
        private set

    /**
     * Both are -1 when no line is open for extras. They are set together through currentExtraIndex
     * and reset by clearCurrentExtraIndex. A value of 0 or more makes the list callbacks hide the
     * extra fragment.
     */
    var mExtraIndex = -1
    var mProductIdExtra = -1

    /**
     * Holds the timer interval and also the jobs queued by changeChooseState. Every clear, whether
     * from onStop or from a reset in loopCalculatorTime, disposes both kinds of job.
     */
    private val mDisposablesLoopTime: CompositeDisposable by lazy {
        CompositeDisposable ()
    }
    /**
     * Carries "order changed" signals to the debounced save in updateCurrentServerEventInit. A
     * PublishSubject does not replay, so anything emitted before that subscription exists is
     * dropped.
     */
    private val mPublishSubject: PublishSubject<ServerEvents> by lazy {
        PublishSubject.create<ServerEvents> ()
    }
    /**
     * Disposed before each new subscription, so repeated calls to updateCurrentServerEventInit
     * leave only one save pipeline listening.
     */
    private var mSaveDisposable: Disposable? = null
    //adapter danh sách món đã gọi
    @Inject
    lateinit var adapterMenuConfirmed: RestaurantMenuAdapter

    @Inject
    lateinit var dataManager: DataManager

    //helper thao tác đọc ghi dữ liệu shared
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenterPay: PaymentPresenter

    //helper dùng cho các thao tác thuần tuý in hấn
    @Inject
    lateinit var escPosManager: EscPosManager

    @Inject
    lateinit var quickPayment: QuickPayment
    /**
     * Read once, on first use in setLayout, after injection has filled preferencesHelper. It picks
     * the layout and decides whether shipping cost is added to the additional-services total.
     */
    private val applyInvoiceService by lazy {
        preferencesHelper.sessionSetting.settings.applyInvoiceService
    }

    //menu más ở poper toolbar
    var restaurantPopupMenu: RestaurantPopupMenu? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        mRestaurantV2Activity = baseActivity as RestaurantV2Activity
    }

    override fun createVariableStart(bundle: Bundle) {
        with(bundle) {
            mRoom = getSerializable(BUNDLE_ROOM_OBJECT) as Room?
            mPos = getString(BUNDLE_POSITION) ?: "A"
        }
    }

    /**
     * Injection must run first: updateCurrentServerEventInit and the lazy applyInvoiceService both
     * rely on injected fields. The save pipeline is also subscribed here, before any list edit can
     * emit.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this@PageRestaurantFragment)
        updateCurrentServerEventInit()
        val rootView : View =  when(applyInvoiceService){
            true -> inflater.inflate(R.layout.fragment_restaurant_page_invoice_service, container, false)
            false -> inflater.inflate(R.layout.fragment_restaurant_page, container, false)
        }
        return rootView
    }

    /**
     * The adapter is attached by setupRecycleRestaurant before displayQuickPayment runs, because
     * that call can reach updateTotalPrice through showExpansion.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        priceAndCustomerUI()
        initRoomInformation()
        setupRecycleRestaurant()
        createPopupMenu()
        displayQuickPayment(preferencesHelper.quickPayment)
        requireView(). findViewById<ImageButton> (R.id.moreButtonView).apply {
            setOnClickListener {
                restaurantPopupMenu?.getPowerMenu()?.apply {
                    // The popup is anchored at the button and shifted up by the menu's own content
                    // height, so it opens above the button.
                    showAsAnchorLeftTop(requireView(). findViewById<ImageButton>(R.id.moreButtonView),
                        0, -contentViewHeight
                    )
                }
            }
        }

       // Debounce only passes a click after 300 ms with no further click, so a burst of taps
       // prints once. Debounce emits off the main thread, so observeOn is needed before the
       // handler calls into the activity.
       RxView.clicks(requireView(). findViewById<TextView>(R.id.printCookButtonView))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isSendMenuClicked){
                    checkListBeforeAction { mRestaurantV2Activity.handlerActionPrintCook() }
                }
            }
        RxView.clicks(requireView(). findViewById<ImageButton>(R.id.startTimerButtonView))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isSendMenuClicked){
                    mRestaurantV2Activity.handlerActionChooseMenuTimer()
                }
            }
        //buton gửi order
        requireView(). findViewById<TextView>(R.id.sendButtonView).setOnClickListener {
            checkListBeforeAction { mRestaurantV2Activity.handlerActionSendMenu() }
        }
        //bttoon thanh toán nhanh
        requireView(). findViewById<Button>(R.id.quickPaymentButtonView).setOnClickListener {
            checkListBeforeAction { mRestaurantV2Activity.handlerActionQuickPayment() }
        }
        setExpansionTotal()
        // Opens product search with the current content and the unsent quantities from
        // getCurrentProductsSend.
        requireView(). findViewById<View> (R.id.layoutAddNewData).setOnClickListener {
            mRestaurantV2Activity.goToSearchActivity(getCurrentJsonContent(),getCurrentProductsSend(),
                188)
        }
    }

    /**
     * The five callbacks are passed positionally to create. The fourth prints a temporary slip
     * from the current jsonContent and then triggers a save. The last receives the new
     * quick-payment flag and switches the bottom buttons.
     */
    private fun createPopupMenu() {
        context?.let { it1 ->
            restaurantPopupMenu = RestaurantPopupMenu(it1,preferencesHelper).apply {
                create(
                    { checkListBeforeAction { mRestaurantV2Activity.handlerActionSplitTable() } },
                    { checkListBeforeAction { mRestaurantV2Activity.handlerActionChangeTable() } },
                    { checkListBeforeAction(PrintProvisionalAction(this@PageRestaurantFragment)) },
                    {
                        run {
                            val lineItems = mServerEvents.jsonContent
                            val settingTemp = preferencesHelper.tempPrint
                            val dataInput = escPosManager.printTemp(lineItems, "", null,settingTemp)
                            printServ.startActionPrintTemps(dataInput)
                            updateCurrentServerEvent()
                        }
                    },
                    { displayQuickPayment(it) }
                )
            }
        }
    }

    /**
     * Only Product entries count, so a list holding only other item types is treated as empty. In
     * that case the action is skipped and the "choose a dish first" toast is shown.
     */
    private fun checkListBeforeAction(action: () -> Unit){
        val isFind = adapterMenuConfirmed.list.asSequence().filterIsInstance<Product> ().toList().isNotEmpty()
        if (isFind){
            action()
        }else{
            mRestaurantV2Activity.showToast(R.string.chon_mon_an_truoc, true,4)
        }

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        loadJsonContent()
    }

    override fun loadJsonContent() {
        // Loads only when the page holds an empty, non-null order and a room is known, so an order
        // already on screen is never overwritten by this call.
        if (mServerEvents.jsonContent.orderDetails != null && mServerEvents.jsonContent.orderDetails.isEmpty() && mRoom != null) {
            // Captured before the load so the callback can tell whether the stored order uses a
            // different price book.
            var currentPricebookId = mServerEvents.jsonContent.safePriceBookId
            getParentPresenter().loadJsonContent(mRoom!!.id, mPos, { result ->
                requireView(). findViewById<TextView>(R.id.tvAddNewData).text =
                    resources.getString(R.string.vui_long_chon_san_pham)
                // A stored order is given the room's name. With no stored order, a new empty event
                // is built for this room and position. Either assignment rebuilds the list through
                // the observable setter.
                if (result != null) {
                    result.roomName = mRoom!!.name
                    mServerEvents = result
                } else {
                    mServerEvents =
                        Restaurant.createServerEvent(dataManager, mRoom!!.id, mRoom!!.name, mPos)
                }
                mRestaurantV2Activity.updateCurrentStateInListSearchProduct()
                result?.apply {
                    //kiem tra xem priceconfig có bị thay đổi không, mới load lần đầu tiền không
                    if (jsonContent.safePriceBookId != currentPricebookId) {
                        mRestaurantV2Activity.updatePriceBookId(jsonContent.safePriceBookId)
                        currentPricebookId = jsonContent.safePriceBookId
                    }
                    loopCalculatorTime(resources)
                }
            },
                { priceBook ->
                    updatePriceUI(priceBook)
                })
        }
    }

    /**
     * Uses the same keys as newInstance, so createVariableStart can restore from either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_ROOM_OBJECT, mRoom)
        outState.putString(BUNDLE_POSITION, mPos)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timer loop that onStop cleared. The flag reset in onStop is what lets this
        // call create a new interval.
        loopCalculatorTime(resources)
    }

    override fun onStop() {
        super.onStop()
        mDisposablesLoopTime.clear()
        isLoopTimeRunning = false
    }

    /**
     * These views are looked up in the activity, not in the fragment's view, so the position label
     * and its click handler are set by whichever page ran this last.
     */
    private fun initRoomInformation() {
        mRestaurantV2Activity.findViewById<TextView?>(R.id.tvPosition)?.apply {
            text = "${mRestaurantV2Activity.resources.getString(R.string.vi_tri)} $mPos"
        }
        //đổi vị trí bàn
        mRestaurantV2Activity.findViewById<TextView?>(R.id.tvPosition)?.apply {
            setOnClickListener {
                // Fetches the positions already in use for this room and passes them, together
                // with the current position, to the change-position dialog.
                mRestaurantV2Activity.presenter.loadUsingPositions(
                    mServerEvents.roomId
                ) { usingPositions ->
                    mRestaurantV2Activity.showDialogChangePosition(usingPositions, mPos)
                }
            }
        }
    }

    override fun priceAndCustomerUI() {
        mRestaurantV2Activity.findViewById<TextView?>(R.id.tvGoListPrice)?.apply {
            isSelected = true
        }
        mRestaurantV2Activity.findViewById<TextView?>(R.id.tvCustomerName)?.apply {
            isSelected = true
        }
        //bảng giá
        mRestaurantV2Activity.findViewById<LinearLayout>(R.id.layoutListPrice).apply {
            setOnClickListener {
                mRestaurantV2Activity.showChoosePriceBook(
                    mServerEvents.jsonContent.safePriceBookId
                ) { treeView -> setPriceBookId(treeView) }
            }
        }
        //khách hàng
        mRestaurantV2Activity.findViewById<LinearLayout>(R.id.layoutCustomer).apply {
            setOnClickListener {
                val partnerId = mServerEvents.jsonContent.partnerId
                // A missing customer is passed as id 0.
                mRestaurantV2Activity.showDialogPartner(partnerId ?: 0)
            }
        }

        //kênh bán hàng
        mRestaurantV2Activity.findViewById<LinearLayout?>(R.id.layoutChannel)?.apply {
            setOnClickListener {
                // A missing channel is passed to the dialog as id 1. The chosen channel is written
                // into the order and then shown.
                val channelId = mServerEvents.jsonContent.channelId ?: 1
                mRestaurantV2Activity.showDialogChannel(channelId) { chosenChannelId ->
                    changeChannel(chosenChannelId.id)
                    mRestaurantV2Activity.updateChannelUI(chosenChannelId)
                }
            }
        }
    }

    override fun updatePriceUI(treeView: TreeView?) {
        // Both a null price book and one with empty text show the listed-price label
        // R.string.gia_niem_yet.
        val resName = when (treeView) {
            null -> activity?.getString(R.string.gia_niem_yet)
            else -> if (treeView.text.isNullOrEmpty()) getString(R.string.gia_niem_yet) else treeView.text
        }
        mRestaurantV2Activity.findViewById<TextView>(R.id.tvGoListPrice)?.apply {
            text = resName
        }
    }

    override fun updatePartnerUI(partner: Partner?) {
        // Shows "name - phone", or only the name when the phone is empty. A null partner shows the
        // R.string.khach_le label.
        val resName = when (partner) {
            null -> activity?.getString(R.string.khach_le)
            else -> "${partner.name}${if (partner.phone.isNullOrEmpty()) "" else " - ${partner.phone}"}"
        }
        mRestaurantV2Activity.findViewById<TextView>(R.id.tvCustomerName)?.apply {
            text = resName
        }
    }

    /**
     * Counts the same lines as getCurrentMapProduct, so deleted, promotion and serial-in-stock
     * lines are left out. For example, lines of 2 and 1.5 give 3.5. A total below 1, such as 0.5,
     * hides the badge, and the text is rewritten only when the formatted number changes.
     */
    private fun updateMenuTotalCount() {
        val hashMapProduct = getCurrentMapProduct()
        val countMenu =
            if (hashMapProduct.isNotEmpty()) hashMapProduct.values.sumByDouble { it.quantity }
            else 0.0
        val currentNumber = requireView(). findViewById<TextView?>(R.id.tvCountProduct)?.text?.toString()
        val number = formatQuantity(countMenu)
        if (countMenu < 1) {
            requireView().findViewById<TextView>(R.id.tvCountProduct)?.visibility = View.GONE
        } else if (currentNumber != number) {
            requireView().findViewById<TextView>(R.id.tvCountProduct)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCountProduct)?.text = number
        }
    }

    /**
     * When the total panel is collapsed, it shows one total from totalDisplay, with the "K" unit
     * form when the currency is "đ". When it is expanded, it recalculates on an io thread and
     * fills the whole breakdown. setPayable(true) is called on every outcome, error included.
     */
    override fun updateTotalPrice(totalValue: Double?) {
        if (isSendMenuClicked) return
        updateMenuTotalCount()
        mRestaurantV2Activity.displayVersion(mServerEvents.version)
        val currencyUnit = mRestaurantV2Activity.preferencesHelper.currencyUnit
        if (!requireView(). findViewById<ExpansionLayout>(R.id.expansionTotal).isExpanded) {
            requireView(). findViewById<TextView?>(R.id.tvTotalMoney)?.apply {
                val isUnitK = currencyUnit == "đ"
                text =
                    "${mServerEvents.jsonContent.totalDisplay(this@PageRestaurantFragment.resources, isUnitK)}${mRestaurantV2Activity.preferencesHelper.currencyUnit}"
            }
            quickPayment.setPayable(true)
        } else {
            var discountDisplay = ""
            var totalPayDisplay = ""

            Observable.just(mServerEvents.jsonContent).map {
                // calculator's return value is shown as the amount to pay. The value it passes to
                // its callback is what ends up in tvTotalMoney.
                totalPayDisplay = numberFormat(dataManager.calculator(it, null, {
                    discountDisplay = numberFormat(it)
                }))
                return@map it
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                onError = {
                    quickPayment.setPayable(true)
                    Timber.e("onError: $it")
                },
                onNext = { jsonContent ->
                    requireView(). findViewById<TextView?>(R.id.tvTotalMoney)?.apply {
                        text = "$discountDisplay${currencyUnit}"
                    }
                    requireView(). findViewById<TextView?>(R.id.tvTotalAdditionalService)?.apply {
                        // In invoice-service mode, shipping cost is added to the
                        // additional-services figure.
                        text = when(applyInvoiceService){
                            true -> "${numberFormat(jsonContent.totalAdditionalServices + jsonContent.safeShippingCost)}${currencyUnit}"
                            false -> "${numberFormat(jsonContent.totalAdditionalServices)}${currencyUnit}"
                        }
                    }
                    requireView(). findViewById<TextView?>(R.id.tvTotalDiscount)?.apply {
                        text = "- ${numberFormat(jsonContent.discount)}${currencyUnit}"
                    }
                    requireView(). findViewById<TextView?>(R.id.tvTotalVAT)?.apply {
                        text = "${numberFormat(jsonContent.vat)}${currencyUnit}"
                    }
                    requireView(). findViewById<TextView?>(R.id.tvTotalPay)?.apply {
                        text = "$totalPayDisplay${currencyUnit}"
                    }
                    requireView(). findViewById<TextView?>(R.id.tvVAT)?.apply {
                        text = "VAT (${jsonContent.vatRates}%)"
                    }
                    quickPayment.setPayable(true)
                    Timber.e("onNext")
                },
                onComplete = {
                    Timber.e("onComplete")
                }
            )
        }
    }

    fun getRoomId(): Int? {
        return mRoom?.id
    }

    override fun getPosition(): String {
        return mServerEvents.position
    }

    override fun getParentPresenter(): RestaurantV2Presenter {
        return mRestaurantV2Activity.presenter
    }

    override fun setServerEvent(serverEvents: ServerEvents) {
        mServerEvents = serverEvents
    }

    override fun getServerEvent(): ServerEvents {
        return mServerEvents
    }

    /**
     * Stamps the room name, or an empty string without a room, onto the content before returning
     * it, so every caller receives the name.
     */
    override fun getCurrentJsonContent(): JsonContent {
        mServerEvents.jsonContent.roomName = mRoom?.name ?: ""
        return mServerEvents.jsonContent
    }

    /**
     * The id is stored as a string and the serialized copy is refreshed before prices are
     * reloaded, with isChangePricebook set to true.
     */
    override fun setPriceBookId(treeView: TreeView) {
        mServerEvents.jsonContent.priceBookId = treeView.id.toString()
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        updatePriceUI(treeView)
        callManyApiAndUpdateData(treeView.id, true)
    }

    override fun setNewPartner(partner: Partner) {
        mServerEvents.jsonContent.partnerId = partner.id
        mServerEvents.jsonContent.partner = partner
        // Point discounts are zeroed whenever the customer changes, and the attribute string is
        // rebuilt to match.
        mServerEvents.jsonContent.moreAttributesLocal.apply {
            pointDiscount = 0.0
            pointDiscountValue = 0.0
        }
        mServerEvents.jsonContent.convertMoreAttributesLocalToString()
        // A customer's bestDiscount becomes the order's discount ratio. Without one, the discount
        // kept in the cached event is restored instead.
        if (partner.bestDiscount != null) {
            mServerEvents.jsonContent.discountRatio = partner.bestDiscount!!.toDouble()
            dataManager.calculator(mServerEvents.jsonContent)
        } else {
            setDiscountToDefault()
        }

        updatePartnerUI(partner)
        callManyApiAndUpdateData()
    }

    // restores the discount kept in the cached server event of this room and position
    private fun setDiscountToDefault() {
        // If no cached event exists for this room and position, the current ratio and value are
        // left unchanged.
        val serverEvents =
            dataManager.currentMapServerEvent[getCurrentJsonContent().safeRoomId]?.get(
                getCurrentJsonContent().pos
            )
        val jsonContent = serverEvents?.jsonContent
        if (jsonContent != null) {
            mServerEvents.jsonContent.discountRatio = jsonContent.discountRatio
            mServerEvents.jsonContent.discountValue = jsonContent.discountValue
            dataManager.calculator(mServerEvents.jsonContent)
        }
    }

    /**
     * Lines without an itemLineId get a fresh UUID; the passed products themselves are modified.
     * The whole order is then replaced and the list rebuilt, and a payment message is sent only
     * when the list goes from empty to non-empty.
     */
    override fun handlerSearchComplete(products: List<Product>) {
        val newListAddToMenu = products.map { p ->
            if (p.itemLineId.isNullOrEmpty()) {
                p.itemLineId = UUID.randomUUID().toString()
            }
            return@map p
        }
        val menuConfirmLength = adapterMenuConfirmed.list.size
        mServerEvents.jsonContent.orderDetails = newListAddToMenu
        setupMenuConfirmed(mServerEvents)
        val menuConfirmLengthAfterChanged = adapterMenuConfirmed.list.size
        if (menuConfirmLength <= 0 && menuConfirmLengthAfterChanged > 0) {
            mRestaurantV2Activity.presenter.paymentSendMessage(mServerEvents.jsonContent)
        }
        callManyApiAndUpdateData()
    }

    /**
     * Merges live lines by product id: the first line is copied with the summed quantity. For
     * example, two lines of id 5 with quantities 2 and 3 give one entry of 5. The cast works
     * because associateBy yields a LinkedHashMap, which is a HashMap.
     */
    override fun getCurrentMapProduct(): HashMap<Int, Product> {
        return if (this::adapterMenuConfirmed.isInitialized) {
            adapterMenuConfirmed.list.asSequence()
                .filter { it is Product && it.deleteDate.isNullOrEmpty() && !it.isPromotion && !it.isSerialNumberInStock }
                .map { it as Product }
                .groupBy { it.safeId }.map { it.value.first().copy(quantity = it.value.sumByDouble { it.quantity }) }
                .associateBy { it.safeId } as HashMap<Int, Product>
        } else {
            HashMap<Int, Product>()
        }
    }

    /**
     * Unlike getCurrentMapProduct, this sums every Product line with the id, deleted and promotion
     * lines included.
     */
    override fun getTotalQuantityProduct(productId: Int): Double {
        var quantity = 0.0
        if (this::adapterMenuConfirmed.isInitialized) {
            adapterMenuConfirmed.list.filterIsInstance<Product>().filter { it.safeId == productId }
                .forEach { quantity += it.quantity }
        }
        return quantity
    }

    /**
     * Returns copies holding only the unsent remainder, quantity minus quantitySend; for example,
     * 3 ordered with 1 sent gives 2. Time products stay in even when the remainder is 0.
     * Serial-tracked, deleted and promotion lines are left out, and each remainder goes through
     * roundDownUnitK.
     */
    override fun getCurrentProductsSend(): List<Product> {
        return if (this::adapterMenuConfirmed.isInitialized) {
            adapterMenuConfirmed.list.asSequence().
            filter { it is Product && it.deleteDate.isNullOrEmpty() && !it.isPromotion && (!it.isSerialNumberTracking && !it.isSerialNumberInStock) &&
                        ((it.quantity - it.quantitySend) > 0 || it.id == Product.TIME_ID) }.map {
                val product = it as Product
                product.copy(quantity = product.quantity - product.quantitySend)
            }.map { return@map it.copy(quantity = roundDownUnitK(it.quantity)) }.toList()
        } else {
            listOf()
        }
    }

    /**
     * Returns null before injection. Otherwise the index and item pair comes from
     * dataManager.findItemInList over the adapter list.
     */
    override fun findItemMenuConfirmed(product: Product): Pair<Int, Product>? {
        return if (this::adapterMenuConfirmed.isInitialized) {
            return dataManager.findItemInList(product, adapterMenuConfirmed.list)
        } else null
    }

    /**
     * Six callbacks are passed positionally to setListener. The first opens a line's detail dialog
     * and the second deletes a line. The third opens extras, the fourth applies a quantity change
     * and the fifth cancels one unit. The last prints a cancel slip for a from/to change.
     */
    override fun setupRecycleRestaurant() {
        val useHistory = preferencesHelper.sessionSetting.settings.returnHistory
        val exitsExtra = preferencesHelper.extraExist
        requireView().findViewById<BaseRecycleView>(R.id.recycleRestaurant).setAdapter(
            adapterMenuConfirmed.setListener(
                exitsExtra,
                useHistory,
                { position, item ->
                    mRestaurantV2Activity.showExpandedDialog(
                        position, item
                    ) { product -> updateMenuConfirmed(position, product) }
                    // A line that was open for extras is closed whenever another line is opened or
                    // deleted.
                    if (mExtraIndex >= 0) {
                        mRestaurantV2Activity.hideExtraFragment()
                    }
                },
                { position, item ->
                    val useHistory = preferencesHelper.sessionSetting.settings.returnHistory
                    if (useHistory) {
                        mRestaurantV2Activity.showCancelOrderDialog(true, item.quantity, item
                        ) { product -> updateMenuConfirmed(position, product) }
                    } else {
                        val clonePrevious = item.copy()
                        val clonePreviousRollBack = item.copy(quantity = 0.0)
                        // Because the rollback copy has quantity 0, this reduces to "processed is
                        // 0 or less". A timer line, or one with nothing processed, is deleted at
                        // once. A line with 2 processed gives -2, so the user must confirm, and a
                        // cancel slip from 2 down to 0 is printed.
                        val processed = clonePreviousRollBack.quantity - clonePrevious.processed
                        if (item.isTimer || (processed >= 0) || (clonePrevious.processed <= 0)) {
                            deleteMenuConfirmed(position)
                        } else {
                            mRestaurantV2Activity.showDeleteConfirmDialog(item) {
                                deleteMenuConfirmed(position)
                                getParentPresenter().handlerDataPrintCancelOrder(
                                    getCurrentJsonContent(), "", clonePrevious, clonePreviousRollBack
                                )
                            }
                        }
                    }
                    if (mExtraIndex >= 0) {
                        mRestaurantV2Activity.hideExtraFragment()
                    }
                },
                { position, item ->
                    currentExtraIndex=position
                    mRestaurantV2Activity.goExtraActivity(item.copy(), getCurrentJsonContent())
                    changeChooseState(currentExtraIndex)
                },
                { position, item ->
                    if (item.quantity > 0) {
                        updateMenuConfirmed(position, item)
                    } else {
                        deleteMenuConfirmed(position)
                    }
                },
                { position, item ->
                    mRestaurantV2Activity.showCancelOrderDialog(false , 1.0, item
                    ) { product -> updateMenuConfirmed(position, product) }
                },
                { from, to ->
                    if (!preferencesHelper.sessionSetting.settings.returnHistory) {
                        // Printed here only when return history is off; with history on,
                        // cancellations go through showCancelOrderDialog.
                        this@PageRestaurantFragment.getParentPresenter()
                            .handlerDataPrintCancelOrder(
                                this@PageRestaurantFragment.getCurrentJsonContent(),
                                "",
                                from, to
                            )
                    }
                })
        )
        requireView().findViewById<BaseRecycleView>(R.id.recycleRestaurant).initLinearLayoutManager(0,false)
    }

    /**
     * Skipped before injection. sortedWith is stable and false sorts before true, so ordinary
     * lines keep their order and promotion lines move to the end. For example, [promo A, B, C]
     * becomes [B, C, promo A]. The list is cleared and refilled, then totals, the empty hint and
     * the timer menu are refreshed.
     */
    override fun setupMenuConfirmed(serverEvents: ServerEvents) {
        if (this::adapterMenuConfirmed.isInitialized) {
            val lineItems = serverEvents.jsonContent.orderDetails
            updatePartnerUI(serverEvents.jsonContent.partner)
            adapterMenuConfirmed.clearAll()
            val sortedList = lineItems.sortedWith(Comparator<Product> { first, second ->
                first.isPromotion.compareTo(second.isPromotion)
            })
            if (sortedList.isNotEmpty()) {
                adapterMenuConfirmed.list.addAll(sortedList)
            }
            updateTotalPrice()
            displayLayoutAddNewData()
            mRestaurantV2Activity.updateTimeMenu()
        }
    }

    override fun addOrUpdateMenuConfirmed(product: Product, isAdd: Boolean,isOpenTopping: Boolean) {
        if (!this::adapterMenuConfirmed.isInitialized) return
        // Searched before the product's local name is cleared and its attributes re-serialized
        // below.
        val findItem = findItemMenuConfirmed(product)
        Timber.e("addOrUpdateMenuConfirmed $findItem")
        val orderDetailLengthBeforeChange = adapterMenuConfirmed.list.size
        product.moreAttributesLocal.name = ""
        product.moreAttributes = product.moreAttributesLocal.toString()
        // A product not yet in the list is inserted at the top under a new UUID. Extras are opened
        // only when the price config allows it and the caller asks for it. A payment message is
        // sent when this makes the list non-empty for the first time.
        when (findItem) {
            null -> {
                val id = UUID.randomUUID().toString()
                adapterMenuConfirmed.insertItem(0, product.copy(itemLineId = id),true)
                //mở topping
                if (product.parsedPriceConfig.openTopping && isOpenTopping) {
                    currentExtraIndex = 0
                   mRestaurantV2Activity.goExtraActivity(product.copy(itemLineId = id),getCurrentJsonContent())
                   changeChooseState(currentExtraIndex)
                }
                when (orderDetailLengthBeforeChange > 0) {
                    false -> {
                        mRestaurantV2Activity.presenter.paymentSendMessage(mServerEvents.jsonContent)
                    }
                    true -> {}
                }
            }
            else -> {
                val compareProductToMenu =
                    product.isSplit || !findItem.second.topping.isNullOrEmpty() || !findItem.second.description.isNullOrEmpty()
                if (compareProductToMenu) {
                    val id = UUID.randomUUID().toString()
                    adapterMenuConfirmed.insertItem(0, product.copy(itemLineId = id),true)
                    //mở topping
                    if (product.parsedPriceConfig.openTopping && isOpenTopping) {
                        currentExtraIndex = 0
                        mRestaurantV2Activity.goExtraActivity(product.copy(itemLineId = id),getCurrentJsonContent())
                        changeChooseState(currentExtraIndex)
                    }
                    when (orderDetailLengthBeforeChange > 0) {
                        false -> {
                            mRestaurantV2Activity.presenter.paymentSendMessage(mServerEvents.jsonContent)
                        }
                        true -> {}
                    }
                } else {
                    // Merging adds to the quantity when isAdd is true, so 2 plus 1 gives 3.
                    // Otherwise the stored item is replaced by the passed product.
                    when (isAdd) {
                        true -> findItem.second.quantity += product.quantity
                        else -> {
                            adapterMenuConfirmed.list[findItem.first] = product
                        }
                    }
                    adapterMenuConfirmed.updateItem(findItem.first, true)
                }
            }
        }
        updateCurrentServerEvent()
    }

    /**
     * A negative index does nothing. An index outside the list only prints the exception, and the
     * save and search refresh still run.
     */
    override fun updateMenuConfirmed(index: Int, product: Product) {
        if (this::adapterMenuConfirmed.isInitialized && index >= 0) {
            try {
                adapterMenuConfirmed.list[index] = product
                adapterMenuConfirmed.notifyDataSetChanged()
            }catch (e: Exception){
                e.printStackTrace()
            }
            updateCurrentServerEvent()
            mRestaurantV2Activity.updateCurrentStateInListSearchProduct(product.safeId)
        }
    }

    override fun deleteMenuConfirmed(position: Int) {
        if (this::adapterMenuConfirmed.isInitialized) {
            adapterMenuConfirmed.removeItem(position)
            updateCurrentServerEvent()
            mRestaurantV2Activity.updateCurrentStateInListSearchProduct()
        }
    }

    /**
     * Does nothing when the product is not found in the list.
     */
    override fun deleteMenuConfirmed(product: Product) {
        if (this::adapterMenuConfirmed.isInitialized) {
            val findCurrentProduct = findItemMenuConfirmed(product)
            findCurrentProduct?.apply {
                deleteMenuConfirmed(findCurrentProduct.first)
            }
        }
    }


    /**
     * Rebuilds the free promotion lines from the presenter's promotion map. If the map is empty it
     * returns at once, and any existing promotion lines are left untouched.
     */
    private fun updatePromotionProducts() {
        val promotionMap = mRestaurantV2Activity.presenter.idToProductPromotions
        if (promotionMap.isEmpty()) {
            return
        }

        val newList = mutableListOf<Product>()
        var isRefresh = false

        //group product and it's quantity to kind of product
        adapterMenuConfirmed.list.filterIsInstance<Product>()
            .filter { !it.isPromotion }.groupBy { it.safeId }
            .forEach { (id, products) ->
                val promotions = promotionMap[id] ?: return@forEach
                promotions.forEach { promotion ->
                    val quantity = products
                        .filter { it.isLargeUnit == promotion.isLargeUnit }
                        .sumByDouble { it.quantity }
                    // Exits only the current promotion when the condition is not met; other
                    // promotions for the same product are still checked.
                    if (quantity < promotion.quantityCondition) return@forEach
                    // For example, with 4 bought, a condition of 2 and 1 free each time,
                    // roundDownUnitK(4 / 2) is multiplied by 1.
                    val quantityPromotion: Double =
                        roundDownUnitK(quantity / promotion.quantityCondition) * promotion.quantityPromotion
                    newList.add(
                        promotion.promotion.copy(
                            price = promotion.pricePromotion,
                            quantity = quantityPromotion,
                            description = String.format(
                                getString(R.string.ff1s_khuyen_mai),
                                numberFormat(quantity),
                                products[0].nameDisplay,
                                numberFormat(quantityPromotion)
                            ),
                            isLargeUnit = promotion.productPromotionIsLargeUnit
                        )
                    )
                }
            }

        val indexesToRemove = mutableListOf<Int>()
        // Existing promotion lines that match a new one by id and unit are updated in place and
        // taken off newList. Lines with no match are marked for removal. Whatever remains on
        // newList is appended afterwards.
        adapterMenuConfirmed.list.forEachIndexed { index, any ->
            if (any is Product && any.isPromotion) {
                isRefresh = true
                val findItem =
                    newList.indexOfFirst { it.safeId == any.safeId && it.isLargeUnit == any.isLargeUnit }
                if (findItem >= 0) {
                    any.quantity = newList[findItem].quantity
                    any.description = newList[findItem].description
                    any.price = newList[findItem].price
                    newList.removeAt(findItem)
                } else {
                    indexesToRemove.add(index)
                }
            }
        }

        // isRefresh is true whenever any promotion line exists, so in-place updates are redrawn
        // even when nothing is added or removed.
        if (indexesToRemove.isEmpty() && newList.isEmpty()) {
            if (isRefresh) {
                adapterMenuConfirmed.notifyDataSetChanged()
                mRestaurantV2Activity.updateCurrentStateInListSearchProduct()
            }
            return
        }

        // The count left after removals, which is the index where the first appended promotion
        // line will land.
        val lastPosition =
            adapterMenuConfirmed.itemCount - indexesToRemove.size

        // Removed from the highest index down so earlier indexes stay valid.
        indexesToRemove.reversed().forEach {
            adapterMenuConfirmed.list.removeAt(it)
        }

        adapterMenuConfirmed.list.addAll(newList.map { p ->
            p.copy(
                quantity = if (p.isSerialNumberTracking) 0.0 else p.quantity,
                unitPrice = p.unitPrice
            )
        })
        //update vơi các sp dang dc tim kiem
        newList.forEach {
            mRestaurantV2Activity.updateCurrentStateInListSearchProduct(it.safeId)
        }
        adapterMenuConfirmed.reloadAll(true, lastPosition)
    }

    /**
     * Promotion lines are rebuilt before the emit, so the debounced save reads a list that already
     * includes them.
     */
    override fun updateCurrentServerEvent() {
        displayLayoutAddNewData()
        //kiem tra xem preoducy nao co khuyen mai moi khong
        updatePromotionProducts()
        mPublishSubject.onNext(mServerEvents)
    }

    private fun displayLayoutAddNewData() {
        requireView().findViewById<View?>(R.id.layoutAddNewData)?.visibility =
            if (adapterMenuConfirmed.list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun updateCurrentServerEventInit() {
        mSaveDisposable?.dispose()
        // Debounce turns a burst of edits into one save 300 ms after the last one. The map then
        // runs on the main thread because it reads the adapter list, and it writes into
        // mServerEvents rather than into the emitted value.
        mSaveDisposable = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .map { serverEvent ->
                val lineItemsConfirm =
                    adapterMenuConfirmed.list.asSequence().filter { it is Product && it.deleteDate.isNullOrEmpty() }
                        .map { (it as Product).copy(quantity = roundDownUnitK(it.quantity)) }.toList()
                // Checked before orderDetails is overwritten, so the first items on an empty order
                // restart activeDate.
                val isFirstInsert = mServerEvents.jsonContent.orderDetails.isEmpty()
                mServerEvents.jsonContent.orderDetails = lineItemsConfirm
                dataManager.calculator(mServerEvents.jsonContent)
                // An emptied order clears activeDate. Adding the first items, or saving with no
                // activeDate set, stamps the current time.
                if (lineItemsConfirm.isEmpty()) {
                    mServerEvents.jsonContent.activeDate = ""
                } else{
                    if (mServerEvents.jsonContent.activeDate.isNullOrEmpty() || isFirstInsert){
                        mServerEvents.jsonContent.activeDate = convertToTimeZone(Date())
                    }
                }
                mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
                mServerEvents
            }
            .observeOn(Schedulers.computation())
            .flatMap {
                // Errors are logged and swallowed for each event, so a failed save does not end
                // the subscription and later edits are still saved.
                getParentPresenter().createDataObservable(it)
                    .doOnError { e -> Timber.e("updateCurrentServerEvent: onError $e") }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e("updateCurrentServerEvent: onError $it") },
                onComplete = { Timber.e("updateCurrentServerEvent: onComplete") },
                onNext = {
                    Timber.e("updateCurrentServerEvent: onNext")
                    updateTotalPrice()
                    loopCalculatorTime(resources)
                    mRestaurantV2Activity.updateTimeMenu()
                    mRestaurantV2Activity.display2ScreenPresent(
                        mServerEvents,
                        R.string.hoa_don_tam_tinh
                    )
                    mRestaurantV2Activity.displayLCDDoubleString(
                        true,
                        getString(R.string.tong_tien),
                        mServerEvents.jsonContent.total
                    )
                }
            )
    }

    /**
     * Scans jsonContent rather than the adapter, so edits made within the last 300 ms debounce
     * window are not yet visible here.
     */
    fun checkTimeExist(timeId: Int): Boolean {
        var isExist = false
        getCurrentJsonContent().orderDetails.forEach {
            if (it.id == timeId) isExist = true
        }
        return isExist
    }


    // reloads the prices of the ordered products, then refreshes totals and the menu list
    fun callManyApiAndUpdateData() {
        // Keeps the order's current price book, with isChangePricebook set to false.
        callManyApiAndUpdateData(getCurrentJsonContent().safePriceBookId , false)
    }

    private fun callManyApiAndUpdateData(priceKey: Int, isChangePricebook: Boolean) {
        callManyProductPrice(priceKey, isChangePricebook) {
            updateTotalPrice()
            adapterMenuConfirmed.reloadAll()
            updateCurrentServerEvent()
        }
    }


    /**
     * The request holds the price key and the id of every order line; a product on several lines
     * is listed several times. doSomeThing goes to presenter.manyProductPrice, which decides when
     * it runs.
     */
    private fun callManyProductPrice(priceKey: Int, isChangePricebook: Boolean, doSomeThing: () -> Unit) {
        val jsonContent = getCurrentJsonContent()
        val productIds = jsonContent.orderDetails.map { it.safeId }
        val body = SendDataChangePartner(priceKey,productIds)
        mRestaurantV2Activity.presenter.manyProductPrice(priceKey ,body,jsonContent,isChangePricebook, doSomeThing)
    }

    /**
     * The setter throws if value is out of range or points at an item that is not a Product. The
     * getter returns the stored index unchanged.
     */
    var currentExtraIndex: Int
        get() {
            return mExtraIndex
        }
        set(value) {
            mExtraIndex = value
            mProductIdExtra = (adapterMenuConfirmed.list.get(value) as Product).safeId
        }

    val currentProductIdExtra: Int
        get() {
            return mProductIdExtra
        }

    fun clearCurrentExtraIndex() {
        mExtraIndex = -1
        mProductIdExtra = -1
    }

    /**
     * Shows the order's start time in the popup menu and ignores any parse failure. A line counts
     * as running when isTimer is true and stopTimer is false.
     */
    private fun loopCalculatorTime(resources: Resources) {
        val jsonContent = mServerEvents.jsonContent
        try {
            if (jsonContent.activeDate != null && !jsonContent.activeDate.isNullOrBlank()) {
                val activeDate = convertTimeZoneToString(jsonContent.activeDate)
                restaurantPopupMenu?.setTime(activeDate)
            }
        } catch (e: Exception) {
        }
        val isExitsTimer =
            jsonContent.orderDetails.firstOrNull { it.isTimer && !it.stopTimer } != null
        if (isExitsTimer) {
            // Leaves an interval that is already ticking alone. Otherwise any old job is cleared
            // and a new interval is started.
            if (isLoopTimeRunning) return
            //reset bien
            mDisposablesLoopTime.clear()
            isLoopTimeRunning = false
            mDisposablesLoopTime.add(
                Observable.interval(1, 60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .map {
                        var needReload = false
                        val timeNow = Date()
                        mServerEvents.jsonContent.orderDetails.forEach {
                            if (it.isTimer && !it.stopTimer) {
                                needReload = true
                                // Each running line gets checkout set to now and a text
                                // description of elapsed time. Its quantity comes from the elapsed
                                // minutes, for example 90 for a line checked in 90 minutes ago,
                                // fed to getTimeQuantity. A result of 0 or less keeps the old
                                // quantity.
                                it.checkout = convertToTimeZone(timeNow)
                                val checkinTimer = convertTimeZoneToDateTime(it.checkin)
                                it.description = checkinTimer.convertToStringWhenChooseProductIsTime(timeNow, DateTimeUtils.getDifferenceDate(checkinTimer,timeNow,resources))
                                val quantity = it.getTimeQuantity(
                                    DateTimeUtils.getDifferenceDateMinutes(
                                        checkinTimer, timeNow
                                    )
                                )
                                if (quantity > 0) {
                                    it.quantity = quantity
                                    it.countChoose = quantity
                                }
                            }
                        }
                        return@map needReload
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("loopCalculatorTime onError: $it")
                            isLoopTimeRunning = false
                        },
                        onComplete = {
                            Timber.e("loopCalculatorTime onComplete")
                            isLoopTimeRunning = false
                        },
                        onNext = {
                            Timber.e("loopCalculatorTime onNext")
                            if (it) updateLoopUINow()
                            isLoopTimeRunning = true
                        },
                    )
            )
        } else {
            //reset bien
            mDisposablesLoopTime.clear()
            isLoopTimeRunning = false
        }
    }

    /**
     * Pushes the timer-updated event to the presenter directly, not through the debounced save,
     * and redraws the totals and list.
     */
    override fun updateLoopUINow() {
        updateTotalPrice()
        adapterMenuConfirmed.reloadAll()
        mRestaurantV2Activity.presenter.updateServerEventsForLoopTime(mServerEvents)
    }

    override fun displayTimeAction(isShow: Boolean) {
        if (isShow){
            requireView(). findViewById<ImageButton>(R.id.startTimerButtonView)?.visibility=View.VISIBLE
        }else{
            requireView().  findViewById<ImageButton>(R.id.startTimerButtonView)?.visibility=View.GONE
        }
    }

    /**
     * Quick-payment mode shows the pay button, hides send and expands the totals; turning it off
     * does the reverse.
     */
    override fun displayQuickPayment(isShow: Boolean) {

        requireView().findViewById<Button>(R.id.quickPaymentButtonView).apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.sendButtonView).apply {
            visibility = if (isShow) View.GONE else View.VISIBLE
        }
        showExpansion(isShow)
    }

    /**
     * Copies the discount, voucher, VAT and printed fields from the given content, then
     * recalculates and re-serializes. Nothing is pushed to mPublishSubject here.
     */
    override fun setDiscountVoucherVat(jsonContent: JsonContent) {
        mServerEvents.jsonContent.moreAttributesLocal = jsonContent.moreAttributesLocal
        mServerEvents.jsonContent.convertMoreAttributesLocalToString()
        mServerEvents.jsonContent.voucher = jsonContent.voucher
        mServerEvents.jsonContent.vatRates = jsonContent.vatRates
        mServerEvents.jsonContent.printed = jsonContent.printed
        mServerEvents.jsonContent.discount = jsonContent.discount
        mServerEvents.jsonContent.discountRatio = jsonContent.discountRatio
        mServerEvents.jsonContent.discountValue = jsonContent.discountValue
        mServerEvents.jsonContent.discountToView = jsonContent.discountToView
        dataManager.calculator(mServerEvents.jsonContent)
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
    }

    /**
     * Expanding fills in the detailed breakdown through updateTotalPrice. Any touch-down collapses
     * the panel, and every touch event is consumed.
     */
    override fun setExpansionTotal() {
        requireView().findViewById<ExpansionLayout?>(R.id.expansionTotal)?.apply {
            this.addListener { expansionLayout, isExpanded ->
                if (isExpanded) {
                    updateTotalPrice()
                }
            }
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    this.collapse(true)
                }
                return@setOnTouchListener true
            }
        }
    }

    override fun showExpansion(isShow: Boolean) {
        if (isShow) {
            // The totals are refreshed first; the expansion listener refreshes them again once the
            // panel reports expanded.
            updateTotalPrice()
            requireView().findViewById<ExpansionLayout?>(R.id.expansionTotal)?.expand(false)
        } else {
            requireView().findViewById<ExpansionLayout?>(R.id.expansionTotal)?.collapse(true)
        }
    }

    /**
     * Emits straight to the save pipeline without rebuilding promotion lines.
     */
    override fun changeChannel(channelId: Int?) {
        mServerEvents.jsonContent.channelId = channelId
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        mPublishSubject.onNext(mServerEvents)
    }

    override fun createVariableReload(bundle: Bundle) {
    }


    /**
     * Marks only the item at index as chosen and clears the mark on every other Product. The list
     * is redrawn once the job completes. The job joins mDisposablesLoopTime, so onStop or a timer
     * reset can cancel it before it finishes.
     */
    override fun changeChooseState(index: Int) {
        mDisposablesLoopTime.add(
            Observable.just(adapterMenuConfirmed.list).map {
                it.forEachIndexed { i, any ->
                    if (any is Product){
                        any.isChooseState = i == index
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Timber.e("changeChooseState onError: $it") },
                    onComplete = {
                        Timber.e("loopCalculatorTime onComplete")
                        adapterMenuConfirmed.notifyDataSetChanged()
                    },
                    onNext = { },
                ))
    }

}
