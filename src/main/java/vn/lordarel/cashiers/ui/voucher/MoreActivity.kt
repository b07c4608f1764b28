/*
 * Runs the voucher list screen: it hosts VoucherSettingFragment in fragment_layout and, when
 * handlerMultiUIh960Default takes its success branch, VoucherFilterFragment in
 * layoutFragmentDetail. It builds the dialogs to create, filter and act on vouchers, and passes
 * their results to the injected presenter or back into the list fragment through a Bundle. A
 * single date-picker callback serves two users, and the isNewVoucher flag decides which one gets
 * the date. When the flag is set, the date becomes the new voucher's expiry in mDateExpiry. When
 * it is clear, the date becomes the presenter's dateFrom or dateTo and the list is filtered again.
 */
package vn.lordarel.cashiers.ui.voucher

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.security.SecureRandom
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TimeDate
import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.ui.voucher.filterfragment.VoucherFilterFragment
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.filterCreateDate
import vn.lordarel.cashiers.util.extension.numberFormat

class MoreActivity: BaseActivity(),MoreActivityContract.View, ChoosePos365ServedV2 {

    @Inject
    lateinit var presenter: MoreActivityPresenter
    /**
     * Created on first read and then kept, so dateFrom and dateTo both get the same day, and
     * "today" stays the day this activity first read the value.
     */
    private val mDate: Date by lazy { Date() }
    /**
     * Written only by the voucher branch of setDateSetResultListener. Done reads it only when
     * isClick is set. setDate treats a non-zero year as a date picked earlier in this activity.
     */
    var mDateExpiry = TimeDate()
    /**
     * In the filter branch of setDateSetResultListener, true sends the picked day to dateFrom and
     * false sends it to dateTo. This class never assigns it, so it stays true here.
     */
    var mIsFrom = true
    /**
     * Routes the next date-picker result to the voucher expiry instead of the list filter. Each of
     * these paths clears it: the voucher branch, Done and the dismiss handler.
     */
    var isNewVoucher : Boolean = false
    /**
     * Set when the expiry icon is tapped. Done includes an expiry only while it is true.
     */
    var isClick = false
    var isCheckButtonInfinite = false
    /**
     * Set by the two radio listeners and copied into the posted voucher on Done. The dismiss
     * handler does not reset it.
     */
    var isCheckPercent = false

    companion object {
        const val BUNDLE_NAME_FRAGMENT = "bundle_name_fragment"
    }


    /**
     * Injection must run before attachView because presenter is lateinit, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_more_acitivity)
    }


    /**
     * Fragments are added only on a fresh start. When the activity is recreated,
     * savedInstanceState is non-null and they are not added again.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val bundle = Bundle()
            goToFragment(bundle)
            handlerMultiUIh960Default(callbackSuccess = {
                insertVoucherFilterFragment()
            }, callbackFail = {
            })
        }
        // Runs on every creation, including after recreation.
        presenter.setTotalItem(null)
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_voucher))
    }

    /**
     * Both branches are identical, so the list fragment is always shown in fragment_layout. The
     * bundle is empty at start and carries the "filterDialog" key when called from
     * showFilterDialog.
     */
    override fun goToFragment(bundle: Bundle) {
        handlerMultiUIh960Default(callbackSuccess = {
            displayFragment(R.id.fragment_layout, VoucherSettingFragment::class.java.canonicalName!!, bundle)
        }, callbackFail = {
            displayFragment(R.id.fragment_layout, VoucherSettingFragment::class.java.canonicalName!!, bundle)
        })
    }


    override fun createVariableNormal() {

    }


    /**
     * Returns false even after it handles home, so the event is not reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return false
    }

    /**
     * This override and each one down to setupDisplayExpandedDialog forwards its arguments
     * unchanged to the ChoosePos365ServedV2 implementation.
     */
    override fun changePrice(currentProduct: Product?, edtPriceOld: EditText?, promotionDiscount: Double) {
        super<ChoosePos365ServedV2>.changePrice(currentProduct, edtPriceOld, promotionDiscount)
    }

    override fun setUpSubTotal(product: Product?, edtSubTotal: EditText?, extraFee: EditText?, manager: DataManager?) {
        super<ChoosePos365ServedV2>.setUpSubTotal(product, edtSubTotal, extraFee, manager)
    }

    override fun setupPrice(currentProduct: Product?, edtPrice: EditText?, edtPriceOld: EditText?, mDataManager: DataManager?) {
        super<ChoosePos365ServedV2>.setupPrice(currentProduct, edtPrice, edtPriceOld, mDataManager)
    }

