/*
 * Edits an existing product return or builds a new one, and keeps the list of return lines and the
 * money totals in step as the user changes them. Each line lives in two index-aligned lists,
 * presenter.listProduct (products) and the adapter's list (details). Every path that changes them
 * calls updateReturnProductDetail, which rebuilds presenter.returnProductDetail and recomputes the
 * totals. mProvisional holds the subtotal, and the discount, pay total and payment field are
 * derived from it and the percent/amount radio. On save the form is copied into
 * mResultReturnProduct, converted to an update model and sent through the presenter.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_return_product_edit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnDetail
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductUpdate
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.ReturnInvoiceListFilterAdapter
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.ReturnProductEditAdapter
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.filterStatus
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * The presenter pushes lists, totals and progress back through the contract View methods; injected
 * fields stay unset until setLayout runs the activity component's inject.
 */
class ReturnProductEditDetailFragment  : BaseFragment(), ReturnProductEditDetailContract.View {
    @Inject
    lateinit var presenter: ReturnProductEditDetailPresenter
    @Inject
    lateinit var adapter: ReturnProductEditAdapter
    /**
     * Assigned only when the invoice dialog opens, so getInvoiceList must not run before
     * showDialogChooseInvoiceList has created it.
     */
    internal lateinit var adapterInvoice: ReturnInvoiceListFilterAdapter
    @Inject
    lateinit
    var bus: EventBus

