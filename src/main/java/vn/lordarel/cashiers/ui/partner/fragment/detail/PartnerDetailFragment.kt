/*
 * Shows and edits one partner's details, either in the full layout or, when opened with position
 * POSITION_FROM_RESTAURANT, in a popup layout that has no PartnerActivity parent. The partner and
 * position arrive in the bundle. presenter.initData then hands back a PartnerOnline, and initData
 * fills the fields from it for an existing partner or from mPartner for a new one. Most edits are
 * written straight into presenter.partnerOnline by text watchers, radio listeners and chooser
 * dialogs, so that object is the shared state the save reads. Saving runs a permission check and a
 * name check, normalises the object in handlerPartnerBeforeSend, and passes it to
 * presenter.insertOrUpdatePartner together with the debt and point loaded at start.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_partner_detail_v2.*
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PartnerGroupMember
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.getMessageError
import vn.lordarel.cashiers.util.extension.loadImage

/**
 * View side of PartnerDetailContract. The presenter is attached in setLayout and detached in
 * onDestroy. While fromRestaurant is true, every getParent() call returns null, so all the
 * parent-only actions are skipped.
 */
class PartnerDetailFragment : BaseFragment(), PartnerDetailContract.View {

    companion object {
        /**
         * Sentinel value stored under BUNDLE_POSITION_ITEM_PARTNER. createVariableStart sets
         * fromRestaurant only when the position equals -2, which picks the popup layout and makes
         * getParent() return null.
         */
        const val POSITION_FROM_RESTAURANT = -2
        const val BUNDLE_PARTNER_OBJECT = "bundle_partner_object"
        const val BUNDLE_POSITION_ITEM_PARTNER = "bundle_position_item_partner"
    }

    @Inject
    lateinit var presenter: PartnerDetailPresenter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Copied from the session settings in createVariableView. initData and the employee dialog
     * read it, so it must be assigned before either runs or the lateinit access throws.
     */
    lateinit var listUserVendorSession: MutableList<UserVendorSession>

    /**
     * Index into listUserVendorSession of the chosen employee, used to pre-check the dialog; null
     * leaves every button unchecked.
     */
    var defaultEmployee: Int? = null
    /**
     * Index into listCityInVN, where index 0 is the entry inserted ahead of the value_city array.
     */
    var defaultCity = 0
    /**
     * Holds the picked birthday only. handlerPartnerBeforeSend converts it into partnerOnline.dob
     * at save time, and null clears dob.
     */
    var dateOfBirth: Date? = null

    /**
     * Partner(0) stays in place if the bundle cannot be read. Id 0 counts as a new partner in the
     * delete, print and title checks.
     */
    var mPartner = Partner(0)
    var fromRestaurant = false
    var mPosition = -1

    /**
     * Debt and point as loaded for an existing partner, passed along with the save. For a new
     * partner they keep 0 and 0.0.
     */
    private var mComparePoint = 0
    private var mCompareDebt = 0.0
    private var isClick = false

    /**
     * City names shown in the city dialog; rebuilt on every createVariableView call.
     */
    lateinit var listCityInVN: MutableList<String>
    var cityChoose = ""

