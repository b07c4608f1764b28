/*
 * Shows one customer record as an editable form and sends it to the presenter to add, update or
 * delete. createVariableStart reads the record and list position from the arguments, and setLayout
 * injects and attaches the presenter. createVariableView then builds the editable copy in
 * presenter.partnerOnline, wires every field's listener to write into that copy, and fills the
 * fields from presenter.initData. Each save, update or delete first checks a presenter permission
 * flag, and on success posts a bus event carrying mPosition. handlerDoneAction then either resets
 * the form in place on the wide layout or closes the screen on the narrow one.
 */
package vn.lordarel.cashiers.ui.partnerV2.detail

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_new_partner_detail.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter
import vn.lordarel.cashiers.util.extension.convertStrDayToTimeZone
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTextNumberToInt
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.loadImage

/**
 * The form never reads partnerOnline back into the fields. Data flows one way, from the widgets'
 * listeners into the presenter's copy. mPartnerObject keeps the record as it was loaded.
 */
class PartnerDetailFragment : BaseFragment(), PartnerDetailContract.View {
    //region Variable
    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: PartnerDetailPresenter

    /**
     * This is the record being edited. An id above zero selects the update mode in
     * displayUITypeAction; Partner(0) means a new customer. The date button, both print actions
     * and delete read it rather than the edited copy.
     */
    var mPartnerObject: Partner = Partner(0)
    /**
     * This is the list index handed back in each bus event so the list can update the matching
     * row. It stays -1 only if the arguments carry no index.
     */
    var mPosition: Int = -1
    /**
     * This is the last province chosen from the city dialog. It is passed back to that dialog as
     * the current choice, and it is not cleared when the dialog returns no city.
     */
    var mCity: String = ""

    // Loaded debt and point, passed along when saving
    private var mCompareDebt = 0.0
    private var mComparePoint = 0

    //endregion
    companion object {
        /**
         * Argument keys read in createVariableStart, one for the serialized Partner and one for
         * its list position.
         */
        const val BUNDLE_PARTNER_OBJECT = "bundle_partner_object"
        const val BUNDLE_POSITION_ITEM_PARTNER = "bundle_position_item_partner"
    }