    /**
     * The return being edited; initData treats id > 0 as an existing record, and the save button
     * overwrites its fields from the form before sending it.
     */
    internal var mResultReturnProduct = ResultReturnProduct()
    /**
     * The customer picked on this screen, kept apart from mResultReturnProduct until save; a null
     * partnerId makes the save clear both partner fields.
     */
    internal var choosePartner : PartnerOnline? = null
    internal var partnerId:Int? = null
    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    companion object {
        const val BUNDLE_RETURN_PRODUCT_EDIT = "bundle_return_product_edit"
    }

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing key yields null, and a value of another type fails the cast; either
            // exception is swallowed and the freshly constructed ResultReturnProduct stays in
            // place.
            mResultReturnProduct = bundle.getSerializable(BUNDLE_RETURN_PRODUCT_EDIT) as ResultReturnProduct
        }catch (e:Exception){

        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first: presenter, adapter, bus and preferences are all lateinit and
        // are read in attachView and later callbacks.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_return_product_edit, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // initData fills the fields before any text watcher exists, and the discount watcher is
        // only attached on focus, so its setText calls do not run discountChange.
        initData()
        tv_ReturnProductOrder.text = Html.fromHtml("<u>" + getString(R.string.tra_theo_don_hang) + "</u>")
        tv_ReturnProductOrder.setOnClickListener {
            showDialogChooseInvoiceList(InvoiceSelectedHandler(this))
        }
        // Each callback receives the row position; presenter.listProduct and adapter.list must
        // hold the same item at each index, so every change updates both before or after
        // updateReturnProductDetail recomputes totals.
        rcView.adapter = adapter.listener(
                removeProduct@{ position, product ->
                    baseActivity.hideSoftKeyboard()
                    // Removing from the presenter list first means updateReturnProductDetail
                    // already totals the shorter list; removing from only one list would shift
                    // later positions out of line.
                    this.presenter.listProduct.removeAt(position)
                    updateReturnProductDetail()
                    adapter.removeItem(position)
                    parent.updateCurrentStateInListSearchProduct()
                },
                chooseUnit@{ position, product ->
                    baseActivity.hideSoftKeyboard()
                    // The dialog returns without calling back when the product has fewer than two
                    // non-blank units, so then nothing here runs.
                    showDialogChooseUnit(product) { resultDetail ->
                        presenter.listProduct[position] = resultDetail.product
                        updateReturnProductDetail()
                        adapter.list[position] = resultDetail
                        // The unit dialog changes the detail object in place, so the row is
                        // redrawn here; the other callbacks update the lists without notifying the
                        // adapter.
                        adapter.notifyItemChanged(position)
                    }
                },
                updateQuantityProduct@{position, resultDetail ->
                    presenter.listProduct[position] = resultDetail.product
                    updateReturnProductDetail()
                    adapter.list[position] = resultDetail
                    parent.updateCurrentStateInListSearchProduct()
                },
                changeDiscount@{ position, resultDetail ->
                    presenter.listProduct[position] = resultDetail.product
                    updateReturnProductDetail()
                    adapter.list[position] = resultDetail
                },
                changeNote@ { position, resultDetail ->
                    presenter.listProduct[position] = resultDetail.product
                    updateReturnProductDetail()
                    adapter.list[position] = resultDetail
                },
                changeDiscountType@ { position, resultDetail ->
                    presenter.listProduct[position] = resultDetail.product
                    updateReturnProductDetail()
                    adapter.list[position] = resultDetail
                }
        )
        rcView.initLinearLayoutManager(0, false)
        btn_Customer.setOnClickListener {
            // Only the screen-level fields change here; mResultReturnProduct gets the customer
            // when Save is pressed.
            showDialogChooseCustomer { customer ->
                choosePartner = customer.convertPartnerOnline()
                partnerId = customer.id
                tvCustomer.text = customer.name
                btnRemoveCustomer.visibility = View.VISIBLE
            }
        }
        btnRemoveCustomer.setOnClickListener {
            // Removing restores the customer the return was loaded with rather than none: a return
            // loaded with a partner gets that partner back, while a new return falls back to null
            // and the khach_le label. The !! relies on partner being set whenever partnerId is.
            choosePartner = if(mResultReturnProduct.partnerId != null) mResultReturnProduct.partner!! else null
            partnerId =  if (mResultReturnProduct.partnerId != null) mResultReturnProduct.partnerId!! else null
            tvCustomer.text = if (mResultReturnProduct.partnerId!= null) mResultReturnProduct.partner!!.name else getString(R.string.khach_le)
            btnRemoveCustomer.visibility = View.GONE
        }
        btn_Account.setOnClickListener {
            // A null account becomes 0 so the dialog can check a radio with that id; Save turns 0
            // back into null.
            if (mResultReturnProduct.accountId == null) mResultReturnProduct.accountId = 0
            showDialogChooseAccount(mResultReturnProduct.accountId!!) { account ->
                mResultReturnProduct.accountId = account.id
                btn_Account.text = account.name
            }
        }
        // For an existing return initData has just set mProvisional; for a new one it is still
        // 0.0.
        tv_TotalProvisional.text = mProvisional.formatPriceTimeDescription()
        btn_Save.setOnClickListener {
            // A return with no lines is refused with a toast and nothing is sent.
            if (presenter.listProduct.isEmpty() ) {
                parent.showToast(getString(R.string.vui_long_chon_hang_hoa_phieu_tra), false, 4)
                return@setOnClickListener
            }
            mResultReturnProduct.code = edt_Code.text.toString()
            // The partner is written only when partnerId is set. Otherwise both partner and
            // partnerId are cleared before sending.
            if (partnerId != null) {
                mResultReturnProduct.partner = choosePartner
                mResultReturnProduct.partnerId = partnerId!!
            } else {
                mResultReturnProduct.partner = null
                mResultReturnProduct.partnerId = null
            }

            mResultReturnProduct.description = edt_Description.text.toString()
            // Discount, total and payment are parsed back from the displayed text with
            // convertTextDecimalToDouble rather than taken from mProvisional.
            mResultReturnProduct.discount = edt_Discount.text.toString().convertTextDecimalToDouble()
            mResultReturnProduct.total = tvPayTotal.text.toString().convertTextDecimalToDouble()
            // These results come from presenter.returnProductDetail, which
            // updateReturnProductDetail rebuilds from listProduct on every change.
            mResultReturnProduct.returnDetails = this.presenter.returnProductDetail.results.toMutableList()

            mResultReturnProduct.totalPayment = edt_PaymentValue.text.toString().convertTextDecimalToDouble()
            // An account id of 0 means none was chosen and is sent as null.
            mResultReturnProduct.accountId = if (mResultReturnProduct.accountId != 0) mResultReturnProduct.accountId else null
            val listReturnDetail = mutableListOf<ReturnDetail>()
            // Each detail is converted to a ReturnDetail, and this list replaces whatever
            // returnDetails the whole-object conversion produced.
            for (resultDetail in mResultReturnProduct.returnDetails) {
                listReturnDetail.add(resultDetail.convertToReturnDetail())
            }
            val resultReturnUpdate = mResultReturnProduct.convertToResultReturnProductUpdate()
            resultReturnUpdate.returnDetails = listReturnDetail
            // The activity finishes only inside the success callback, so a failed update leaves
            // the form open with its values.
            presenter.updateReturnProduct(ReturnProductUpdate(resultReturnUpdate)) {
                parent.finish()
            }
        }
        btn_ReturnDate.setOnClickListener {
            // The button shows the date via convertToStringDateTime while the model keeps the
            // convertToTimeZone form that is sent on save.
            parent.showDialogDateV2(true) { date ->
                btn_ReturnDate.text = date.convertToStringDateTime()
                mResultReturnProduct.returnDate = date.convertToTimeZone()
            }
        }

        // Toggling the type recomputes the discount: in percent mode the amount is typed ×
        // subtotal / 100, so 10 on a 200000 subtotal gives 20000 and a pay total of 180000; in
        // amount mode the typed number is used as is.
        radioPercent.setOnCheckedChangeListener { compoundButton, isPercent ->
            imgTypeReducePrice?.setImageResource(if (isPercent)R.drawable.ic_percent_blue_22dp else R.drawable.ic_money_blue_24dp)
            if(isPercent){
                val discount = edt_Discount.text.toString().convertTextDecimalToDouble()
                mResultReturnProduct.discount = discount * mProvisional / 100
            }else{
                mResultReturnProduct.discount = edt_Discount.text.toString().convertTextDecimalToDouble()
            }
            tvPayTotal.text = (mProvisional - mResultReturnProduct.discount).numberFormat()
            edt_PaymentValue.setText((mProvisional - mResultReturnProduct.discount).numberFormat())
        }

        edt_Discount.setText(mResultReturnProduct.discount.formatPriceTimeDescription())
        // Same formula as the radio listener and showTotalPayment; all three must stay alike or
        // the totals disagree depending on which one ran last.
        val discountChange: (Double) -> Unit = { discount ->
            mResultReturnProduct.discount = if(radioPercent.isChecked){
                discount * mProvisional / 100
            }else {
                discount
            }
            tvPayTotal.text = (mProvisional - mResultReturnProduct.discount).numberFormat()
            edt_PaymentValue.setText((mProvisional - mResultReturnProduct.discount).numberFormat())
        }
        val discountWatcher = TextWatcherDecimal(edt_Discount, 25, discountChange)
        // Attaching the watcher only while the field has focus means setText calls made elsewhere
        // while it is unfocused do not feed back into discountChange.
        edt_Discount.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                edt_Discount.addTextChangedListener(discountWatcher)
            } else {
                edt_Discount.removeTextChangedListener(discountWatcher)
            }
        }

        // The callback does nothing, so a typed payment affects no other field; Save reads the
        // text directly.
        val totalPaymentChange: (Double) -> Unit = { }
        val totalChangeWatcher = TextWatcherDecimal(edt_PaymentValue, 25, totalPaymentChange)
        edt_PaymentValue.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                edt_PaymentValue.addTextChangedListener(totalChangeWatcher)
            } else {
                edt_PaymentValue.removeTextChangedListener(totalChangeWatcher)
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    /**
     * Replaces both lists from the given details: each detail's quantity is copied onto its
     * product so listProduct carries line quantities in the adapter's order. Totals are not
     * recomputed here.
     */
    override fun showResultReturnProductList(listResult: List<ResultReturnProductDetail>) {
        adapter.setList(listResult.toMutableList())
        updateUiByResult(listResult.isEmpty())
        val listProduct = listResult.map {
            // The product object is changed in place, so the detail and the list share it.
            it.product.quantity = it.quantity
            it.product
        }
        presenter.listProduct = listProduct.toMutableList()
    }

    override fun showLoadingProgress(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isEmpty: Boolean) {
        imageDataNotResult.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Sums over the rebuilt results: lines (2 × 50000) and (1.5 × 20000) give quantity 3.5 and
     * payment 130000.
     */
    override fun updateDetail(returnProductDetail: ReturnProductDetail) {
        var totalQuantity = 0.0
        var totalPayment = 0.0
        for (resultReturnProductDetail in returnProductDetail.results) {
            totalQuantity = totalQuantity + resultReturnProductDetail.quantity
            totalPayment += (resultReturnProductDetail.price * resultReturnProductDetail.quantity)
        }
        // mProvisional must be set before showTotalPayment, which reads it to derive the discount
        // and pay total.
        mProvisional = totalPayment
        showTotalQuantity(totalQuantity)
        showTotalPayment(totalPayment)
        showTotalProduct(returnProductDetail.results.size)
    }

    override fun showTotalProduct(totalProduct: Int) {
        // Counts 1 to 9 are zero-padded, so 3 shows as 03; 0 and 10 or more go through
        // formatPriceTimeDescription.
        val total = if (totalProduct in 1..9) "0$totalProduct" else totalProduct.formatPriceTimeDescription().toString()
        parent.handlerMultiUIwh960({ tv_TitleListProduct.text = "${getString(R.string.danh_sach_hang_hoa)} ($total)" }, { tv_TotalProduct.text = "$total ${getString(R.string.hang_hoa)}" })
    }

    override fun showTotalQuantity(quantity: Double) {
        tv_Quantity.text = quantity.formatPriceTimeDescription()
    }

    override fun showTotalPayment(totalPayment: Double) {
        tv_TotalProvisional.text = totalPayment.numberFormat()
        // The discount is rederived from the typed text each time the subtotal changes, so a
        // percent discount follows the new subtotal.
        val discountDouble = edt_Discount.text.toString().convertTextDecimalToDouble()
        mResultReturnProduct.discount =  if(radioPercent.isChecked){
            discountDouble * mProvisional / 100
        }else {
            discountDouble
        }
        tvPayTotal.text = (mProvisional -  mResultReturnProduct.discount).numberFormat()
        edt_PaymentValue.setText((mProvisional -  mResultReturnProduct.discount).numberFormat())
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity.
     */
    override val parent: ReturnProductEditActivity
        get() = activity as ReturnProductEditActivity

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register in createVariableNormal; detachView releases the view attached
        // in setLayout.
        bus.unregister(this)
        presenter.detachView()

    }

    private fun initData() {
        // An id above zero loads an existing return into the form; otherwise a new return starts
        // with no lines and today's date.
        if (mResultReturnProduct.id > 0) {
            tv_ReturnProductOrder.visibility= View.GONE
            mResultReturnProduct.returnDetails.forEach {
                // Line quantity and price are copied onto each product so convertFromSearch can
                // rebuild returnProductDetail from listProduct alone.
                it.product.quantity = it.quantity
                it.product.price = it.price
                presenter.listProduct.add(it.product)
            }
            presenter.returnProductDetail = presenter.returnProductDetail.convertFromSearch(presenter.listProduct)
            showTotalProduct(mResultReturnProduct.returnDetails.size)
            edt_Code.setText(mResultReturnProduct.code)
            btn_ReturnDate.text = convertTimeZoneToString(mResultReturnProduct.returnDate)
            edt_Description.setText(mResultReturnProduct.description)
            // Without a partnerId the khach_le label is shown; the !! relies on partner being set
            // whenever partnerId is.
            tvCustomer.text = if (mResultReturnProduct.partnerId != null )mResultReturnProduct.partner!!.name else parent.getString(R.string.khach_le)
            choosePartner = mResultReturnProduct.partner
            partnerId = mResultReturnProduct.partnerId
            // This toString text is later replaced by the formatted value set in
            // createVariableView.
            edt_Discount.setText(mResultReturnProduct.discount.toString())
            // Replaces presenter.listProduct built above with the products of the same details in
            // the same order.
            showResultReturnProductList(mResultReturnProduct.returnDetails.toList())
            var totalQuantity = 0.0
            for (resultDetail in mResultReturnProduct.returnDetails) {
                totalQuantity += resultDetail.quantity
            }
            showTotalQuantity(totalQuantity)
            var totalMoney = 0.0
            for (resultDetail in mResultReturnProduct.returnDetails) {
                totalMoney += (resultDetail.quantity * resultDetail.price)
            }
            // The subtotal is recomputed from the lines, while pay total and payment show the
            // stored values rather than derived ones.
            mProvisional = totalMoney
            tv_TotalProvisional.text = mProvisional.formatPriceTimeDescription()
            edt_PaymentValue.setText(mResultReturnProduct.totalPayment.numberFormat())
            tvPayTotal.text = (mResultReturnProduct.total).numberFormat()
        } else {
            showTotalProduct(0)
            tvCustomer.text = parent.getString(R.string.khach_le)
            val date = Calendar.getInstance().time
            btn_ReturnDate.text = date.convertToStringDateTime()
            mResultReturnProduct.returnDate = date.convertToTimeZone()
        }
        // Accounts come from the session settings; the button shows the match for accountId, or
        // the tien_mat label when accountId is null, 0 or not found.
        listAccount  = mPreferencesHelper.getSessionSetting().accounts
        btn_Account.text = listAccount.firstOrNull { it.id == mResultReturnProduct.accountId }?.name  ?: getString(R.string.tien_mat)
    }
    /**
     * Read by the account dialog; it stays empty until initData has run.
     */
    private var listAccount: List<Account> = listOf()
    //cập nhật chi tiết trả hàng
    internal fun updateReturnProductDetail() {
        // Every path that changes listProduct must call this, or the totals and the details sent
        // on save fall behind.
        presenter.returnProductDetail = presenter.returnProductDetail.convertFromSearch(presenter.listProduct)
        updateDetail(presenter.returnProductDetail)
    }

    //thực hiện khi chọn hàng xong
    internal fun handleProductList(listProduct: List<Product>) {
        // One detail per product carrying its unit flag, price and quantity; product.id!! throws
        // for a product without an id.
        val listResult = ArrayList<ResultReturnProductDetail>()
        for (product in listProduct) {
            listResult.add(ResultReturnProductDetail().copy(
                    isLargeUnit = product.isLargeUnit,
                    price = product.price,
                    product = product,
                    id = product.id!!,
                    quantity = product.quantity
            ))
        }
        // This also resets presenter.listProduct to the same products, keeping both lists aligned.
        showResultReturnProductList(listResult)
    }

    /**
     * Invoice filter state: reset each time the invoice dialog opens, and kept across openings of
     * the filter dialog within it.
     */
    private var mFilter = ""
    private var listStatusFilter: MutableList<Pair<Int, String>> = mutableListOf()
    private var customerFilter: Pair<Int, String>? = null
    private var documentCodeFilter = ""
    private var productCodeFilter = ""

    /**
     * keySearch carries the built filter string, while productCodeFilter is passed separately. A
     * load-more call appends after dropping the placeholder; otherwise the list is replaced.
     */
    private fun getInvoiceList( keySearch: String="",  offset:Int = 0, isLoadMore : Boolean = false) {
        presenter.getInvoiceList(keySearch, productCodeFilter, offset) { listInvoice ->
            if (isLoadMore) {
                // Removes the LoadMore placeholder that loadNextPage inserted before asking for
                // the next page.
                adapterInvoice.removeItem(adapterInvoice.itemCount - 1)
                listInvoice.results.forEach { adapterInvoice.insertItem(adapterInvoice.itemCount, it) }
            } else {
                adapterInvoice.setList(listInvoice.results.toMutableList<Any>())
            }
        }
    }



    /**
     * Subtotal of price × quantity over all lines; the base for a percent discount and for the pay
     * total.
     */
    private var mProvisional = 0.0

    private fun showDialogChooseUnit(detail: ResultReturnProductDetail, unitSelected: (ResultReturnProductDetail) -> Unit) {
        // Blank unit names are dropped; with fewer than two units left there is nothing to choose
        // and no dialog is shown.
        val listUnit = listOf(detail.product.unit, detail.product.largeUnit).filter { unit -> unit.isNotBlank() }
        if (listUnit.isEmpty() || listUnit.size <= 1) return
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.don_vi_tinh)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
        val radioGroup = dialog.view.findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.removeAllViews()
        listUnit.forEachIndexed { index, item ->
            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton
            // Radio ids equal the list index, so 0 is unit and 1 is largeUnit; the size check
            // above guarantees both exist.
            radioButton.id = index
            radioButton.text = item
            radioGroup.addView(radioButton)
            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            radioButton.layoutParams = layoutParams
        }
        radioGroup.check(if (detail.isLargeUnit) 1 else 0)
        dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // Any id other than 0 means the large unit; detail and its product are changed in
            // place before the callback.
            detail.isLargeUnit = radioGroup.checkedRadioButtonId != 0
            detail.product.isLargeUnit = radioGroup.checkedRadioButtonId != 0
            unitSelected(detail)
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogChooseAccount(currentid: Int, accountSelected: (account: Account) -> Unit) {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.removeAllViews()
        listAccount.forEach { item ->
            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton
            radioButton.text = item.name
            // Radio ids are account ids, with a null id mapped to 0, so check(currentid)
            // preselects the stored account or nothing when none matches.
            radioButton.id = item.id?:0
            radioGroup.addView(radioButton)
            val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            radioButton.layoutParams = layoutParams

        }
        radioGroup.check(currentid)
        // The listener is set after the initial check so preselection does not fire it; picking
        // closes the dialog at once. If no account matches the id, the first account is passed.
        radioGroup.setOnCheckedChangeListener { _, id ->
            accountSelected(listAccount.firstOrNull { it.id == id } ?: listAccount[0])
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Loads the first partner page with an empty search; scrolling appends pages using
     * totalItemsCount as offset, and typing replaces the list from offset 0.
     */
    private fun showDialogChooseCustomer(customerSelected: (customer: Partner) -> Unit) {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_search_customer_filter, noVerticalPadding = true)
                .cornerRadius(16f)

        val edtSearch = dialog.findViewById<EditText>(R.id.edtSearch)
        val rcCustomer = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        val adapter = CustomerFilterAdapter(parent).setAdapter { customer: Partner ->
            customerSelected(customer)
            dialog.dismiss()
        }
        var mCurrentState = ""
        rcCustomer.adapter = adapter
        rcCustomer.initLinearLayoutManager(0, false)
        presenter.getPartnerList("", 0) { listPartner ->
            adapter.setList(listPartner.toMutableList<Any>())
        }
        rcCustomer.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                val listSize = adapter.itemCount
                // A trailing LoadMore means a page request is still pending, so a second one is
                // not started.
                if (adapter.list[listSize - 1] is LoadMore) return
                adapter.insertItem(listSize, LoadMore())
                presenter.getPartnerList(mCurrentState, totalItemsCount) { listPartner ->
                    adapter.removeItem(adapter.itemCount - 1)
                    listPartner.forEach { adapter.insertItem(adapter.itemCount, it) }
                }
            }

            override fun resetEndless() {}
        })
        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        val textChange = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The search text is kept so later scroll pages use the same query.
                mCurrentState = s.toString()
                presenter.getPartnerList(mCurrentState, 0) { listPartner ->
                    adapter.setList(listPartner.toMutableList<Any>())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // The watcher is only attached while the search field has focus.
        edtSearch.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                edtSearch.addTextChangedListener(textChange)
            } else {
                edtSearch.removeTextChangedListener(textChange)
            }
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogChooseInvoiceList(invoiceSelected: (invoice: ResultInvoice) -> Unit) {
        // Filters reset on every opening, so a new invoice dialog starts unfiltered.
        listStatusFilter  = mutableListOf()
        customerFilter = null
        documentCodeFilter  = ""
        productCodeFilter  = ""
        mFilter  = ""
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_search_invoice_list_filter, noVerticalPadding = true)
                .cornerRadius(16f)

        val rcInvoice = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)
        val btnFilter = dialog.view.findViewById<Button>(R.id.btnFilterInvoiceList)
        // A fresh adapter each time; getInvoiceList and the scroll listener below write into it.
        adapterInvoice = ReturnInvoiceListFilterAdapter(parent).listener { invoice: ResultInvoice ->
            invoiceSelected(invoice)
            dialog.dismiss()
        }
        rcInvoice.adapter = adapterInvoice
        rcInvoice.initLinearLayoutManager(0, false)
        getInvoiceList()
        rcInvoice.setOnEndlessScrolling(object : OnEndlessScrolling{
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {

                val listSize = adapterInvoice.itemCount
                val item = adapterInvoice.list[listSize - 1]
                if (item is LoadMore) return
                // Only real invoices are counted, so the placeholder does not affect the page-size
                // check.
                val listNow = adapterInvoice.list.filterIsInstance<ResultInvoice>()
                // only a full page of 8 invoices means more may follow
                if (listNow.size % 8 != 0) return
                adapterInvoice.insertItem(listSize, LoadMore())
                // The current filter is kept for later pages and totalItemsCount is the offset.
                getInvoiceList(mFilter, totalItemsCount, true)
            }

            override fun resetEndless() {}
        } )
        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        btnFilter.setOnClickListener {
            showDialogFilter()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Status and customer are edited in local copies and written to the fields only on Apply, so
     * closing the dialog discards them.
     */
    private fun showDialogFilter() {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_filter_return_product, noVerticalPadding = true)
                .cornerRadius(16f)
        val btnState = dialog.findViewById<Button>(R.id.btn_ChooseState)
        val btnCustomer = dialog.findViewById<ConstraintLayout>(R.id.btn_ChooseCustomer)
        val btnRemove = dialog.findViewById<ImageButton>(R.id.btnRemoveCustomer)
        val tvCustomer = dialog.findViewById<TextView>(R.id.tvCustomer)
        val edtReturnProductCode = dialog.findViewById<EditText>(R.id.edt_ReturnProductCode)
        val edtProductCode = dialog.findViewById<EditText>(R.id.edt_ProductCode)
        val containerDate = dialog.findViewById<ConstraintLayout>(R.id.container_date)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitleCode)

        // The date range is hidden; this filter offers only code, status, customer and product
        // code.
        containerDate.visibility = View.GONE
        tvTitle.text = getString(R.string.ma_chung_tu)
        dialog.findViewById<ImageButton>(R.id.btn_Close).setOnClickListener { dialog.dismiss() }
        // Starts as the same list object as listStatusFilter and is replaced by the status
        // dialog's result.
        var listCheck = listStatusFilter
        if (listCheck.size == 1) btnState.text = listCheck[0].second
        else btnState.text = null
        btnState.setOnClickListener {
            showDialogStatus(listCheck) {
                listCheck = it
                if (it.size == 1) btnState.text = it[0].second
                else btnState.text = null
            }
        }
        var customer = customerFilter
        if (customer != null) {
            tvCustomer.text = customer.second
            btnRemove.visibility = View.VISIBLE
        }

        btnCustomer.setOnClickListener {
            showDialogChooseCustomer {
                tvCustomer.text = it.name
                customer = Pair(it.id, it.name)
                btnRemove.visibility = View.VISIBLE
            }
        }

        btnRemove.setOnClickListener {
            customer = null
            tvCustomer.text = null
            btnRemove.visibility = View.GONE
        }
        edtReturnProductCode.setText(documentCodeFilter)
        edtProductCode.setText(productCodeFilter)
        dialog.view.findViewById<Button>(R.id.btn_Apply).setOnClickListener {
            mFilter = ""
            productCodeFilter =edtProductCode.text.toString()
            documentCodeFilter = edtReturnProductCode.text.toString()
            // An empty document code adds no code clause.
            val filterCode = if (documentCodeFilter.isEmpty()) null else
                "(substringof(%27" + documentCodeFilter + "%27,Code))"

            listStatusFilter = listCheck
            // A status clause is built only for exactly one chosen status; none or both chosen
            // leave status unfiltered.
            val filterStatus = if (listStatusFilter.size == 1) listStatusFilter[0].first.filterStatus() else null

            customerFilter = customer
            val filterCustomer =  customerFilter?.let { "PartnerId+eq+${it.first}" }

            // Absent clauses are dropped and the rest joined with +and+: code and customer 7 give
            // the code clause, +and+, then PartnerId+eq+7; only customer gives PartnerId+eq+7;
            // none gives an empty filter.
            val listFilter = listOf(filterCode, filterStatus, filterCustomer).filterNotNull()
            listFilter.forEachIndexed { index, s ->
                mFilter += if (index == listFilter.lastIndex) s else "$s+and+"
            }
            // mFilter goes as the search key, while getInvoiceList reads productCodeFilter from
            // the field just set.
            getInvoiceList(mFilter)
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogStatus(listCheck: MutableList<Pair<Int, String>>, actionDone: (listStatus: MutableList<Pair<Int, String>>) -> Unit) {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_choose_status_return_product, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        //chứa status được chọn
        val listCheckChoose: MutableList<Pair<Int, String>> = mutableListOf()
        // Boxes are checked before their listeners are attached below, so preselection does not
        // add the same pair a second time.
        listCheck.forEach {
            if (it.first == 1) {
                dialog.findViewById<CheckBox>(R.id.cbx_Order).isChecked = true
                listCheckChoose.add(Pair(1, getString(R.string.trang_thai_dat_hang)))

            }
            if (it.first == 2) {

                listCheckChoose.add(Pair(2, getString(R.string.trang_thai_hoan_thanh)))
                dialog.findViewById<CheckBox>(R.id.cbx_Done).isChecked = true
            }
        }
        dialog.findViewById<ImageButton>(R.id.btn_CloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        //listcheck chứa status đang được lọc
        dialog.findViewById<CheckBox>(R.id.cbx_Order).setOnCheckedChangeListener { buttonView, isChecked ->
            val intStatus = 1
            if (isChecked) {
                listCheckChoose.add(Pair(intStatus, getString(R.string.trang_thai_dat_hang)))
            } else {
                // Pair is compared by value, so this removes the pair added with the same id and
                // label.
                listCheckChoose.remove(Pair(intStatus, getString(R.string.trang_thai_dat_hang)))
            }
        }

        dialog.findViewById<CheckBox>(R.id.cbx_Done).setOnCheckedChangeListener { buttonView, isChecked ->
            val intStatus = 2
            if (isChecked) {
                listCheckChoose.add(Pair(intStatus, getString(R.string.trang_thai_hoan_thanh)))
            } else {
                listCheckChoose.remove(Pair(intStatus, getString(R.string.trang_thai_hoan_thanh)))
            }
        }
        dialog.view.findViewById<Button>(R.id.btn_Apply).setOnClickListener {
            // The caller receives a new list; the list it passed in is not changed.
            actionDone(listCheckChoose)
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    fun updateAfterSelectProduct(listDetail : List<Any>?){
        // A null argument throws, and every item must be a ResultReturnProductDetail or the cast
        // below fails.
        adapter.setList(listDetail!!.toMutableList())
        val listProduct = adapter.list.map { it as ResultReturnProductDetail; it.product }
        presenter.listProduct = listProduct.toMutableList()
        updateReturnProductDetail()
    }

    /** A product found by barcode or picked on a search page becomes one more line of the return. */
    fun addProductToReturnProduct(product: Product, onHand: CurrentOnHand) {
        product.onHand = onHand.onHand
        // A product arriving without a positive quantity is counted as one unit.
        if (product.quantity <= 0.0) product.quantity = 1.0
        presenter.listProduct.add(product)
        // Totals are recomputed before handleProductList rebuilds the adapter, which then resets
        // listProduct to the same products.
        updateReturnProductDetail()
        showTotalProduct(presenter.listProduct.size)
        handleProductList(presenter.listProduct)
        parent.updateCurrentStateInListSearchProduct()
    }

    fun getCurrentMapProduct() : HashMap<Int,Product> {
        // Keys are safeId, so duplicate ids keep the last line; the cast holds because associateBy
        // builds a LinkedHashMap, which extends HashMap.
        val mapProduct = presenter.returnProductDetail.results.map { it.convertToProductSearch() }.associateBy { it.safeId } as HashMap<Int, Product>
        return mapProduct
    }

    /**
     * Runs on the main thread and replaces the whole line list with the search result, then
     * recomputes totals, the count and the adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProductAfterSearch(event: BusEvent.SendDataAfterSearchComplete) {
        presenter.listProduct = event.products.toMutableList()
        updateReturnProductDetail()
        showTotalProduct(event.products.size)
        handleProductList(event.products)
    }

}