    override fun setupPrice(currentProduct: Product?, edtPriceOld: EditText?) {
        super<ChoosePos365ServedV2>.setupPrice(currentProduct, edtPriceOld)
    }

    override fun setupDiscount(currentProduct: Product?, radioValue: RadioButton?, radioPercent: RadioButton?, imgDiscount: ImageView?, value: EditText?, edtMoneyValue: EditText?, edtPromotion: TextView?, edtPriceOld: EditText?) {
        super<ChoosePos365ServedV2>.setupDiscount(currentProduct, radioValue, radioPercent, imgDiscount, value, edtMoneyValue, edtPromotion, edtPriceOld)
    }

    override fun setupDiscount(currentProduct: Product?, radioValue: RadioButton?, radioPercent: RadioButton?, edtMoneyValue: EditText?, edtPriceOld: EditText?) {
        super<ChoosePos365ServedV2>.setupDiscount(currentProduct, radioValue, radioPercent, edtMoneyValue, edtPriceOld)
    }

    override fun setupActionQuantityView(displayDialogExpand: Boolean, roundPrice: Boolean, currentProduct: Product?, btnDescending: View?, edtCount: EditText?, btnAscending: View?, increase: () -> Unit, decrease: () -> Unit, quantityChanged: (qty: Product, oldVal: Product) -> Unit) {
        super<ChoosePos365ServedV2>.setupActionQuantityView(displayDialogExpand, roundPrice, currentProduct, btnDescending, edtCount, btnAscending, increase, decrease, quantityChanged)
    }

    override fun setUnit(currentProduct: Product?, mDataManager: DataManager?, id: String?, view: View?, unit1: RadioButton?, unit2: RadioButton?, price1: EditText?, price2: EditText?, price3: EditText?) {
        super<ChoosePos365ServedV2>.setUnit(currentProduct, mDataManager, id, view, unit1, unit2, price1, price2, price3)
    }

    override fun setupQuickNote(mContext: Context?, currentProduct: Product?, edtComment: MultiAutoCompleteTextView?, view: View?) {
        super<ChoosePos365ServedV2>.setupQuickNote(mContext, currentProduct, edtComment, view)
    }

    override fun setupActionQuantityRemaining(displayDialogExpand: Boolean, maxQty: Double, currentProduct: Product?, btnDescending: View?, edtCount: EditText?, btnAscending: View?, tvInfo: TextView?, quantityChanged: (qty: Double, oldVal: Double) -> Unit) {
        super<ChoosePos365ServedV2>.setupActionQuantityRemaining(displayDialogExpand, maxQty, currentProduct, btnDescending, edtCount, btnAscending, tvInfo, quantityChanged)
    }

    override fun setupDisplayExpandedDialog(currentProduct: Product?, mDataManager: DataManager?, edtName: View?, edtPriceNew: View?, edtPriceOld: View?, edtPromotion: View?, edtUnitName: View?, radioCK: Button?, radioPercent: Button?, rdnUnitDefault: Button?, rdnUnitOther: Button?, edtNote: View?) {
        super<ChoosePos365ServedV2>.setupDisplayExpandedDialog(currentProduct, mDataManager, edtName, edtPriceNew, edtPriceOld, edtPromotion, edtUnitName, radioCK, radioPercent, rdnUnitDefault, rdnUnitOther, edtNote)
    }

    /**
     * Shows a notice that has only a cancel button.
     */
    override fun actionPrintTempWhenUsed() {
        showDialogBasic(title = resources.getString(R.string.rat_tiec), message = resources.getString(R.string.voucher_het_so_luong), negativeText = resources.getString(R.string.huy_bo))
    }

    /**
     * Both branches write the same formatted total into tvTotalItem.
     */
    override fun showTotalItem(total: Int) {
        handlerMultiUIwh960(callbackSuccess = {
            findViewById<TextView>(R.id.tvTotalItem).text = String.format(getString(R.string.tong_so_phieu_voucher), total)
        }, callbackFail = {
            findViewById<TextView>(R.id.tvTotalItem).text = String.format(getString(R.string.tong_so_phieu_voucher), total)
        })
    }

