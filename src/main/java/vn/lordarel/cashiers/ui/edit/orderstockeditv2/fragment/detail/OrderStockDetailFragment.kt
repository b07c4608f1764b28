/*
 * Edits one order-stock document in a form: the fragment copies the record from its arguments,
 * fills the fields from it, and writes each edit straight back into mOrderStockResult. Product
 * rows live in the presenter's listProduct. Every row change, unit change or search result
 * rebuilds orderStockListDetail from that list, and updateDetail then recomputes the provisional
 * sum and the total. The lifecycle order matters: createVariableStart reads the bundle, setLayout
 * injects and attaches the presenter, and createVariableView binds the views. After that,
 * createVariableNormal loads the detail and registers on the bus, and onDestroy undoes both. Save
 * and Complete post the record through the presenter and broadcast the result on the EventBus.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.adapter.SupplierFilterAdapter
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertToCalendar
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToStringDateTime

class OrderStockDetailFragment : BaseFragment(), OrderStockDetailContract.View {

    @Inject lateinit var presenter: OrderStockDetailPresenter

    @Inject lateinit var adapter: OrderStockDetailAdapter

    @Inject lateinit var bus: EventBus

    @Inject lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Sum of price times quantity over the current rows, set by updateDetail. Percentage discount
     * and VAT are converted to amounts against this value.
     */
    private var mProvisional : Double = 0.0

    /**
     * Working copy of the document being edited. Listeners mutate it in place, and the whole
     * object is sent by postOrderStock. An id of zero or less is treated as a new document.
     */
    var mOrderStockResult: OrderStockResult = OrderStockResult()

    /**
     * Accounts from the session settings, loaded in createVariableView. Both the account label and
     * the account dialog look up names and ids here.
     */
    private var listAccount : List<Account> = listOf()

    companion object {
        const val BUNDLE_ORDER_STOCK_RESULT = "bundle_order_stock_result"
    }

    /**
     * Runs first in the lifecycle. It keeps copy() of the serialized record, so edits do not touch
     * the bundle's instance. If the key is missing or the cast fails, the exception is logged and
     * the empty default OrderStockResult stays in place.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            mOrderStockResult = (bundle.getSerializable(BUNDLE_ORDER_STOCK_RESULT) as OrderStockResult).copy()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Injection and attachView must happen here, before createVariableView, because that method
     * already uses the presenter, adapter and preferences.
     */
    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        val view = inflater.inflate(R.layout.fragment_order_stock_detail, container, false)
        return view
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        // Sets up the permission check whose result, presenter.canRead, the Choose product click
        // handler reads later.
        presenter.isReadPermissionFlowGroup("Product")
        listAccount = mPreferencesHelper.sessionSetting.accounts

        // The first lambda hides the Choose product link and the second shows it; the activity
        // decides which one runs.
        parent.handlerMultiUIwh960({
            requireView().findViewById<TextView>(R.id.tv_ChooseProduct).visibility = GONE
        }, {
            requireView().findViewById<TextView>(R.id.tv_ChooseProduct).visibility = VISIBLE
        })

        mProvisional = mOrderStockResult.totalProvisional

        // Status 2 is the value that the Complete confirmation writes. With status 2 or 3 the
        // Complete button is hidden, so a finished document cannot be completed again.
        if (mOrderStockResult.status == 3 || mOrderStockResult.status == 2){
            requireView().findViewById<Button>(R.id.btn_Complete).visibility = GONE
        }

        // A new document gets the current time as its document date, so the import date button and
        // its time picker start from a value.
        if (mOrderStockResult.id <= 0){
            mOrderStockResult.documentDate = Date().convertToTimeZone()
        }
        // Productlist
        requireView().findViewById<BaseRecycleView>(R.id.rcView).setAdapter(
            adapter.setListener({ position: Int, item: OrderStockListDetailResult ->
                baseActivity.hideSoftKeyboard()
                // The first listener changes a row's unit. The dialog sets the large-unit flags,
                // then the changed product replaces the one at that position, the detail is
                // rebuilt from listProduct, the totals are refreshed and the row is redrawn.
                showDialogChooseUnit(item){ receive ->
                    presenter.listProduct[position] = receive.product
                    presenter.orderStockListDetail = presenter.orderStockListDetail.convertFromSearch(presenter.listProduct)
                    updateDetail(presenter.orderStockListDetail)
                    adapter.updateItem(position)
                }

            }, { position: Int, item: OrderStockListDetailResult ->
                baseActivity.hideSoftKeyboard()
                // The bounds check keeps a stale position from removing past the end of
                // listProduct. After removal, the activity's search list is told the current
                // selection.
                if (position < presenter.listProduct.size) {
                    presenter.listProduct.removeAt(position)
                    presenter.orderStockListDetail = presenter.orderStockListDetail.convertFromSearch(presenter.listProduct)
                    updateDetail(presenter.orderStockListDetail)
                    adapter.removeItem(position)
                    parent.updateCurrentStateInListSearchProduct()
                }
            }, { position: Int, item: OrderStockListDetailResult ->
                presenter.listProduct[position] = item.product
                presenter.orderStockListDetail = presenter.orderStockListDetail.convertFromSearch(presenter.listProduct)
                updateDetail(presenter.orderStockListDetail)
                adapter.updateItem(position)

            }, { position: Int, item: OrderStockListDetailResult ->
                presenter.listProduct[position] = item.product
                presenter.orderStockListDetail = presenter.orderStockListDetail.convertFromSearch(presenter.listProduct)
                updateDetail(presenter.orderStockListDetail)
                val result  = item
                adapter.list[position] = result
            },parent.canViewCost,parent.canUpdateCost)
        )
        requireView().findViewById<BaseRecycleView>(R.id.rcView).initLinearLayoutManager(0, false)

        // Product input
        requireView().findViewById<TextView>(R.id.tv_ChooseProduct).text = Html.fromHtml("<u>"+getString(R.string.chon_hang_hoa)+"</u>")
        requireView().findViewById<TextView>(R.id.tv_ChooseProduct).setOnClickListener {
            // Without read permission for products, a toast is shown instead of opening the
            // search. Otherwise the current listProduct is handed to the search screen so it can
            // show what is already chosen.
            if (!presenter.canRead) {
                parent.showToast(
                    getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa),
                    false,
                    4
                )
            } else {
                parent.goToSearchActivity(presenter.listProduct)
            }
        }

        // Edt Code
        requireView().findViewById<EditText>(R.id.edt_Code).setText( if (mOrderStockResult.code == "") null else mOrderStockResult.code )
        requireView().findViewById<EditText>(R.id.edt_Code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mOrderStockResult.code = p0.toString().trim()
            }
        })

        // Button supplier
        if (mOrderStockResult.partner.name != ""){
            requireView().findViewById<TextView>(R.id.tvSupplier).text = mOrderStockResult.partner.name
            requireView().findViewById<ImageButton>(R.id.btnRemoveSupplier).visibility = VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.btn_Supplier).apply {
            setOnClickListener {
                showDialogChooseSupplier{
                    // The id and the whole supplier object are both stored, so the name shown on
                    // reopening comes from partner.name.
                    mOrderStockResult.partnerId = it.id
                    mOrderStockResult.partner = it

                    requireView().findViewById<TextView>(R.id.tvSupplier).text = it.name
                    requireView().findViewById<ImageButton>(R.id.btnRemoveSupplier).visibility = VISIBLE
                }
            }
        }

        requireView().findViewById<ImageButton>(R.id.btnRemoveSupplier).setOnClickListener {
            // Clearing sets partnerId to 0 and the partner to an empty SupplierResult, the same
            // state the name check above treats as having no supplier.
            mOrderStockResult.partnerId = 0
            mOrderStockResult.partner = SupplierResult()
            requireView().findViewById<TextView>(R.id.tvSupplier).text = null
            requireView().findViewById<ImageButton>(R.id.btnRemoveSupplier).visibility = GONE
        }

        // Button import date and delivery date
        requireView().findViewById<Button>(R.id.btn_ImportDate).text = if (mOrderStockResult.documentDate.length > 0) mOrderStockResult.documentDate.convertTimeZoneToString() else null
        // A date dialog comes first, then a time picker. The picker starts at the stored document
        // date's hour and minute. On confirm, the chosen day gets that hour and minute, and the
        // result is written back into the dialog's Date object, the button text and documentDate.
        requireView().findViewById<Button>(R.id.btn_ImportDate).setOnClickListener {
            parent.showDialogDateV2 {
                val calendar = mOrderStockResult.documentDate.convertTimeZoneToDateTime().convertToCalendar()
                TimePickerDialog(parent,
                    TimePickerDialog.THEME_HOLO_LIGHT, { timePicker, hourOfDay, minute ->
                        calendar.time = it
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                        // The Date object from the date dialog is mutated in place with the merged
                        // day and time, and that object is then formatted and converted.
                        it.time = calendar.time.time
                        requireView().findViewById<Button>(R.id.btn_ImportDate).text = it.convertToStringDateTime()
                        mOrderStockResult.documentDate = it.convertToTimeZone()
                    }, calendar.time.hours, calendar.time.minutes, false
                ).show()
            }
        }
        requireView().findViewById<Button>(R.id.btn_DeliveryDate).text = if (mOrderStockResult.deliveryDate != "") mOrderStockResult.deliveryDate.convertTimeZoneToString() else null
        requireView().findViewById<Button>(R.id.btn_DeliveryDate).setOnClickListener {
            parent.showDialogDateV2 (true){
                // Unlike the import date, an empty delivery date is allowed, and the time picker
                // then starts from the current time.
                val calendar = if (mOrderStockResult.deliveryDate != "") mOrderStockResult.deliveryDate.convertTimeZoneToDateTime().convertToCalendar() else Calendar.getInstance()
                TimePickerDialog(parent,
                    TimePickerDialog.THEME_HOLO_LIGHT, { timePicker, hourOfDay, minute ->
                        calendar.time = it
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                        it.time = calendar.time.time
                        requireView().findViewById<Button>(R.id.btn_DeliveryDate).text = it.convertToStringDateTime()
                        mOrderStockResult.deliveryDate = it.convertToTimeZone()
                    }, calendar.time.hours, calendar.time.minutes, false
                ).show()
            }
        }

        // Edt Description
        requireView().findViewById<EditText>(R.id.edt_Description).setText(mOrderStockResult.description)
        requireView().findViewById<EditText>(R.id.edt_Description).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mOrderStockResult.description = p0.toString().trim()
            }
        })

        // The stored totalProvisional is shown until the first updateDetail replaces it with a sum
        // computed from the rows.
        requireView().findViewById<TextView>(R.id.tv_TotalProvisional).text = mProvisional.formatPriceTimeDescription()

        // Choose discount or percent
        requireView().findViewById<RadioGroup>(R.id.rgType).check(R.id.radioVnd)

        // Switching mode re-reads the discount field and stores an amount either way. For example,
        // with a provisional sum of 1,000,000 and 10 in the field, percent mode stores 100,000 and
        // amount mode stores 10.
        requireView().findViewById<RadioButton>(R.id.radioPercent).setOnCheckedChangeListener { buttonView, isChecked ->

            requireView().findViewById<ImageView>(R.id.imgTypeReducePrice)?.setImageResource(
                if (isChecked) R.drawable.ic_percent_blue_22dp else R.drawable.ic_money_blue_24dp
            )

            if (isChecked){
                val percentValue = requireView().findViewById<EditText>(R.id.edt_Discount).text.toString().convertTextDecimalToDouble()
                mOrderStockResult.discount = percentValue * mProvisional / 100
                updateDetail(presenter.orderStockListDetail)
            } else {
                mOrderStockResult.discount = requireView().findViewById<EditText>(R.id.edt_Discount).text.toString().convertTextDecimalToDouble()
                updateDetail(presenter.orderStockListDetail)
            }
        }

        // Edt discount
        requireView().findViewById<EditText>(R.id.edt_Discount).setText(mOrderStockResult.discount.formatPriceTimeDescription())
        // The callback receives the parsed decimal of the field. It stores the discount as an
        // amount, converting a percentage against mProvisional, then refreshes the totals.
        val moneyWatcher = TextWatcherDecimal(requireView().findViewById<EditText>(R.id.edt_Discount),25) {
            mOrderStockResult.discount = if (requireView().findViewById<RadioButton>(R.id.radioPercent).isChecked) it * mProvisional / 100 else it
            updateDetail(presenter.orderStockListDetail)
        }
        // The watcher is attached only while the field has focus. Text set by code while it is
        // unfocused, such as the initial setText above, does not overwrite the discount.
        requireView().findViewById<EditText>(R.id.edt_Discount).setOnFocusChangeListener { v, isFocus ->
            if (isFocus){
                requireView().findViewById<EditText>(R.id.edt_Discount).addTextChangedListener(moneyWatcher)
            } else {
                requireView().findViewById<EditText>(R.id.edt_Discount).removeTextChangedListener(moneyWatcher)
            }
        }

        // Edt Vat
        requireView().findViewById<EditText>(R.id.edt_VAT).setText(mOrderStockResult.VAT.formatPriceTimeDescription())
        requireView().findViewById<RadioButton>(R.id.rdVatPercent).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // A VAT percentage is taken of the provisional sum after discount. For example, 5
                // with a provisional sum of 1,000,000 and a discount of 100,000 stores 45,000.
                mOrderStockResult.VAT = requireView().findViewById<EditText>(R.id.edt_VAT).text.toString().convertTextDecimalToDouble() * ( mProvisional - mOrderStockResult.discount ) / 100
            } else {
                mOrderStockResult.VAT = requireView().findViewById<EditText>(R.id.edt_VAT).text.toString().convertTextDecimalToDouble()
            }
            updateDetail(presenter.orderStockListDetail)
        }

        // This watcher is attached after the initial setText, so that text does not trigger it.
        // Later edits store VAT as an amount by the same rule as the radio listener, then refresh
        // the totals.
        requireView().findViewById<EditText>(R.id.edt_VAT).addTextChangedListener(
            TextWatcherDecimal( requireView().findViewById<EditText>(R.id.edt_VAT), 17 ) {
                if (requireView().findViewById<RadioButton>(R.id.rdVatPercent).isChecked) {
                    mOrderStockResult.VAT = it * ( mProvisional - mOrderStockResult.discount ) / 100
                } else {
                    mOrderStockResult.VAT = it
                }
                updateDetail(presenter.orderStockListDetail)
            }
        )


        // Total
        requireView().findViewById<TextView>(R.id.tv_Total).text = mOrderStockResult.total.formatPriceTimeDescription()

        // Edt Payment Value
        requireView().findViewById<EditText>(R.id.edt_PaymentValue).setText(mOrderStockResult.totalPayment.formatPriceTimeDescription())
        // The payment field only stores its parsed value. It takes no part in the total.
        requireView().findViewById<EditText>(R.id.edt_PaymentValue).addTextChangedListener( TextWatcherDecimal( requireView().findViewById<EditText>(R.id.edt_PaymentValue), 17 ) {
            mOrderStockResult.totalPayment = it
        })

        requireView().findViewById<Button>(R.id.btn_Maximum).setOnClickListener {
            // Copies the current total into the payment field. Its watcher above then stores it as
            // totalPayment.
            requireView().findViewById<EditText>(R.id.edt_PaymentValue).setText(mOrderStockResult.total.formatPriceTimeDescription())
        }

        // Choose account
        requireView().findViewById<TextView>(R.id.btn_Account).text = listAccount.find { it.id == mOrderStockResult.accountId }?.name ?: getString(R.string.tien_mat)
        requireView().findViewById<TextView>(R.id.btn_Account).setOnClickListener {
            showDialogChooseAccount(mOrderStockResult.accountId){
                requireView().findViewById<TextView>(R.id.btn_Account).text = it.name
                // A null account id is stored as 0.
                mOrderStockResult.accountId = it.id ?: 0
            }
        }

        // Guards against double submission. It is reset when the save is rejected for an empty
        // product list and when the post fails; while a request runs or after it succeeds, further
        // taps are ignored.
        var isClick = false
        requireView().findViewById<Button>(R.id.btn_Save).setOnClickListener {
            if (!isClick){
                isClick = true

                // An empty row list is refused before anything is posted, and the guard is reset
                // so the user can try again after adding products.
                if (presenter.orderStockListDetail.results.isEmpty()){
                    parent.showToast(R.string.vui_long_chon_hang_hoa_phieu_nhap,false,4)
                    isClick = false
                    return@setOnClickListener
                }
                // createdDate is stamped only for new documents, and only when the post starts.
                if (mOrderStockResult.id <= 0){
                    mOrderStockResult.createdDate = Date().convertToTimeZone()
                }
                // On success the screen is closed first. The bus then carries the saved record and
                // a reload signal to listeners elsewhere.
                presenter.postOrderStock(mOrderStockResult, onFail = { isClick = false }){
                    parent.showToast(R.string.cap_nhat_du_lieu_thanh_cong,false,2)
                    parent.onBackPressed()
                    bus.post(BusEvent.ActionOrderStock(mOrderStockResult))
                    bus.post(BusEvent.ActionReload())
                }
            }
        }

        requireView().findViewById<Button>(R.id.btn_Complete).setOnClickListener {
            showDialogConfirm()
        }

    }

    /**
     * The detail is fetched only on a fresh start; after a restore the call is skipped. The
     * isRegistered check avoids registering twice, which EventBus rejects.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (savedInstanceState == null){
            presenter.getOrderStockDetailForEdit(mOrderStockResult.id)
        }
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun showProductList(listProduct: List<OrderStockListDetailResult>) {
        adapter.setList(listProduct.toMutableList())
    }

    override fun showLoadingProgress(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) VISIBLE else GONE
    }

    override fun updateUiByResult(isEmpty: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult)?.visibility = if (isEmpty) VISIBLE else GONE
    }

    /**
     * Quantities and price times quantity are summed over the rows. For example, rows 2 × 50,000
     * and 3 × 10,000 give quantity 5 and provisional 130,000. The total is provisional minus the
     * stored discount plus the stored VAT, so 130,000 − 10,000 + 6,000 gives 126,000. Discount and
     * VAT are used as stored amounts here.
     */
    override fun updateDetail(orderStockListDetail: OrderStockListDetail) {
        var totalProvisional = 0.0
        var totalQuantity = 0.0
        orderStockListDetail.results.forEach{
            totalQuantity += it.quantity
            totalProvisional += it.price * it.quantity
        }
        mProvisional = totalProvisional
        // The product count comes from orderStockListDetail.count, not from the size of results.
        showTotalProduct(orderStockListDetail.count)
        showQuantityProduct(totalQuantity)

        requireView().findViewById<TextView>(R.id.tv_TotalProvisional).text = totalProvisional.formatPriceTimeDescription()

        mOrderStockResult.total = totalProvisional -  mOrderStockResult.discount + mOrderStockResult.VAT
        requireView().findViewById<TextView>(R.id.tv_Total).text = mOrderStockResult.total.formatPriceTimeDescription()
    }

    override fun showTotalProduct(total: Int) {
        // Counts 1 to 9 are zero-padded, so 5 shows as 05. Zero and counts of 10 or more go
        // through formatPriceTimeDescription.
        requireView().findViewById<TextView>(R.id.tv_TotalProduct).text = "${if (total in 1..9) "0$total" else "${total.formatPriceTimeDescription()}"} ${getString(R.string.hang_hoa)}"
    }

    override fun showQuantityProduct(quantity: Double) {
        requireView().findViewById<TextView>(R.id.tv_Quantity).text = quantity.formatPriceTimeDescription()
    }

    /**
     * The cast throws if the fragment is hosted by any other activity. Every call to parent relies
     * on OrderStockEditActivity.
     */
    override val parent: OrderStockEditActivity
        get() = baseActivity as OrderStockEditActivity

    /**
     * Detaching and unregistering here matches the attach in setLayout and the registration in
     * createVariableNormal.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /*==============================================================================================
    ============================================= Event functions ==================================
    ================================================================================================ */

    private fun showDialogChooseUnit(detail: OrderStockListDetailResult, action: (OrderStockListDetailResult) -> Unit) {
        // Offers only the non-blank units among unit and largeUnit. If fewer than two remain, the
        // method returns without showing a dialog and the callback never runs.
        val list = listOf<String>(
            detail.product.unit,
            detail.product.largeUnit
        ).filter { !it.isBlank() }

        if (list.isEmpty() || list.size <= 1) return

        val dialog = MaterialDialog(parent).customView(
            R.layout.popup_account_change,
            scrollable = true,
            noVerticalPadding = true
        ).cornerRadius(16f)

        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.don_vi_tinh)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }

        val radioGroup = dialog.view.findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.removeAllViews()

        list.forEachIndexed { index, s ->

            val button = (LayoutInflater.from(parent).inflate(R.layout.radio_button_channel,
                dialog.view as ViewGroup,
                false) as RadioButton).apply {
                // Radio ids are the list indices: 0 is the base unit and 1 is the large unit. The
                // check and Apply below rely on this.
                id = index
                text = s
            }

            radioGroup.addView(button)

            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT)
            val topInPx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
                    .toInt()
            params.bottomMargin = topInPx
            button.layoutParams = params
        }

        // Preselects the unit the row uses now.
        radioGroup.check(if (detail.isLargeUnit) 1 else 0)

        dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // Any checked id other than 0 counts as the large unit. The flag is set on both the
            // row and its product, because the callback passes the product on to listProduct.
            detail.isLargeUnit = radioGroup.checkedRadioButtonId != 0
            detail.product.isLargeUnit = radioGroup.checkedRadioButtonId != 0
            action(detail)
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogChooseAccount(currentId : Int,action: (account: Account) -> Unit) {
        val dialog = MaterialDialog(parent).customView(
            R.layout.popup_choose_one_touch,
            scrollable = true,
            noVerticalPadding = true
        ).cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        // Each account becomes a radio button whose view id is the account id, with null ids
        // mapped to 0, so checked ids map straight back to accounts.
        listAccount.forEach { acc ->

            val button = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel,
                dialog.view as ViewGroup,
                false) as RadioButton
            button.text = acc.name
            button.id = acc.id ?: 0
            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(button)

            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT)
            val topInPx =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics)
                    .toInt()
            params.bottomMargin = topInPx
            button.layoutParams = params
        }

        // The current account is checked before the change listener is attached, so preselecting
        // it does not fire the callback.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(currentId)

        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            action(listAccount.find { it.id == checkedId } ?: listAccount[0])
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogChooseSupplier(action: (resultSupplier: SupplierResult) -> Unit) {
        val dialog = MaterialDialog(parent).customView(
            R.layout.popup_search_supplier_filter,
            noVerticalPadding = true
        ).cornerRadius(16f)

        val edtSearch = dialog.findViewById<EditText>(R.id.edtSearch)
        val recycleView =
            dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)

        // Creating a new supplier is not offered from this dialog.
        dialog.findViewById<FloatingActionButton>(R.id.addNewPartner).visibility =
            GONE

        val adapterCustomerFilter =
            SupplierFilterAdapter(parent).setAdapter {
                action(it)
                dialog.dismiss()
            }

        // The current search text, shared by the text watcher and the paging callback, so later
        // pages follow the same search.
        var keySearch = ""
        recycleView.setAdapter(adapterCustomerFilter)
        recycleView.initLinearLayoutManager(0, false)

        // The first page is loaded with an empty key and offset 0.
        presenter.getSupplierList("",0) { listSupplier ->
            adapterCustomerFilter.setList(listSupplier.toMutableList())
        }

        recycleView.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // A new page is requested only when the last item is not already a LoadMore
                // placeholder and the item count is a multiple of 20. So 20 or 40 loaded items ask
                // for more, while 35 means the end was reached. The placeholder also blocks repeat
                // requests while one is pending.
                if (!(adapterCustomerFilter.list[adapterCustomerFilter.itemCount - 1] is LoadMore) && (totalItemsCount.rem(
                        20
                    ) == 0)
                ) {
                    adapterCustomerFilter.insertItem(
                        adapterCustomerFilter.itemCount,
                        LoadMore()
                    )

                    // totalItemsCount is used as the offset, and the results are added through
                    // loadMoreItem.
                    presenter.getSupplierList(
                        keySearch,
                        totalItemsCount
                    ) {
                        adapterCustomerFilter.loadMoreItem(it)
                    }
                }
            }

            override fun resetEndless() {
            }

        })



        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }


        val tw = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                // Each change restarts from offset 0 with the new key, and the callback clears the
                // list before filling it.
                keySearch = p0.toString()
                presenter.getSupplierList(keySearch,0) { listSuppler ->
                    adapterCustomerFilter.clearAll()
                    adapterCustomerFilter.setList(listSuppler.toMutableList())
                }
            }
        }
        // Searching runs only while the search field has focus, the same pattern as the discount
        // field.
        edtSearch.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                edtSearch.addTextChangedListener(tw)
            } else {
                edtSearch.removeTextChangedListener(tw)
            }
        }

        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogConfirm() {
        val dialog = MaterialDialog(parent).customView(
            R.layout.popup_confirm_order_stock,
            noVerticalPadding = true
        ).cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btn_Ignore).setOnClickListener {
            dialog.dismiss()
        }

        // Completing repeats the empty-list check of Save, fills a missing document date, stamps
        // createdDate for new documents and sets status 2 before posting. Unlike Save, there is no
        // double-tap guard and no failure callback, and the dialog closes as soon as the post
        // starts.
        dialog.findViewById<Button>(R.id.btn_Confirm).setOnClickListener {
            if (presenter.orderStockListDetail.results.isEmpty()){
                parent.showToast(R.string.vui_long_chon_hang_hoa_phieu_nhap,false,4)
                return@setOnClickListener
            }
            if (mOrderStockResult.documentDate == ""){
                mOrderStockResult.documentDate = Date().convertToTimeZone()
            }
            if (mOrderStockResult.id <= 0){
                mOrderStockResult.createdDate = Date().convertToTimeZone()
            }
            mOrderStockResult.status = 2
            presenter.postOrderStock(mOrderStockResult){
                parent.showToast(R.string.cap_nhat_du_lieu_thanh_cong,false,2)
                parent.onBackPressed()
                bus.post(BusEvent.ActionOrderStock(mOrderStockResult))
                bus.post(BusEvent.ActionReload())
            }
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        dialog.show()
    }
    override fun createVariableReload(bundle: Bundle) {

    }

    /*==============================================================================================
    ============================================= Bus Event  =======================================
    ================================================================================================ */

    fun getCurrentMapProduct(): HashMap<Int, Product> {
        // Converts each current row to a Product and keys them by safeId. If two rows share a
        // safeId, associateBy keeps the last one.
        val products = presenter.orderStockListDetail.results.map { it ->
            it.convertToProductSearch()
        }

        val map = products.associateBy { it.safeId } as HashMap<Int, Product>
        return map
    }

    fun getCurrentJsonContent(): JsonContent {
        // Always returns a new, empty JsonContent.
        return JsonContent()
    }

    /**
     * Runs on the main thread because it updates views. It only receives events after
     * createVariableNormal has registered the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProductAfterSearch(event: BusEvent.SendDataAfterSearchComplete) {
        // listProduct is rebuilt from the search result, then the detail, list and totals are
        // refreshed from it, also when event.products is empty.
        presenter.listProduct.clear()

        event.products.forEach {
            presenter.listProduct.add(it)
        }
        presenter.orderStockListDetail = presenter.orderStockListDetail.convertFromSearch(presenter.listProduct)
        showProductList(presenter.orderStockListDetail.results)
        updateDetail(presenter.orderStockListDetail)
        updateUiByResult(event.products.isEmpty())

    }
}