   //region Override
    override fun createVariableStart(bundle: Bundle) {
        // A missing record leaves the default Partner(0), so the form opens in new-customer mode.
        if (bundle.getSerializable(BUNDLE_PARTNER_OBJECT) != null) {
            mPartnerObject = bundle.getSerializable(BUNDLE_PARTNER_OBJECT) as Partner
        }
        // getInt falls back to 0 when the key is absent, not -1.
        mPosition = bundle.getInt(BUNDLE_POSITION_ITEM_PARTNER)
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection and attachView must happen here, before createVariableView touches presenter
        // and before any listener writes into presenter.partnerOnline.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_new_partner_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        var customerVectorDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_expand_more_black_24dp, null)
        // The editable copy is created before the listeners are registered, so their writes
        // through partnerOnline?. have a target.
        presenter.partnerOnline = mPartnerObject.convertPartnerOnline()
        // The listeners below are registered before initData fills the fields. Each setText in the
        // callback therefore passes through its watcher, which rewrites the copy with the trimmed
        // text.
        displayUITypeAction()
        initGroup0(customerVectorDrawable) //Avatar/ Image Customer
        initGroup1(customerVectorDrawable) // Code Customer
        initGroup2(customerVectorDrawable) // Info General Customer
        initGroup3(customerVectorDrawable) // Address Customer
        initGroup4(customerVectorDrawable) // Debt Order Point Customer
        initGroup5(customerVectorDrawable) // Staff Customer
        initGroup6(customerVectorDrawable) // Company Info
        initGroup7(customerVectorDrawable) // Description Customer
        initGroup8(customerVectorDrawable) // Bot

        // UI Update
        presenter.initData(mPartnerObject) {
            // These are the totals as loaded, and a missing value counts as zero. The save call
            // receives them alongside the edited copy.
            mCompareDebt = it.totalDebt ?: 0.0
            mComparePoint = it.point ?: 0
            // The avatar fallback is a rounded tile showing the upper-cased first letter of the
            // name. Its colour is picked by ColorGenerator.MATERIAL from that letter, so the same
            // initial always gets the same colour.
            val generator = ColorGenerator.MATERIAL
            val color = generator.getColor(it.name!![0].toString().toUpperCase())
            val drawable = TextDrawable.builder().buildRoundRect(it.name?.get(0).toString().toUpperCase(), color, 120)
            if (it.image != null) {
                imageRealAvatarPartner.loadImage(it.image!!, drawable)
            } else {
                imageRealAvatarPartner.setImageDrawable(drawable)
            }
            etCode.setText(it.code)
            etName.setText(it.name)
            etPhone1.setText(it.phone)
            etPhone2.setText(it.phone)
            // An empty or null dob leaves the field blank, which the birthday watcher turns into a
            // null dob.
            etBirthday.setText(if (it.dob.isNullOrEmpty()) "" else it.dob?.let { dob -> convertTimeZoneToDateString(dob) } ?: "")
            // Gender codes are 0 for other, 1 for male and 2 for female. Setting a radio checked
            // fires its listener, which stores the same code back. Any other value leaves the
            // radios as the layout set them.
            when (it.gender) {
                0 -> {
                    radioMal.isChecked = false
                    radioFemal.isChecked = false
                    radioOther.isChecked = true
                }
                1 -> {
                    radioMal.isChecked = true
                    radioFemal.isChecked = false
                    radioOther.isChecked = false
                }
                2 -> {
                    radioMal.isChecked = false
                    radioFemal.isChecked = true
                    radioOther.isChecked = false
                }
                else -> {
                }
            }
            etEmail.setText(it.email)
            etGroup.text = it.groupName
            etCity.setText(it.province)
            // The loaded province becomes the starting choice offered by the city dialog.
            mCity = if (it.province.isNullOrEmpty()) "" else it.province ?: ""
            etAddress01.setText(it.address)
            etAddress02.setText(it.shippingAddress)
            etDebt.setText(it.totalDebt?.numberFormat().toString())
            etRewardPoint.setText(it.point?.numberFormat().toString())
            etMST.setText(it.taxCode)
            etCompany.setText(it.company)
            etPart.setText(it.department)
            etNote.setText(it.description)
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // This form contributes no options menu items.
        super.setHasOptionsMenu(false)
    }

    override fun onDestroy() {
        // On the narrow layout the action bar title is set back to the customer-list title when
        // this form goes away. It was replaced in displayUITypeAction.
        parent.handlerMultiUIwh960({}, { parent.setTitleActionBar(getString(R.string.khach_hang)) })
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Both getters cast or reach through the hosting activity, so this fragment only works inside
     * PartnerV2Activity.
     */
    override val parentPresenter: PartnerV2Presenter
        get() = parent.presenter

    override val parent: PartnerV2Activity
        get() = baseActivity as PartnerV2Activity

    override fun displayUITypeAction() {
        // The first lambda handles the wide layout and puts the title in the form's own bar. The
        // second handles the narrow layout and puts it in the action bar. In each case an id above
        // zero picks button set 206 and a title for updating. Any other id picks 205 and a title
        // for a new entry.
        parent.handlerMultiUIwh960({
            tvBarName.visibility = View.VISIBLE
            when {
                mPartnerObject.id > 0 -> {
                    displayButton(206)
                    tvBarName.text = getString(R.string.cap_nhat_khach_hang)
                }
                else -> {
                    displayButton(205)
                    tvBarName.text = getString(R.string.them_moi_khach_hang)
                }
            }
        }, {
            tvBarName.visibility = View.GONE
            when {
                mPartnerObject.id > 0 -> {
                    displayButton(206)
                    // For an existing record the action bar shows the customer's name instead of a
                    // fixed title.
                    parent.setTitleActionBar(mPartnerObject.name)
                }
                else -> {
                    displayButton(205)
                    parent.setTitleActionBar(getString(R.string.them_moi_khach_hang))
                }
            }
        })
    }

    override fun displayButton(typeScreen: Int) {
        when (typeScreen) {
            // For an existing record, delete, update and the print block are shown and add is
            // hidden.
            206 -> {
                btnSave.visibility = View.GONE
                btnDelete.visibility = View.VISIBLE
                btnDone.visibility = View.VISIBLE
                layoutBtnPrint.visibility = View.VISIBLE
            }
            205 -> {
                // The new-entry set also clears the avatar image. The fallback branch shows the
                // same buttons but leaves the image as it is.
                imageRealAvatarPartner.loadImage("")
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
                layoutBtnPrint.visibility = View.GONE
            }
            else -> {
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
                layoutBtnPrint.visibility = View.GONE
            }
        }
    }

    override fun showMessageHandlerDataError() {
        parent.showMessageHandlerDataError()
    }

    override fun showMessageCheckInternet() {
        parent.showMessageCheckInternet()
    }

    override fun showDialogProgress(isShow: Boolean) {
        parent.showDialogProgress(isShow)
    }

    override fun showMessageHandlerDeleteDataError(partnerName: String) {
        parent.showMessageHandlerDeleteDataError(partnerName)
    }

    override fun initGroup0(customerVectorDrawable: VectorDrawableCompat?) {
        imageRealAvatarPartner.setOnClickListener {
            // The picture dialog is given the avatar view, the failure indicator and the progress
            // view. The chosen image is picked up later by handlerPartnerBeforeSend through
            // parentPresenter.productImage.
            parent.showDialogTakePicture(imageRealAvatarPartner, uploadImageFail, progressLoading)
        }
    }

    override fun initGroup1(customerVectorDrawable: VectorDrawableCompat?) {
        etCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Values are trimmed before storing, so a code of only spaces becomes empty.
                // handlerPartnerBeforeSend then turns an empty code into null.
                presenter.partnerOnline?.code = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun initGroup2(customerVectorDrawable: VectorDrawableCompat?) {
        etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The trimmed name is what checkName tests, so a name of only spaces fails the
                // check.
                presenter.partnerOnline?.name = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        etPhone1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.phone = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        etPhone2.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.phone = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        //region Birthday
        etBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, customerVectorDrawable, null)

        etBirthday.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val date = s.toString().trim()
                // An invalid or half-typed date leaves dob unchanged, so its last valid value
                // stays. checkBirthday rejects the save unless the field is empty or valid. An
                // emptied field clears dob, so the birthday is sent as none.
                if (presenter.isValidFormat("dd/MM/yyyy", date)) {
                    presenter.partnerOnline?.dob = convertStrDayToTimeZone(date)
                } else if (date.isEmpty()) {
                    presenter.partnerOnline?.dob = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        btnAddNewDate.setOnClickListener {
            // The picker opens on the loaded birthday, or today when there is none, not on
            // whatever is typed. The dialog writes into etBirthday, and that field's watcher then
            // updates dob.
            val date = if (mPartnerObject.dob.isNullOrEmpty()) Date() else convertTimeZoneToDateTime(mPartnerObject.dob)
            parent.showChooseDateDialog(date,etBirthday)
        }
        //endregion
        radioOther.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (checked) {
                presenter.partnerOnline?.gender = 0
            }
        }
        radioMal.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (checked) {
                presenter.partnerOnline?.gender = 1
            }
        }
        radioFemal.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
            if (checked) {
                presenter.partnerOnline?.gender = 2
            }
        }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.email = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        etGroup.setCompoundDrawablesWithIntrinsicBounds(null, null, customerVectorDrawable, null)
        etGroup.setOnClickListener {
            // The dialog receives a mutable copy of the available groups and the current
            // selection. Its callback replaces the whole selection with the returned ids. The
            // returned name is rendered as HTML in the field.
            parent.showChooseGroupName(presenter.partnerGroups.toMutableList(), presenter.groupChooseds) { groupId, groupName ->
                presenter.groupChooseds.clear()
                presenter.groupChooseds.addAll(groupId)
                etGroup.text = Html.fromHtml(groupName)
            }
        }
    }