    /**
     * Showing the range resets both bounds to mDate's day and filters at once. Hiding it leaves
     * the presenter's dates as they are.
     */
    override fun displayLayoutDateFromTo(isShow: Boolean) {
        if (isShow) {
            findViewById<View>(R.id.layoutDateToFromViewVoucher)?.visibility = View.VISIBLE
            presenter.dateFrom = convertToStringDateFormat(mDate)
            presenter.dateTo = convertToStringDateFormat(mDate)
            findViewById<TextView>(R.id.dateFromView)?.text = String.format(resources.getString(R.string.tu_ff1s), presenter.dateFrom)
            findViewById<TextView>(R.id.dateToView)?.text = String.format(resources.getString(R.string.den_ff1s), presenter.dateTo)
            presenter.filterOrderByDateFromTo()
        } else {
            findViewById<View>(R.id.layoutDateToFromViewVoucher)?.visibility = View.GONE
        }
    }

    /**
     * Returns null when no fragment is registered under the list fragment's canonical class name.
     */
    override fun getVoucherListFragment(): VoucherSettingFragment? {
        return if (findingFragment(VoucherSettingFragment::class.java.canonicalName!!) != null)
            findingFragment(VoucherSettingFragment::class.java.canonicalName!!) as VoucherSettingFragment else null
    }

    /**
     * Builds the new-voucher dialog. It returns early while the activity is finishing, so no
     * dialog is attached to a closing window.
     */
    override fun showExpandedDialog() {
        if (isFinishing) return
        dismissDialog()
        // Create
        val product = Product()
        // Filled by the radio listeners and by Done, then posted to the presenter.
        val item = VoucherPostServer()
        val dialogView = MaterialDialog(this)
        dialogView.customView(R.layout.partial_popup_new_voucher, noVerticalPadding = true)
        val edtVoucherCode = dialogView.view.findViewById<EditText>(R.id.edtVoucherCode)
        val radioVnd = dialogView.view.findViewById<RadioButton>(R.id.radioVnd)
        val radioPercent = dialogView.view.findViewById<RadioButton>(R.id.radioPercent)
        val edtValueVoucher = dialogView.view.findViewById<EditText>(R.id.edtValueVoucher)
        val imageDateExpiryView = dialogView.view.findViewById<ImageButton>(R.id.imageDateExpiryView)
        val btnCancel = dialogView.view.findViewById<Button>(R.id.btnCancel)
        val btnDone = dialogView.view.findViewById<Button>(R.id.btnDone)
        val btnDescending = dialogView.view.findViewById<ImageButton>(R.id.btnDescending)
        val edtCount = dialogView.view.findViewById<EditText>(R.id.etCount)
        val btnAscending = dialogView.view.findViewById<ImageButton>(R.id.btnAscending)

        // Raises both flags before the picker opens, so the next date pick goes to mDateExpiry and
        // Done attaches that expiry.
        imageDateExpiryView?.setOnClickListener {
            isNewVoucher = true
            isClick = true
            showDialogDateNow()
        }

        // The callbacks are empty. Done reads the count from product, not from edtCount.
        setupActionQuantityView(false, false, product, btnDescending, edtCount, btnAscending, increase = {
        }, decrease = {
        }, quantityChanged = { _: Product, _: Product ->
        })



        // Pre-fills a 7-character code. The user can overwrite it.
        edtVoucherCode?.setText(getRandomString())
        // Both radio listeners write isCheckPercent and item.isPercent. Done copies isCheckPercent
        // into item again, so the field decides the result.
        radioPercent?.setOnClickListener {
            isCheckPercent = true
            item.isPercent = true
        }
        radioVnd?.setOnClickListener {
            isCheckPercent = false
            item.isPercent = false
        }

        btnCancel?.setOnClickListener {
            dismissDialog()
        }
        // However the dialog closes (Cancel, Done, back or a tap outside), a later date pick goes
        // to the list filter and a later dialog starts with no expiry.
        dialogView.onDismiss {
            isNewVoucher = false
            isClick = false
        }

        // Done
        btnDone?.setOnClickListener(View.OnClickListener {
            // An empty or non-numeric entry becomes 0.0: "15" gives 15.0 and "abc" gives 0.0. The
            // value is not checked against the percent or amount choice.
            item.value = if (edtValueVoucher?.getText().isNullOrEmpty()) 0.0 else edtValueVoucher?.getText().toString().toDoubleOrNull() ?: 0.0
            // A cleared code field gets a new random code instead of an empty one.
            item.code = if (edtVoucherCode?.getText().isNullOrEmpty()) getRandomString() else edtVoucherCode?.text.toString()
            // With no expiry picked, an empty string is sent.
            item.expiryDate = if (isClick) convertToStringTimestampFormat(mDateExpiry.date) else  ""
            item.isPercent =  isCheckPercent
            item.quantity = product.quantity.toInt()

            // The post is not awaited. The field is cleared, the dialog closes and both flags
            // reset right after the call.
            presenter.postOnServer(item)
            edtVoucherCode?.setText("")
            dismissDialog()
            isClick = false
            isNewVoucher = false
        })
        // Storing the dialog through setMaterialDialog lets setDateSetResultListener find
        // tvDateAndTimeExpiry through getMaterialDialog.
        setMaterialDialog(dialogView)
        getMaterialDialog()?.show()
        checkDialogSystemUI()

    }

