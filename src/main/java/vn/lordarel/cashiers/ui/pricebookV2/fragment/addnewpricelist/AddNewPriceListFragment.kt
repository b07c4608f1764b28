/*
 * Lets the user enter a new price list's name, validity dates and optional customer-group limits,
 * then submits it through the presenter. Input is gathered into the shared priceBookResult as the
 * user types or picks dates. The local startdate, enddate and check hold what the continue button
 * validates. Dependencies are injected in setLayout, and partner groups are requested in
 * createVariableNormal only when there is no saved state. On success the parent activity shows a
 * toast and goes back. onDestroy detaches the presenter and restores the parent's title.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.PriceBookResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone

class AddNewPriceListFragment : BaseFragment(), AddNewPriceListContact.View {

    @Inject
    lateinit var presenter: AddNewPriceListPresenter

    @Inject
    lateinit var partnerGroupPresenter: PartnerDetailPresenter
    /**
     * Mutable draft that the listeners below fill in; on submit it is wrapped in a PriceBook.
     */
    var priceBookResult = PriceBookResult()

    override fun setLayout(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): android.view.View {
        // Injection and attachView have to run before any listener or lifecycle callback reads
        // presenter, because it is lateinit and would throw if not yet set.
        getBaseActivity().getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_add_new_pricelist, container, false)
    }

    override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {
        getParent().setTitleActionBar(
            resources.getString(R.string.them_moi_bang_gia)
        )

        // Each label has only its last character coloured red. This assumes each string is at
        // least one character long, since for an empty string length - 1 would be -1.
        var priceListName = SpannableString(getText(R.string.ten_bang_gia))
        var fromDate = SpannableString(getText(R.string.hieu_luc_tu))
        var toDate = SpannableString(getText(R.string.den_ngay_ffAs))
        priceListName.setSpan(
            ForegroundColorSpan(Color.RED),
            priceListName.length - 1,
            priceListName.length,
            0
        )
        fromDate.setSpan(
            ForegroundColorSpan(Color.RED),
            fromDate.length - 1,
            fromDate.length,
            0
        )
        toDate.setSpan(ForegroundColorSpan(Color.RED), toDate.length - 1, toDate.length, 0)
        requireView().findViewById<TextView>(R.id.tvPriceListName).text = priceListName
        requireView().findViewById<TextView>(R.id.tvValidityFrom).text = fromDate
        requireView().findViewById<TextView>(R.id.tvValidityTo).text = toDate
        requireView().findViewById<EditText>(R.id.edtPriceListName).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {

                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int,
                ) {
                    // The name is stored trimmed on every change, so the draft follows the field.
                    // The blank check on submit still reads the field itself.
                    priceBookResult.name = p0.toString().trim()
                }

                override fun afterTextChanged(p0: Editable?) {

                }

            },
        )

        // The raw Dates are kept only for the submit checks, while priceBookResult receives the
        // time-zone-converted form.
        var startdate: Date? = null
        var enddate: Date? = null

        requireView().findViewById<android.widget.Button>(R.id.btnFromDate).setOnClickListener {
            getParent().showDialogDateV2(true) {
                startdate = it
                requireView().findViewById<android.widget.Button>(R.id.btnFromDate).text =
                    it.convertToStringDateFormat()
                priceBookResult.startDate = it.convertToTimeZone()
            }
        }
        // Indices chosen in the multi-choice dialog; they index presenter.partnerGroup, so
        // that list must keep the same order between selection and submit.
        var check = listOf<Int>()
        requireView().findViewById<Button>(R.id.btnLimitCustomer).setOnClickListener {
            getParent().showDialogMultiChoice(
                R.string.nhom_khach_hang,
                presenter.partnerGroup.toList().map {
                    it.name.orEmpty()
                },
                check,
                positiveRes = R.string.ap_dung,
                onSelection = { it, x ->
                    check = (it.toList())
                    requireView().findViewById<Button>(R.id.btnLimitCustomer).text = x
                },
            )
        }

        requireView().findViewById<android.widget.Button>(R.id.btnDateTo).setOnClickListener {
            getParent().showDialogDateV2(true) {
                enddate = it
                requireView().findViewById<android.widget.Button>(R.id.btnDateTo).text =
                    it.convertToStringDateFormat()
                priceBookResult.endDate = it.convertToTimeZone()
            }
        }
        requireView().findViewById<android.widget.Button>(R.id.btnContinue).setOnClickListener {
            // Both dates and a non-blank name are required. Any missing value shows the same toast
            // and leaves the handler without saving.
            if (enddate == null || startdate == null) {
                getParent().showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            if (requireView().findViewById<EditText>(R.id.edtPriceListName).text.isNullOrBlank()) {
                getParent().showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }

            // Equal start and end dates pass; only a start strictly after the end is rejected.
            if (startdate!!.after(enddate)) {
                getParent().showToast(
                    R.string.quy_dinh_thoi_gian_bat_dau,
                    false,
                    4
                )
                return@setOnClickListener
            }

            val limitgroup = mutableListOf<Int>()
            for (it in check) {
                // A group with a null id is sent as 0.
                limitgroup.add(presenter.partnerGroup[it].id ?: 0)
            }
            // List.toString gives "[3, 7]", and cutting the first and last characters leaves "3,
            // 7". With no selection the value is an empty string.
            priceBookResult.limitCustomerGroups =
                if (limitgroup.isNotEmpty()) limitgroup.toString()
                    .substring(1, limitgroup.toString().length - 1) else ""


            // The callback shows the success toast and then backs out of this fragment.
            presenter.addPriceBook(PriceBook(priceBookResult)) {
                getParent().showToast(R.string.them_moi_thanh_cong, false, 2)
                getParent().onBackPressed()
            }

        }

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Skipped when the fragment is recreated from saved state, so the groups are requested
        // only on a first creation.
        if (savedInstanceState == null) {
            presenter.getPartnerGroup()
        }
    }

    override fun getParent(): PriceBookV2Activity {
        return getBaseActivity() as PriceBookV2Activity
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Puts back the title of the screen underneath, since createVariableView replaced it with
        // this fragment's title.
        getParent().setTitleActionBar(
            getString(R.string.thiet_lap_bang_gia)
        )
    }

    companion object {
        const val BUNDLE_PARTNER_GROUP = "bundle_partner_group"
    }
}