    /**
     * Injection and attachView run here, before any listener set in createVariableView can reach
     * presenter. The layout choice reads fromRestaurant, so it follows the bundle only if
     * createVariableStart has already run.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        baseActivity.handlerMultiUIwh960(callbackSuccess = { baseActivity.dismissToast() }, callbackFail = {})
        return inflater.inflate(if (fromRestaurant) R.layout.fragment_partner_detail_popup else R.layout.fragment_partner_detail_v2, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
        try {
            // Works on copy() of the bundled partner instead of that object itself. If the key is
            // missing or holds another type, the cast throws, the catch logs it, and mPartner,
            // mPosition and fromRestaurant keep Partner(0), -1 and false.
            mPartner = (bundle.getSerializable(BUNDLE_PARTNER_OBJECT) as Partner).copy()
            mPosition = bundle.getInt(BUNDLE_POSITION_ITEM_PARTNER)
            fromRestaurant = (mPosition == POSITION_FROM_RESTAURANT)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The photo pickers and the title update need PartnerActivity, which the popup mode does
        // not have.
        if (!fromRestaurant) {
            displayUITypeAction()
            imvPartner.setOnClickListener {
                getParent()?.showDialogTakePicture(imvPartner, imvUploadImageFail, progressLoading)
            }
            btnUploadImage?.setOnClickListener {
                getParent()?.showDialogTakePicture(imvPartner, imvUploadImageFail, progressLoading)
            }
        }

        //------------------------------------------------
        // edtPartnerCode
        //------------------------------------------------

        edtPartnerCode.addTextChangedListener(object : TextWatcher {
            // Runs on every keystroke and stores the trimmed text, so typing " AB " saves "AB"
            // while the field keeps the spaces. When partnerOnline is null, the safe call drops
            // the edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.code = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        edtPartnerCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Scrolls to v.bottom minus twice its height, which is v.top minus one field
                // height. For example, bottom 600 and height 100 scroll to 400, leaving one field
                // of room above the focused field. The same formula is used for each field below.
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // edtName
        //------------------------------------------------

        val partnerName = getText(R.string.ten).toString() + "*"
        // Only the trailing asterisk is coloured. For a label "Name*" of length 5, the span covers
        // 4 to 5.
        val spannableTitleServer = SpannableString(partnerName)
        spannableTitleServer.setSpan(ForegroundColorSpan(Color.RED), partnerName.length - 1, partnerName.length, 0)
        tvPartnerName.setText(spannableTitleServer)

        edtName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.name = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Removes the error icon that checkName puts on the field once the user edits it.
                edtName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        })

        edtName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // edtTaxCode
        //------------------------------------------------

        edtTaxCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.taxCode = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // ------------------------------------------------
        // edtIdentityNo
        //------------------------------------------------

        edtIdentityNo.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.identifyNo = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // ------------------------------------------------
        // edtCompany
        //------------------------------------------------

        edtCompany.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.company = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })


        edtTaxCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // edtPhone
        //------------------------------------------------

        tvPhone.setText(getText(R.string.so_dien_thoai))
        // Unlike the earlier watchers, this one is attached only while the field has focus. A
        // programmatic setText in initData therefore never writes phone into partnerOnline; only
        // typing does.
        val twPhone = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.phone = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }

        edtPhone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
                edtPhone.addTextChangedListener(twPhone)
                edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                edtPhone.removeTextChangedListener(twPhone)
            }
        }

        //------------------------------------------------
        // Birthday
        //------------------------------------------------

        btnBirthday.setOnClickListener {
            // Past dates only. The Date goes into dateOfBirth, while partnerOnline.dob is
            // untouched until handlerPartnerBeforeSend.
            baseActivity.showDialogDateV2(isDateFuture = false) { date ->
                dateOfBirth = date
                btnBirthday.text = convertTimeZoneToDateString(date.convertToTimeZone())
            }
        }

        //------------------------------------------------
        // Gender
        //------------------------------------------------

        radioMal.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Gender codes are 1, 2 and 0. initData maps any value other than 1 or 2 to
                // radioOther.
                presenter.partnerOnline?.gender = 1
            }
        }
        radioFemal.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.partnerOnline?.gender = 2
            }
        }
        radioOther.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.partnerOnline?.gender = 0
            }
        }

        //------------------------------------------------
        // edtEmail
        //------------------------------------------------

        val twEmail = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.email = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }

        // Same focus-only pattern as the phone watcher. Leaving the field detaches the watcher and
        // calls checkEmail, whose result is ignored here.
        edtEmail.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
                edtEmail.addTextChangedListener(twEmail)
                edtPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                edtEmail.removeTextChangedListener(twEmail)
                checkEmail()
            }
        }

        //------------------------------------------------
        // Group
        //------------------------------------------------

        tvAddNewGroup.text = Html.fromHtml("<u>" + getString(R.string.them_moi) + "</u>")
        tvAddNewGroup.setOnClickListener { showDialogAddGroupPartner() }

        // The dialog indices point into presenter.partnerGroups. The selection replaces
        // partnerGroupMembers with one member per index that carries only groupId, and the button
        // shows the names joined by ", ", with a null name shown as empty.
        btnGroup.setOnClickListener {
            (baseActivity as ActivityView).showDialogMultiChoice(
                title = getString(R.string.chon_nhom),
                items = presenter.partnerGroups.map { it.name ?: "" },
                selectedItems = presenter.groupChooseds,
                positiveText = getString(R.string.ap_dung),
                onSelection = { indices, _ ->
                    presenter.partnerOnline?.partnerGroupMembers = indices.map { PartnerGroupMember(groupId = presenter.partnerGroups[it].id) }
                    btnGroup.text = indices.joinToString(", ") { presenter.partnerGroups[it].name ?: "" }
                }
            )
        }

        listUserVendorSession = mPreferencesHelper.sessionSetting.users.toMutableList()

        //------------------------------------------------
        // Employee
        //------------------------------------------------

        btnEmployee.setOnClickListener {
            // Stores the list index for the next pre-check and the user's id as leadOwnerId.
            showDialogEmployee(defaultEmployee) { user, position ->
                btnEmployee.text = user.name
                defaultEmployee = position
                presenter.partnerOnline?.leadOwnerId = user.id
            }
        }

        //------------------------------------------------
        // edtAddress
        //------------------------------------------------

        edtAddress.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.partnerOnline?.address = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        edtAddress.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // City
        //------------------------------------------------

        val array = resources.getStringArray(R.array.value_city)
        listCityInVN = array.toMutableList()
        // The inserted first entry shifts every array entry up by one, so array index 3 becomes
        // list index 4.
        listCityInVN.add(0, getString(R.string.khong_chon))

        btnCity.setOnClickListener {
            // The chosen text is written both to cityChoose and to partnerOnline.province.
            showDialogCity(defaultCity) { city, position ->
                btnCity.text = city
                defaultCity = position
                cityChoose = city
                presenter.partnerOnline?.province = city
            }
        }

        //------------------------------------------------
        // edtDebit
        //------------------------------------------------

        edtDebit.addTextChangedListener(TextWatcherDecimal(edtDebit, 25) {
            // Debt is stored as the value TextWatcherDecimal passes back, not as the field text.
            // The limit of 25 is passed to that watcher as well.
            presenter.partnerOnline?.totalDebt = it
        })

        edtDebit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // edtPoint
        //------------------------------------------------
        edtPoint.addTextChangedListener(TextWatcherDecimal(edtPoint, 25) { point ->
            presenter.partnerOnline?.point = point.toInt()
        })

        // The point watcher above stores point.toInt(), which drops the fraction, so a typed 12.7
        // is saved as 12.
        edtPoint.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }


        //------------------------------------------------
        // edtNote
        //------------------------------------------------

        edtNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Stored trimmed, like the other text fields.
                presenter.partnerOnline?.description = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        edtNote.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                scrollView?.smoothScrollTo(0, v.bottom - v.height * 2)
            }
        }

        //------------------------------------------------
        // action
        //------------------------------------------------

        isClick = false
        // isClick blocks double taps. It is reset on every path that does not send. After a send
        // it stays true unless an error is shown, so the screen accepts one successful save.
        btnSave.setOnClickListener {

            if (isClick) {
                return@setOnClickListener
            } else {
                isClick = true
            }

            baseActivity.hideSoftKeyboard()
            // Only edits to an existing partner (id > 0) are checked, and only when a
            // PartnerActivity parent exists. Creating a partner, or any save in popup mode, skips
            // this check.
            if (mPartner.id > 0 && getParent()?.isUpdatePermission() == false) {
                baseActivity.showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                isClick = false
                return@setOnClickListener
            }

            // The checks short-circuit in order, so checkName's toast and icon appear only when no
            // request is in progress.
            if (!presenter.onProgress && checkName() && checkEmail()) {
                handlerPartnerBeforeSend()
                // If partnerOnline is null, a blank PartnerOnline is sent instead, and it misses
                // all the edits made above.
                presenter.insertOrUpdatePartner(presenter.partnerOnline
                        ?: PartnerOnline(), mCompareDebt, mComparePoint, PartnerSavedHandler(this))
            } else {
                isClick = false
            }
        }

        //------------------------------------------------
        // Delete
        //------------------------------------------------

        btnDelete.setOnClickListener {
            // A null parent (popup mode) counts as allowed, so the delete dialog always opens
            // there.
            if (getParent() == null || getParent()!!.isDeletePermission()) {
                showDialogDelete()
            } else {
                baseActivity.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
        }

        //------------------------------------------------
        // Print
        //------------------------------------------------

        btnPrint.setOnClickListener {
            showMenuPrint()
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Runs only on first creation. After a state restore the presenter is not asked again, so
        // the fields are not overwritten.
        if (savedInstanceState == null) {
            presenter.initData(partner = mPartner, doAction = { initData(it) })
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    private fun checkName(): Boolean {
        // isNullOrBlank also rejects a name made only of spaces.
        if (edtName.text.isNullOrBlank()) {
            baseActivity.showToast(getString(R.string.vui_long_nhap_du_du_lieu), false, 4)
            edtName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_error_outline_red_24dp, 0)
            return false
        }
        return true
    }

    private fun checkEmail(): Boolean {
        return true
    }

    /**
     * Existing partners are filled from partnerOnline and new ones from mPartner. Text set here
     * passes through any watcher attached at that moment, which writes the trimmed value back into
     * partnerOnline.
     */
    private fun initData(partnerOnline: PartnerOnline) {
        //---Init data

        btnDelete.visibility = if (mPartner.id > 0) View.VISIBLE else View.GONE
        // Print is also hidden in popup mode, even for an existing partner.
        btnPrint.visibility = if (mPartner.id > 0 && !fromRestaurant) View.VISIBLE else View.GONE

        // Update
        if (partnerOnline.id!! > 0) {
            //imvPartner
            loadImage(imvPartner, partnerOnline.image ?: "", R.drawable.ic_partner_round_primary_50dp)

            //edtPartnerCode
            edtPartnerCode.setText(partnerOnline.code)

            //edtName
            edtName.setText(partnerOnline.name)

            //edtTaxCode
            edtTaxCode.setText(partnerOnline.taxCode)

            //edtIdentityNo
            edtIdentityNo.setText(partnerOnline.identifyNo)

            //edtCompany
            edtCompany.setText(partnerOnline.company)

            //edtPhone
            edtPhone.setText(partnerOnline.phone)

            //Birthday
            btnBirthday.text = if (partnerOnline.dob.isNullOrEmpty()) null else convertTimeZoneToDateString(partnerOnline.dob!!)
            // The button shows the formatted string, while dateOfBirth keeps the parsed value that
            // is sent back at save time.
            dateOfBirth = if (partnerOnline.dob.isNullOrEmpty()) null else partnerOnline.dob!!.convertTimeZoneToDateTime()

            //Gender
            when (partnerOnline.gender) {
                1 -> radioMal.isChecked = true
                2 -> radioFemal.isChecked = true
                else -> radioOther.isChecked = true
            }

            //Email
            edtEmail.setText(partnerOnline.email)

            //Group
            btnGroup.setText(partnerOnline.groupName)

            //Doi ngu
            if (partnerOnline.leadOwnerId != null && partnerOnline.leadOwnerId!! > 0) {
                // Looks the owner up by id in the session users. If the user is not found, both
                // the button text and defaultEmployee stay unchanged.
                listUserVendorSession.find { it.id == partnerOnline.leadOwnerId }?.let {
                    btnEmployee.text = it.name
                    defaultEmployee = listUserVendorSession.indexOf(it)
                }
            }

            //edtAddress
            edtAddress.setText(partnerOnline.address)

            /*City*/
            val city = partnerOnline.province
            // cityChoose is set even when no list entry matches, so it can hold a province the
            // dialog cannot show.
            cityChoose = city.orEmpty()
            if (!city.isNullOrEmpty() && city != "") {
                // A case-insensitive "HAIPHONG" maps straight to list index 4. Any other value is
                // compared after convertUTF8ToLatin, ignoring case; with no match, the button text
                // becomes null.
                btnCity.text = if (city.equals("HAIPHONG", true)) listCityInVN[4] else listCityInVN.find { it.convertUTF8ToLatin().equals(city.convertUTF8ToLatin(), true) }

                if (city.equals("HAIPHONG", true)) {
                    defaultCity = 4
                } else {
                    // Every entry is compared. return@forEachIndexed only ends the current lambda
                    // call, so if several entries match, the last one sets defaultCity; with none,
                    // defaultCity keeps its earlier value.
                    listCityInVN.forEachIndexed { index, s ->
                        if (s.convertUTF8ToLatin().equals(city.convertUTF8ToLatin(), true)) {
                            defaultCity = index
                            return@forEachIndexed
                        }
                    }
                }
            }

            //edtDebit
            edtDebit.setText(if (partnerOnline.totalDebt == null) null else partnerOnline.totalDebt?.formatPriceTimeDescription())
            //Point - Tich diem
            edtPoint.setText(if (partnerOnline.point == null) null else partnerOnline.point?.formatPriceTimeDescription())
            //edtNote
            edtNote.setText(partnerOnline.description)

            /*Lay du lieu de check*/
            mCompareDebt = partnerOnline.totalDebt ?: 0.0
            // These baselines are taken from the loaded values, not from whatever the fields show
            // after the user edits them.
            mComparePoint = partnerOnline.point ?: 0
        } else {
            //---Create
            displayUITypeAction()

            //edtPartnerCode
            edtPartnerCode.setText(mPartner.code)
            //edtName
            edtName.setText(mPartner.name)
            //edtTaxCode
            edtTaxCode.setText(mPartner.taxCode)
            //edtPhone
            edtPhone.setText(mPartner.phone)
            //Employee
            if (mPartner.leadOwnerId > 0) {
                // Sets only the button text. defaultEmployee stays null here, so the dialog opens
                // with nothing checked.
                btnEmployee.text = listUserVendorSession.find { it.id == mPartner.leadOwnerId }?.name
            }
            //Birthday
            btnBirthday.text = if (mPartner.dob != "") convertTimeZoneToDateString(mPartner.dob) else ""
            // An empty dob string means no birthday, and both the text and the date are cleared.
            dateOfBirth = if (mPartner.dob != "") mPartner.dob.convertTimeZoneToDateTime() else null
            //Gender
            when (mPartner.gender) {
                1 -> radioMal.isChecked = true
                2 -> radioFemal.isChecked = true
                else -> radioOther.isChecked = true
            }
            //Email
            edtEmail.setText(mPartner.email)
            //edtAddress
            edtAddress.setText(mPartner.address)

            //edtDebit
            edtDebit.setText(mPartner.debt.formatPriceTimeDescription())
            //edtPoint
            edtPoint.setText(mPartner.point.formatPriceTimeDescription())
            //edtNote
            edtNote.setText(mPartner.description)
        }
    }

