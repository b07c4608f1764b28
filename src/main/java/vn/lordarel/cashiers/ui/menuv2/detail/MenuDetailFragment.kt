/*
 * Edits one product: fills a form from a Product passed in the fragment arguments, keeps that
 * Product and a separate PriceConfig in step with every text field, switch and dialog, and hands
 * the result to MenuDetailPresenter to insert, update, delete or print a barcode. On load,
 * initData and the presenter callbacks write into the views, and the views' watchers write back
 * into mProduct, mPriceConfig and mCost. On save, handleProductBeforePost folds the printer
 * choices, the price config and the image into mProduct before the presenter call. Barcode scans
 * arrive through setValueBarCode, routed by orderCode, and component picks arrive through an
 * EventBus subscription registered in createVariableNormal and removed in onDestroy.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_menu_detail_v2.*
import kotlinx.android.synthetic.main.fragment_menu_detail_v2.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.PriceConfig
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.adapter.ComponentAdapter
import vn.lordarel.cashiers.util.extension.convertHourStringToDateString
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToHourString
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Acts as the View side of MenuDetailContract; the presenter calls back into initData,
 * showProductComponent, setValueBarCode, updateUIAfterDelete and the dialog methods, while this
 * class owns all widget state.
 */
class MenuDetailFragment : BaseFragment(), MenuDetailContract.View {

    companion object {
        /**
         * Argument key under which callers must put a Serializable Product; createVariableStart
         * casts whatever is stored here to Product.
         */
        const val BUNDLE_PRODUCT_KEY = "bundle_product_key"
        /**
         * Argument key for the Int position stored in mPosition.
         */
        const val BUNDLE_POSITION_PRODUCT = "bundle_position_product"

        /**
         * Product type codes compared against mProduct.productType in checkTypeProduct and
         * showDialogProductType; they decide which form sections are visible.
         */
        const val COMMODITY = 1
        const val SERVICE = 2
        const val COMBO = 3

        /**
         * Codes handed to parent.setTypeChooseHour just before parent.showDialogTime, one per time
         * button in the special-time dialog, so each of the four buttons gets its own code.
         */
        const val TIME_FROM1 = 29
        const val TIME_TO1 = 45
        const val TIME_FROM2 = 61
        const val TIME_TO2 = 77
    }

    /**
     * Delivers BusEvent.SendComponentProduct to searchComponent; registration happens in
     * createVariableNormal, not at injection.
     */
    @Inject
    lateinit var bus: EventBus

    /**
     * Working copy edited by every listener in this class; it must be set by createVariableStart
     * before the view is built, since createVariableView reads it right away.
     */
    internal lateinit var mProduct: Product

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: MenuDetailPresenter

    @Inject
    lateinit var componentAdapter: ComponentAdapter

    /**
     * Maps each printer key to its checkbox; the insertion order of mapOf is kept, and that order
     * decides which checked printer fills which printer slot on save.
     */
    private lateinit var listCheckBox: Map<String, CheckBox>

    /**
     * Read from the arguments and reset to 0 after a delete; nothing else in this class reads it.
     */
    internal var mPosition = -1
    /**
     * Holds the parsed price config of the current product; initData replaces it from
     * mProduct.parsedPriceConfig, text watchers and dialogs mutate it, and handleProductBeforePost
     * stores its toString() back into mProduct.priceConfig.
     */
    private var mPriceConfig: PriceConfig = PriceConfig()

    /**
     * Tells setValueBarCode which of the five barcode fields receives the next scan result; each
     * scan button sets it to 1 through 5 before opening the scanner.
     */
    private var orderCode = 1

    /**
     * Both flags are copied from PreferencesHelper in createVariableView; the price flag switches
     * price reads and writes between price/priceLargeUnit and their priceByBranch counterparts.
     */
    private var isDifferentPriceByBranch = false
    private var isDifferentProductByBranch = false

    /**
     * Set only by the barcode print dialog to its price and quantity inputs.
     */
    private var mPriceInput: EditText? = null
    private var mQuantityInput: EditText? = null

    /**
     * Non-private handles to the four time buttons of the special-time dialog; on Done the stored
     * times are read back from their text, so whatever text they hold at that moment is what gets
     * saved.
     */
    lateinit var btnFrom1: Button
    lateinit var btnTo1: Button
    lateinit var btnFrom2: Button
    lateinit var btnTo2: Button
    /**
     * Cost price as last reported by the edt_CostPrice watcher; it is not stored on mProduct but
     * passed as its own argument to insertOrUpdateProduct.
     */
    private var mCost = 0.0
    /**
     * Stock as loaded from getCurrentOnHand, kept unchanged so the presenter receives both the
     * edited mProduct.onHand and the original value.
     */
    private var mCompareOnHand = 0.0

    /**
     * Reads the arguments; the edited object is the result of copy(), not the bundled instance
     * itself.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            // If the cast or read fails, the exception is only logged, mProduct stays
            // uninitialised and any later read of it throws, so callers must always supply a
            // Product.
            mProduct = (bundle.getSerializable(BUNDLE_PRODUCT_KEY) as Product).copy()
            mPosition = bundle.getInt(BUNDLE_POSITION_PRODUCT)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Injects the fields and attaches the presenter before inflating, so every injected field is
     * usable only after this method has run.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_menu_detail_v2, container, false)
    }

    /**
     * Wires the whole form: it reads the branch flags, maps printer names to checkboxes, sets
     * title, switches and required labels, binds mProduct into the views, then applies permission
     * locks and attaches all listeners.
     */
    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        /**
        setting different product or price by branch
         **/
        isDifferentPriceByBranch = preferencesHelper.differentPriceByBranch
        // With per-branch products on, a product edited here is limited to the current branch by
        // overwriting showOnBranchId with that single id.
        isDifferentProductByBranch = preferencesHelper.differentProductByBranch
        if (isDifferentProductByBranch) {
            mProduct.showOnBranchId = listOf(preferencesHelper.currentBranchId.toString())
        }

        // gán tên máy in với checkbox tương ứng
        listCheckBox = mapOf(
                "KitchenA" to cbx_Printer1,
                "KitchenB" to cbx_Printer2,
                "KitchenC" to cbx_Printer3,
                "KitchenD" to cbx_Printer4,
                "BartenderA" to cbx_Printer5,
                "BartenderB" to cbx_Printer6,
                "BartenderC" to cbx_Printer7,
                "BartenderD" to cbx_Printer8
        )
        // đặt tiêu đề cho action bar
        setTitleActionBarByUI()
        // thiết lập logic cho các switch
        setUpSwitch()
        // đặt các text view thành required
        setRequiredField()