    /**
     * Draws from 36 characters. nextFloat is in [0, 1), so value is in [0, 36) and the index is 0
     * to 35. The loop runs while the length is 0 through 6, so the code is 7 characters long.
     */
    private fun getRandomString(): String {
        val potentialCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
        val current = StringBuilder()
        val random = SecureRandom()
        while (current.length <= 6) {
            val value = random.nextFloat() * potentialCharacters.length
            val index = value.toInt()
            val next = potentialCharacters[index]
            current.append(next)
        }
        return current.toString()
    }


    /**
     * Opens the picker at the expiry already picked when mDateExpiry has a non-zero year.
     * Otherwise it opens at today when expiryDate is blank, or else at the date parsed from
     * expiryDate.
     */
    override fun setDate(expiryDate: String) {
        if (mDateExpiry.year != 0) {
            showDialogDate(mDateExpiry.date)
        } else {
            if (expiryDate.isBlank()) {
                showDialogDateNow()
            } else {
                var date = convertTimeZoneToDateTime(expiryDate)
                showDialogDate(date)
            }
        }
    }

    /**
     * The base handler runs first. The result then goes either to the open voucher dialog or to
     * the list's date filter.
     */
    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        super.setDateSetResultListener(view, year, monthOfYear, dayOfMonth)
        if (isNewVoucher) {
            // Cleared at once, so the next pick, for example from the filter range, goes to the
            // filter branch.
            isNewVoucher = false
            mDateExpiry.year = year
            mDateExpiry.month = monthOfYear
            mDateExpiry.day = dayOfMonth
            // The time 23:59:59 makes the expiry cover the whole chosen day.
            mDateExpiry.hours = 23
            mDateExpiry.minutes = 59
            mDateExpiry.seconds = 59
            val tvDateAndTimeExpiry = getMaterialDialog()?.view?.findViewById<TextView>(R.id.tvDateAndTimeExpiry)
            // The expiry label is left empty when timeGMT is null or empty.
            tvDateAndTimeExpiry?.text = if (mDateExpiry.timeGMT.isNullOrEmpty()) "" else convertTimeZoneToDateString(mDateExpiry.timeGMT)
        } else {
            // monthOfYear is zero-based, so the code adds 1 and does no zero padding: day 5 and
            // monthOfYear 0 give "5/1/" followed by the year.
            val dateFunction = "$dayOfMonth/${monthOfYear + 1}/$year"

            if (mIsFrom) {
                presenter.dateFrom = dateFunction
                findViewById<TextView>(R.id.dateFromView)?.text = String.format(resources.getString(R.string.tu_ff1s), dateFunction)
            } else {
                presenter.dateTo = dateFunction
                findViewById<TextView>(R.id.dateToView)?.text =  String.format(resources.getString(R.string.den_ff1s), dateFunction)
            }
            // Filters again after each single bound changes, without waiting for the other bound.
            presenter.filterOrderByDateFromTo()
        }
    }


    /**
     * Adds the filter fragment with an empty bundle. Nothing happens on the fail branch.
     */
    override fun insertVoucherFilterFragment() {
        val data = Bundle()

        handlerMultiUIh960Default(callbackSuccess = {
            displayFragment(R.id.layoutFragmentDetail, VoucherFilterFragment::class.java.canonicalName!!, data)
        }, callbackFail = {
        })
    }

    override fun showFilterDialog() {
        // Create
        val dialogFilterVoucher = MaterialDialog(this)
        dialogFilterVoucher.customView(R.layout.popup_filter_voucher, noVerticalPadding = true)
        val rdnFilterAllTime = dialogFilterVoucher.view.findViewById<RadioButton>(R.id.rdnFilterAllTime)
        val rdnFilterToday = dialogFilterVoucher.view.findViewById<RadioButton>(R.id.rdnFilterToday)
        val rdnFilterYesterday = dialogFilterVoucher.view.findViewById<RadioButton>(R.id.rdnFilterYesterday)
        val rdnFilter7days = dialogFilterVoucher.view.findViewById<RadioButton>(R.id.rdnFilter7days)
        val rdnFilterMonth = dialogFilterVoucher.view.findViewById<RadioButton>(R.id.rdnFilterMonth)
        val btnDoneFilterVoucher = dialogFilterVoucher.view.findViewById<Button>(R.id.btnDoneFilterVoucher)
        val btnCancelFilterVoucher = dialogFilterVoucher.view.findViewById<Button>(R.id.btnCancelFilterVoucher)

        // Done
        btnDoneFilterVoucher?.setOnClickListener {
            var filterDate = ""
            if (rdnFilterAllTime.isChecked) {
                filterDate = ""
            }
            if (rdnFilterToday.isChecked) {
                filterDate = filterCreateDate("today")
            }
            if (rdnFilterYesterday.isChecked) {
                filterDate = filterCreateDate("yesterday")
            }
            if (rdnFilter7days.isChecked) {
                filterDate = filterCreateDate("7days")
            }
            if (rdnFilterMonth.isChecked) {
                filterDate = filterCreateDate("month")
            }
            var data = Bundle()
            data.putString("filterDialog", filterDate)
            goToFragment(data)
            dismissDialog()

        }
        btnCancelFilterVoucher?.setOnClickListener {
            dismissDialog()
        }
        setMaterialDialog(dialogFilterVoucher)
        getMaterialDialog()?.show()
        checkDialogSystemUI()
    }


    /**
     * isSuccess takes precedence over isTooFast. Any other case shows the generic processing
     * error.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        if (isSuccess) {
            showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
        } else if (isTooFast) {
            showToast(resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho), false, 4)
        } else {
            showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    /**
     * Hiding goes through dismissDialog, the same call that closes the other dialogs stored with
     * setMaterialDialog.
     */
    override fun showProcessDialog(isShow: Boolean) {
        if(isShow){
            showDialogProgressCircle(title = resources.getString(R.string.vui_long_doi_ffEl), message = resources.getString(R.string.trang_thai_dang_xu_ly))
        }else {
            dismissDialog()
        }
    }

    /**
     * This dialog is not stored with setMaterialDialog and closes itself directly. Each action
     * button runs its callback first and then dismisses.
     */
    override fun showDialogActionVoucher(voucherResult: VoucherResult, printCashier: () -> Unit, printTemp: () -> Unit, remove: () -> Unit) {
        val dialogActionVoucher = MaterialDialog(this)
        dialogActionVoucher.customView(R.layout.partial_popup_action_voucher_setting, noVerticalPadding = false)
        val btnprintCashier = dialogActionVoucher.view.findViewById<Button>(R.id.btnPrintCashier)
        val btnprintTemp = dialogActionVoucher.view.findViewById<Button>(R.id.btnPrintTemp)
        val btnremove = dialogActionVoucher.view.findViewById<Button>(R.id.btnRemove)
        val codeView = dialogActionVoucher.view.findViewById<TextView>(R.id.tvCode)
        val expriyDateView = dialogActionVoucher.view.findViewById<TextView>(R.id.tvExpiryDate)
        val valueView = dialogActionVoucher.view.findViewById<TextView>(R.id.tvValue)
        val quantityView = dialogActionVoucher.view.findViewById<TextView>(R.id.tvQuantity)
        val btnCloseDialog = dialogActionVoucher.view.findViewById<ImageButton>(R.id.btnCloseDialog)

        codeView?.text = voucherResult.code
        // An empty expiryDate hides the expiry row instead of showing a blank date.
        if (voucherResult.expiryDate.isNotEmpty()) {
            expriyDateView?.setText(resources.getString(R.string.ngay_het_han) + ": " + voucherResult.expiryDateDisplay)
        } else {
            expriyDateView?.visibility = View.GONE
        }
        quantityView?.text = resources.getString(R.string.so_luong) + ": " + voucherResult.quantity.numberFormat()
        // A "%" suffix follows the formatted value only for percent vouchers.
        valueView?.text = resources.getString(R.string.gia_tri) + ": " + voucherResult.value.numberFormat() + (if (voucherResult.isPercent) "%" else "")
        btnprintCashier?.setOnClickListener {
            printCashier.invoke()
            dialogActionVoucher.dismiss()
        }
        btnprintTemp?.setOnClickListener {
            printTemp.invoke()
            dialogActionVoucher.dismiss()
        }
        btnremove?.setOnClickListener {
            remove.invoke()
            dialogActionVoucher.dismiss()
        }
        btnCloseDialog?.setOnClickListener { dialogActionVoucher.dismiss() }

        dialogActionVoucher.show()
    }


}