    /**
     * The cast assumes the hosting activity is a PartnerActivity whenever the fragment is not in
     * popup mode.
     */
    override fun getParent(): PartnerActivity? = if (fromRestaurant) null else baseActivity as PartnerActivity

    override fun displayUITypeAction() {
        // The title is set only through callbackFail, and getParent() makes it a no-op in popup
        // mode.
        baseActivity.handlerMultiUIwh960(callbackSuccess = {},
                callbackFail = {
                    getParent()?.setTitleActionBar(getString(if (mPartner.id != 0) R.string.chi_tiet_khach_hang else R.string.them_moi_khach_hang))
                })
    }

    override fun handlerDoneAction(actionDone: () -> Unit) {
        // One branch opens a blank partner detail (id 0) and the other goes back. actionDone runs
        // before the navigation, while this fragment is still attached (going back detaches it).
        actionDone.invoke()
        this.baseActivity.handlerMultiUIwh960(callbackSuccess = {
            getParent()?.goToPartnerDetailFragment(0, Partner())
        }, callbackFail = {
            getParent()?.onBackPressed()
        })
    }

    override fun handlerPartnerBeforeSend() {
        // A photo picked through the parent's presenter replaces the image URL; without one, the
        // existing value is kept.
        getParent()?.presenter?.productImage?.let { presenter.partnerOnline?.image = it.imageURL }
        // An empty code is sent as null rather than "".
        if (presenter.partnerOnline?.code.isNullOrEmpty()) {
            presenter.partnerOnline?.code = null
        }

        // An empty list becomes null. Otherwise each member is rebuilt with only groupId, which
        // discards any other fields the members had.
        presenter.partnerOnline?.partnerGroupMembers = if (presenter.partnerOnline?.partnerGroupMembers == null || presenter.partnerOnline?.partnerGroupMembers?.isEmpty() == true) null else presenter.partnerOnline?.partnerGroupMembers?.map { PartnerGroupMember(groupId = it.groupId) }
        // Mirrors the member ids, with a null groupId sent as 0.
        presenter.partnerOnline?.selectedPartnerGroups = presenter.partnerOnline?.partnerGroupMembers?.map { it.groupId ?: 0 }

        // An id of 0 or less is cleared to null, so a new partner is sent without an id.
        if (presenter.partnerOnline?.id != null && presenter.partnerOnline?.id!! <= 0) {
            presenter.partnerOnline?.id = null
        }

        // dob always follows dateOfBirth, so a birthday the user never set is sent as null.
        presenter.partnerOnline?.dob = if (dateOfBirth != null) dateOfBirth!!.convertToTimeZone() else null
    }