        // khởi tạo dữ sét giá trị vào các view của san phẩm sản phẩm
        initData(mProduct)
        // Without the inventory-create permission, stock and cost become read-only and greyed, and
        // both stock step buttons are disabled; this runs after initData so the values are already
        // shown.
        if (!presenter.checkInventoryCreatePermission()) {
            edt_Inventory.isFocusable = false
            edt_Inventory.isFocusableInTouchMode = false
            edt_Inventory.setTextColor(resources.getColor(R.color.greyish_brown))
            edt_CostPrice.isFocusable = false
            edt_CostPrice.isFocusableInTouchMode = false
            edt_CostPrice.setTextColor(resources.getColor(R.color.greyish_brown))
            btn_Decrease.apply {
                isEnabled = false
                backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dark_gray))
            }
            btn_Increase.apply {
                isEnabled = false
                backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.dark_gray))
            }
        }
        // ẩn layout extra topping
        layout_ExtraTopping.visibility = View.GONE
        // Both extra-topping rows are hidden here after setUpSwitch has attached their click
        // handlers.
        layout_ExtraToppingSell.visibility = View.GONE
        // binding data cho recyclerview để hiển thị các thành phần của combo
        rcv_Component.adapter = componentAdapter.setAdapter()
        // thiết lập trình quản lý đối với görünüm này
        rcv_Component.initFlexboxLayoutManager()
        // sự kiện kích vào nút chọn component
        btn_ChooseComponent.setOnClickListener {
            // Both buttons open the component editor with the presenter's current component list;
            // the chosen components come back later through searchComponent.
            parent.goToEditActivity(presenter.components)
        }
        // khi kích vào nút chọn sản phẩm
        btn_ChooseProduct.setOnClickListener {
            parent.goToEditActivity(presenter.components)
        }
        // kích vào ảnh sản phẩm
        layoutImageProduct.setOnClickListener {
            // The activity's picture dialog gets the image view, the failure icon and the progress
            // view so it can show the upload state; the uploaded image is read back from
            // parent.presenter.productImage on save.
            parent.showDialogTakePicture(imvProduct, imvUploadImageFail, progressLoading)
        }
        btnUploadImage.setOnClickListener {
            parent.showDialogTakePicture(imvProduct, imvUploadImageFail, progressLoading)
        }
        // khi tao thây đổi tên sản phẩm
        edt_ProductName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Each plain-text field writes its whole text into the matching mProduct property
                // after every change, so mProduct always mirrors the field.
                mProduct.name = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // kích vào button thay đổi loại hàng hóa
        btn_ProductType.setOnClickListener {
            // Opens the type picker preselected with the current type.
            showDialogProductType(mProduct.productType)
        }
        //khi tao thây đổi mã sản phẩm
        edt_ProductCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mProduct.code = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // kích vào nút scan
        btn_ScanBarCode.setOnClickListener {
            // Marks the main code field as the target for the scan result before leaving for the
            // scanner.
            orderCode = 1
            parent.goScanActivity()
        }
        //khi tao thây đổi mã sanr phẩm phụu 2
        edtCode2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mProduct.code2 = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // kích vào nutscan ma vach
        btnScan2.setOnClickListener {
            // Same pattern for barcode 2; the same applies to the buttons for barcodes 3 to 5
            // below.
            orderCode = 2
            parent.goScanActivity()
        }
        //khi tao thây đổi mã sản phẩm phụu 3
        edtCode3.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mProduct.code3 = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //kích vào nutscan ma vach
        btnScan3.setOnClickListener {
            orderCode = 3
            parent.goScanActivity()
        }
        //khi tao thây đổi mã sản phẩm phụu 4
        edtCode4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mProduct.code4 = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //kích vào nutscan ma vach
        btnScan4.setOnClickListener {
            orderCode = 4
            parent.goScanActivity()
        }
        // khi tao thây đổi mã sản phẩm phụu 5
        edtCode5.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mProduct.code5 = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //kích vào nutscan ma vach
        btnScan5.setOnClickListener {
            orderCode = 5
            parent.goScanActivity()
        }
        //kích vào nút thêm category
        tv_AddNewCategory.setOnClickListener {
            // Adds a category through the presenter; the new category is not selected for this
            // product here.
            showDialogAddCategory()
        }
        //thay đổi danh mục chứa sản phẩm
        btn_Category.setOnClickListener {
            // Passes 0 when the product has no category, and the callback maps category id 0 back
            // to null, so "no category" is kept as null on mProduct.
            showDialogCategoryChoose(mProduct.categoryId ?: 0) { category: Categorie ->
                mProduct.categoryId = if (category.id != 0) category.id else null
                btn_Category.text = category.name
            }
        }
        /**
        khi tao thay đổi thời gian phục vụ một phút
        **/
        edt_BlockByMinute.addTextChangedListener(TextWatcherDecimal(edt_BlockByMinute, 25) { s: Double ->
            mProduct.blockOfTimeToUseService =
                    when (edt_BlockByMinute.text.isNullOrBlank()) {
                        // A blank field stores 6 rather than a parsed value, e.g. clearing the
                        // field leaves blockOfTimeToUseService at 6f, while typing 15 stores 15f.
                        true -> 6f
                        false -> s.toFloat()
                    }
        })
        // khi thay đổi thời gian block đầu
        edt_FirstBlock.addTextChangedListener(TextWatcherDecimal(edt_FirstBlock, 25) { s: Double ->
            tv_PriceFirstBlock.text = String.format(getString(R.string.gia_block_gio_dau),
                    s.formatPriceTimeDescription()
            )
            // The block length both updates the "first block price" label text and is saved into
            // mPriceConfig.block; e.g. typing 60 rewrites the label with 60 formatted by
            // formatPriceTimeDescription.
            mPriceConfig.block = s

        })
        // khi tao thây đổi giá một block giờ
        edt_PriceFirstBlock.addTextChangedListener(TextWatcherDecimal(edt_PriceFirstBlock, 25) { s: Double ->
            mPriceConfig.value = s
        })
        // khi tao thây đổi giá vốn
        edt_CostPrice.addTextChangedListener(TextWatcherDecimal(edt_CostPrice, 17) { s: Double ->
            mCost = s
        })
        // giá ban cua san pham
        edt_Price.addTextChangedListener(TextWatcherDecimal(edt_Price, 17) { s: Double ->
            if (isDifferentPriceByBranch) mProduct.priceByBranch = s
            else mProduct.price = s
        })
        // khi kích vào nút giá theo khung giờ
        btn_SpecialTime.setOnClickListener {
            // Opens the special-time dialog, which edits a copy of mPriceConfig.
            showDialogSpecialTime()
        }
        // khi tao thây đổi tồn kho cua sush pham
        edt_Inventory.addTextChangedListener(TextWatcherDecimal(edt_Inventory, 17) { s: Double ->
            mProduct.onHand = s
        })
        // giảm tồn kho của sản phẩm
        btn_Decrease.setOnClickListener {
            // Subtracts one from the parsed stock and drops any fraction with toInt() before
            // writing it back; the setText triggers the edt_Inventory watcher, which updates
            // mProduct.onHand.
            edt_Inventory.setText("${(edt_Inventory.text.toString().convertTextDecimalToDouble() - 1).toInt()}")
        }
        // tăng tồn kho của sản phẩm
        btn_Increase.setOnClickListener {
            // Stops increasing once the field text reaches 13 characters or more, which caps how
            // long the stock number can grow.
            if (edt_Inventory.text.toString().length >= 13) return@setOnClickListener
            // Adds one the same way as the decrease button, truncating to a whole number, so a
            // stock shown as 2.5 becomes 3.
            edt_Inventory.setText("${(edt_Inventory.text.toString().convertTextDecimalToDouble() + 1).toInt()}")

        }
        // khi tao thây đổi đơn vị tính của sản phẩm
        edt_Unit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                mProduct.unit = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // khi tao thây đổi Vat của sản phẩm
        edt_VAT.addTextChangedListener(TextWatcherDecimal(edt_VAT, 2) { s: Double ->
            mPriceConfig.vat = s
        })
        // khi kích vào nút đơn vị tính lớn
        btnLargeUnit.setOnClickListener {
            // Large-unit details are edited in a dialog and only written to mProduct on its Apply
            // button.
            showDialogLargeUnit()
        }
        // khi tao bấm button lưu hàng hóa
        btnSave.setOnClickListener {
            // check permision when update
            if (mProduct.id!! > 0 && !parent.isUpdatePermission()) {
                // Editing an existing product (id above 0) needs update permission; new products
                // (id 0) skip this check.
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            // Name and sale price are the two required fields marked with a red asterisk in
            // setRequiredField; either being blank stops the save with a toast.
            if (edt_ProductName.text.isNullOrBlank()
                    || edt_Price.text.isNullOrBlank()
            ) {
                parent.showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            // prepare product data before posting
            handleProductBeforePost()
            // insert or update product
            when (mProduct.id == 0) {
                // id 0 means a new product, so the insert-done action is passed; any other id gets
                // the update-done action, while both go through the same presenter call.
                true -> {
                    presenter.insertOrUpdateProduct(mProduct, mCost, mCompareOnHand, InsertProductDoneAction(this))
                }
                false -> {
                    presenter.insertOrUpdateProduct(mProduct, mCost, mCompareOnHand, UpdateProductDoneAction(this))
                }
            }
        }
        // khi bấm button lưu và giữ
        btnSaveAndHold.setOnClickListener {
            // Same permission and required-field checks as btnSave, so both save paths reject the
            // same input.
            if (mProduct.id!! > 0 && !parent.isUpdatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            if (edt_ProductName.text.isNullOrBlank()
                    || edt_Price.text.isNullOrBlank()
            ) {
                parent.showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            // prepare product data before posting
            handleProductBeforePost()
            // insert or update product
            when (mProduct.id == 0) {
                // Both branches open the detail screen again with a blank Product, so after this
                // save the user starts a new product instead of leaving.
                true -> {
                    presenter.insertOrUpdateProduct(mProduct, mCost, mCompareOnHand) {
                        parent.goToDetailFragment(Product(), 0)
                    }
                }
                false -> {
                    presenter.insertOrUpdateProduct(mProduct, mCost, mCompareOnHand) {
                        parent.goToDetailFragment(Product(), 0)
                    }
                }
            }
        }
        // khi kich in barcode cho mon
        btnBarCode.setOnClickListener {
            // Opens the barcode label dialog for the current product.
            showInputPrintBarcodeInformationDialog()
        }

        // khi bấm button xóa sản phẩm
        btnDelete.setOnClickListener {
            // Deleting needs delete permission regardless of whether the product is new or
            // existing.
            if (!parent.isDeletePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogDelete()
        }
        // check permission
        if (!parent.isViewCostPermission()) {
            // Without view-cost permission the cost label and field are hidden; without
            // update-cost permission the field stays visible but loses focusability.
            tv_CostPrice.visibility = View.GONE
            edt_CostPrice.visibility = View.GONE
        }
        if (!parent.isUpdateCostPermission()) {
            edt_CostPrice.isFocusable = false
        }

    }

    /**
     * Prepares mProduct for the presenter; it must run after all edits and right before
     * insertOrUpdateProduct, because it copies the printer choices, price config and image into
     * mProduct only at this moment.
     */
    private fun handleProductBeforePost() {
        // bind print
        mProduct.printer = listCheckBox.filter { it.value.isChecked }.keys.toList().getOrElse(0) { "" }
        // Checked printer keys are taken in listCheckBox order and dealt into up to five slots,
        // with "" for unused slots; e.g. with KitchenB and BartenderA checked, printer is
        // "KitchenB", secondPrinter is "BartenderA", and printer3 to printer5 are "".
        mPriceConfig.secondPrinter = listCheckBox.filter { it.value.isChecked }.keys.toList().getOrElse(1) { "" }
        mPriceConfig.printer3 = listCheckBox.filter { it.value.isChecked }.keys.toList().getOrElse(2) { "" }
        mPriceConfig.printer4 = listCheckBox.filter { it.value.isChecked }.keys.toList().getOrElse(3) { "" }
        mPriceConfig.printer5 = listCheckBox.filter { it.value.isChecked }.keys.toList().getOrElse(4) { "" }

        // A category id of 0 is stored as null, matching what the category picker does.
        if (mProduct.categoryId == 0) mProduct.categoryId = null
        // With no large unit named, the large-unit price is set from unitPrice.
        if (mProduct.largeUnit.isBlank())
            mProduct.priceLargeUnit = mProduct.unitPrice

        // priceConfig
        mProduct.priceConfig = mPriceConfig.toString()
        // bind image
        val productImage: ProductImage? = parent.presenter.productImage
        // The product's image list is replaced only when the activity's presenter holds an
        // uploaded image; otherwise the images the product already had are left as they are.
        if (productImage != null) {
            mProduct.productImages = listOf(productImage)
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * Loads server data only on a fresh start (no saved state), then registers for bus events; the
     * isRegistered check keeps a second call from registering this fragment twice, which EventBus
     * rejects.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // seting category
            presenter.getCategoryFollowId(mProduct.categoryId ?: 0) { category ->
                view!!.btn_Category.text = category.name
            }

            // set value CurrentOnHand
            presenter.getCurrentOnHand(mProduct.safeId) { onHand: CurrentOnHand ->
                view!!.edt_CostPrice.setText(onHand.cost.numberFormat())
                // Setting these texts fires the cost and stock watchers, so mCost and
                // mProduct.onHand are filled through them, and the lines below set onHand directly
                // and keep the loaded stock in mCompareOnHand.
                view!!.edt_Inventory.setText(onHand.onHand.numberFormat())
                mProduct.onHand = onHand.onHand
                mCompareOnHand = onHand.onHand
            }

            // get list component of product
            presenter.getProductComponents(mProduct.safeId)
        }
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override val parent: MenuActivity
        get() = baseActivity as MenuActivity

    /**
     * Routes a scan result to the field chosen by orderCode (1 is the main code, 2 to 5 the extra
     * codes); any other value drops the result. Each setText also fires that field's watcher, so
     * the code lands in mProduct as well.
     */
    override fun setValueBarCode(barcode: String) {
        when (orderCode) {
            1 -> view!!.edt_ProductCode.setText(barcode)
            2 -> view!!.edtCode2.setText(barcode)
            3 -> view!!.edtCode3.setText(barcode)
            4 -> view!!.edtCode4.setText(barcode)
            5 -> view!!.edtCode5.setText(barcode)
        }
    }

    /**
     * Pushes a product into every view; it replaces mPriceConfig first because the text watchers
     * fired by the setText calls below write into mPriceConfig, and doing it later would let them
     * write into the old config.
     */
    override fun initData(mProduct: Product) {
        // The delete button is shown only for saved products (id other than 0).
        view!!.btnDelete.visibility = if (mProduct.id == 0) View.GONE else View.VISIBLE
        mPriceConfig = mProduct.parsedPriceConfig

        //set value type product
        checkTypeProduct(mProduct.productType)
        // For saved products without an image, a rounded tile with the name's initials is drawn,
        // coloured by ColorGenerator from those initials.
        val generator = ColorGenerator.MATERIAL
        var firstChar: String?
        val index = mProduct.name.split(" ").filter { it.isNotEmpty() }
        // One-word names give one uppercase letter, longer names the first letters of the first
        // two words, e.g. "iced tea latte" gives "IT".
        if (mProduct.safeId > 0) {
            if (index.size == 1) {
                firstChar = if (mProduct.name.isEmpty()) "" else index[0][0].toString().uppercase(Locale.getDefault())
            } else {
                firstChar = "${index[0][0]}${index[1][0]}".uppercase(Locale.getDefault())

            }
            val color = generator.getColor(firstChar)
            val notFoundImage = TextDrawable.builder()
                    .buildRoundRect(firstChar, color, 20)
            // The first product image is loaded by URL, with "" used when its URL is null.
            if (mProduct.productImages.isNotEmpty()) view!!.imvProduct.loadImage(mProduct.productImages[0].imageURL
                    ?: "")
            else view!!.imvProduct.setImageDrawable(notFoundImage)
        }
        // These setText calls fire the watchers attached in createVariableView, which copy the
        // same values back into mProduct.
        view!!.edt_ProductName.setText(mProduct.name)
        view!!.edt_ProductCode.setText(mProduct.code)
        view!!.edtCode2.setText(mProduct.code2)
        view!!.edtCode3.setText(mProduct.code3)
        view!!.edtCode4.setText(mProduct.code4)
        view!!.edtCode5.setText(mProduct.code5)
        view!!.edtCode2.hint = "${getString(R.string.ma_vach)} 2"
        view!!.edtCode3.hint = "${getString(R.string.ma_vach)} 3"
        view!!.edtCode4.hint = "${getString(R.string.ma_vach)} 4"
        view!!.edtCode5.hint = "${getString(R.string.ma_vach)} 5"
        // bind data đối với topping
        setStyleExtraTopping(mPriceConfig.openTopping)
        // Switch states are set after setUpSwitch has attached their listeners, so each assignment
        // also runs its listener, writing the same value back and, for sw_QuantityByTime,
        // re-running setStatePriceByTime.
        view!!.swSplitForSaleOrder.isChecked = mProduct.isSplitForSalesOrder
        // bind data đối với switch show product
        view!!.sw_ShowProduct.isChecked = !mProduct.isHidden
        // bind data đối với switch giảm giá trên hóa đơn
        view!!.sw_PriceByPercent.isChecked = mProduct.isPercentageOfTotalOrder
        // bind data đối với switch giá theo thời gian
        view!!.sw_QuantityByTime.isChecked = mProduct.isTimer
        //binding data to set priceByBlock
        setStatePriceByTime(mProduct.isTimer)
        // binding data to switch set priceByBlock
        view!!.sw_PriceByBlock.isChecked = mProduct.isPriceForBlock

        // The block length is shown as a Double through numberFormat, then saved back as a Float
        // by its watcher.
        view!!.edt_BlockByMinute.setText(mProduct.blockOfTimeToUseService.toDouble().numberFormat())
        // binding data cho thời gian đầu block giờ
        view!!.edt_FirstBlock.setText(mPriceConfig.block.numberFormat())
        view!!.tv_PriceFirstBlock.text = String.format(getString(R.string.gia_block_gio_dau), mPriceConfig.block.numberFormat())
        // binding data cho giá tiền 1h dau
        view!!.edt_PriceFirstBlock.setText(mPriceConfig.value.numberFormat())
        // binding data cho giá cost
        view!!.edt_CostPrice.setText("")
        // binding data cho giá bán
        view!!.edt_Price.setText(if (isDifferentPriceByBranch) mProduct.priceByBranch.numberFormat() else mProduct.price.numberFormat())

        // binding data cho đon vị tính
        view!!.edt_Unit.setText(mProduct.unit)

        // The VAT field appears only when the session's VATMethod is above 0.
        if (preferencesHelper.sessionSettingLive.settings.VATMethod > 0) {
            view!!.tv_VAT.visibility = View.VISIBLE
            view!!.edt_VAT.visibility = View.VISIBLE
            view!!.edt_VAT.setText(mPriceConfig.vatRate.numberFormat())
        } else {
            view!!.tv_VAT.visibility = View.GONE
            view!!.edt_VAT.visibility = View.GONE
        }
        // binding data cho may in
        initPrinter()
    }

    /**
     * Stores the components on mProduct and the adapter, and for a non-empty list shows the count
     * and writes the summed cost into the cost field, which its watcher copies into mCost.
     */
    override fun showProductComponent(componentsDetails: List<ComponentsDetail>) {
        mProduct.compositeItems = componentsDetails
        componentAdapter.setList(componentsDetails.toMutableList())
        if (componentsDetails.isNotEmpty()) {
            view!!.tv_ComboComponent.text = "${componentsDetails.size.numberFormat()} ${getString(R.string.san_pham)}"
            view!!.btn_ChooseProduct.visibility = View.GONE
            // Cost is the sum of cost times quantity over all components, e.g. 10,000 × 2 plus
            // 5,000 × 1 gives 25,000.
            var totalCost = 0.0
            for (component in componentsDetails) {
                totalCost += component.cost * component.quantity
            }
            view!!.edt_CostPrice.setText(totalCost.numberFormat())
        } else {
            view!!.tv_ComboComponent.text = resources.getString(R.string.chua_co)
            view!!.btn_ChooseProduct.visibility = View.VISIBLE
        }


    }

    /**
     * Each option has a row click handler that flips the mProduct flag and sets the switch, plus a
     * switch listener that stores the switch state; setting isChecked from the row fires the
     * listener, which stores the same value again, so both paths leave the flag and switch equal.
     */
    private fun setUpSwitch() {
        view!!.layout_ExtraTopping.setOnClickListener {
            // The extra-topping state lives in mPriceConfig.openTopping, not on mProduct, and is
            // restyled right after flipping.
            mPriceConfig.openTopping = !mPriceConfig.openTopping
            setStyleExtraTopping(mPriceConfig.openTopping)
        }
        var isToppingSell = false
        view!!.layout_ExtraToppingSell.setOnClickListener {
            isToppingSell = !isToppingSell
            view!!.sw_ToppingSell.isChecked = isToppingSell
        }

        view!!.layoutSplitForSaleOrder.setOnClickListener {
            mProduct.isSplitForSalesOrder = !mProduct.isSplitForSalesOrder
            view!!.swSplitForSaleOrder.isChecked = mProduct.isSplitForSalesOrder
        }
        view!!.swSplitForSaleOrder.setOnCheckedChangeListener { _, b ->
            mProduct.isSplitForSalesOrder = b

        }

        // click layout hide product
        view!!.layoutShowProduct.setOnClickListener {
            // isHidden is the inverse of the show switch, and checkTypeProduct is re-run after
            // each change.
            mProduct.isHidden = !mProduct.isHidden
            view!!.sw_ShowProduct.isChecked = !mProduct.isHidden
            checkTypeProduct(mProduct.productType)
        }
        view!!.sw_ShowProduct.setOnCheckedChangeListener { _, b ->
            mProduct.isHidden = !b
            checkTypeProduct(mProduct.productType)
        }

        // click layout off by percent
        view!!.layoutAccountByPercent.setOnClickListener {
            mProduct.isPercentageOfTotalOrder = !mProduct.isPercentageOfTotalOrder
            view!!.sw_PriceByPercent.isChecked = mProduct.isPercentageOfTotalOrder
        }
        view!!.sw_PriceByPercent.setOnCheckedChangeListener { _, b ->
            mProduct.isPercentageOfTotalOrder = b
        }
        // click layout time
        view!!.layoutPriceByTime.setOnClickListener {
            // Turning the timer on or off also shows or hides the block-price rows and the
            // special-time button through setStatePriceByTime.
            mProduct.isTimer = !mProduct.isTimer
            view!!.sw_QuantityByTime.isChecked = mProduct.isTimer
            setStatePriceByTime(mProduct.isTimer)
        }
        view!!.sw_QuantityByTime.setOnCheckedChangeListener { _, b ->
            mProduct.isTimer = b
            // action when on switch quantity by time
            setStatePriceByTime(mProduct.isTimer)
        }
        view!!.layoutPriceByBlock.setOnClickListener {
            mProduct.isPriceForBlock = !mProduct.isPriceForBlock
            view!!.sw_PriceByBlock.isChecked = mProduct.isPriceForBlock
        }
        view!!.sw_PriceByBlock.setOnCheckedChangeListener { _, isChecked ->
            mProduct.isPriceForBlock = isChecked

        }

    }

    /**
     * Shows or hides the block-price switch row, the block-price inputs and the special-time
     * button together; when called after checkTypeProduct, its setting of btn_SpecialTime is the
     * one that stays.
     */
    private fun setStatePriceByTime(enable: Boolean) {
        view!!.layoutPriceByBlock.visibility = if (enable) View.VISIBLE else View.GONE // for switch layout
        view!!.layout_PriceByBlock.visibility = if (enable) View.VISIBLE else View.GONE // for price config
        view!!.btn_SpecialTime.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Selected topping shows teal text and a green tick; unselected shows grey text and a grey
     * rounded background.
     */
    private fun setStyleExtraTopping(isCheck: Boolean) {
        view!!.tv_ToppingExtra.setTextColor(if (isCheck) resources.getColor(R.color.greenish_teal) else
            resources.getColor(R.color.greyish_brown))
        view!!.tv_SubToppingExtra.setTextColor(if (!isCheck) resources.getColor(R.color.dark_gray) else
            resources.getColor(R.color.greenish_teal))
        view!!.imv_ExtraTopping.setImageDrawable(if (isCheck)
            resources.getDrawable(R.drawable.ic_tick_green_24dp) else resources.getDrawable(R.drawable.bg_grey_radius_10dp))
    }

    /**
     * Appends "*" to the name and price labels and colours only that last character red with a
     * span over the final index.
     */
    private fun setRequiredField() {
        val requiredText = SpannableString(getString(R.string.ten_hang_hoa) + "*")
        requiredText.setSpan(ForegroundColorSpan(Color.RED), requiredText.length - 1, requiredText.length, 0)
        view!!.tv_ProductName.text = requiredText

        val requiredText1 = SpannableString(getString(R.string.gia_ban) + "*")
        requiredText1.setSpan(ForegroundColorSpan(Color.RED), requiredText1.length - 1, requiredText1.length, 0)
        view!!.tv_Price.text = requiredText1

        // The add-category link is rendered underlined through HTML <u> markup.
        view!!.tv_AddNewCategory.text = Html.fromHtml("<u>" + getString(R.string.them_moi) + "</u>")
    }

    /**
     * Sets the type button text and shows only the section for that type: stock for COMMODITY,
     * service pricing for SERVICE, components for COMBO; an unknown type leaves all views
     * unchanged.
     */
    private fun checkTypeProduct(type: Int) {
        when (type) {
            COMMODITY -> {
                // set text to button product type
                view!!.btn_ProductType.text = getString(R.string.hang_hoa)
                // setVisibility
                view!!.tv_TitleInventory.visibility = View.VISIBLE
                view!!.layout_Inventory.visibility = View.VISIBLE
                view!!.layout_SetPriceService.visibility = View.GONE
                view!!.btn_SpecialTime.visibility = View.GONE
                view!!.layout_ComboComponents.visibility = View.GONE
            }
            SERVICE -> {
                // set text to button product type
                view!!.btn_ProductType.text = getString(R.string.dich_vu)
                // setVisibility
                view!!.layout_SetPriceService.visibility = View.VISIBLE
                // For services, the special-time button follows the timer flag.
                view!!.btn_SpecialTime.visibility = if (mProduct.isTimer) View.VISIBLE else View.GONE
                view!!.tv_TitleInventory.visibility = View.GONE
                view!!.layout_Inventory.visibility = View.GONE
                view!!.layout_ComboComponents.visibility = View.GONE
            }
            COMBO -> {
                // set text to button product type
                view!!.btn_ProductType.text = "Combo"
                // setVisibility
                view!!.layout_ComboComponents.visibility = View.VISIBLE
                view!!.tv_TitleInventory.visibility = View.GONE
                view!!.layout_Inventory.visibility = View.GONE
                view!!.layout_SetPriceService.visibility = View.GONE
                view!!.btn_SpecialTime.visibility = View.GONE
            }
        }
    }

    /**
     * Preselects the radio button for the current type, with COMMODITY as the fallback for unknown
     * values.
     */
    private fun showDialogProductType(typeDefault: Int) {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_product_type_choose, noVerticalPadding = true)
                .cornerRadius(16f)
        when (typeDefault) {
            COMMODITY -> materialDialog.findViewById<RadioButton>(R.id.rdnCommodity).isChecked = true
            SERVICE -> materialDialog.findViewById<RadioButton>(R.id.rdnService).isChecked = true
            COMBO -> materialDialog.findViewById<RadioButton>(R.id.rdnCombo).isChecked = true
            else -> materialDialog.findViewById<RadioButton>(R.id.rdnCommodity).isChecked = true
        }
        // close dialog
        materialDialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            materialDialog.dismiss()
        }
        // set click done
        materialDialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            val id = materialDialog.findViewById<FlexBoxRadioGroup>(R.id.radioGroup).checkedRadioButtonId
            // Choosing commodity or combo clears the timer and percentage-of-order flags; choosing
            // service keeps them. With no radio checked, the type is unchanged.
            when (id) {
                R.id.rdnCommodity -> {
                    mProduct.productType = COMMODITY
                    mProduct.isTimer = false
                    mProduct.isPercentageOfTotalOrder = false
                }
                R.id.rdnService -> {
                    mProduct.productType = SERVICE
                }
                R.id.rdnCombo -> {
                    mProduct.productType = COMBO
                    // combo does not use price by time or price by percent
                    mProduct.isTimer = false
                    mProduct.isPercentageOfTotalOrder = false
                }
            }
            checkTypeProduct(mProduct.productType)
            // Syncing the switches fires their listeners, which store the same flags and update
            // the time-price views.
            view!!.sw_QuantityByTime.isChecked = mProduct.isTimer
            view!!.sw_PriceByPercent.isChecked = mProduct.isPercentageOfTotalOrder
            materialDialog.dismiss()

        }
        // Every dialog here is stored on the activity's materialDialog before being shown, so the
        // activity holds the latest one.
        parent.materialDialog = materialDialog
        materialDialog.show()
    }

    /**
     * Rebuilds checkbox state from the product's five printer fields; boxes are cleared and
     * re-checked before the listeners are attached, so these changes are not counted twice.
     */
    private fun initPrinter() {
        val printStrings = listOf(mProduct.printer,
                mPriceConfig.secondPrinter,
                mPriceConfig.printer3,
                mPriceConfig.printer4,
                mPriceConfig.printer5)
        // When initData runs again, the listeners from the previous call are still attached while
        // this clears the boxes, but the new countChecked below is recounted from scratch.
        listCheckBox.values.forEach { it.isChecked = false }
        // filter for remove null or empty
        printStrings.filter { !it.isNullOrBlank() }
                .forEach { key -> listCheckBox.filter { it.key == key }.forEach { it.value.isChecked = true } }

        // countChecked is captured by all eight listeners below and goes up or down by one on each
        // toggle, so it tracks how many boxes are checked.
        var countChecked: Int = listCheckBox.values.filter { it.isChecked }.count()
        // listen for checked case
        listenCheckStatus(countChecked)
        listCheckBox["KitchenA"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["KitchenB"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["KitchenC"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["KitchenD"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["BartenderA"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["BartenderB"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["BartenderC"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
        listCheckBox["BartenderD"]!!.setOnCheckedChangeListener { _, b ->
            if (b) countChecked++ else countChecked--
            listenCheckStatus(countChecked)
        }
    }

    /**
     * At exactly five checked printers, every unchecked box is disabled so no sixth can be picked;
     * at any other count all boxes are enabled. The label shows the count out of 5, e.g. "3/5".
     */
    private fun listenCheckStatus(countChecked: Int) {
        if (countChecked == 5) {
            listCheckBox
                    .filter { !it.value.isChecked }
                    .forEach { it.value.isEnabled = false }
        } else {
            listCheckBox.forEach { it.value.isEnabled = true }
        }
        view!!.tv_MaximumPrinter.text = "${getString(R.string.so_may_in_toi_da)} $countChecked/5"
    }

    /**
     * The Done button tracks whether the name is blank; on Done the name is uppercased, trimmed
     * and sent to the presenter as a new category with id 0.
     */
    private fun showDialogAddCategory() {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_add_category, scrollable = true, noVerticalPadding = false)
                .cornerRadius(16f)
        // close dialog
        materialDialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener {
            materialDialog.dismiss()
        }
        // change category name // button done is disable for empty name
        materialDialog.findViewById<EditText>(R.id.edtAdd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                materialDialog.findViewById<Button>(R.id.btnDone).isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // add category
        materialDialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            val categoryName = materialDialog.findViewById<EditText>(R.id.edtAdd).text.toString().uppercase(Locale.getDefault()).trim()
            val category = Categorie(0, categoryName, null, false, "", null, null, null)
            presenter.addNewCategory(category)
            materialDialog.dismiss()
        }
        parent.materialDialog = materialDialog
        materialDialog.show()
    }

    /**
     * Builds one radio button per presenter category, using the category id as the view id, so the
     * checked id maps straight back to a category.
     */
    private fun showDialogCategoryChoose(currentId: Int, action: ((Categorie) -> Unit)) {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        // set title
        materialDialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chon_nhom_hang_hoa)
        // set click close
        materialDialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            materialDialog.dismiss()
        }
        val radioGroup = materialDialog.view.findViewById<RadioGroup>(R.id.radioGroup)
        radioGroup.removeAllViews()
        presenter.listCategory.forEach {
            val rdn = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, null) as RadioButton
            rdn.text = it.name
            rdn.id = it.id
            radioGroup.addView(rdn)

            val rdnParam = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // 5dp bottom margin converted to pixels for the device density, e.g. 10px at density
            // 2.
            rdnParam.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    resources.displayMetrics
            ).toInt()
            rdn.layoutParams = rdnParam
        }
        // The current category is checked before the listener is attached, so preselecting does
        // not fire the action or close the dialog.
        radioGroup.check(currentId)
        // set choose action
        radioGroup.setOnCheckedChangeListener { _, id ->
            val filterCategory = presenter.listCategory.firstOrNull { it.id == id }
            // An id with no matching category yields Categorie(0, ""), which the caller turns into
            // a null categoryId.
            action(filterCategory ?: Categorie(0, ""))
            materialDialog.dismiss()

        }
        parent.materialDialog = materialDialog
        materialDialog.show()
    }

    /**
     * Confirm calls the presenter's delete with DeleteProductAction; close and cancel only
     * dismiss.
     */
    private fun showDialogDelete() {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_delete_product, scrollable = false, noVerticalPadding = true)
                .cornerRadius(16f)
        //close popup
        materialDialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            materialDialog.dismiss()
        }
        // cancel popup
        materialDialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            materialDialog.dismiss()
        }
        //confirm delete popup
        materialDialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // call api delete
            presenter.deleteProduct(mProduct, DeleteProductAction(this))

            materialDialog.dismiss()

        }
        parent.materialDialog = materialDialog
        materialDialog.show()
    }


    /**
     * Prefills name, code, price and conversion value; the price shown and written follows
     * isDifferentPriceByBranch. The decimal watchers have empty callbacks, so nothing reaches
     * mProduct until Apply.
     */
    private fun showDialogLargeUnit() {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_set_large_unit, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        // binding data for currently largeUnit
        materialDialog.findViewById<EditText>(R.id.edt_LargeUnit).setText(mProduct.largeUnit)
        materialDialog.findViewById<EditText>(R.id.edt_LargeUnitCode).setText(mProduct.largeUnitCode)

        materialDialog.findViewById<EditText>(R.id.edt_LargeUnitPrice).setText(if (isDifferentPriceByBranch)
            mProduct.priceByBranchLargeUnit.numberFormat()
        else mProduct.priceLargeUnit.numberFormat())
        materialDialog.findViewById<EditText>(R.id.edt_LargeUnitPrice).addTextChangedListener(TextWatcherDecimal(materialDialog.findViewById(R.id.edt_LargeUnitPrice), 25) {})
        // binding view for exchangeValue
        materialDialog.findViewById<EditText>(R.id.edt_ExchangeValue).setText(mProduct.conversionValue.formatPriceTimeDescription())
        materialDialog.findViewById<EditText>(R.id.edt_ExchangeValue).addTextChangedListener(TextWatcherDecimal(materialDialog.findViewById(R.id.edt_ExchangeValue), 25) {})
        // click close
        materialDialog.findViewById<ImageButton>(R.id.btn_Close_Dialog).setOnClickListener {
            materialDialog.dismiss()
        }
        //click apply
        materialDialog.findViewById<Button>(R.id.btn_Apply).setOnClickListener {
            mProduct.largeUnit = materialDialog.findViewById<EditText>(R.id.edt_LargeUnit).text.toString()
            mProduct.largeUnitCode = materialDialog.findViewById<EditText>(R.id.edt_LargeUnitCode).text.toString()
            if (isDifferentPriceByBranch)
                mProduct.priceByBranchLargeUnit = materialDialog.findViewById<EditText>(R.id.edt_LargeUnitPrice).text.toString().convertTextDecimalToDouble()
            else mProduct.priceLargeUnit = materialDialog.findViewById<EditText>(R.id.edt_LargeUnitPrice).text.toString().convertTextDecimalToDouble()
            mProduct.conversionValue = materialDialog.findViewById<EditText>(R.id.edt_ExchangeValue).text.toString().convertTextDecimalToDouble()
            materialDialog.dismiss()
        }

        parent.materialDialog = materialDialog
        materialDialog.show()
    }

    /**
     * Works on a copy of mPriceConfig, so Close discards every change and only Done replaces
     * mPriceConfig with the edited copy.
     */
    private fun showDialogSpecialTime() {
        // copy mPriceConfig
        val objectConfig = mPriceConfig.copy()
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_set_special_time, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)

        btnFrom1 = materialDialog.findViewById(R.id.btnFrom1)
        btnTo1 = materialDialog.findViewById(R.id.btnTo1)
        btnFrom2 = materialDialog.findViewById(R.id.btnFrom2)
        btnTo2 = materialDialog.findViewById(R.id.btnTo2)

        val radio1Type1 = materialDialog.findViewById<RadioGroup>(R.id.radioGroup1).findViewById<RadioButton>(R.id.radioVnd)
        val radioType1Percent = materialDialog.findViewById<RadioGroup>(R.id.radioGroup1).findViewById<RadioButton>(R.id.radioPercent)
        val radioType2Money = materialDialog.findViewById<RadioGroup>(R.id.radioGroup2).findViewById<RadioButton>(R.id.radioVnd)
        val radioType2Percent = materialDialog.findViewById<RadioGroup>(R.id.radioGroup2).findViewById<RadioButton>(R.id.radioPercent)

        val labelSale1 = materialDialog.findViewById<TextView>(R.id.textView5)
        val labelSale2 = materialDialog.findViewById<TextView>(R.id.textView10)

        val edtValue1 = materialDialog.findViewById<EditText>(R.id.edtValue1)
        val edtValue2 = materialDialog.findViewById<EditText>(R.id.edtValue2)
        // click close dialog
        materialDialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            materialDialog.dismiss()
        }
        // binding time choose for time1
        btnFrom1.text = if (objectConfig.timeFrom == null || objectConfig.timeFrom?.isEmpty() == true) null else objectConfig.timeFrom?.convertTimeZoneToHourString()
        btnFrom1.setOnClickListener {
            parent.setTypeChooseHour(TIME_FROM1)
            // Opens the time picker at the stored time, or at the current time when none is
            // stored.
            parent.showDialogTime(if (objectConfig.timeFrom == null || objectConfig.timeFrom?.isEmpty() == true) Date() else objectConfig.timeFrom!!.convertTimeZoneToDateTime())
        }

        btnTo1.text = if (objectConfig.timeTo == null || objectConfig.timeTo?.isEmpty() == true) null else objectConfig.timeTo?.convertTimeZoneToHourString()
        btnTo1.setOnClickListener {
            parent.setTypeChooseHour(TIME_TO1)
            // if null mean user not choose, use the default
            parent.showDialogTime(if (objectConfig.timeTo == null || objectConfig.timeTo?.isEmpty() == true) Date() else objectConfig.timeTo!!.convertTimeZoneToDateTime())

        }
        // binding data for price apply in this time
        edtValue1.setText(objectConfig.timeValue.numberFormat())
        // Typed values go into the copy, not into mPriceConfig.
        edtValue1.addTextChangedListener(TextWatcherDecimal(edtValue1, 25) { value: Double ->
            objectConfig.timeValue = value
        })
        // binding for type change price
        if (objectConfig.type == "vnd") {
            radio1Type1.isChecked = true
            labelSale1.text = getString(R.string.gia_tri_thay_doi)
        } else {
            radioType1Percent.isChecked = true
            labelSale1.text = getString(R.string.ty_le_thay_doi)
        }
        radio1Type1.setOnClickListener {
            objectConfig.type = "vnd"
            labelSale1.text = getString(R.string.gia_tri_thay_doi)
        }
        radioType1Percent.setOnClickListener {
            objectConfig.type = "percent"
            labelSale1.text = getString(R.string.ty_le_thay_doi)
        }
        // remove set price time1
        materialDialog.findViewById<ImageButton>(R.id.btnRemove1).setOnClickListener {
            objectConfig.timeFrom = null
            objectConfig.timeTo = null
            objectConfig.timeValue = 0.0
            btnFrom1.text = null
            btnTo1.text = null
            edtValue1.setText("0")
        }


        // bindding for choose time2
        btnFrom2.text = if (objectConfig.timeFrom2 == null || objectConfig.timeFrom2?.isEmpty() == true) null else objectConfig.timeFrom2?.convertTimeZoneToHourString()
        btnFrom2.setOnClickListener {
            parent.setTypeChooseHour(TIME_FROM2)
            parent.showDialogTime(if (objectConfig.timeFrom2 == null || objectConfig.timeFrom2?.isEmpty() == true) Date() else objectConfig.timeFrom2!!.convertTimeZoneToDateTime())
        }

        btnTo2.text = if (objectConfig.timeTo2 == null || objectConfig.timeTo2?.isEmpty() == true) null else objectConfig.timeTo2?.convertTimeZoneToHourString()
        btnTo2.setOnClickListener {
            parent.setTypeChooseHour(TIME_TO2)
            parent.showDialogTime(if (objectConfig.timeTo2 == null || objectConfig.timeTo2?.isEmpty() == true) Date() else objectConfig.timeTo2!!.convertTimeZoneToDateTime())
        }
        // binding data for price apply in this time
        edtValue2.setText(objectConfig.timeValue2.numberFormat())
        edtValue2.addTextChangedListener(TextWatcherDecimal(edtValue2, 25) { value: Double ->
            objectConfig.timeValue2 = value
        })
        // binding for type change price
        if (objectConfig.type2 == "vnd") {
            radioType2Money.isChecked = true
            labelSale2.text = getString(R.string.gia_tri_thay_doi)
        } else {
            radioType2Percent.isChecked = true
            labelSale2.text = getString(R.string.ty_le_thay_doi)
        }
        radioType2Money.setOnClickListener {
            labelSale2.text = getString(R.string.gia_tri_thay_doi)
            objectConfig.type2 = "vnd"
        }
        radioType2Percent.setOnClickListener {
            labelSale2.text = getString(R.string.ty_le_thay_doi)
            objectConfig.type2 = "percent"
        }
        // remove set price time2
        materialDialog.findViewById<ImageButton>(R.id.btnRemove2).setOnClickListener {
            objectConfig.timeFrom2 = null
            objectConfig.timeTo2 = null
            objectConfig.timeValue2 = 0.0
            btnFrom2.text = null
            btnTo2.text = null
            edtValue2.setText("0")
        }
        // done
        materialDialog.view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // Despite their names, these flags are true when a button's text is empty.
            val isFrom1NotEmpty = btnFrom1.text.isNullOrEmpty()
            val isTo1NotEmpty = btnTo1.text.isNullOrEmpty()
            val isFrom2NotEmpty = btnFrom2.text.isNullOrEmpty()
            val isTo2NotEmpty = btnTo2.text.isNullOrEmpty()
            // Each time slot must have both ends set or both empty; e.g. From1 set with To1 empty
            // shows the "fill all data" toast and keeps the dialog open.
            if (!(isFrom1NotEmpty == isTo1NotEmpty) || !(isFrom2NotEmpty == isTo2NotEmpty)) {
                parent.showToast(getString(R.string.vui_long_nhap_du_du_lieu), false, 4)
                return@setOnClickListener
            }
            // Times are taken from the button texts and converted back to date strings, and empty
            // slots are stored as null.
            objectConfig.timeFrom = if (!isFrom1NotEmpty) btnFrom1.text.toString().convertHourStringToDateString() else null
            objectConfig.timeTo = if (!isTo1NotEmpty) btnTo1.text.toString().convertHourStringToDateString() else null
            objectConfig.timeFrom2 = if (!isFrom2NotEmpty) btnFrom2.text.toString().convertHourStringToDateString() else null
            objectConfig.timeTo2 = if (!isTo2NotEmpty) btnTo2.text.toString().convertHourStringToDateString() else null


            // binding from objectConfig to parent
            mPriceConfig = objectConfig
            materialDialog.dismiss()
        }
        parent.materialDialog = materialDialog
        materialDialog.show()
    }


    /**
     * Hands two choices to the activity: the first resets the form in place to a new empty
     * Product, the second leaves the screen; handlerMultiUIwh960 decides which runs.
     */
    override fun updateUIAfterDelete() {
        parent.handlerMultiUIwh960(
                {
                    mProduct = Product()
                    mPosition = 0
                    // khoi tao lai menu detail
                    initData(mProduct)
                },
                {
                    parent.onBackPressed()
                }
        )
    }

    /**
     * Only the second choice sets a title: "add product" for id 0, "product detail" otherwise.
     */
    override fun setTitleActionBarByUI() {
        parent.handlerMultiUIwh960(
                {},
                {
                    parent.setTitleActionBar(if (mProduct.id == 0) getString(R.string.them_moi_hang_hoa) else getString(R.string.chi_tiet_hang_hoa))

                }
        )
    }

    /**
     * Same two-choice pattern: open a blank product form, or go back.
     */
    fun handleDoneAction() {
        parent.handlerMultiUIwh960(
                {
                    parent.goToDetailFragment(Product(), 0)
                },
                {
                    parent.onBackPressed()
                }
        )
    }

    // print Barcode
    override fun showInputPrintBarcodeInformationDialog() {
        // Closes any open dialog first, since this dialog takes the activity's materialDialog
        // slot.
        baseActivity.dismissDialog()
        // The quantity and price to print start at 1 and 0, and the watchers below update them as
        // the inputs change.
        var quantityInput = 1.0
        var priceInput = 0.0

        val materialDialog = MaterialDialog(baseActivity)
                .customView(R.layout.dialog_print_barcode, scrollable = false, noVerticalPadding = true)
                .cornerRadius(20f)
        materialDialog.findViewById<TextView>(R.id.tvTitle).apply {
            // put name product to title
            text = mProduct.name
        }
        baseActivity.materialDialog = materialDialog
        val quantityDefault = 1.0
        // The default print price is mProduct.price.
        val priceDefault = mProduct.price
        val quantity = quantityDefault.numberFormat()
        val price = priceDefault.numberFormat()
        // quantity input view
        mQuantityInput = materialDialog.view.findViewById(R.id.quantityEditText) as EditText?
        mQuantityInput?.let {
            // Watchers are attached before setText, so the default texts go through the same
            // watcher as typed input; blank text counts as 0.
            it.addTextChangedListener(NumberTextWatcher(it) { value -> quantityInput = value.ifBlank { "0" }.convertTextDecimalToDouble() })
        }
        mQuantityInput?.setText(quantity)
        // Puts the cursor at the end of the default text.
        mQuantityInput?.setSelection(quantity.length)
        // set in price view
        mPriceInput = materialDialog.view.findViewById(R.id.priceEditText) as EditText?
        mPriceInput?.let {
            it.addTextChangedListener(NumberTextWatcher(it) { value -> priceInput = value.ifBlank { "0" }.convertTextDecimalToDouble() })
        }
        mPriceInput?.setText(price)
        mPriceInput?.setSelection(price.length)
        // user click close
        materialDialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            baseActivity.dismissDialog()
        }
        // user click choose print barcode
        materialDialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // Sends the product with the quantity and price from the inputs, then closes the
            // dialog.
            presenter.printTempBarcode(mProduct, quantityInput, priceInput)
            baseActivity.dismissDialog()
        }
        baseActivity.materialDialog?.show()
    }


    /**
     * Detaches the presenter and unregisters from the bus, undoing setLayout and
     * createVariableNormal.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * Runs on the main thread because it updates views through showProductComponent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchComponent(event: BusEvent.SendComponentProduct) {
        showProductComponent(event.components.results)
        // Stores the picked components on the presenter, so the next trip to the component editor
        // starts from this list, then calls updateCount on them.
        presenter.components = event.components
        presenter.components.updateCount()
    }

}
