/*
 * Shows the detail form for one supplier and saves, creates or deletes it. Each edit goes straight
 * into the mutable mSupplier, and Save sends that object to SupplierDetailPresenter. The fragment
 * shares state with SupplierActivity: the founding date, the pending ProductImage and the current
 * MaterialDialog. After a successful save or delete it posts BusEvent.ReloadSupplier on the
 * EventBus so other screens can refresh. handlerDoneAction then either opens a blank supplier or
 * navigates back, depending on which branch handlerMultiUIwh960 runs.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.detail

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
import android.widget.RadioButton
import android.widget.RadioGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_supplier_detail.*
import kotlinx.android.synthetic.main.popup_account_change.*
import kotlinx.android.synthetic.main.popup_add_supplier_group.*
import kotlinx.android.synthetic.main.popup_delete_supplier.*

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.data.model.SupplierGroupMembers
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.supplier.SupplierActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.loadImage

class  SupplierDetailFragment : BaseFragment(), SupplierDetailContract.View {

    companion object {
        const val BUNDLE_SUPPLIER = "bundle_supplier"
        const val BUNDLE_POSITION = "bundle_position"
    }

    /**
     * Left empty, so this fragment reads nothing from a reload bundle.
     */
    override fun createVariableReload(bundle: Bundle) {

    }

    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var presenter: SupplierDetailPresenter

    /**
     * Stays -1 if reading the bundle throws before the position is read.
     */
    private var mPosition : Int = -1

    /**
     * Acts as the edit buffer for the form. Text watchers and dialogs write into it, and the
     * presenter receives it on save and delete. An id above 0 marks an existing supplier, and 0
     * marks a new one.
     */
    lateinit var mSupplier: SupplierResult

    override fun createVariableStart(bundle: Bundle) {
        // Any failure, such as a missing entry or one of the wrong type, is logged and swallowed
        // rather than crashing the fragment.
        try {
            mSupplier = (bundle.getSerializable(BUNDLE_SUPPLIER) as SupplierResult).copy()
            mPosition = bundle.getInt(BUNDLE_POSITION)
        }catch (ex : Exception){
            Timber.e(ex)
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before attachView, because presenter and bus are lateinit fields
        // filled by the component.
        getBaseActivity().activityComponent.inject(this)
        presenter.attachView(this)
        // Only the first callback does anything here; it dismisses any toast the parent is
        // showing.
        getParent().handlerMultiUIwh960(
                { getParent().dismissToast() },
                {}
        )
        return inflater.inflate(R.layout.fragment_supplier_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Fills the fields before any watcher is attached, so these initial setText calls do not
        // write back into mSupplier.
        initData()
        // The image view and the upload button open the same picker, which receives the views it
        // updates while uploading.
        imvSupplier.setOnClickListener {
            getParent().showDialogTakePicture(imvSupplier, imvUploadImageFail, progressLoading)
        }

        btnUploadImage.setOnClickListener {
            getParent().showDialogTakePicture(imvSupplier, imvUploadImageFail, progressLoading)
        }

        // Each watcher copies the trimmed text into mSupplier on every keystroke.
        edtSupplierCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mSupplier.code = p0.toString().trim()
            }
        })

        edtName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mSupplier.name = p0.toString().trim()
                // Clears the error icon that Save puts on an empty name as soon as the user types.
                edtName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        })

        edtTaxCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mSupplier.taxCode = p0.toString().trim()
            }
        })

        tvAddNewGroup.setOnClickListener {
            showDialogAddGroup()
        }

        // The choice list is given as indices into presenter.supplierGroups. For example, picking
        // indices [0, 2] stores the ids of groups 0 and 2 as partnerGroupMembers.
        btnGroup.setOnClickListener {
            (getParent() as ActivityView).showDialogMultiChoice(title = R.string.nhom_nha_cung_cap, items = presenter.supplierGroups.map { it.text }, selectedItems = presenter.groupChoose, positiveRes = R.string.ap_dung, onSelection = { index, name ->
                presenter.groupChoose = index.toMutableList()
                mSupplier.partnerGroupMembers = presenter.groupChoose.map { SupplierGroupMembers(presenter.supplierGroups[it].id) }
                btnGroup.text = name
            })
        }

        // This position seeds the city dialog. It is 0 for an empty province; otherwise it is the
        // first list entry whose Latin-converted name contains the Latin-converted province,
        // ignoring case.
        var position = if(mSupplier.province == "") 0 else getParent().getListCityInVN().indexOfFirst {
            convertUTF8ToLatin(it).contains(other = convertUTF8ToLatin(mSupplier.province), ignoreCase = true)
        }

        // HAIPHONG luôn ứng với vị trí 4 trong danh sách tỉnh thành
        if(mSupplier.province.equals("HAIPHONG", true)) position = 4

        btnCity.setOnClickListener {
            // Index 0 is treated as no city. Choosing it clears the button text and stores an
            // empty province, while other indices store the upper-cased Latin name.
            showDialogCity(position){ text, checkPosition ->
                position = checkPosition
                btnCity.text = if (checkPosition > 0) text else null
                mSupplier.province = if (checkPosition == 4) "HAIPHONG" else if (checkPosition > 0)  convertUTF8ToLatin(text).toUpperCase() else ""
            }
        }

        val twPhone = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mSupplier.phone = s.toString().trim()
            }
        }

        // The phone watcher is attached only while the field has focus. Leaving the field detaches
        // it and validates the number, which shows a red or green icon.
        edtPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                edtPhone.addTextChangedListener(twPhone)
                edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }else{
                edtPhone.removeTextChangedListener(twPhone)
                checkPhone()
            }
        }
        edtAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mSupplier.address = p0.toString().trim()
            }

        })

        btnFoundingDate.setOnClickListener {
            (getParent() as ActivityView).showDialogDate(if (getParent().getFoundingDate() != null) getParent().getFoundingDate()!! else Date())
        }

        // chỉ cho phép import 1 số thập phân
        val textChangeListener = TextWatcherDecimal(edtDebit, 17){
            // Called by TextWatcherDecimal with the accepted text, which is parsed into the debt
            // amount.
            mSupplier.debt = it.toDouble()
        }

        edtDebit.addTextChangedListener(textChangeListener)

        edtNote.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mSupplier.description = p0.toString().trim()
            }

        })

        btnSave.setOnClickListener {
            // Editing an existing supplier needs update permission. Creating a new one (id 0)
            // skips this check.
            if (mSupplier.id > 0 && !getParent().isUpdatePermission()){
                (getParent() as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }

            // Validation runs in order: name, then phone. The first failure shows a toast and
            // stops the save.
            if(edtName.text.isNullOrBlank()){
                (getParent() as ActivityView).showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                edtName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_error_outline_red_24dp, 0)
                return@setOnClickListener
            }

            if (!checkPhone()){
                return@setOnClickListener
            }

            // Copies the uploaded image URL and the founding date into mSupplier, which the text
            // watchers do not track.
            handlerSupplierBeforeSend()

            // The callback runs only when the presenter reports success. The toast text depends on
            // the id at that moment, so a new supplier gets the add message.
            presenter.insertOrUpdateSupplier(mSupplier){
                (getParent() as ActivityView).showToast(getString(if (mSupplier.id > 0) R.string.cap_nhat_du_lieu_thanh_cong else R.string.them_moi_thanh_cong), false, 2)
                bus.post(BusEvent.ReloadSupplier())
                // Clears the pending upload so the next supplier does not inherit this image.
                getParent().presenter.setProductImage(null)
                handlerDoneAction()
            }
        }

        btnDelete.setOnClickListener {
            if (!getParent().isDeletePermission()){
                (getParent() as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogDelete()
        }

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Groups are fetched only on first creation and not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            presenter.getSupplierGroupList(mSupplier)
        }
    }

    override fun getParent(): SupplierActivity {
        return getBaseActivity() as SupplierActivity
    }

    override fun displayUITypeAction() {
        // Only the second branch sets a title: detail for an existing supplier and add-new for id
        // 0.
        getParent().handlerMultiUIwh960({}, {
            getParent().setTitleActionBar(getString(if (mSupplier.id > 0) R.string.chi_tiet_nha_cung_cap else R.string.them_moi_nha_cung_cap))
        })
    }

    override fun showGroupName(name: String) {
        btnGroup.text = name
    }

    override fun handlerDoneAction() {
        // One branch reopens the form with a blank SupplierResult for the next entry; the other
        // leaves the screen.
        getParent().handlerMultiUIwh960({
            getParent().gotoSupplierDetailFragment(0, SupplierResult())
        }, {
            getParent().onBackPressed()
        })
    }

    override fun handlerSupplierBeforeSend() {
        // An image is copied only when one was uploaded, so an existing image URL stays when none
        // was picked.
        val productImage: ProductImage? = getParent().presenter.getProductImage()
        if(productImage != null){
            mSupplier.image = productImage.imageURL
        }
        // With no founding date chosen, dob is sent as an empty string.
        mSupplier.dob = if (getParent().getFoundingDate() != null) (getParent().getFoundingDate()!!).convertToTimeZone() else ""
    }

    private fun showDialogAddGroup(){
        // The dialog's text watcher fills this object, and it is what gets sent to the presenter
        // and posted on the bus.
        val member = GroupMember()

        val dialog = MaterialDialog(getParent())
                .customView(R.layout.popup_add_supplier_group, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)

        dialog.imgRemove.setOnClickListener {
            dialog.dismiss()
        }

        dialog.edtAdd.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                dialog.btnDone.run {
                    // Done is enabled only for non-blank text, so an empty group name cannot be
                    // submitted.
                    isEnabled = !(p0.isNullOrBlank())
                    setTextColor(resources.getColor(if (this.isEnabled) R.color.white else R.color.light_grey))
                }
                member.text = p0.toString().trim()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        dialog.btnDone.setOnClickListener {
            // On success the group list is reloaded with mSupplier, so the new group shows up in
            // the choices.
            presenter.addNewSupplierGroup(member){
                (getParent() as ActivityView).showToast(getString(R.string.them_moi_thanh_cong),false, 2)
                bus.post(BusEvent.AddSupplierGroup(member))
                presenter.getSupplierGroupList(mSupplier)
            }
            // The dialog closes as soon as the request is made, without waiting for the result.
            dialog.dismiss()
        }
        getParent().setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogCity(defaultPos: Int, action: (String, Int) -> Unit) {
        val dialog = MaterialDialog(getParent())
                .customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.tvTitle.text = getString(R.string.tinh_thanh)
        dialog.btnCloseDialog.setOnClickListener {
            dialog.dismiss()
        }
        // The radio buttons are rebuilt on every opening from the parent's city list.
        val radioGroup: RadioGroup = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.radioGroup)
        radioGroup.removeAllViews()

        getParent().getListCityInVN().forEachIndexed { index, task ->
            val radioButton = LayoutInflater.from(getParent()).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton
            radioButton.text = task
            // Each button's id is its list index, which is why check(defaultPos) and
            // checkedRadioButtonId can be used directly as positions.
            radioButton.id = index
            radioGroup.addView(radioButton)

            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            // Adds a 5dp bottom gap between rows, converted to pixels for the current screen
            // density.
            params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            radioButton.layoutParams = params

        }

        // Preselects before the listener is set, so this does not trigger the action callback.
        radioGroup.check(defaultPos)

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            action(dialog.view.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString(), group.checkedRadioButtonId)
            dialog.dismiss()
        }

        getParent().setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogDelete(){
        val dialog = MaterialDialog(getParent())
                .customView(R.layout.popup_delete_supplier, noVerticalPadding = true)
                .cornerRadius(16f)

        dialog.imgClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.btnConfirm.setOnClickListener {
            // On success, navigation happens before the reload event is posted; the dialog closes
            // at once either way.
            presenter.deleteSupplier(mSupplier){
                (getParent() as ActivityView).showToast(R.string.xoa_du_lieu_thanh_cong, false, 2)
                handlerDoneAction()
                bus.post(BusEvent.ReloadSupplier())
            }

            dialog.dismiss()
        }
        getParent().setMaterialDialog(dialog)
        dialog.show()
    }

    private fun initData(){
        // Delete is offered only for a supplier that already exists.
        btnDelete.visibility = if (mSupplier.id > 0) View.VISIBLE else View.GONE

        displayUITypeAction()

        imvSupplier.apply {
            // Without an image URL, the view keeps the image set in its layout.
            if(mSupplier.image != null) this.loadImage(mSupplier.image!!)
        }

        edtSupplierCode.setText(mSupplier.code)

        // thêm dấu * màu đỏ cho trường bắt buộc
        val textSupplierName = getText(R.string.ten_nha_cung_cap).toString() + "*"
        val spannableString = SpannableString(textSupplierName)
        // Colors only the last character, the appended asterisk. For a 13-character label plus
        // "*", the span covers index 13 to 14.
        spannableString.setSpan(ForegroundColorSpan(Color.RED), textSupplierName.length - 1, textSupplierName.length, 0)
        tvSupplierName.text = spannableString
        edtName.setText(mSupplier.name)
        edtTaxCode.setText(mSupplier.taxCode)
        tvAddNewGroup.text = Html.fromHtml("<u>" + getString(R.string.them_moi) + "</u>")

        // HAIPHONG is shown as the fixed entry; other provinces use the same Latin-insensitive
        // contains match as the city dialog.
        btnCity.text = if(mSupplier.province.equals("HAIPHONG", true)){
            getParent().getListCityInVN()[4]
        }else if (mSupplier.province != ""){
            getParent().getListCityInVN().firstOrNull {
                convertUTF8ToLatin(it).contains(other = convertUTF8ToLatin(mSupplier.province), ignoreCase = true)
            }
        }else{
            null
        }

        val textPhone = getText(R.string.so_dien_thoai).toString() + "*"
        val spannablePhone = SpannableString(textPhone)
        spannablePhone.setSpan(ForegroundColorSpan(Color.RED), textPhone.length - 1, textPhone.length, 0)
        tvPhone.text = spannablePhone
        edtPhone.setText(mSupplier.phone)
        edtAddress.setText(mSupplier.address)
        btnFoundingDate.text = if(mSupplier.dob != "") mSupplier.dob.convertTimeZoneToDateString() else null
        // Puts the parsed dob into the parent activity, where the date dialog and
        // handlerSupplierBeforeSend read it.
        getParent().setFoundingDate(if(mSupplier.dob != "") mSupplier.dob.convertTimeZoneToDateTime() else null)
        edtNote.setText(mSupplier.description)
        // Records the debt as loaded, before the debit field is edited.
        mSupplier.compareDebt = mSupplier.debt
        edtDebit.setText(mSupplier.debt.formatPriceTimeDescription())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun checkPhone() : Boolean{
        // Used both when the phone field loses focus and on Save. The icon and toast it shows
        // depend on the result.
        if (edtPhone.text.isNullOrBlank()){
            edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_error_outline_red_24dp, 0)
            (getParent() as ActivityView).showToast(getString(R.string.vui_long_nhap_du_du_lieu), false, 4)
            return false
        }else{
            // The pattern needs an optional plus sign, then at least 8 digits in total. For
            // example, "0912345678" passes, while "1234567" fails because 1 to 4 leading digits
            // plus 7 more need 8 digits.
            if (!Regex("^([+]?[0-9]{1,4})[0-9]{7,}$").matches(edtPhone.text.toString())){
                (getParent() as ActivityView).showToast(R.string.sdt_khong_hop_le, false, 4)
                edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_error_outline_red_24dp, 0)
                return false
            }else{
                edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_done_green_24dp, 0)
                return true
            }
        }
    }
}
