/*
 * Shows one self-service order as a horizontal list of product lines and keeps that order's
 * ServerEvents in step with the adapter. It also drives sending the order, printing receipts and
 * QR payments. Every edit to the adapter goes through updateCurrentServerEvent, which pushes the
 * adapter's list into mPublishSubject. The debounced pipeline built in
 * updateCurrentServerEventInit copies the lines into jsonContent, recalculates totals through
 * presenterPay, writes the order through the parent presenter and refreshes the total text. The
 * send button subscribes to the same subject to send and print unconfirmed lines. setLayout must
 * run before createVariableView: it injects the members, attaches both presenters and starts the
 * pipeline before the view exists.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import android.content.Context
import android.graphics.Bitmap
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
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
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.keyboard.KeyboardNumberListener
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentContract
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter
import vn.lordarel.cashiers.ui.selforder.adapter.SelfAdapter
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.generateBarcode
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * Implements both the page contract and the payment contract, so PageSelfPresenter and
 * PaymentPresenter both call back into this fragment. The payment callbacks that only update views
 * are left with empty bodies here.
 */
class PageSelfFragment : BaseFragment(), PageSelfContract.View, PaymentContract.View {

    /**
     * Injected, and attached to this view, in setLayout. Detached in onDestroy.
     */
    @Inject
    lateinit var presenter: PageSelfPresenter

    /**
     * Its list is the working copy of the order lines. Methods that may run before injection check
     * isInitialized first.
     */
    @Inject
    lateinit var adapterSelf: SelfAdapter

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Used to calculate totals, handle QR payment state and print the temporary receipt. It
     * receives mServerEvents in setLayout.
     */
    @Inject
    lateinit var presenterPay: PaymentPresenter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Holds the last printed content, header type and pay result. printRepeat reprints from it,
     * and getBitmapFromPayResult reads its first item. It stays null until something has been
     * printed.
     */
    internal var mCacheDataPrintRepeat:Triple<JsonContent,String,PayResult>? = null


    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    internal lateinit var mSelfActivity:SelfOrderActivity
    /**
     * Copied from the restored events. getCurrentJsonContent writes it into jsonContent.roomName
     * on every call.
     */
    private var mRoomName = ""
    /**
     * Index of the line whose topping screen was opened. -1 means no line.
     */
    private var mExtraIndex = -1
    /**
     * Lazy, so the session settings are read on first use and then kept for the life of this
     * fragment instance.
     */
    internal val session: Session by lazy { preferencesHelper.sessionSetting }
    /**
     * Its id is set from a pay result in getBitmapFromPayResult and passed to getStatusPayment.
     * updateStateUIButtonPrintV2 replaces it with a fresh instance.
     */
    private var mSendChangePayment = SendChangePayment()
    /**
     * Non-null when a QR code was generated. handlerUIAfterPayDone shows it, and showDataInWebView
     * embeds it as base64 in the receipt HTML.
     */
    private var mBitmapQrCode:Bitmap? = null
    /**
     * Passed to presenterPay.calculator on every recalculation.
     */
    internal var mIsVnd = true
    /**
     * One-shot flag: handlerUIAfterPayDone resets it and reprints once, without the QR code.
     */
    internal var isPrintAfterQrPaySuccess = false
    /**
     * The order this page edits. The observable delegate's change callback has an empty body, so
     * assigning it has no side effect.
     */
    internal var mServerEvents: ServerEvents by Delegates.observable(ServerEvents()) { _, _, _ ->
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cached here so every later call can use the SelfOrderActivity members directly.
        mSelfActivity = baseActivity as SelfOrderActivity
    }