    override fun showErrorMessage(error: Throwable?) {
        // Resetting isClick lets the user tap save again after a failure.
        isClick = false
        baseActivity.showToast(error?.getMessageError(baseActivity) ?: getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
    }

    /*
    * Dialog
    * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    * */

    private fun showDialogCity(defaultPos: Int, action: (city: String, position: Int) -> Unit) {
        // The radio ids are the list indices, so checkedRadioButtonId maps straight back to a
        // position in listCityInVN.
        val dialog = MaterialDialog(baseActivity)
                .customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.tinh_thanh)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }

        val group = dialog.view.findViewById<RadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
        group.removeAllViews()
        for ((index, value) in listCityInVN.withIndex()) {
            val radioButton = (LayoutInflater.from(baseActivity).inflate(R.layout.radio_button_channel, null) as RadioButton).apply {
                text = value
                id = index
            }
            group.addView(radioButton)

            radioButton.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            }
        }

        // The pre-check happens before the listener is set, so it does not fire the action.
        // Tapping the already-checked button raises no change, so the dialog stays open.
        group.check(defaultPos)
        group.setOnCheckedChangeListener { radioGroup, _ ->
            action.invoke(dialog.view.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString(), radioGroup.checkedRadioButtonId)
            dialog.dismiss()
        }

        baseActivity.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogEmployee(defaultPosition: Int?, action: (user: UserVendorSession, position: Int) -> Unit) {
        val dialog = MaterialDialog(baseActivity)
                .customView(R.layout.popup_choose_one_touch, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.nhan_vien)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }

        val group = dialog.view.findViewById<RadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
        group.removeAllViews()
        for ((index, value) in listUserVendorSession.withIndex()) {
            val radioButton = (LayoutInflater.from(baseActivity).inflate(R.layout.radio_button_channel, null) as RadioButton).apply {
                text = value.name
                id = index
            }
            group.addView(radioButton)

            radioButton.layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            }
        }

        // A null position leaves nothing checked, so any tap counts as a change.
        defaultPosition?.let { group.check(it) }
        group.setOnCheckedChangeListener { radioGroup, _ ->
            action.invoke(listUserVendorSession[radioGroup.checkedRadioButtonId], radioGroup.checkedRadioButtonId)
            dialog.dismiss()
        }

        baseActivity.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogAddGroupPartner() {

        val dialog = MaterialDialog(baseActivity)
                .customView(R.layout.popup_add_group_partner, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)

        dialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener { dialog.dismiss() }

        //------------------------------------------------
        // edtAdd
        //------------------------------------------------
        dialog.findViewById<EditText>(R.id.edtAdd).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Done is enabled only while the typed name has a non-space character.
                dialog.findViewById<Button>(R.id.btnDone).isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        dialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // The name is trimmed. type is fixed at 1 for groups created here.
            val group = PartnerGroup().apply { type = 1; name = dialog.findViewById<EditText>(R.id.edtAdd).text.toString().trim() }
            // The button text changes only when the presenter runs doAction; the dialog closes
            // straight away either way.
            presenter.addNewPartnerGroup(partnerGroup = group, doAction = { btnGroup.text = group.name })
            dialog.dismiss()
        }

        baseActivity.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogDelete() {
        val dialog = MaterialDialog(baseActivity)
                .customView(R.layout.popup_delete_partner, noVerticalPadding = true)
                .cornerRadius(16f)

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // This dialog is handed to DeleteConfirmedHandler and is not dismissed here.
            presenter.deletePartner(partner = mPartner, doAction = DeleteConfirmedHandler(dialog, this))
        }

        baseActivity.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showMenuPrint() {
        val printCashier = PowerMenuItem(getString(R.string.in_may_thu_ngan))
        val printTemp = PowerMenuItem(getString(R.string.in_may_in_tem))
        val divider = ColorDrawable(ContextCompat.getColor(baseActivity, R.color.mdtp_light_gray))
        val menu = PowerMenu.Builder(baseActivity).apply {
            setMenuRadius(16f)
            ResourcesCompat.getFont(baseActivity, R.font.montserrat_bold)?.let { setTextTypeface(it) }
            addItem(printCashier)
            addItem(printTemp)
            setDivider(divider)
            setBackgroundAlpha(0.2f)
            setDividerHeight(1)
            setAutoDismiss(true)
            setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
            setOnMenuItemClickListener { position, _ ->
                when (position) {
                    // Position 0 prints through printServ with HTML built from the preferences and
                    // mPartner. Position 1 hands mPartner to presenter.printCodePartner.
                    0 -> printServ.startActionPrintProvisional(baseActivity, PrintService.getHtmlPrintCustomer(mPreferencesHelper, mPartner, Pos365Constants.HTML_PRINT_CUSTOMER))
                    1 -> {
                        presenter.printCodePartner(mPartner)
                    }
                }
            }
        }.build()
        // The negative y offset of the menu's height places the menu above btnPrint rather than
        // over it.
        menu.showAsAnchorLeftTop(btnPrint, 0, -menu.contentViewHeight)
    }

    override fun onDestroy() {
        // Detaching before super stops later presenter callbacks from reaching this view.
        presenter.detachView()
        super.onDestroy()
    }
}
