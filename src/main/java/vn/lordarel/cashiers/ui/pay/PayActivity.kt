/*
 * Runs the payment screen for one room. It reads the room id, name and position from the launching
 * intent into PayPresenter, then shows PaymentFragment and, depending on which branch of
 * handlerMultiUIwh960 runs, either puts the side fragments in a detail container or stacks them in
 * the root container. Child screens report edits through EventBus events handled here on the main
 * thread; each handler copies the new JsonContent into PaymentFragment's presenter.serverEvents
 * and refreshes its views. The input, partner and card-number dialogs share the single
 * materialDialog slot, and ViewStubs are inflated on first use for the partner-edit, paying and
 * card-payment overlays. A card payment sends a Gson-encoded request to an external activity, and
 * the flow resumes in onActivityResult.
 */
package vn.lordarel.cashiers.ui.pay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.github.zagum.switchicon.SwitchIconView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.GsonBuilder
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import vn.lordarel.cashiers.BuildConfig
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.ResponsePayCard
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.SoftInputAssist
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.pay.fragment.adapter.CardNumberAdapter
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesFragment
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountFragment
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToHourString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay

/**
 * Implements PayContract.View so that PayPresenter can drive navigation, dialogs and overlays. The
 * class is open, and onPartnerChooseCompleted is open too, so a subclass can replace how a chosen
 * partner is applied.
 */
open class PayActivity : BaseActivity(), PayContract.View {

    @Inject
    lateinit var payPresenter: PayPresenter

    @Inject
    lateinit var adapterPartner: PartnerAdapter
    /**
     * Assigned only inside checkAndShowDialogCardNumber, after the zero-count early return, so
     * reading it before a card-number dialog has been built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterCardNumber: CardNumberAdapter

    @Inject
    lateinit var bus: EventBus


    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Receives calculator results of type 13. It is overwritten on every displayCalculatorFragment
     * call, so a call with a null editText clears it, and later type-13 results are then dropped.
     */
    private var currentEditText: EditText? = null

    /**
     * These refer to views inside the most recent showInputDialog dialog. setTimeSetResultListener
     * writes through btnPaymentTime, so the time picker always updates the last dialog that was
     * built.
     */
    private var btnPaymentTime: Button? = null
    var btnPaymentDate: Button? = null
    var mTextTime: TextView? = null

    /**
     * Each stub field also serves as an "already inflated" flag. While it is null the stub is
     * looked up and inflated; after that only its visibility is toggled, because a ViewStub can be
     * inflated only once.
     */
    var viewStubPopup: ViewStub? = null
    var viewStubQRCode: ViewStub? = null
    var viewStubPaying: ViewStub? = null
    var viewStubPayCard: ViewStub? = null

    /**
     * Created lazily on first use. The listener is added in onResume and removed in onPause so
     * that it is attached only while the activity is in the foreground.
     */
    private val softInputAssist: SoftInputAssist by lazy {
        SoftInputAssist(this)
    }

    companion object {
        /**
         * Request code that onActivityResult uses to separate the card-payment result from
         * barcode-scan results.
         */
        const val PAY_CARD_CODE = 1
        const val BUNDLE_ROOM_ID_VALUES = "bundle_room_id"
        const val BUNDLE_ROOM_NAME_VALUES = "bundle_room_name"
        const val BUNDLE_POSITION_VALUES = "bundle_position"
    }

    /**
     * Injection has to run before attachView, because payPresenter is a lateinit field that is
     * only filled by inject(this).
     */
    override fun createLayout() {
        getActivityComponent().inject(this)
        payPresenter.attachView(this)
        setContentView(R.layout.activity_pay)
    }