    /**
     * Restores the events saved by onSaveInstanceState under BUNDLE_SERVER_EVENT_VALUES. If the
     * key is absent, the default ServerEvents and an empty room name stay in place.
     */
    override fun createVariableStart(bundle: Bundle) {
        bundle.getSerializable(BUNDLE_SERVER_EVENT_VALUES)?.let { events ->
            (events as ServerEvents).also {
                mServerEvents = it
                mRoomName = mServerEvents.roomName
            }
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * The order of steps matters. Injection must come before attachView. presenterPay.serverEvents
     * is set only after createVariableStart has restored mServerEvents. The update pipeline is
     * subscribed before any list edit: a PublishSubject does not replay, so emissions made before
     * the subscription would be lost.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        presenterPay.attachView(this)
        presenterPay.serverEvents = mServerEvents
        updateCurrentServerEventInit()
        return inflater.inflate(R.layout.fragment_self_page, container, false)
    }

    /**
     * Wires the list, the number keyboard and the buttons. It needs the inflated view, so it runs
     * after setLayout.
     */
    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        setupRecycleRestaurant()
        initKeyBoardNumber()
        // Prints the current order as it stands, without sending anything.
        RxView.clicks(requireView().findViewById<TextView>(R.id.chooseRepeatButtonView))
                .debounce(300, TimeUnit.MILLISECONDS) //GET BACK TO MAIN THREAD
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs the action only when some line still has more quantity than was
                    // confirmed; otherwise it shows a toast.
                    checkListBeforeAction {
                        // Prints the current order without sending it
                        val chooseRepeat: (Int) -> Unit = {
                            val jsonContent = getCurrentJsonContent()
                            jsonContent.autoCalculateEnding()
                            jsonContent.totalPayment = jsonContent.getTotalPayCoEntityCheckReliable()
                            val payResult = PayResult(jsonContent)
                            val typeHeader = jsonContent.getHeader(preferencesHelper.isVnd)
                            mCacheDataPrintRepeat = Triple(jsonContent,typeHeader,payResult)
                            showDataInWebView(jsonContent, typeHeader, payResult, false)
                        }
                        // Cashier sessions with auto print or auto save get the auto dialog. Every
                        // other case gets the print-when-down dialog. Both dialogs hand the choice
                        // to the same lambda.
                        if (session.cashierPOS365) {
                            if (session.autoPrintCashier || session.autoDownCashier) {
                                mSelfActivity.showChooseAutoDownPrintDialog(false, chooseRepeat)
                            } else {
                                mSelfActivity.showChoosePrintWhenDownOrderDialog(false, chooseRepeat)
                            }

                        } else {
                            mSelfActivity.showChoosePrintWhenDownOrderDialog(false, chooseRepeat)
                        }
                    }


                }
        // Sends the unconfirmed lines to the server and prints them for the kitchen or bar.
        RxView.clicks(requireView().findViewById<TextView>(R.id.sendButtonView))
                .debounce(300, TimeUnit.MILLISECONDS) //GET BACK TO MAIN THREAD
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    checkListBeforeAction {
                        // actionView is the mode chosen in the dialog. It selects the cook and bar
                        // print types below.
                        val sendToServerAndPrint: (Int) -> Unit = { actionView ->
                            mSendDisposable?.dispose()
                            mSendDisposable = mPublishSubject.startWith(adapterSelf.list).subscribeOn(Schedulers.computation())
                                    .observeOn(Schedulers.computation())
                                    .distinctUntilChanged()
                                    .subscribe {
                                        // Captures the events object at emission time, so all
                                        // later steps in this pass use the same instance.
                                        val currentServerEvent = mServerEvents
                                        // Picks lines whose quantity is positive and differs from
                                        // the confirmed quantity. For example, quantity 3 with
                                        // confirmed 1 is sent, while quantity 2 with confirmed 2
                                        // is skipped.
                                        val listSend = it.filter { item -> item.quantity > 0 && item.quantity != item.confirmed }.map(Product::copy)
                                        if (listSend.isNotEmpty()) {
                                            // Each copy is appended to sendData and to the
                                            // activity's history. A further copy goes to the
                                            // printer list, so the printed items are separate
                                            // objects from those stored in sendData.
                                            val listSendCurrent = listSend.asSequence().map { item ->
                                                currentServerEvent.sendData.add(item)
                                                mSelfActivity.addHistorySendData(item, currentServerEvent.position)
                                                item.copy()
                                            }.toList()
                                            // Called once, after every line of this pass has been
                                            // appended.
                                            currentServerEvent.assignIndex()

                                            // Maps the dialog mode to a print type. For example,
                                            // DEFAULT_BAR_MODE gives DEFAULT_PRINT_BAR_MODE, and
                                            // any unmatched mode gives DEFAULT_SETTING_PRINT.
                                            val typePrintBarTemp = when (actionView) {
                                                Pos365Constants.DEFAULT_COOK_MODE -> Pos365Constants.DEFAULT_PRINT_COOK_MODE
                                                Pos365Constants.DEFAULT_BAR_MODE -> Pos365Constants.DEFAULT_PRINT_BAR_MODE
                                                Pos365Constants.DEFAULT_COOK_COOK_MODE -> Pos365Constants.DEFAULT_PRINT_COOK_COOK_MODE
                                                else -> Pos365Constants.DEFAULT_SETTING_PRINT
                                            }

                                            // Has no bar case, so for DEFAULT_BAR_MODE the cook
                                            // print type falls back to DEFAULT_SETTING_PRINT while
                                            // the bar print type stays bar.
                                            val typePrintCook = when (actionView) {
                                                Pos365Constants.DEFAULT_COOK_MODE -> Pos365Constants.DEFAULT_PRINT_COOK_MODE
                                                Pos365Constants.DEFAULT_COOK_COOK_MODE -> Pos365Constants.DEFAULT_PRINT_COOK_COOK_MODE
                                                else -> Pos365Constants.DEFAULT_SETTING_PRINT
                                            }


                                            // Cashier sessions may print the whole order and save
                                            // it offline first. Other sessions only send, with
                                            // offline saving offered on failure.
                                            if (session.cashierPOS365) {
                                                if (session.autoPrintCashier) {
                                                    // This receipt is printed without a QR code.
                                                    val payResult = PayResult(currentServerEvent.jsonContent).apply {
                                                        qrCodeAvailable = false
                                                    }
                                                    // Cached with the DEFAULT_LIST_VIEW header so the
                                                    // reprint button reproduces this receipt.
                                                    mCacheDataPrintRepeat = Triple(currentServerEvent.jsonContent,Pos365Constants.DEFAULT_LIST_VIEW,payResult)
                                                    showDataInWebView(currentServerEvent.jsonContent, Pos365Constants.DEFAULT_LIST_VIEW,payResult)
                                                }
                                                // With auto save on, the order is saved offline
                                                // here, and the send below then does not offer an
                                                // offline save.
                                                if (session.autoDownCashier) {
                                                    getParentPresenter().saveOffline(reloadList = false, orderSaveOffline = currentServerEvent.jsonContent)
                                                }
                                                getParentPresenter().sendDataToServer(reloadList = false, isOfferSaveOffline = !session.autoDownCashier)
                                            } else {
                                                getParentPresenter().sendDataToServer(reloadList = false, isOfferSaveOffline = true)
                                            }
                                            when {
                                                // The checkbox print flag takes precedence. When it
                                                // is set, the print-down status is reset only if no
                                                // line has a positive quantity. Kitchen and bar
                                                // printing happens only when the flag is off and a
                                                // cook or product printer is enabled.
                                                currentServerEvent.jsonContent.isCheckBoxPrint -> if (!adapterSelf.list.any { product -> product.quantity > 0 }) adapterSelf.updatePrintDownCookStatus(false) else Unit
                                                session.printerCook || session.printerProduct -> getParentPresenter().handlerPrintCookAndBar(Pair(typePrintCook, listSendCurrent), Pair(typePrintBarTemp, listSendCurrent), false)
                                                else -> Unit
                                            }
                                        }
                                        // Runs on every emission, including when nothing was sent,
                                        // and stores a copy of the events under its position.
                                        dataManager.saveSelfOrders(currentServerEvent.position, currentServerEvent.copy())
                                    }
                            mSelfActivity.bus.post(mServerEvents.copy())
                            dataManager.saveSelfOrders(mServerEvents.position, mServerEvents.copy())
                        }
                        // Uses the same dialog choice as the reprint button, but with the
                        // send-and-print lambda.
                        if (session.cashierPOS365) {
                            if (session.autoPrintCashier || session.autoDownCashier) {
                                mSelfActivity.showChooseAutoDownPrintDialog(false, sendToServerAndPrint)
                            } else {
                                mSelfActivity.showChoosePrintWhenDownOrderDialog(false, sendToServerAndPrint)
                            }

                        } else {
                            mSelfActivity.showChoosePrintWhenDownOrderDialog(false, sendToServerAndPrint)
                        }
                    }

                }
        (activity as BaseActivity).findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            // The close icon clears the QR and payment state, re-enables the buttons and clears
            // the customer text.
            updateStateUIButtonPrintV2()
            requireView().findViewById<EditText>(R.id.tvNumber).setText("")
        }
        RxView.clicks((activity as BaseActivity).findViewById<Button>(R.id.btnPrintRepeat))
                .debounce(300, TimeUnit.MILLISECONDS) //GET BACK TO MAIN THREAD
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reprints from the cache, with the QR code if one exists.
                    printRepeat()
                }
        (activity as BaseActivity).findViewById<Button>(R.id.btnPrintRepeat)?.let {
            // Initial visibility comes from printBeforeSuccessfulPaymentVNPAY.
            // handlerUIAfterPayDone later sets it again from printAfterPay.
            it.visibility = if (preferencesHelper.printBeforeSuccessfulPaymentVNPAY) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvVoucherChoose).setOnClickListener {
            // The entered code only changes the voucher label, through updateVoucher.
            popupInputVoucher(::updateVoucher)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Enables onCreateOptionsMenu, then fetches the order lines if the order has none.
        setHasOptionsMenu(true)
        loadJsonContent()
    }

    /**
     * Gives the SearchView and its inner text field to the activity's search presenter and loads
     * categories. It also hands the count TextView to the activity, shows the barcode item only
     * when checkCamera passes, and always hides sync.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.self, menu)
        val searchItem = menu.findItem(R.id.action_search)
        mSelfActivity.searchPresenter.searchView = searchItem.actionView as SearchView
        mSelfActivity.searchPresenter.editSearch = mSelfActivity.searchPresenter.searchView.findViewById(R.id.search_src_text)
        mSelfActivity.searchPresenter.loadCategories()
        mSelfActivity.showCategories(dataManager.getFullCategory())

        val menuItem = menu.findItem(R.id.action_count)
        val actionView = menuItem.actionView as FrameLayout
        mSelfActivity.textCount = actionView.findViewById<TextView>(R.id.tvCount)
        val scan = menu.findItem(R.id.action_barcode)
        scan.isVisible = mSelfActivity.checkCamera()
        menu.findItem(R.id.action_sync).isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_barcode -> {
                mSelfActivity.goScanActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key that createVariableStart reads back.
        outState.putSerializable(BUNDLE_SERVER_EVENT_VALUES, mServerEvents)
    }

    /**
     * Disposes both subscriptions before detaching the presenters, so pending stream callbacks
     * stop reaching this view.
     */
    override fun onDestroy() {
        mSendDisposable?.dispose()
        mUpdateDisposable?.dispose()
        presenterPay.detachView()
        presenter.detachView()
        super.onDestroy()
    }
    /**
     * The guard counts only lines where quantity minus confirmed is above zero. A list where every
     * line is fully confirmed, for example quantity 2 with confirmed 2, shows the toast.
     */
    private fun checkListBeforeAction(action: () -> Unit) {
        val isNotEmpty = adapterSelf.list.asSequence().filter { it.quantity - it.confirmed > 0 }.map { it.copy() }.toList().isNotEmpty()
        if (isNotEmpty) {
            action()
        } else {
            mSelfActivity.showToast(R.string.chon_san_pham_truoc, true)
        }

    }

    /**
     * Fetches only when orderDetails is null or empty. An order that already has lines is kept as
     * it is.
     */
    override fun loadJsonContent() {
        val currentServerEvent = mServerEvents
        if (currentServerEvent.jsonContent.orderDetails == null || currentServerEvent.jsonContent.orderDetails.isEmpty()) {
            // The success callback writes the loaded content into the captured events object,
            // rebuilds the adapter and refreshes the search list's state. updatePriceUI is passed
            // as the second callback.
            getParentPresenter().loadJsonContent(currentServerEvent.roomId, currentServerEvent.position, {
                currentServerEvent.jsonContent = it.jsonContent
                setupMenuConfirmed(currentServerEvent)
                mSelfActivity.updateCurrentStateInListSearchProduct()
            }, ::updatePriceUI)
        }
    }

    /**
     * With no value, the text falls back to jsonContent.totalDisplay. Either way the currency unit
     * is appended, and isVnd is true only when that unit is exactly "đ".
     */
    override fun updateTotalPrice(totalValue: Double?) {
        requireView().findViewById<TextView>(R.id.tvTotalMoney)?.let { textView ->
            val currencyUnit = mSelfActivity.preferencesHelper.currencyUnit
            val isVnd = currencyUnit == "đ"
            textView.text = (totalValue?.numberFormat() ?: mServerEvents.jsonContent.totalDisplay(resources, isVnd)) + currencyUnit
        }
    }

    /**
     * Only sets the label text. Nothing is stored in jsonContent.
     */
    override fun updateVoucher(voucher:String) {
        requireView().findViewById<TextView>(R.id.tvVoucherChoose)?.let {
            it.text = voucher
        }
    }
    override fun getPosition() = mServerEvents.position

    override fun getParentPresenter(): SelfOrderPresenter = mSelfActivity.presenterSelfOrder

    /**
     * Replaces the reference only. The adapter and views are not refreshed.
     */
    override fun setServerEvent(serverEvents: ServerEvents) {
        mServerEvents = serverEvents
    }

    override fun getServerEvent() = mServerEvents

    /**
     * Overwrites roomName on each call. showDataInWebView later sets it again from the parent
     * presenter's room object.
     */
    override fun getCurrentJsonContent(): JsonContent {
        mServerEvents.jsonContent.roomName = mRoomName
        return mServerEvents.jsonContent
    }

    /**
     * Stores the id as a string and refreshes jsonContentString. Prices for that price book are
     * then fetched, and the list is pushed back through the update pipeline.
     */
    override fun setPriceBookId(treeView: TreeView) {
        mServerEvents.jsonContent.priceBookId = treeView.id.toString()
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        updatePriceUI(treeView)
        callManyApiAndUpdateData(treeView.id)
    }

    override fun updatePriceUI(treeView: TreeView?) {
    }

    /**
     * Sets both the id and the object, then reprices using the order's current safePriceBookId.
     */
    override fun setNewPartner(partner: Partner) {
        mServerEvents.jsonContent.partnerId = partner.id
        mServerEvents.jsonContent.partner = partner
        mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
        updatePartnerUI(partner)
        callManyApiAndUpdateData()
    }

    override fun updatePartnerUI(partner: Partner?) {
    }

    override fun updatePartnerUI(jsonContent: JsonContent, isDiscountChange: Boolean) {
    }

    /**
     * Gives a random itemLineId to lines that lack one, mutating the given products. It then
     * replaces orderDetails, rebuilds the adapter and reprices.
     */
    override fun handlerSearchComplete(products: List<Product>) {
        val list = products.map {
            if (it.itemLineId.isNullOrEmpty()) {
                it.itemLineId = UUID.randomUUID().toString()
            }
            it
        }
        mServerEvents.jsonContent.orderDetails = list
        setupMenuConfirmed(mServerEvents)
        callManyApiAndUpdateData()
    }

    /**
     * Groups lines with safeId above 0 and sums their quantities. For example, two lines of id 7
     * with quantities 1 and 2 give the entry 7 mapped to a copy of the first line with quantity
     * 3.0. Lines with safeId 0 or below are left out, and the map is empty before injection.
     */
    override fun getCurrentMapProduct(): HashMap<Int, Product> {
        return if (::adapterSelf.isInitialized) {
            val menuConfirmed = adapterSelf.list.asSequence().filter { it.safeId > 0 }.map { it.copy() }.groupBy { it.safeId }.map { entry ->
                var quantity = 0.0
                entry.value.forEach {
                    quantity += it.quantity
                }
                val product = entry.value.first().copy(quantity = quantity)
                product
            }.map { it.safeId to it }.toMap()
            HashMap(menuConfirmed)
        } else {
            HashMap()
        }
    }

    /**
     * Builds minimal products holding only productId and quantity, with confirmed set equal to
     * quantity. For example, a line with quantity 2.0 becomes a Product with quantity 2.0 and
     * confirmed 2.0.
     */
    override fun getCurrentProductsSend(): List<Product> {
        return if (::adapterSelf.isInitialized) {
            adapterSelf.list
                    .asSequence()
                    .filter { it.quantity > 0 }
                    .map { Product(productId = it.productId, quantity = it.quantity) }
                    .map { it.copy(confirmed = it.quantity, quantity = it.quantity) }
                    .toList()
        } else {
            emptyList()
        }
    }

    override fun findItemMenuConfirmed(product: Product): Pair<Int, Product>? {
        return if (::adapterSelf.isInitialized) {
            // Returns the index and the product found in the adapter list, or null before
            // injection.
            dataManager.findItemInList(product, adapterSelf.list)
        } else {
            null
        }
    }

    /**
     * Wires each row action. Tap opens the expanded dialog, and header opens the unit chooser;
     * both write back through updateMenuConfirmed. Topping remembers the row index for when the
     * extra screen returns. Enlarge updates the row, or deletes it once quantity is 0 or below.
     * Reduce asks to cancel 1.0 before deleting. Add does nothing.
     */
    override fun setupRecycleRestaurant() {
        requireView().findViewById<BaseRecycleView>(R.id.recycleRestaurant)
                .setAdapter(adapterSelf.setListener(false, clickItem = { index, item ->
                    mSelfActivity.showExpandedDialog(index, item) { updateMenuConfirmed(index, it) }
                }, clickRemove = { index, product ->
                    deleteItemProduct(index, product)
                }, clickHeader = { index, item ->
                    mSelfActivity.showChooseUnit(index, item) { updateMenuConfirmed(index, it) }
                }, clickTopping = { index, product ->
                    mExtraIndex = index
                    val jsonContent = getCurrentJsonContent()
                    mSelfActivity.goExtraActivity(product.copy(), jsonContent)
                }, clickEnlarge = { index, product ->
                    if (product.quantity > 0) {
                        // Writes the changed row and pushes it to the pipeline, then refreshes the
                        // activity's total count.
                        updateMenuConfirmed(index, product)
                        mSelfActivity.updateMenuTotalCount()
                    } else {
                        deleteItemProduct(index, product)
                    }
                }, clickReduce = { index, product ->
                    mSelfActivity.showCancelOrderDialog(false, 1.0, product) {
                        deleteMenuConfirmed(index)
                    }
                }, clickAdd = { _, _ ->
                }) as RecyclerView.Adapter<*>)
        // Lays the rows out horizontally, not reversed.
        requireView().findViewById<BaseRecycleView>(R.id.recycleRestaurant)
                .initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
    }



    private fun deleteItemProduct(index: Int, product: Product) {
        val data = product.copy()
        // product.copy(quantity = 0.0).quantity is always 0, so the first test reduces to
        // processed <= 0. For example, a line with processed 2 that is not a timer asks for
        // confirmation before deletion.
        val isCanDelete = (product.copy(quantity = 0.0).quantity - data.processed) >= 0 || product.isTimer || data.processed <= 0
        if (isCanDelete) {
            deleteMenuConfirmed(index)
        } else {
            mSelfActivity.showDeleteConfirmDialog(product) {
                deleteMenuConfirmed(index)
            }
        }
    }

    /**
     * Replaces the adapter rows with orderDetails and refreshes the labels, the empty layout and
     * the count. It does not emit to the pipeline, so nothing is recalculated or saved here.
     */
    override fun setupMenuConfirmed(serverEvents: ServerEvents) {
        if (::adapterSelf.isInitialized) {
            val jsonContent = serverEvents.jsonContent
            val partner = jsonContent.partner
            updatePartnerUI(partner)
            adapterSelf.clearAll()
            val listItem = jsonContent.orderDetails
            if (!listItem.isEmpty())
                adapterSelf.list.addAll(listItem)
            updateVoucher()
            updateTotalPrice()
            displayLayoutAddNewData()
            mSelfActivity.updateMenuTotalCount()
        }
    }

    override fun addOrUpdateMenuConfirmed(product: Product, isAdd: Boolean) {
        if (::adapterSelf.isInitialized) {
            val itemInList = findItemMenuConfirmed(product)
            // A new row is inserted at the top with a fresh itemLineId when there is no match,
            // when the product is split, or when the matched row has a topping or a description.
            // Only plain matches are merged.
            if (itemInList == null || product.isSplit || !itemInList.second.topping.isNullOrEmpty() || !itemInList.second.description.isNullOrEmpty()) {
                val newPosition = 0
                adapterSelf.insertItem(newPosition, product.copy(itemLineId = UUID.randomUUID().toString()), true)
            } else {
                // When adding, the quantities are summed on the existing object: 2 plus 1 gives 3.
                // Otherwise the row is replaced by the given product.
                if (isAdd) {
                    var quantity = itemInList.second.quantity
                    quantity += product.quantity
                    itemInList.second.quantity = quantity
                } else {
                    adapterSelf.list[itemInList.first] = product
                }
                adapterSelf.updateItem(itemInList.first, true)
            }
            updateCurrentServerEvent()
        }
    }

    override fun updateMenuConfirmed(index: Int, product: Product) {
        // A negative index is ignored.
        if (::adapterSelf.isInitialized && index >= 0) {
            adapterSelf.list[index] = product
            adapterSelf.updateItem(index, false)
            updateCurrentServerEvent()
        }

    }

    /**
     * Removes the row, pushes the list to the pipeline and refreshes the search list's state.
     */
    override fun deleteMenuConfirmed(position: Int) {
        if (::adapterSelf.isInitialized) {
            adapterSelf.removeItem(position)
            updateCurrentServerEvent()
            mSelfActivity.updateCurrentStateInListSearchProduct()
        }
    }

    override fun deleteMenuConfirmed(product: Product) {
        if (::adapterSelf.isInitialized) {
            // Does nothing when the product is not in the list.
            val position = findItemMenuConfirmed(product)?.first
            if (position != null) {
                deleteMenuConfirmed(position)
            }
        }
    }

    override fun deleteMenuConfirmedAll() {
        if (::adapterSelf.isInitialized) {
            // Empties the adapter. The pipeline then writes an order with no lines and clears
            // activeDate.
            adapterSelf.clearAll()
            updateCurrentServerEvent()
            mSelfActivity.updateCurrentStateInListSearchProduct()
        }
    }

    /**
     * Subscription of the send button's listener, replaced on each send.
     */
    private var mSendDisposable: Disposable? = null
    /**
     * Subscription of the update pipeline, replaced on each call to updateCurrentServerEventInit.
     */
    private var mUpdateDisposable: Disposable? = null

    /**
     * Shared by the send listener and the update pipeline. Every emission is the adapter's own
     * list object.
     */
    private val mPublishSubject: PublishSubject<List<Product>> by lazy {
        PublishSubject.create<List<Product>>()
    }

    /**
     * The order itself is updated only after the 300 ms debounce in the pipeline.
     */
    override fun updateCurrentServerEvent() {
        displayLayoutAddNewData()
        mPublishSubject.onNext(adapterSelf.list)
    }

    override fun updateCurrentServerEventInit() {
        // The debounce collapses rapid edits into one recalculation. Copies of the
        // positive-quantity lines become orderDetails, totals are recalculated, and received and
        // excess cash are reset to 0. retry resubscribes after any error, so one failed write does
        // not end the pipeline.
        val observalbe = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).flatMap {
            val newList = it.asSequence()
                    .filter { order -> (order.quantity > 0) }
                    .map { order -> order.copy() }.toList()
            mServerEvents.jsonContent.orderDetails = newList
            presenterPay.calculator(mServerEvents.jsonContent, mIsVnd)
            mServerEvents.jsonContent.excessCash = 0.0
            mServerEvents.jsonContent.amountReceived = 0.0
            // An empty activeDate is set to the current time, even when the list is empty. An
            // order that has a date and no lines gets its date cleared to "".
            when {
                mServerEvents.jsonContent.activeDate.isNullOrEmpty() -> mServerEvents.jsonContent.activeDate = Date().convertToTimeZone()
                newList.isEmpty() -> {
                    mServerEvents.jsonContent.activeDate = ""
                }
            }
            mServerEvents.jsonContentString = mServerEvents.jsonContent.toString()
            // The order is recalculated on the main thread, which owns the adapter list; only the
            // write runs on the io thread.
            return@flatMap getParentPresenter().createDataObservable(mServerEvents)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
                .map {
                    // Emits the net total. For example, a total of 110000 with vat 10000 gives
                    // 100000.
                    mServerEvents.jsonContent.total - mServerEvents.jsonContent.vat
                }
                .doOnError { Timber.e("updateCurrentServerEvent: $it") }
                .retry()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        // Disposes the previous subscription so that repeated calls do not stack pipelines.
        mUpdateDisposable?.dispose()
        mUpdateDisposable = observalbe.subscribeBy(
                onError = {
                    Timber.e("updateCurrentServerEvent: $it")
                },
                onComplete = {
                    Timber.e("updateCurrentServerEvent: onComplete")
                },
                onNext = {
                    Timber.e("updateCurrentServerEvent: onNext")
                    updateTotalPrice(it)
                }
        )
    }

    override fun displayLayoutAddNewData() {
        // The add-new-data layout is shown only while the list is empty.
        displayLayoutAddNewData(adapterSelf.list.isEmpty())
    }

    override fun displayLayoutAddNewData(isShow: Boolean) {
        requireView().findViewById<View>(R.id.layoutAddNewData)?.let {
            it.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides the QR area, drops the bitmap and the payment id, clears the presenter's
     * subscriptions, then re-enables the buttons and hides the progress dialog.
     */
    override fun updateStateUIButtonPrintV2() {
        (activity as BaseActivity).findViewById<View>(R.id.layoutQRCode).visibility = View.GONE
        mBitmapQrCode = null
        mSendChangePayment = SendChangePayment()
        presenterPay.clearDisposables()
        updateStateUIButtonPrint(true)
    }

    override fun initKeyBoardNumber() {
        // TYPE_NULL keeps the system keyboard closed, so input comes only from the number
        // KeyboardView.
        requireView().findViewById<EditText>(R.id.tvNumber).inputType = InputType.TYPE_NULL
        requireView().findViewById<KeyboardView>(R.id.keyboardNumberView).apply {
            isPreviewEnabled = false
            keyboard = Keyboard(baseActivity, R.xml.number)
            // The listener types the keys from R.xml.number into tvNumber, which also serves as
            // the customer name on receipts.
            setOnKeyboardActionListener(KeyboardNumberListener(requireView().findViewById<EditText>(R.id.tvNumber)))
        }
    }

    override fun popupInputVoucher(doAction: (String) -> Unit) {
        (mSelfActivity as ActivityView).showDialogInput(
                8289,
                getString(R.string.title_voucher),
                getString(R.string.nhap_ma_voucher),
                "", "",
                getString(R.string.xac_nhan),
                {
                    // Passes the entered text to doAction.
                    doAction(it)
                }
        )
    }

    override fun showMessageCheckInternet() {
        mSelfActivity.showMessageCheckInternet()
    }

    override fun showDialogProgress(isShow: Boolean) {
        mSelfActivity.displayProgressDialog(isShow)
    }

    override fun messageVoucherFail() {
        mSelfActivity.showToast(R.string.thong_bao_ma_voucher_khong_hop_le)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        mSelfActivity.displayProgressDialog(isShow)
    }

    override fun displayToastError() {
    }

    override fun handleDeleteOrder(isSuccess: Boolean) {
    }

    override fun initPaymentView() {
    }

    override fun setTotalPriceTextView(totalPrice: Double) {
    }

    override fun setDisCountEditText(disCount: Double) {
    }

    override fun setAmountReceive(amountRecieved: Double, isShow: Boolean) {
    }

    override fun setTotalDiscount(totalDiscount: Double) {
    }

    override fun setTotalAdditionalService(totalAdditionalServices: Double) {
    }

    override fun setTotalTax(totalTax: Double, vatRate: String?) {
    }

    override fun setExcessCash(excessCash: Double) {
    }

    override fun setPaymentPaid(paymentPaid: Double) {
    }

    /**
     * Toggles the progress dialog and the two buttons together. false shows progress and disables
     * both buttons, so they cannot be pressed again while work runs.
     */
    override fun updateStateUIButtonPrint(isShow: Boolean) {
        displayProgressLoading(!isShow)
        requireView().findViewById<TextView>(R.id.chooseRepeatButtonView)?.let {
            it.isEnabled = isShow
        }
        requireView().findViewById<TextView>(R.id.sendButtonView)?.let {
            it.isEnabled = isShow
        }
    }

    override fun showToastNotConnectInternet() {
        (activity as BaseActivity).showMessageCheckInternet()
    }

    /**
     * Sends a copy of the events through the cashier service and posts PayFinish on the bus. It
     * then shows the QR area rather than returning to the parent.
     */
    override fun sendDataFromClientToServer(serverEvents: ServerEvents) {
        (activity as BaseActivity).cashiersService.sendMessage(serverEvents.copy())
        (activity as SelfOrderActivity).bus.post(BusEvent.PayFinish(serverEvents))
        handlerUIAfterPayDone(activity as BaseActivity, false)
    }

    /**
     * With isBackToParent, the state is reset, then the presenter's temporary content, if any, is
     * printed using tvNumber's text. The optional one-time reprint follows, and tvNumber is
     * cleared only after both uses. Otherwise the QR area is shown, with the bitmap and a payment
     * status check, or an error icon when there is no bitmap.
     */
    override fun handlerUIAfterPayDone(activity: BaseActivity, isBackToParent: Boolean, printQrBanking: Boolean) {
        if (isBackToParent) {
            updateStateUIButtonPrintV2()
            presenterPay.jsonContentTemp?.let {
                getParentPresenter().handlerDataPrinter(ServerEvents(jsonContent = it), requireView().findViewById<EditText>(R.id.tvNumber).text.toString())
                if(isPrintAfterQrPaySuccess){
                    isPrintAfterQrPaySuccess = false
                    printRepeat(false)
                }
                presenterPay.printTemp(requireView().findViewById<EditText>(R.id.tvNumber).text.toString())
                presenterPay.clearLoopCheckTime()
                requireView().findViewById<EditText>(R.id.tvNumber).setText("")
            }
        } else {
            activity.findViewById<View>(R.id.layoutQRCode).visibility = View.VISIBLE
            // Reprint visibility here follows printAfterPay.
            activity.findViewById<Button>(R.id.btnPrintRepeat).visibility = if (!preferencesHelper.printAfterPay) View.GONE else View.VISIBLE
            mBitmapQrCode?.let { image ->
                activity.findViewById<ImageView>(R.id.imageQRCodeView).setImageBitmap(image)
                presenterPay.getStatusPayment(activity, mSendChangePayment)
            } ?: run {
                activity.findViewById<ImageView>(R.id.imageQRCodeView).setImageResource(R.drawable.ic_error_outline_24dp)
            }
        }
    }


    /**
     * A non-empty server message is shown as is. Otherwise the message is formatted into the local
     * resource string.
     */
    override fun showMessagePayResultHttp400(message: String, fromServer: Boolean) {
        val messageShow = if (fromServer && message.isNotEmpty())
            message
        else
            getString(R.string.thong_bao_khong_du_ton_kho).format(message)
        (baseActivity as ActivityView).showToast(messageShow)
    }

    override fun showMessagePrintCookDoned() {
        (activity as BaseActivity).showToast(R.string.thong_bao_doi_mon, false, 3)
    }

    override fun showMessagePrintCookDone() {
        (activity as BaseActivity).showToast(R.string.bao_che_bien_thanh_cong, false, 2)
    }

    override fun showMessageSaveOffline() {
        (activity as BaseActivity).showToast(R.string.thong_bao_loi_ket_noi_luu_offline, true, 1)
    }

    override fun priceAndCustomerUI() {
    }

    companion object {

        /**
         * Key used both to save and to restore mServerEvents.
         */
        const val BUNDLE_SERVER_EVENT_VALUES = "bundle_server_event_values"

    }

    fun callManyApiAndUpdateData() {
        // Reprices with the order's current price book.
        callManyApiAndUpdateData(getCurrentJsonContent().safePriceBookId)
    }

    private fun callManyApiAndUpdateData(priceBookId: Int) {
        // After prices arrive, refreshes the total, redraws every row and pushes the list so the
        // pipeline recalculates and saves.
        callManyProductPrice(priceBookId) {
            updateTotalPrice()
            adapterSelf.reloadAll()
            updateCurrentServerEvent()
        }
    }

    private fun callManyProductPrice(priceBookId: Int, doSomeThing: () -> Unit) {
        val orderNew = getCurrentJsonContent()
        // The request lists the safeIds of orderDetails, not of the adapter rows.
        val listSend = orderNew.orderDetails.map { it.safeId }
        val partnerSend = SendDataChangePartner(priceBookId, listSend)
        getParentPresenter().manyProductPrice(priceBookId, partnerSend, orderNew, doSomeThing)
    }

    fun setCurrentExtraIndex(index: Int) {
        mExtraIndex = index
    }

    fun getCurrentExtraIndex() = mExtraIndex

    fun clearCurrentExtraIndex() {
        mExtraIndex = -1
    }

    /**
     * The payment id is stored in every case. The bitmap and the QR data are added only when
     * qrCode is non-empty, and the attached content is null if nothing was printed before.
     */
    internal fun getBitmapFromPayResult(payResult: PayResult) {
        mSendChangePayment.id = payResult.id
        val qrCode = payResult.qrCode
        if(qrCode.isNotEmpty()){
            mBitmapQrCode = generateBarcode(qrCode)
            payResult.jsonContent = mCacheDataPrintRepeat?.first
            presenterPay.addDataQRCode(payResult) { }
        }
    }

    internal fun printHandler(typeHeader:String,payResult:PayResult = PayResult()){
        // Prints nothing when the payment presenter has no content.
        presenterPay.getJsonContent()?.let {
            showDataInWebView(it,typeHeader,payResult)
        }
    }

    /**
     * The customer name comes from tvNumber, and the pay result's code is used as the receipt id.
     * The bitmap, isPrintQr and a non-empty base64 string together fill the image and the footer
     * for that case. A bitmap with an empty base64 string leaves the HTML as built. No bitmap, or
     * isPrintQr false, clears the image and uses the POS footer.
     */
    private fun showDataInWebView(itemJson:JsonContent,typeHeader:String, payResult:PayResult = PayResult(), isPrintQr:Boolean = true) {
        val nameCustomer = requireView().findViewById<EditText>(R.id.tvNumber).text.toString()
        val normalId = payResult.code
        itemJson.roomName = getParentPresenter().roomObject.name
        val data = (activity as BaseActivity).getHtmlPrint(itemJson,typeHeader,normalId,nameCustomer)
        val html = mBitmapQrCode?.let {
            if(isPrintQr){
                val stringBase64 = it.toStringBase64()
                if(stringBase64.isNotEmpty())
                    data.replace("{IMAGE_PLACEHOLDER}", stringBase64)
                        .replace("{FOOTER_VN_PAY}", Pos365Constants.CONTENT_FOOTER_VN_PAY)
                        .replace("{FOOTER_POS_365}", "")
                else
                    data
            }else{
                data.replace("{IMAGE_PLACEHOLDER}", "")
                    .replace("{FOOTER_VN_PAY}", "")
                    .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
            }
        } ?: data.replace("{IMAGE_PLACEHOLDER}", "")
            .replace("{FOOTER_VN_PAY}", "")
            .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
        printServ.startActionPrintCashier(html)
        // The payment sound plays only when presenterPay reports isPayClick.
        if(presenterPay.isPayClick) (baseActivity.application as CashierApplication).playSoundPay()
    }
    private fun printRepeat(isPrintQr: Boolean = true){
         // Destructures the cached triple and prints it. A toast is shown when nothing has been
         // cached.
         mCacheDataPrintRepeat?.let { (itemJson,typeHeader,payResult) ->
            showDataInWebView(itemJson,typeHeader,payResult,isPrintQr)
        }?:(activity as BaseActivity).showToast(R.string.khong_the_in_lai)
    }
}
