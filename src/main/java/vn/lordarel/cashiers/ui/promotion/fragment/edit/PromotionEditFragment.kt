/*
 * Shows one product promotion, made of a condition product and quantity plus a promotion product,
 * quantity and price, valid between two date-times. The user can change those values or the
 * condition unit, and the fragment sends the changes or a delete request through
 * PromotionEditPresenter. createVariableStart reads the bundle into mType and the product objects.
 * createVariableNormal fills the views from those objects and seeds the m* working values, and
 * createVariableView and updateValueEditText wire the pickers, text fields, steppers and buttons.
 * Each edit path sets a checkUpdate flag, and updateValuePromotion turns only the flagged fields
 * into PromotionUpdate records.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.edit

import android.app.TimePickerDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.PromotionUpdate
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatQuantityNegative
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Acts as the View side of PromotionEditContract. Every value the user edits lives in this
 * fragment's fields until the presenter receives it in updateValuePromotion or showDialogDelete.
 */
class PromotionEditFragment : BaseFragment(), PromotionEditContract.View {

    companion object {
        /**
         * Bundle keys read in createVariableStart. BUNDLE_TYPE_PROMOTION_EDIT carries the int that
         * becomes mType, and the other keys carry Serializable Product or ProductPromotion
         * objects.
         */
        const val BUNDLE_OBJECT_PRODUCT_CONDITION = "product_condition"
        const val BUNDLE_OBJECT_PRODUCT_PROMOTION = "product_promotion"
        const val BUNDLE_OBJECT_PROMOTION_EDIT = "promotion"
        const val BUNDLE_TYPE_PROMOTION_EDIT = "type"
    }

    // BASIC -------------------------------------------------------------------------------------//
    @Inject
    lateinit var bus: EventBus

    /**
     * This is lateinit, so it must not be read before the inject call in setLayout.
     */
    @Inject
    lateinit var presenter: PromotionEditPresenter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Injection runs first because bus and presenter are lateinit and attachView below reads
        // presenter.
        baseActivity.activityComponent.inject(this)

        // Paired with detachView in onDestroy, so the presenter holds this view from layout
        // inflation until the fragment is destroyed.
        presenter.attachView(this)