    override fun initGroup3(customerVectorDrawable: VectorDrawableCompat?) {
        //region Choose City
        etCity.setCompoundDrawablesWithIntrinsicBounds(null, null, customerVectorDrawable, null)
        etCity.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typed text and dialog choices both end up here as the province. A dialog choice
                // also sets it directly before setText.
                presenter.partnerOnline?.province = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        btnChooseCity.setOnClickListener {
            // A positive cityId is a real choice that updates mCity, province and the field.
            // Otherwise only the field is cleared, and its watcher then stores an empty province.
            parent.showDialogChooseCity(mCity) { cityId: Int, nameZone: String ->
                when {
                    cityId > 0 -> {
                        mCity = nameZone
                        presenter.partnerOnline?.province = mCity
                        etCity.setText(nameZone)
                    }
                    else -> {
                        etCity.setText("")
                    }
                }
            }
        }
        //endregion
        etAddress01.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.address = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        etAddress02.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.shippingAddress = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun initGroup4(customerVectorDrawable: VectorDrawableCompat?) {
        etOrderPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The order password is never filled from the loaded record, so it holds only what
                // is typed in this session.
                presenter.partnerOnline?.password = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // The debt field is parsed as a decimal, while reward points are parsed as an integer. In
        // both, an empty field or text that throws NumberFormatException stores zero. For example,
        // clearing the field sets totalDebt to 0.0.
        etDebt.addTextChangedListener(NumberTextWatcher(etDebt) {
            presenter.partnerOnline?.totalDebt = if (it.isNotEmpty()) {
                try {
                    it.convertTextDecimalToDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
            } else 0.0
        })
        etRewardPoint.addTextChangedListener(NumberTextWatcher(etRewardPoint) {
            presenter.partnerOnline?.point = if (it.isNotEmpty()) {
                try {
                    it.convertTextNumberToInt()
                } catch (e: NumberFormatException) {
                    0
                }
            } else 0
        })
    }

    override fun initGroup5(customerVectorDrawable: VectorDrawableCompat?) {
        etMST.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.taxCode = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        etManagementStaff.setOnClickListener {

        }
    }

    override fun initGroup6(customerVectorDrawable: VectorDrawableCompat?) {
        etCompany.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.company = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        etPart.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.department = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun initGroup7(customerVectorDrawable: VectorDrawableCompat?) {
        etNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.description = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun initGroup8(customerVectorDrawable: VectorDrawableCompat?) {
        btnSave.setOnClickListener {
            // Each action checks its own permission flag first: add uses canCreate, update uses
            // canUpdate and delete uses canDelete. Without the right one the action stops at a
            // toast and nothing is sent.
            if(!presenter.canCreate) {
                (activity as BaseActivity).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
            // Nothing is sent if the editable copy is null. The checks run in order: birthday
            // format, then name. A failed check has already shown its own message.
            presenter.partnerOnline?.let { partnerObj ->
                if (!checkBirthday()) {
                    return@setOnClickListener
                }
                if (!checkName(partnerObj)) {
                    return@setOnClickListener
                }
                handlerPartnerBeforeSend()
                // handlerPartnerBeforeSend must run first because it normalizes code, id, image
                // and groups in the same object being sent. In the success callback the form is
                // reset or closed before the event is posted with the server's returned record.
                presenter.insertOrUpdatePartner(partnerObj, mCompareDebt,mComparePoint) { newObj ->
                    handlerDoneAction()
                    parent.bus.post(BusEvent.InsertPartner(mPosition, newObj))
                }
            }
        }
        // Update follows the same steps as add but posts UpdatePartner. The presenter call is the
        // same insertOrUpdatePartner.
        btnDone.setOnClickListener {
            if(!presenter.canUpdate) {
                (activity as BaseActivity).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
            presenter.partnerOnline?.let { partnerObj ->
                if (!checkBirthday()) {
                    return@setOnClickListener
                }
                if (!checkName(partnerObj)) {
                    return@setOnClickListener
                }
                handlerPartnerBeforeSend()
                presenter.insertOrUpdatePartner(partnerObj, mCompareDebt,mComparePoint) { newObj ->
                    handlerDoneAction()
                    parent.bus.post(BusEvent.UpdatePartner(mPosition, newObj))
                }
            }
        }
        btnDelete.setOnClickListener {
            if(!presenter.canDelete) {
                (activity as BaseActivity).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
            parent.showDialogConfirmDelete {
                // The id is read before deleting because, on the wide layout, handlerDoneAction
                // replaces mPartnerObject with Partner(0). Read afterwards, the event would carry
                // id 0.
                val partnerIdDelete = mPartnerObject.id
                presenter.deletePartner(mPartnerObject) { isSuccess ->
                    if (isSuccess) {
                        handlerDoneAction()
                        parent.bus.post(BusEvent.DeletePartner(mPosition, partnerIdDelete))
                    } else {
                        // On failure the form is left untouched and the message names the loaded
                        // customer.
                        showMessageHandlerDeleteDataError(mPartnerObject.name)
                    }
                }
            }
        }
        btnPrintTemp.setOnClickListener {
            // This toggles the print menu between shown and hidden.
            menuPrintOption.visibility = if (menuPrintOption.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //region print
        tvPrinterTemp.setOnClickListener {
            // Both print actions use the record as loaded, so unsaved edits are not printed.
            presenter.printCodePartner(mPartnerObject)
        }
        tvPrinterCashier.setOnClickListener {
            // The cashier print builds customer HTML from the stored preferences, the loaded
            // record and a fixed template constant, then hands it to the print service.
            val html = PrintService.getHtmlPrintCustomer(mPreferencesHelper, mPartnerObject,
                    Pos365Constants.HTML_PRINT_CUSTOMER
            )
            printServ.startActionPrintProvisional(baseActivity,html)
        }
        //endregion
    }

    override fun handlerDoneAction() {
        // On the wide layout the form is reset in place for a new entry, with partnerOnline, the
        // loaded debt and point and the chosen groups made anew as for a new form. On the narrow
        // one the screen is closed.
        parent.handlerMultiUIwh960({
            // A fresh Partner(0) makes later code treat the form as new, for example in delete and
            // printing.
            mPartnerObject = Partner(0)
            presenter.partnerOnline = mPartnerObject.convertPartnerOnline()
            mCompareDebt = 0.0
            mComparePoint = 0
            presenter.groupChooseds.clear()
            // clearUI runs after the new copy exists, so its setText calls feed the new copy
            // through the watchers. Code and other text fields become "", dob becomes null, debt
            // becomes 0.0, points become 0, and checking the male radio sets gender to 1.
            clearUI()
        }, {
            parent.onBackPressed()
        })
    }

    override fun handlerPartnerBeforeSend() {
        // An image picked through the avatar dialog, held by the activity's presenter, overrides
        // the copy's image. Without one, the copy keeps its current image.
        parentPresenter?.productImage?.let {
            presenter.partnerOnline?.image = it.imageURL
        }
        // An empty code is sent as null rather than "".
        if (presenter.partnerOnline?.code.isNullOrEmpty()) {
            presenter.partnerOnline?.code = null
        }
        // An id of zero or below marks a new record, so it is sent as null. For example,
        // Partner(0) gives id 0, which is sent without an id.
        if (presenter.partnerOnline?.id != null && presenter.partnerOnline?.id!! <= 0)
        {
            presenter.partnerOnline?.id = null
        }
        // This runs last, after groupChooseds holds the final selection from the group dialog.
        presenter.handlerGroupData()
    }

    override fun showResultError(mess: String) {
        parent.showToast(String.format(getString(R.string.thong_bao_da_ton_tai_trong_he_thong), mess), false, 1)
    }

    override fun showMessageFormatBirthdayFail() {
        parent.showToast(R.string.thong_bao_kiem_tra_dinh_dang_ngay_sinh, false, 4)
    }

    override fun checkBirthday(): Boolean {
        // The field text is checked rather than dob, because the watcher keeps the last valid dob
        // while the field holds a bad date. An empty field passes, and a half-typed value such as
        // "12/0" fails with a toast.
        val dateBirthday = etBirthday.text.toString()
        if (dateBirthday.isNotEmpty()) {
            val isCheck = presenter.isValidFormat("dd/MM/yyyy", dateBirthday)
            if (!isCheck) {
                showMessageFormatBirthdayFail()
            }
            return isCheck
        }
        return true
    }

    override fun checkName(partner: PartnerOnline): Boolean {
        // An empty or null name shows the host's missing-name message and blocks the save.
        val name = partner.name
        if (name.isNullOrEmpty()) {
            parent.showMessageInputProductName()
        }
        return !name.isNullOrEmpty()
    }

    override fun clearUI() {
        // Every input is blanked, the gender is set to male, and the buttons are set to the
        // new-entry state. The title bar text is not changed here.
        imageRealAvatarPartner.loadImage("")
        etCode.setText("")
        etName.setText("")
        etPhone1.setText("")
        etPhone2.setText("")
        etBirthday.setText("")
        radioMal.isChecked = true
        radioFemal.isChecked = false
        radioOther.isChecked = false
        etEmail.setText("")
        etGroup.text = ""
        etCity.setText("")
        etAddress01.setText("")
        etAddress02.setText("")
        etOrderPassword.setText("")
        etDebt.setText("")
        etRewardPoint.setText("")
        etMST.setText("")
        etManagementStaff.text = ""
        etCompany.setText("")
        etPart.setText("")
        etNote.setText("")
        layoutBtnPrint.visibility = View.GONE
        btnDelete.visibility = View.GONE
        btnDone.visibility = View.GONE
        btnSave.visibility = View.VISIBLE
    }
    //endregion
}