    /**
     * When the extras are missing, roomId falls back to 0 and the name and position fall back to
     * empty strings. Fragments are added only when savedInstanceState is null, because after
     * recreation the fragment manager restores them and adding them again would create duplicates.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        payPresenter.roomId = intent.getIntExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, 0)
        payPresenter.roomName = intent.getStringExtra(PayActivity.BUNDLE_ROOM_NAME_VALUES) ?: ""
        payPresenter.position = intent.getStringExtra(PayActivity.BUNDLE_POSITION_VALUES) ?: ""

        if (savedInstanceState == null) {
            displayPaymentFragment()

            // Type 12 makes onCalculatorInputType write the calculator result into etPaymentPaid.
            // The second lambda is empty, so in that branch no calculator is opened at start.
            handlerMultiUIwh960({
                displayCalculatorFragment(12)
            }) {
            }
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar(true)
        setupQuickMenu()
    }

    /**
     * The isRegistered check prevents a second register call, which EventBus rejects with an
     * exception.
     */
    override fun createVariableNormal() {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onResume() {
        super.onResume();
        softInputAssist.addListener()
    }

    override fun onPause() {
        super.onPause();
        softInputAssist.removeListener()
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
    }

    /**
     * The toolbar time view opens PaymentFragment's input dialog. When the dialog returns a value,
     * entry 0 is written as both the check-in and check-out date, and entry 1 becomes the
     * JsonContent note. A null result changes nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pay_information, menu)
        val menuItem = menu.findItem(R.id.action_time)
        // The action view must be a FrameLayout that holds tvPayTime; any other action layout
        // makes this cast throw ClassCastException.
        mTextTime = (menuItem.actionView as FrameLayout).findViewById(R.id.tvPayTime)
        mTextTime?.text = Date().convertToStringDateTime()
        mTextTime?.setOnClickListener {
            findPaymentFragment()?.showInputDialog {
                it?.let {
                    findPaymentFragment()?.presenter?.let { presenter ->
                        presenter.serverEvents.checkinDate = it[0]
                        presenter.serverEvents.checkoutDate = it[0]
                        presenter.serverEvents.jsonContent.note = it[1]
                    }
                }
            }
        }

        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // While the QR code overlay is visible, the Up button goes through onBackPressedV2
                // instead of the normal back handling.
                if (isShowQRCode()) {
                    onBackPressedV2()
                } else {
                    onBackPressed()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both branches do the same thing: they put PaymentFragment in the root container with an
     * empty bundle.
     */
    override fun displayPaymentFragment() {
        val bundle = Bundle()

        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentRoot, PaymentFragment::class.java.canonicalName!!, bundle)
        }) {
            displayFragment(R.id.layoutFragmentRoot, PaymentFragment::class.java.canonicalName!!, bundle)
        }
    }

    /**
     * The voucher search keyboard is hidden first so that it does not cover the calculator. The
     * type is passed under bundle_type_title, and onCalculatorInputType later routes each result
     * by the event's type. The second branch is empty, so there the calculator is never shown and
     * only currentEditText is updated.
     */
    override fun displayCalculatorFragment(type: Int, editText: EditText?) {
        findVoucherFragment()?.let {
            hideSoftKeyboard(it.presenter.searchView)
        }

        val bundle = Bundle()
        currentEditText = editText
        bundle.putInt("bundle_type_title", type)

        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, CalculatorFragment::class.java.canonicalName!!, bundle)
        }) {
        }
    }

    /**
     * Every display method below puts the JsonContent in the bundle under
     * bundle_json_content_value. In the first branch the fragment goes into the detail container;
     * in the second, the quick menu is hidden and displayMultiFragment uses the root container,
     * with PaymentFragment's name as the second argument.
     */
    override fun displayDetailPayFragment(jsonContent: JsonContent) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_value", jsonContent)

        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, DetailPayFragment::class.java.canonicalName!!, bundle)
        }) {
            showQuickMenu(false)
            displayMultiFragment(
                R.id.layoutFragmentRoot
                , DetailPayFragment::class.java.canonicalName!!
                , PaymentFragment::class.java.canonicalName!!
                , bundle
            )
        }
    }

    override fun displayVatDiscountFragment(jsonContent: JsonContent) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_value", jsonContent)

        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, VatDiscountFragment::class.java.canonicalName!!, bundle)
        }) {
            showQuickMenu(false)
            displayMultiFragment(
                R.id.layoutFragmentRoot
                , VatDiscountFragment::class.java.canonicalName!!
                , PaymentFragment::class.java.canonicalName!!
                , bundle
            )
        }
    }

    override fun displayAdditionalServicesFragment(jsonContent: JsonContent) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_value", jsonContent)

        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, AdditionalServicesFragment::class.java.canonicalName!!, bundle)
        }) {
            showQuickMenu(false)
            displayMultiFragment(
                R.id.layoutFragmentRoot
                , AdditionalServicesFragment::class.java.canonicalName!!
                , PaymentFragment::class.java.canonicalName!!
                , bundle
            )
        }
    }

    /**
     * Vouchers differ from the other screens: both branches use displayMultiFragment with
     * DetailPayFragment's name as the second argument, and the first branch also hides
     * layoutQuickmenu instead of the vertical quick menu.
     */
    override fun displayVoucherFragment(jsonContent: JsonContent) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_value", jsonContent)

        handlerMultiUIwh960({
            showQuickMenuhw960(false)
            displayMultiFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail
                , VoucherFragment::class.java.canonicalName!!
                , DetailPayFragment::class.java.canonicalName!!
                , bundle
            )
        }) {
            displayMultiFragment(
                R.id.layoutFragmentRoot
                , VoucherFragment::class.java.canonicalName!!
                , DetailPayFragment::class.java.canonicalName!!
                , bundle
            )
        }
    }

    override fun onDestroy() {
        payPresenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Returns early while the activity is finishing, so that no dialog is attached to a window
     * that is going away. dismissDialog runs first so that materialDialog holds only this dialog.
     * If checkOut is empty the starting date is now; otherwise checkOut is parsed. Apply closes
     * the dialog and passes mCurrentDate as a time-zone string, together with the description
     * text, to action.
     */
    override fun showInputDialog(
        checkOut: String,
        description: String,
        action: (action: String, descrition: String?) -> Unit
    ) {
        if (isFinishing) return
        dismissDialog()
        mCurrentDate =
            if (checkOut.isEmpty()) {
                Date()
            } else {
                checkOut.convertTimeZoneToDateTime()
            }

        materialDialog = MaterialDialog(this)
            .customView(R.layout.partial_pay_more_infomation, noVerticalPadding = true)
            .cornerRadius(16f)

        btnPaymentDate = materialDialog?.findViewById(R.id.btnPaymentDate)
        btnPaymentTime = materialDialog?.findViewById(R.id.btnPaymentTime)

        btnPaymentDate?.text = (mCurrentDate.convertToTimeZone()).convertTimeZoneToDateString()
        btnPaymentTime?.text = (mCurrentDate.convertToTimeZone()).convertTimeZoneToHourString()

        // The date picker replaces mCurrentDate with a new Date, while the time picker changes the
        // existing object in place through setTimeSetResultListener. Either way, Apply reads the
        // combined value.
        btnPaymentDate?.setOnClickListener {
            showDialogDateV2 {
                mCurrentDate = it
                btnPaymentDate?.text = (mCurrentDate.convertToTimeZone()).convertTimeZoneToDateString()
            }
        }

        btnPaymentTime?.setOnClickListener {
            showDialogTime(mCurrentDate)
        }

        val descriptionView = materialDialog?.findViewById<EditText>(R.id.descriptionView)
        descriptionView?.setText(description)

        val btnApply = materialDialog?.findViewById<Button>(R.id.btnApply)

        btnApply?.setOnClickListener {
            dismissDialog()
            action(mCurrentDate.convertToTimeZone(), descriptionView?.text.toString())
        }

        materialDialog?.findViewById<ImageButton>(R.id.btnClose)?.setOnClickListener {
            dismissDialog()
        }

        materialDialog?.show()
    }

    /**
     * Partner groups are initialised before the list loads. Picking a row runs
     * handlerChoosePartner, applies its result through setNewPartner and closes the dialog. The
     * dialog is stored in materialDialog only at the end, so dismissDialog calls made from its
     * listeners close this dialog.
     */
    override fun showDialogPartner(partnerIdDefault: Int) {
        payPresenter.initPartnerGroups()

        val dialog = MaterialDialog(this)
            .customView(R.layout.popup_search_supplier_filter, noVerticalPadding = true)
            .cornerRadius(16f)

        val tvTitle = dialog.view.findViewById<TextView>(R.id.tvTitle)
        val btnClose = dialog.view.findViewById<ImageButton>(R.id.btnClose)
        val edtSearch = dialog.view.findViewById<EditText>(R.id.edtSearch)
        val recycleList = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        val addNewPartner = dialog.view.findViewById<FloatingActionButton>(R.id.addNewPartner)

        val adapter = adapterPartner.setListener({ _, item ->
            payPresenter.handlerChoosePartner(item) {
                setNewPartner(it)
            }
            dismissDialog()
        }) { _, _ ->
        }

        tvTitle.text = getString(R.string.danh_sach_khach_hang)
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // The current search text is shared by the text watcher and the endless-scroll listener.
        // Each keystroke reloads from offset 0, and scrolling asks for the next page at the count
        // already loaded; for example, with 20 rows shown the next load starts at offset 20.
        var query = ""
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                query = s.toString()
                payPresenter.loadPartnerOffline(query, partnerIdDefault, 0) {
                    adapter.setList(it)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The initial load uses an empty query, so before any typing the list starts with
        // unfiltered results from offset 0.
        payPresenter.loadPartnerOffline("", partnerIdDefault, 0) {
            adapter.setList(it)
        }

        recycleList.adapter = adapter
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun onLoadMore(currentPage: Int, totalItemsCount: Int) {
                payPresenter.loadPartnerOffline(query, partnerIdDefault, totalItemsCount)
            }
        })

        // Closes the search dialog and opens the detail popup with a newly constructed Partner, so
        // that a new partner can be entered.
        addNewPartner.setOnClickListener {
            dismissDialog()

            val partner = Partner()
            showDialogPartnerDetail(partner)
        }

        materialDialog = dialog
        checkDialogSystemUI()
        materialDialog?.show()
    }

    /**
     * The popup stub is inflated and its close button wired only once. Closing hides the keyboard
     * and the stub but leaves the PartnerDetailFragment in layoutPopup. The title reads as an
     * update only when partner.id is greater than 0.
     */
    override fun showDialogPartnerDetail(partner: Partner) {
        if (this.viewStubPopup == null) {
            viewStubPopup = findViewById(R.id.viewStubPopup)
            viewStubPopup?.inflate()

            val btnClosePopup = findViewById<Button>(R.id.btnClosePopup)

            btnClosePopup?.setOnClickListener {
                hideSoftKeyboard()
                viewStubPopup?.visibility = View.GONE
            }

        } else {
            viewStubPopup?.visibility = View.VISIBLE
        }

        val titlePopup = findViewById<TextView>(R.id.titlePopup)
        titlePopup?.text = resources.getString(if (partner.id > 0) R.string.cap_nhat_khach_hang else R.string.them_moi_khach_hang)

        val bundle = Bundle()
        bundle.putSerializable("bundle_partner_object", partner)
        bundle.putInt("bundle_position_item_partner", -2)

        displayFragment(R.id.layoutPopup, PartnerDetailFragment::class.java.canonicalName!!, bundle)
    }

    /**
     * The date being edited in showInputDialog. It is shared with the date-picker callback and
     * with setTimeSetResultListener.
     */
    var mCurrentDate: Date = Date()

    /**
     * Uses the Date setters to change mCurrentDate in place and forces seconds to 0. The picker's
     * second argument is ignored. For example, picking 14:30 on a given day gives that day at
     * 14:30:00, and the time button then shows the new hour.
     */
    override fun setTimeSetResultListener(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        super.setTimeSetResultListener(view, hourOfDay, minute, second)
        mCurrentDate.hours = hourOfDay
        mCurrentDate.minutes = minute
        mCurrentDate.seconds = 0
        btnPaymentTime?.text = (mCurrentDate.convertToTimeZone()).convertTimeZoneToHourString()
    }

    /**
     * A null stub counts as not shown, because null never equals VISIBLE.
     */
    override fun isShowQRCode(): Boolean {
        return viewStubQRCode?.visibility == View.VISIBLE
    }

    /**
     * This handler and the three below do nothing when PaymentFragment is absent. Each one
     * replaces both jsonContent and its string form, so the two stay in step. requireView throws
     * if the fragment's view has not been created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAdditionalServicesComplete(event: BusEvent.ChangeAdditionalServices) {
        findPaymentFragment()?.let {
            it.presenter.serverEvents.jsonContent = event.jsonContent;
            it.presenter.serverEvents.jsonContentString = event.jsonContent.toString();
            it.displayDataCalculator();

            val tvAdditionalService = it.requireView().findViewById<TextView>(R.id.tvAdditionalService)
            // The label shows shipping plus additional services; for example 20000 + 50000 gives
            // 70000, rounded half-even for display, with the flag from checkCurrencyVnd.
            val totalAdditionalService = it.presenter.serverEvents.jsonContent.run {
                return@run this.safeShippingCost + this.totalAdditionalServices
            }
            tvAdditionalService?.text = totalAdditionalService.roundHalfEvenDisplay(it.preferencesHelper.checkCurrencyVnd())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDiscountComplete(event: BusEvent.ChangeDiscount) {
        findPaymentFragment()?.let {
            it.presenter.serverEvents.jsonContent = event.jsonContent;
            it.presenter.serverEvents.jsonContentString = event.jsonContent.toString();
            // The discount field shows the JsonContent's sumDiscount total, formatted with
            // numberFormat.
            it.requireView().findViewById<TextView>(R.id.etPointDiscount)?.text = event.jsonContent.sumDiscount().numberFormat()
            it.displayDataCalculator();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeVatDiscountComplete(event: BusEvent.ChangeVatDiscount) {
        findPaymentFragment()?.let {
            it.presenter.serverEvents.jsonContent = event.jsonContent;
            it.presenter.serverEvents.jsonContentString = event.jsonContent.toString();
            it.displayDataCalculator();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeVoucherComplete(event: BusEvent.ChangeVoucher) {
        findPaymentFragment()?.let {
            it.presenter.serverEvents.jsonContent = event.jsonContent;
            it.presenter.serverEvents.jsonContentString = event.jsonContent.toString();
        }

        // The voucher list and the count of applied vouchers are taken from
        // moreAttributesLocal.vouchers, so the size passed equals the number of vouchers in the
        // list.
        val detailPayFragment = findingFragment(DetailPayFragment::class.java.canonicalName!!) as DetailPayFragment
        detailPayFragment.showVoucher(event.jsonContent.moreAttributesLocal.vouchers)
        detailPayFragment.countVoucherApply(event.jsonContent.moreAttributesLocal.vouchers.size)
    }

    /**
     * The presenter gets the result of convertMoreAttributesLocalToString, while the string copy
     * comes from the JsonContent passed in. The toast names the last voucher in the list with its
     * code and formatted value. DetailPayFragment is refreshed only if it is currently shown.
     */
    override fun setNewJsonContent(jsonContent: JsonContent) {
        findPaymentFragment()?.let {
            it.presenter.serverEvents.jsonContent = jsonContent.convertMoreAttributesLocalToString();
            it.presenter.serverEvents.jsonContentString = jsonContent.toString();

            it.requireView().findViewById<TextView>(R.id.etPointDiscount)?.text = jsonContent.sumDiscount().numberFormat()
            it.displayDataCalculator()

            val voucher = jsonContent.moreAttributesLocal.vouchers.last()
            showToast(it.resources.getString(R.string.da_chon_voucher) + ": " + voucher.code + " (" + voucher.value.numberFormat() + ")", true, 2)
        }

        findingFragment(DetailPayFragment::class.java.canonicalName!!)?.let {
            (it as DetailPayFragment).showVoucher(jsonContent.moreAttributesLocal.vouchers)
        }
    }

    /**
     * This lookup and the ones below find a fragment by its canonical class name and return null
     * when none is attached. getPaymentFragment and findPaymentFragment do the same lookup.
     */
    override fun getDetailPayFragment(): DetailPayFragment? {
        return findingFragment(DetailPayFragment::class.java.canonicalName!!)?.let {
            return@let it as DetailPayFragment
        }
    }

    override fun getAdditionalServicesFragment(): AdditionalServicesFragment? {
        return findingFragment(AdditionalServicesFragment::class.java.canonicalName!!)?.let {
            return@let it as AdditionalServicesFragment
        }
    }

    override fun getVatDiscountFragment(): VatDiscountFragment? {
        return findingFragment(VatDiscountFragment::class.java.canonicalName!!)?.let {
            return@let it as VatDiscountFragment
        }
    }

    override fun getPaymentFragment(): PaymentFragment? {
        return findingFragment(PaymentFragment::class.java.canonicalName!!)?.let {
            return@let it as PaymentFragment
        }
    }

    /**
     * Forwards a calculator key press to CalculatorFragment, and does nothing when no calculator
     * is shown.
     */
    fun clickButton(view: View) {
        findCalculatorFragment()?.clickButton(view)
    }

    override fun findCalculatorFragment(): CalculatorFragment? {
        return findingFragment(CalculatorFragment::class.java.canonicalName!!)?.let {
            return@let it as CalculatorFragment
        }
    }

    override fun findPaymentFragment(): PaymentFragment? {
        return findingFragment(PaymentFragment::class.java.canonicalName!!)?.let {
            return@let it as PaymentFragment
        }
    }

    override fun findVoucherFragment(): VoucherFragment? {
        return findingFragment(VoucherFragment::class.java.canonicalName!!)?.let {
            return@let it as VoucherFragment
        }
    }

    /**
     * Routes calculator results by type: 10 and 14 go to etDiscount, 11 to etVat, 12 to
     * etPaymentPaid and 13 to currentEditText; any other type is ignored. Nothing is written when
     * PaymentFragment is absent, even for type 13.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalculatorInputType(event: BusEvent.CalculatorInputType) {
        val fragment = findPaymentFragment()
        fragment?.let {
            when (event.type) {
                10, 14 -> {
                    it.requireView().findViewById<EditText>(R.id.etDiscount)?.setText(event.result)
                }
                11 -> {
                    it.requireView().findViewById<EditText>(R.id.etVat)?.setText(event.result)
                }
                12 -> {
                    val etPaymentPaid = it.requireView().findViewById<EditText>(R.id.etPaymentPaid)
                    etPaymentPaid?.setText(event.result)
                }
                13 -> {
                    currentEditText?.let {
                        it.setText(event.result)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Follows the same stub pattern as the popup. Hiding before the first show does nothing,
     * because the stub field is still null.
     */
    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) {
            if (this.viewStubPaying == null) {
                viewStubPaying = findViewById(R.id.layoutPaying)
                viewStubPaying?.inflate()
            } else {
                viewStubPaying?.visibility = View.VISIBLE
            }
        } else {
            viewStubPaying?.visibility = View.GONE
        }
    }

    /**
     * The JsonContent and the fixed call-type value 188 are sent as extras; PartnerActivity reads
     * them.
     */
    override fun goPartnerActivity(jsonContent: JsonContent) {
        Intent(this, PartnerActivity::class.java).let {
            it.putExtra("bundle_json_content", jsonContent)
            it.putExtra("bundle_ui_call_type", 188)

            goToActivity(this, it)
        }
    }

    /**
     * Applies the partner to PaymentFragment's presenter and hides the partner popup, so a partner
     * chosen or saved there also closes the overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPartnerChooseCompleted(event: BusEvent.PartnerChooseCompleted) {
        findPaymentFragment()?.presenter?.setNewPartner(event.partner)

        viewStubPopup?.visibility = View.GONE
    }

    /**
     * The partner is applied by posting the event rather than by a direct call, so it goes through
     * onPartnerChooseCompleted and any override of it. Nothing is posted when PaymentFragment or
     * its presenter is missing.
     */
    override fun searchPartnerBarcodeCompleted(partner: Partner) {
        if (findPaymentFragment()?.presenter != null) {
            bus.post(BusEvent.PartnerChooseCompleted(partner))
            return
        }
    }

    override fun closePayLayout() {
        onBackPressedV2()
    }

    /**
     * Hands the partner to PaymentFragment's presenter when one exists, then shows a toast with
     * the partner's name.
     */
    override fun setNewPartner(partner: Partner) {
        findPaymentFragment()?.presenter?.setNewPartner(partner)
        if (partner.id.toString().isNotEmpty()) {
            showToast(resources.getString(R.string.da_chon_khach_hang) + ": " + partner.name, true, 2)
        }
    }

    /**
     * Sets the four print switches from stored preferences without animation. The double-print
     * icon shows as on only when both printTwoForInvoice and printAfterPay are true; for example,
     * a stored double flag with print-after-pay off shows it off. In shop-screen mode the
     * temp-print row is hidden.
     */
    override fun setupQuickMenu() {
        if (preferencesHelper.isScreenShop) findViewById<LinearLayout>(R.id.containerTempPrint).visibility = View.GONE

        val printAfterPay = mPreferencesHelper.printAfterPay
        val printTempAfterPay = mPreferencesHelper.printTempAfterPay
        val printTwoForInvoice = mPreferencesHelper.printTwoForInvoice
        val notPrintZeroPrice = mPreferencesHelper.notPrintZeroPrice

        findViewById<SwitchIconView>(R.id.sivHtmlPrint)?.setIconEnabled(printAfterPay, false)
        findViewById<SwitchIconView>(R.id.sivTempPrint)?.setIconEnabled(printTempAfterPay, false)
        findViewById<SwitchIconView>(R.id.sivHtmlPrintDouble)?.setIconEnabled(printTwoForInvoice && printAfterPay, false)
        findViewById<SwitchIconView>(R.id.sivZeroPrint)?.setIconEnabled(notPrintZeroPrice, false)

        findViewById<LinearLayout>(R.id.containerHtmlPrint)?.setOnClickListener {
            toggleHtmlPrint()
        }

        findViewById<LinearLayout>(R.id.containerHtmlPrintDouble)?.setOnClickListener {
            toggleHtmlPrintDouble()
        }

        findViewById<LinearLayout>(R.id.containerTempPrint)?.setOnClickListener {
            toggleTempPrint()
        }

        findViewById<LinearLayout>(R.id.containerZeroPrint)?.setOnClickListener {
            toggleZeroPrint()
        }

        findViewById<ImageButton>(R.id.btnQuickMenu)?.setOnClickListener {
            toggleQuickMenu()
        }
    }

    /**
     * The state is read back after the animated switch, so iconEnabled is the new value. Turning
     * printing on restores the double-print icon from its stored flag. Turning it off only shows
     * the double icon as off and leaves that flag stored, so the icon comes back when printing is
     * turned on again.
     */
    private fun toggleHtmlPrint() {
        findViewById<SwitchIconView>(R.id.sivHtmlPrint)?.switchState(true)
        val iconEnabled = findViewById<SwitchIconView>(R.id.sivHtmlPrint)?.isIconEnabled ?: false

        if (iconEnabled) {
            val printTwoForInvoice = mPreferencesHelper.printTwoForInvoice
            findViewById<SwitchIconView>(R.id.sivHtmlPrintDouble)?.setIconEnabled(printTwoForInvoice, true)
        } else {
            findViewById<SwitchIconView>(R.id.sivHtmlPrintDouble)?.setIconEnabled(false, true)
        }
        mPreferencesHelper.putPrintAfterPay(iconEnabled)
    }

    /**
     * Turning double print on while print-after-pay is off turns print-after-pay on as well, so
     * double print never stands alone. Turning double print off leaves print-after-pay as it was.
     */
    private fun toggleHtmlPrintDouble() {
        findViewById<SwitchIconView>(R.id.sivHtmlPrintDouble)?.switchState(true)
        val iconEnabled = findViewById<SwitchIconView>(R.id.sivHtmlPrintDouble)?.isIconEnabled ?: false
        val printAfterPay = mPreferencesHelper.printAfterPay

        if (iconEnabled && !printAfterPay) {
            findViewById<SwitchIconView>(R.id.sivHtmlPrint)?.setIconEnabled(true, true)
            mPreferencesHelper.putPrintAfterPay(true)
        }
        mPreferencesHelper.putPrintTwoForInvoice(iconEnabled)
    }

    /**
     * Stores the switch state read back after toggling; a missing view stores false.
     */
    private fun toggleTempPrint() {
        findViewById<SwitchIconView>(R.id.sivTempPrint)?.switchState(true)
        mPreferencesHelper.putPrintTempAfterPay(findViewById<SwitchIconView>(R.id.sivTempPrint)?.isIconEnabled
                ?: false)
    }

    private fun toggleZeroPrint() {
        findViewById<SwitchIconView>(R.id.sivZeroPrint)?.switchState(true)
        mPreferencesHelper.putNotPrintZeroPrice(findViewById<SwitchIconView>(R.id.sivZeroPrint)?.isIconEnabled
                ?: false)
    }

    /**
     * Opens or closes the vertical quick menu according to its current visibility, so a missing
     * layout counts as hidden and opens it.
     */
    private fun toggleQuickMenu() {
        if (findViewById<LinearLayout>(R.id.layoutQuickmenuVertical)?.visibility == View.VISIBLE) {
            showQuickMenu(false)
        } else {
            showQuickMenu(true)
        }
    }

    /**
     * Rotates the button to 180 or -180 degrees over 300 ms so that it faces the other way when
     * the menu opens or closes.
     */
    override fun showQuickMenu(isShow: Boolean) {
        if (isShow) {
            findViewById<ImageButton>(R.id.btnQuickMenu)?.animate()?.rotationY(180f)?.setDuration(300)?.start()
        } else {
            findViewById<ImageButton>(R.id.btnQuickMenu)?.animate()?.rotationY(-180f)?.setDuration(300)?.start()
        }
        findViewById<LinearLayout>(R.id.layoutQuickmenuVertical)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the visibility of layoutQuickmenu, a different layout from the vertical menu,
     * and does not animate the button.
     */
    override fun showQuickMenuhw960(isShow: Boolean) {
        findViewById<ConstraintLayout>(R.id.layoutQuickmenu)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The card overlay is shown before the launch so the screen stays covered while the external
     * app runs. Gson has HTML escaping turned off, so characters such as < > = & stay literal in
     * the JSON. If the explicit component is not installed, the launch throws; the overlay is then
     * hidden, and the toast depends on whether the message says the activity class was not found.
     */
    override fun goPayCardApp(payCardRequest: RequestPayCard) {
        showLayoutPayCard(true)

        try {
            val sGson = GsonBuilder().disableHtmlEscaping().create()

            Intent().let { intent ->
                intent.putExtra("data", sGson.toJson(payCardRequest))
                intent.setClassName("com.brarador.Pos", "com.brarador.Pos.activities.main.MainActivity")

                startActivityForResult(intent, PAY_CARD_CODE)
            }
        } catch (ex: Exception) {
            showLayoutPayCard(false)

            val message = ex.message
                    ?: ""
            if (message.contains("Unable to find explicit activity class")) {
                showToast(resources.getString(R.string.khong_the_thuc_hien_thanh_toan_ket_noi_VNPAY), false, 4)
            } else {
                showToast(resources.getString(R.string.giao_dich_khong_thanh_cong), false, 4)
            }
        }
    }

    /**
     * For card results, result becomes true only when the status is "00" or "01"; any other status
     * keeps that status's message. A cancelled launch, missing data or a parse exception leaves
     * result false. In every false case the overlay is hidden, and a toast appears only when there
     * is a non-empty message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PAY_CARD_CODE) {
            var result = false
            var message: String? = ""

            if (resultCode == Activity.RESULT_OK) {
                try {

                    data?.getStringExtra("merchant_response_data")?.let {
                        val payResult = ResponsePayCard.convertStringToObject(it)

                        if (payResult.status == "00" || payResult.status == "01") {
                            findPaymentFragment()?.let {
                                // "00" is a completed payment, "01" is still pending at the card app
                                val stateCode = when (payResult.status) {
                                    "00" -> {
                                        2
                                    }
                                    else -> {
                                        showToast(it.resources.getString(R.string.thong_bao_giao_dich_dang_cho_xu_ly_vnpay), true, 4)
                                        1
                                    }
                                }

                                // Passes the card response to PaymentFragment with state 2 for
                                // "00" or 1 for "01".
                                it.payAfterSwipeCard(payResult, stateCode)
                            }

                            result = true
                        } else {
                            message = payResult.statusMessenger
                        }
                    }
                } catch (e: Exception) {
                    showToast("Error: " + e.message, true, 1)
                    Timber.e("onActivityResult " + e.message)
                }
            }

            if (!result) {
                showLayoutPayCard(false)

                if (message?.isNotEmpty() == true) {
                    showToast(message, false, 1)
                }
            }

        } else {
            // Every other request code is treated as a possible ZXing scan. parseActivityResult
            // returns null for requests it did not start, null contents means the scan was
            // cancelled, and otherwise the scanned text is searched.
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents == null) {
                    showToast(R.string.huy_quet)
                } else {
                    payPresenter.searchBarCodeFollow(result.contents
                            ?: "")
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * When cardNumberCount is 0 or less, action gets null at once and no dialog is shown.
     * Otherwise the grid lists the numbers 1 to count; for example, a count of 3 gives 1, 2, 3. It
     * uses 10 or 5 columns depending on which branch of handlerMultiUIh960Default runs. A tap
     * closes the dialog and passes the selected value to action.
     */
    override fun checkAndShowDialogCardNumber(defaultIndex: Int, action: (String?) -> Unit) {
        val count = this.preferencesHelper.cardNumberCount

        if (count <= 0) {
            action(null)
            return
        }

        dismissDialog()

        materialDialog = MaterialDialog(this)
            .customView(R.layout.partial_popup_card_number_choose, noVerticalPadding = true)

        materialDialog?.view?.let { rootView ->
            val recyclerCardNumber = rootView.findViewById<BaseRecycleView>(R.id.recyclerCardNumber)
            adapterCardNumber = CardNumberAdapter(this)

            recyclerCardNumber?.adapter = adapterCardNumber.setListener({ index ->
                dismissDialog()
                action(index)
            })

            recyclerCardNumber?.layoutManager = handlerMultiUIh960Default({
                GridLayoutManager(this, 10)
            }) {
                GridLayoutManager(this, 5)
            }

            val list = IntArray(preferencesHelper.cardNumberCount)
            for (i in list.indices) {
                list[i] = i + 1
            }

            adapterCardNumber.setList(list.toMutableList())
        }

        materialDialog?.show()
        checkDialogSystemUI()
    }

    private fun connectToPOS() {
        if (preferencesHelper.connectPOS) {
            if (Build.MODEL == "P1_4G-EU") {
            }
        }
    }

    /**
     * The Cancel button only hides the overlay; it does not notify the card app or the presenter.
     */
    fun showLayoutPayCard(isShow: Boolean) {
        if (isShow) {
            if (this.viewStubPayCard == null) {
                viewStubPayCard = findViewById(R.id.layoutPayCard)
                viewStubPayCard?.inflate()

                val btnCardCancel = findViewById<Button>(R.id.btnCardCancel)
                btnCardCancel?.setOnClickListener {
                    viewStubPayCard?.visibility = View.GONE
                }
            } else {
                viewStubPayCard?.visibility = View.VISIBLE
            }
        } else {
            viewStubPayCard?.visibility = View.GONE
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        payPresenter.searchBarCodeFollow(barcode)
    }

    /**
     * The callback is never called when PaymentFragment, its presenter or its jsonContent is
     * missing.
     */
    override fun getTotalPaymentSuggestion(action: (moneys: List<Double>) -> Unit) {
        findPaymentFragment()?.presenter?.jsonContent?.let {
            payPresenter.getTotalPaymentSuggestion(it, action)
        }
    }

    override fun goToActiveLicenseActivity() {
        Intent(this, ActiveLicenseActivity::class.java).let {
            goToActivity(this, it, false)
        }
    }

    /**
     * When the application id differs from the one compared here, the dialog offers license
     * activation, which opens ActiveLicenseActivity, plus a cancel button. Otherwise it shows only
     * a close button with no callback, and passes 0 for the second button.
     */
    override fun showDialogActiveLicense() {
        val isVIETTEL = BuildConfig.APPLICATION_ID != "com.vnpt.posio365"
        showDialogBasic(R.string.thong_bao, R.string.thong_bao_het_thoi_gian_su_dung, false
                , if (isVIETTEL) R.string.kich_hoat_ban_quyen else R.string.dong
                , if (isVIETTEL) {
            { it: Any? ->
                goToActiveLicenseActivity()
            }
        } else {
            null
        }
                , if (isVIETTEL) R.string.huy_bo else 0
        )
    }
}