        return inflater.inflate(R.layout.fragment_promotion_edit, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Casts without a check, so this fragment works only inside a PromotionActivity. Every dialog,
     * toast and navigation call below goes through it.
     */
    override fun getParent(): PromotionActivity {
        return this.baseActivity as PromotionActivity
    }

    override fun getParentPresenter(): PromotionPresenter {
        return getParent().presenter
    }

    // VARIABLE ----------------------------------------------------------------------------------//
    private var mType = -1
    /**
     * Dirty flags, one per editable field; updateValuePromotion adds a PromotionUpdate only for
     * flags that are true. The quantity and price flags are set on any focus change of their
     * field, even with no typed change, and also by the steppers.
     */
    private var checkUpdateIsLargeUnit = false
    private var checkUpdatePricePromotion = false
    private var checkUpdateQuantityCondition = false
    private var checkUpdateQuantityPromotion = false
    /**
     * Holds the condition unit choice that is sent as isLargeUnit: true for largeUnit, false for
     * unit.
     */
    private var mUnitCondition = false
    /**
     * Public, unlike the other flags, and set by the date-time pickers in createVariableView.
     */
    var checkUpdateBeginDate = false
    var checkUpdateEndDate = false

    //object
    private var mPromotion = ProductPromotion()
    /**
     * mProduct is the product whose unit the unit dialog edits. It is the same object as
     * mPromotion.product in 206 mode and as mProductCondition in 205 mode, so choosing a unit
     * changes those objects too.
     */
    private var mProduct = Product()
    private var mProductCondition = Product()
    private var mProductPromotion = Product()
    //data
    var mBeginDate = ""
    var mEndDate = ""
    /**
     * Working quantities default to 1, matching the "1" that the 205 branch and the focus-loss
     * handlers put into the fields.
     */
    private var mQuantityCondition = 1.0
    private var mQuantityPromotion = 1.0
    private var mPricePromotion = ""

    /**
     * Field names sent in each PromotionUpdate to say which promotion property that record
     * changes.
     */
    private val FIELD_QUANTITY_CONDITION = "QuantityCondition"
    private val FIELD_QUANTITY_PROMOTION = "QuantityPromotion"
    private val FIELD_PRICE_PROMOTION = "PricePromotion"
    private val FIELD_IS_LARGE_UNIT = "Unit"
    private val FIELD_BEGIN_DATE = "BeginDate"
    private val FIELD_END_DATE = "EndDate"

    override fun createVariableStart(bundle: Bundle) {
        // getInt returns 0 when the key is missing. That value matches neither branch below, so
        // every object then keeps its default.
        this.mType = bundle.getInt(BUNDLE_TYPE_PROMOTION_EDIT)

        when (mType) {
            // opened with an existing promotion
            206 -> {
                try{
                    // A missing or wrong-typed extra makes the cast throw; the catch drops the
                    // exception and the default objects stay in place.
                    this.mPromotion = bundle.getSerializable(BUNDLE_OBJECT_PROMOTION_EDIT) as ProductPromotion
                    this.mProduct = this.mPromotion.product
                    // Copies the stored unit choice onto the product so the unit dialog opens with
                    // the promotion's current unit checked.
                    this.mProduct.isLargeUnit = this.mPromotion.isLargeUnit
                }catch (ex: Exception) {

                }
            }
            // opened with a condition product and a promotion product
            205 -> {
                try {
                    this.mProductCondition = bundle.getSerializable(BUNDLE_OBJECT_PRODUCT_CONDITION) as Product
                    this.mProductPromotion = bundle.getSerializable(BUNDLE_OBJECT_PRODUCT_PROMOTION) as Product
                    // The condition product doubles as mProduct, so the unit dialog acts on it.
                    this.mProduct = this.mProductCondition
                }catch (ex: Exception){

                }
            }
        }

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Only the second handlerMultiUIwh960 lambda sets the action bar title; the first does
        // nothing.
        getParent().handlerMultiUIwh960(
            {},
            {
                getParent().setTitleActionBar(getString(R.string.cap_nhat_khuyen_mai))
            }
        )
        when (mType) {
            205 -> {
                // In 205 mode mPromotion starts as a default ProductPromotion, and save does
                // nothing until showFirstPromotion replaces it.
                presenter.loadFirstPromotion()
            }
            206 -> {
                // The overall product block is made visible only when an existing promotion is
                // being edited.
                requireView().findViewById<ConstraintLayout>(R.id.layoutProductOverall).setVisibility(View.VISIBLE)
            }

        }

        requireView().findViewById<Button>(R.id.btn_BeginDate).setOnClickListener {
            // The date dialog returns the chosen day, then a 24-hour TimePickerDialog starting at
            // 00:00 adds the time. Cancelling the time dialog leaves mBeginDate and the flag
            // unchanged.
            this.getParent().showDialogDateV2(true) { beginDate: Date ->
                val timePickerDialog = TimePickerDialog(this.getParent(), { _, hourOfDay, minute ->
                    var calendar = Calendar.getInstance()
                    // Hour and minute are written into beginDate itself through the Calendar. For
                    // example, picking 14:30 sets HOUR_OF_DAY to 14 and MINUTE to 30, while the
                    // day and seconds of the picked date stay as they were.
                    calendar.time = beginDate
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    beginDate.time = calendar.time.time
                    // mBeginDate keeps the convertToTimeZone form for saving, while the button
                    // shows the convertToStringDateTime form.
                    mBeginDate = beginDate.convertToTimeZone()
                    requireView().findViewById<Button>(R.id.btn_BeginDate).setText(beginDate.convertToStringDateTime())
                    checkUpdateBeginDate = true
                }, 0, 0, true)
                timePickerDialog.show()
            }
        }

        requireView().findViewById<Button>(R.id.btn_EndDate).setOnClickListener {
            // Same flow as the begin-date picker, but it writes mEndDate and checkUpdateEndDate.
            this.getParent().showDialogDateV2(true) { endDate: Date ->
                val timePickerDialog = TimePickerDialog(this.getParent(), { _, hourOfDay, minute ->
                    var calendar = Calendar.getInstance()
                    calendar.time = endDate
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    endDate.time = calendar.time.time
                    mEndDate = endDate.convertToTimeZone()
                    requireView().findViewById<Button>(R.id.btn_EndDate).setText(endDate.convertToStringDateTime())
                    checkUpdateEndDate = true
                }, 0, 0, true)
                timePickerDialog.show()
            }
        }

        requireView().findViewById<TextView>(R.id.tvProductUnit).setOnClickListener {
                // The chooser opens only when mProduct has two distinct unit names; see
                // showDialogChooseUnit.
                this.showDialogChooseUnit(this.mProduct)
        }
        // Sets up the text watchers, focus handlers and steppers once the view exists.
        this.updateValueEditText()

        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener {
            this.showDialogDelete()
        }

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            this.updateValuePromotion()
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        baseActivity.handlerMultiUIwh960(
            {//UI_W_640
                // The first layout branch hides the no-result image; the second branch leaves it
                // as the layout defines it.
                requireView().findViewById<ImageView>(R.id.imageDataNotResult).setVisibility(View.INVISIBLE)

            }, {//UI_W_960

            }
        )

        when (mType) {
            206 -> {
                // Fills both product blocks, the quantities, the price and the dates from the
                // stored promotion. It then copies the same values into the working fields, so the
                // m* fields match what the views show before any edit.
                this.mPromotion.let {
                    requireView().findViewById<TextView>(R.id.tvNameProduct).setText(it.product.name)
                    requireView().findViewById<TextView>(R.id.tvCodeProduct).setText(it.product.code)
                    requireView().findViewById<EditText>(R.id.etQuantityCondition).setText(it.quantityCondition.numberFormat())
                    requireView().findViewById<TextView>(R.id.tvNameProductPromotion).setText(it.promotion.name)
                    requireView().findViewById<TextView>(R.id.tvCodeProductPromotion).setText(it.promotion.code)
                    requireView().findViewById<EditText>(R.id.etQuantityPromotion).setText(it.quantityPromotion.numberFormat())
                    requireView().findViewById<EditText>(R.id.etPricePromotion).setText(it.pricePromotion.numberFormat())
                    requireView().findViewById<Button>(R.id.btn_BeginDate).setText(it.beginDate.convertTimeZoneToString())
                    requireView().findViewById<Button>(R.id.btn_EndDate).setText(it.endDate.convertTimeZoneToString())

                    // INVISIBLE keeps the unit label's space when the product has no unit. The
                    // promotion unit views below use GONE instead and give their space up.
                    requireView().findViewById<TextView>(R.id.tvTitleUnit).setVisibility(if(it.product.unit.length == 0) View.INVISIBLE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnit).setVisibility(if(it.product.unit.length == 0) View.INVISIBLE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnit).setText(if(it.isLargeUnit) it.product.largeUnit else it.product.unit)
                    // The drop-down arrow appears only when largeUnit is non-blank, the same test
                    // showDialogChooseUnit uses before it opens.
                    if(it.product.largeUnit.length != 0 && it.product.largeUnit.trim() != ""){
                        requireView().findViewById<TextView>(R.id.tvProductUnit).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_primary_24dp, 0)
                    }else {
                        requireView().findViewById<TextView>(R.id.tvProductUnit).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }

                    requireView().findViewById<TextView>(R.id.tvTitleUnitPromotion).setVisibility(if(it.promotion.unit.length == 0) View.GONE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnitPromotion).setVisibility(if(it.promotion.unit.length == 0) View.GONE else View.VISIBLE)

                    // When a promotion is saved with the large unit but a blank largeUnit name,
                    // the label would be empty, so both unit views are hidden.
                    if(it.isLargeUnit && it.product.largeUnit.trim() == ""){
                        requireView().findViewById<TextView>(R.id.tvTitleUnit).setVisibility(View.INVISIBLE)
                        requireView().findViewById<TextView>(R.id.tvProductUnit).setVisibility(View.INVISIBLE)
                    }

                    requireView().findViewById<TextView>(R.id.tvProductUnitPromotion).setText(it.promotion.unit)


                    this.mBeginDate = it.beginDate
                    this.mEndDate = it.endDate
                    this.mQuantityCondition = it.quantityCondition
                    this.mQuantityPromotion = it.quantityPromotion
                    this.mUnitCondition = it.isLargeUnit
                    // Kept as Double.toString text, so 5000.0 becomes "5000.0".
                    // updateValuePromotion overwrites it from the field before use.
                    this.mPricePromotion = it.pricePromotion.toString()
                }

            }
            205 -> {
                this.mProductCondition.let {
                    requireView().findViewById<TextView>(R.id.tvNameProduct).setText(it.name)
                    requireView().findViewById<TextView>(R.id.tvCodeProduct).setText(it.code)
                    // New promotions start with condition and promotion quantities of 1 and a
                    // price of 0, matching the focus-loss defaults.
                    requireView().findViewById<EditText>(R.id.etQuantityCondition).setText("1")
                    requireView().findViewById<TextView>(R.id.tvTitleUnit).setVisibility(if(it.unit.length == 0) View.INVISIBLE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnit).setVisibility(if(it.unit.length == 0) View.INVISIBLE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnit).setText(if(it.isLargeUnit) it.largeUnit else it.unit)
                    if(it.largeUnit.length != 0  && it.largeUnit.trim() != ""){
                        requireView().findViewById<TextView>(R.id.tvProductUnit).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_primary_24dp, 0)
                    }else {
                        requireView().findViewById<TextView>(R.id.tvProductUnit).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
                this.mProductPromotion.let {
                    requireView().findViewById<TextView>(R.id.tvNameProductPromotion).setText(it.name)
                    requireView().findViewById<TextView>(R.id.tvCodeProductPromotion).setText(it.code)
                    requireView().findViewById<EditText>(R.id.etQuantityPromotion).setText("1")
                    requireView().findViewById<EditText>(R.id.etPricePromotion).setText("0")
                    requireView().findViewById<TextView>(R.id.tvTitleUnitPromotion).setVisibility(if(it.unit.length == 0) View.GONE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnitPromotion).setVisibility(if(it.unit.length == 0) View.GONE else View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvProductUnitPromotion).setText(it.unit)
                }
                // Begin and end dates default to now and one year from now.
                setDateInstant()
            }

        }

    }

    override fun showFirstPromotion(promotion: ProductPromotion) {
        this.mPromotion = promotion
    }
    // -------------------------------------------------------------------------------------------//

    private fun setDateInstant() {
        // Both buttons show dd/MM/yyyy HH:mm, while mBeginDate and mEndDate get the
        // convertToTimeZone form of the same instants.
        var calendar = Calendar.getInstance()
        var date: Date = calendar.time
        var vnSdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        requireView().findViewById<Button>(R.id.btn_BeginDate).setText(vnSdf.format(date))
        this.mBeginDate = date.convertToTimeZone()
        // Mutates date in place after the begin value has been stored, so the end falls exactly
        // one year after the begin at the same time of day.
        date.setYear(date.getYear() + 1)
        requireView().findViewById<Button>(R.id.btn_EndDate).setText(vnSdf.format(date.time))
        this.mEndDate = date.convertToTimeZone()
    }

    private fun updateValueEditText() {
        //price custom
        val priceEt = requireView().findViewById<EditText>(R.id.etPricePromotion)
        // Each watcher is created once here and attached only when its field gains focus.
        val priceTw = TextWatcherDecimal(priceEt, 11) { }
        //quantity condition custom
        val quantityCondition = requireView().findViewById<EditText>(R.id.etQuantityCondition)
        val quantityConditionTw = TextWatcherDecimal(quantityCondition, 6) { }
        //quantity promotion custom
        val quantityPromotion = requireView().findViewById<EditText>(R.id.etQuantityPromotion)
        val quantityPromotionTw = TextWatcherDecimal(quantityPromotion, 6) { }

        // Any focus change, in or out, marks the condition quantity as changed. On focus loss an
        // empty or "0" field is reset to "1". On focus gain the watcher is removed before it is
        // added, so repeated focusing never stacks duplicate watchers.
        requireView().findViewById<EditText>(R.id.etQuantityCondition).setOnFocusChangeListener { view, b ->
            var quantityConditionEt = view as EditText
            checkUpdateQuantityCondition = true
            if(!b){
                // Only the exact text "0" counts as zero here; other spellings of zero are left as
                // typed.
                if(requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString().length == 0 || requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString() == "0") {
                    requireView().findViewById<EditText>(R.id.etQuantityCondition).setText("1")
                }
            }else {
                quantityConditionEt.removeTextChangedListener(quantityConditionTw)
                quantityConditionEt.addTextChangedListener(quantityConditionTw)
            }
        }
        // Same rules as the condition quantity field, applied to the promotion quantity.
        requireView().findViewById<EditText>(R.id.etQuantityPromotion).setOnFocusChangeListener { view, b ->
            var quantityPromotionEt = view as EditText
            checkUpdateQuantityPromotion = true
            if(!b){
                if(requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString().length == 0 || requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString() == "0") {
                    requireView().findViewById<EditText>(R.id.etQuantityPromotion).setText("1")
                }
            }else {
                quantityPromotionEt.removeTextChangedListener(quantityPromotionTw)
                quantityPromotionEt.addTextChangedListener(quantityPromotionTw)
            }
        }
        requireView().findViewById<EditText>(R.id.etPricePromotion).setOnFocusChangeListener { view, b ->
            var price = view as EditText
            checkUpdatePricePromotion = true
            if(!b){
                // Price may be 0, so only an empty field is reset, and it is reset to "0".
                if(requireView().findViewById<EditText>(R.id.etPricePromotion).text.toString().length == 0) {
                    requireView().findViewById<EditText>(R.id.etPricePromotion).setText("0")
                }
            }else {
                price.removeTextChangedListener(priceTw)
                price.addTextChangedListener(priceTw)
            }
        }
        //INC_DEC_UI
        baseActivity.handlerMultiUIwh960(
            {//UI_W_640

                requireView().findViewById<ImageButton>(R.id.btnDescendingCondition).setOnClickListener { getActualCountChange(false, true) }
                requireView().findViewById<ImageButton>(R.id.btnAscendingCondition).setOnClickListener { getActualCountChange(true, true) }

                requireView().findViewById<ImageButton>(R.id.btnDescendingPromotion).setOnClickListener { getActualCountChange(false, false) }
                requireView().findViewById<ImageButton>(R.id.btnAscendingPromotion).setOnClickListener { getActualCountChange(true, false) }

            }, {//UI_W_960

            }
        )

    }

    private fun updateValuePromotion() {
        // Relies on ProductPromotion equality with a default instance. While mPromotion is still
        // the default, as in 205 mode before showFirstPromotion, pressing save does nothing.
        if(mPromotion != ProductPromotion()){

            // Validation stops at the first failure and shows its toast. The order is an empty or
            // "0" condition quantity, then the same for the promotion quantity, then a begin date
            // after the end date.
            if(requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString() == "0" || requireView().findViewById<EditText>(R.id.etQuantityCondition).text.isNullOrEmpty()) {
                (getParent() as ActivityView).showToast(R.string.thong_bao_loi_so_luong_dieu_kien, false, 4)
                return
            }
            if(requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString() == "0" || requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.isNullOrEmpty()) {
                (getParent() as ActivityView).showToast(R.string.thong_bao_loi_so_luong_khuyen_mai, false, 4)
                return
            }

            // Compares the convertToTimeZone strings as text, so the check follows their
            // lexicographic order.
            if(mBeginDate > mEndDate) {
                (getParent() as ActivityView).showToast(R.string.thong_bao_loi_thoi_gian_khuyen_mai, false, 4)
                return
            }

            // Grouping commas are stripped before parsing, so "1,500" becomes 1500.0.
            mQuantityCondition = requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString().replace(",", "").toDouble()
            // an empty price counts as 0, as when the field loses focus
            mPricePromotion = requireView().findViewById<EditText>(R.id.etPricePromotion).text.toString().replace(",", "").ifEmpty { "0" }
            mQuantityPromotion = requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString().replace(",", "").toDouble()

            // Collects one PromotionUpdate per flagged field, each carrying the field name, the
            // promotion id and the new value.
            var updateData = arrayListOf<PromotionUpdate>()

            if(checkUpdateQuantityCondition)
                updateData.add(PromotionUpdate(FIELD_QUANTITY_CONDITION, mPromotion.id, mQuantityCondition))
            if(checkUpdateQuantityPromotion)
                updateData.add(PromotionUpdate(FIELD_QUANTITY_PROMOTION, mPromotion.id, mQuantityPromotion))
            if(checkUpdatePricePromotion)
                updateData.add(PromotionUpdate(FIELD_PRICE_PROMOTION, mPromotion.id, mPricePromotion))
            if(checkUpdateIsLargeUnit)
                updateData.add(PromotionUpdate(FIELD_IS_LARGE_UNIT, mPromotion.id, mUnitCondition))
            if(checkUpdateBeginDate) {
                // The stored string is parsed back to a Date and formatted again with
                // convertToTimeZone, so the value sent has the same form whichever path set it.
                var cal = Calendar.getInstance()
                cal.time = mBeginDate.convertTimeZoneToDateTime()
                mBeginDate = cal.time.convertToTimeZone()
                updateData.add(PromotionUpdate(FIELD_BEGIN_DATE, mPromotion.id, mBeginDate))
            }
            if(checkUpdateEndDate) {
                var cal = Calendar.getInstance()
                cal.time = mEndDate.convertTimeZoneToDateTime()
                mEndDate = cal.time.convertToTimeZone()
                updateData.add(PromotionUpdate(FIELD_END_DATE, mPromotion.id, mEndDate))
            }

            // When no flag is set, nothing is sent and the screen just closes.
            when(updateData.size){
                0 -> {
                    this.getParent().handlerMultiUIwh960(
                            {//UI_W_640
                                this.backToParentFragment()

                            },
                            {//UI_W_960
                                this.getParent().onBackPressed()
                            }
                    )
                }
                else -> {
                    // copy keeps the id and the other properties of mPromotion and overwrites all
                    // six editable values, flagged or not. The updateData list tells the presenter
                    // which of them changed.
                    var update = mPromotion.copy(
                            beginDate = mBeginDate,
                            endDate = mEndDate,
                            isLargeUnit = mUnitCondition,
                            pricePromotion = mPricePromotion.toDouble(),
                            quantityCondition = mQuantityCondition,
                            quantityPromotion = mQuantityPromotion
                    )

                    // The callback's Boolean is true on success. Only then is the keyboard hidden,
                    // the screen closed and the success toast shown; otherwise an error toast
                    // appears and the screen stays open.
                    presenter.updateProductPromotion(update, updateData) {
                        if(it) {
                            getParent().handlerMultiUIwh960(
                                {//UI_W_640
                                    this.baseActivity.hideSoftKeyboard()
                                    this.backToParentFragment()
                                },
                                {//UI_W_960
                                    this.getParent().onBackPressed()
                                }
                            );
                            baseActivity.showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                        } else  {
                            (getParent() as ActivityView).showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
                        }
                    }
                }
            }

        }

    }

    override fun showDialogChooseUnit(product: Product) {
        // A product with a blank largeUnit gets no dialog.
        if(product.largeUnit.length != 0 && product.largeUnit.trim() != "") {
            // Empty unit names are dropped, and the dialog needs two entries. For example, an
            // empty unit with largeUnit set gives one entry and no dialog.
            var listUnit = listOf(product.unit, product.largeUnit).filter { x -> x != "" }
            if (listUnit.isNotEmpty() && listUnit.size > 1) {
                var dialog = MaterialDialog(getParent())
                        .customView(R.layout.popup_account_change, null, true, true, false, false)
                        .cornerRadius(16f)

                dialog.findViewById<TextView>(R.id.tvTitle).setText(getString(R.string.don_vi_tinh))
                dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }

                val radioGroup = dialog.view.findViewById<RadioGroup>(R.id.radioGroup)
                // Clears any radio buttons the popup layout already holds before adding one per
                // unit.
                radioGroup.removeAllViews()
                listUnit.forEachIndexed { index, unit ->
                    val radioButton = LayoutInflater.from(getParent()).inflate(R.layout.radio_button_channel, dialog.view, false) as RadioButton
                    // Button ids are the list indexes, 0 for unit and 1 for largeUnit. The check
                    // call and the listener below rely on these ids.
                    radioButton.id = index
                    radioButton.setText(unit)
                    radioGroup.addView(radioButton)
                    val layoutParams = RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Converts 5dp of bottom margin to pixels for the current screen density.
                    layoutParams.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                    radioButton.layoutParams = layoutParams
                }
                // The button is checked before the listener is set, so the initial selection does
                // not count as an edit.
                radioGroup.check(if (product.isLargeUnit) 1 else 0)
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    product.isLargeUnit = !(checkedId == 0)
                    requireView().findViewById<TextView>(R.id.tvProductUnit)
                            .setText(if (product.isLargeUnit) product.largeUnit else product.unit)
                    mUnitCondition = product.isLargeUnit
                    checkUpdateIsLargeUnit = true
                    dialog.dismiss()
                }

                // Hands the dialog to the activity before showing it.
                getParent().setMaterialDialog(dialog)
                dialog.show()
            }
        }
    }

    /**
     * Steps a quantity field by 1. changeIncrement picks up or down, and quantityCondition picks
     * the condition or the promotion field. A decrement stops at 1, so "3" becomes 2 but "1" stays
     * 1. The method returns the field value read after the change.
     */
    private fun getActualCountChange(changeIncrement: Boolean, quantityCondition: Boolean): Double {
        this.baseActivity.hideSoftKeyboard()
        if(quantityCondition) {
            try {
                val actualCount = convertTextDecimalToDouble(requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString())
                if (changeIncrement)
                    requireView().findViewById<EditText>(R.id.etQuantityCondition).setText((actualCount + 1).formatQuantityNegative())
                else if (actualCount > 1)
                    requireView().findViewById<EditText>(R.id.etQuantityCondition).setText((actualCount - 1).formatQuantityNegative())
                // The flag is set only when parsing succeeded; a parse failure skips both the
                // change and the flag.
                checkUpdateQuantityCondition = true
            } catch (ex: Exception) {
            }
            return convertTextDecimalToDouble(requireView().findViewById<EditText>(R.id.etQuantityCondition).text.toString())
        }else {
            //quantity promotion
            try {
                val actualCount = convertTextDecimalToDouble(requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString())
                if (changeIncrement)
                    requireView().findViewById<EditText>(R.id.etQuantityPromotion).setText((actualCount + 1).formatQuantityNegative())
                else if (actualCount > 1)
                    requireView().findViewById<EditText>(R.id.etQuantityPromotion).setText((actualCount - 1).formatQuantityNegative())
                // Same stepping and flag rule as the condition branch, applied to the promotion
                // quantity.
                checkUpdateQuantityPromotion = true
            } catch (ex: Exception) {
            }
            return convertTextDecimalToDouble(requireView().findViewById<EditText>(R.id.etQuantityPromotion).text.toString())
        }
    }

    private fun showDialogDelete(){
        // Builds the confirmation popup: the close image and the cancel button only dismiss it,
        // while confirm asks the presenter to delete mPromotion.
        var dialog = MaterialDialog(getParent())
                .customView(R.layout.popup_delete_promotion, null, false, true, false, false)
                .cornerRadius(16f)

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // On success the screen closes through the same two branches as save and a success
            // toast shows; on failure an error toast shows.
            presenter.deleteProductPromotion(mPromotion) {
                if(it) {
                    getParent().handlerMultiUIwh960(
                            {//UI_W_640
                                this.backToParentFragment()

                            },
                            {//UI_W_960
                                this.getParent().onBackPressed()
                            }
                    )
                    baseActivity.showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
                } else  {
                    (getParent() as ActivityView).showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
                }
            }
            // The dialog is dismissed right after the request starts, without waiting for the
            // callback.
            dialog.dismiss()
        }

        getParent().setMaterialDialog(dialog)
        dialog.show()
    }

}
