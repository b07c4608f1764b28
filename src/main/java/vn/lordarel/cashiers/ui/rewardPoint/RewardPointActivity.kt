/*
 * Shows the two reward-point rules kept in the stored session settings: how much money converts to
 * one point, and what one point is worth when it is redeemed. Each rule opens its own bottom sheet
 * or dialog for editing. Every edit goes to the presenter's updateSingleFeatureConfiguration as a
 * key and value pair. Only when its callback reports success is the in-memory settings object
 * changed and written back through preferencesHelper, and the row's summary text refreshed through
 * the doAction callback. The presenter must be injected and attached before any dialog can send an
 * update.
 */
package vn.lordarel.cashiers.ui.rewardPoint

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.util.extension.convertToDouble
import vn.lordarel.cashiers.util.extension.convertToFloat
import vn.lordarel.cashiers.util.extension.numberFormat

class RewardPointActivity: BaseActivity(), RewardPointContract.View {

    @Inject
    lateinit var presenter: RewardPointPresenter

    override fun createLayout() {
        // Injection has to come first, because presenter is lateinit and attachView would throw if
        // it were read before being set.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_reward_point)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

    }

    /**
     * Sets up the toolbar the same way as setToolBar, fills both summary rows, then makes each row
     * open its dialog; the lambda given to each dialog writes the new description into that row's
     * TextView.
     */
    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.thiet_lap_diem_thuong))

        initData()

        //listener
        findViewById<LinearLayout>(R.id.layoutCalculationRule).setOnClickListener{
            showChoosePointCalculation {
                findViewById<TextView>(R.id.tvCalculationRule).text = it
            }
        }
        findViewById<LinearLayout>(R.id.layoutRedeemRule).setOnClickListener{
            showChoosePointRedeem {
                findViewById<TextView>(R.id.tvRedeemRule).text = it
            }
        }
    }

    /**
     * Builds the summary strings in the same format the dialogs use after a successful save, so a
     * row looks the same whether it was filled at start or after an edit.
     */
    @SuppressLint("SetTextI18n")
    private fun initData(){
        val currencyUnit = preferencesHelper.currencyUnit
        val settings = preferencesHelper.sessionSetting.settings

        findViewById<TextView>(R.id.tvCalculationRule).text = "${settings.valueToPoint.numberFormat()} $currencyUnit ${resources.getString(R.string.quy_doi_thanh_1_diem)}"
        findViewById<TextView>(R.id.tvRedeemRule).text = "${resources.getString(R.string.su_dung_1_diem)} ${settings.pointToValue.numberFormat()} $currencyUnit"
    }

    override fun setToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.thiet_lap_diem_thuong))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow acts as back; any other item is left to the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun createVariableNormal() {
    }

    private fun showChoosePointCalculation(doAction: (String) -> Unit){
        // The session setting is read once, when the dialog opens. Every listener below changes
        // this same object and writes it back whole, so each successful save also stores changes
        // made earlier in this dialog.
        val sessionSetting = preferencesHelper.sessionSetting
        val settings = sessionSetting.settings

        val pointCalculationDialogBuilder = getBottomOrDialog(R.dimen.point_calculation_bottom_sheet).customView(R.layout.popup_point_calculation, dialogWrapContent = false, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            .cornerRadius(16f)

        // imgRemove and btnSave are looked up through a different R class than the other views;
        // both are taken from the dialog's custom view.
        pointCalculationDialogBuilder.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            pointCalculationDialogBuilder.dismiss()
        }

        val btnSave = pointCalculationDialogBuilder.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnSave)
        val edtPointCalculation = pointCalculationDialogBuilder.view.findViewById<EditText>(R.id.edtPointCalculation)
        val switchExcludeOrderDiscount = pointCalculationDialogBuilder.view.findViewById<SwitchCompat>(R.id.switchExcludeOrderDiscount)
        val switchExcludeProductDiscount = pointCalculationDialogBuilder.view.findViewById<SwitchCompat>(R.id.switchExcludeProductDiscount)
        val titleView = pointCalculationDialogBuilder.view.findViewById<TextView>(R.id.titleAddNewGroupPartner)

        // fill data
        switchExcludeOrderDiscount.isChecked = settings.excludeOrderDiscount
        switchExcludeProductDiscount.isChecked = settings.excludeProductDiscount

        // Only the "$" symbol maps to "USD"; any other unit, including an empty one, shows "VND"
        // in the title. The summary rows still use the raw currencyUnit.
        val currencyUnit = when (preferencesHelper.currencyUnit) {
            "$" -> "USD"
            else -> "VND"
        }
        titleView.text = String.format(getString(R.string.nhap_so_tien_tuong_ung_1_diem), currencyUnit)
        edtPointCalculation.setText(settings.valueToPoint.numberFormat())
        // The watcher's callback disables Save while the field is empty, so the button cannot
        // submit an empty amount.
        edtPointCalculation.addTextChangedListener(NumberTextWatcher(edtPointCalculation) { text ->
            btnSave.isEnabled = text.isNotEmpty()
        })

        // listener
        // discount
        switchExcludeOrderDiscount.setOnClickListener {
            // By the time the click listener runs, isChecked already holds the new state, and that
            // state is what gets sent.
            val value = SendInformationQRCode("ExcludeOrderDiscount", switchExcludeOrderDiscount.isChecked)
            presenter.updateSingleFeatureConfiguration(value) {
                if (it) {
                    // The stored value is read back from the request object, so it matches exactly
                    // what the presenter sent.
                    settings.excludeOrderDiscount = value.value as Boolean
                    preferencesHelper.putSessionSetting(sessionSetting)
                    showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
                } else {
                    showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
                }
            }
        }
        switchExcludeProductDiscount.setOnClickListener {
            val value = SendInformationQRCode("ExcludeProductDiscount", switchExcludeProductDiscount.isChecked)
            presenter.updateSingleFeatureConfiguration(value) {
                if (it) {
                    settings.excludeProductDiscount = value.value as Boolean
                    preferencesHelper.putSessionSetting(sessionSetting)
                    showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
                } else {
                    showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
                }
            }
        }
        btnSave.setOnClickListener {
            // Only the ValueToPoint key is sent; the excluded-discount flags were already sent by
            // their own switches.
            val value = SendInformationQRCode("ValueToPoint", edtPointCalculation.text.convertToDouble())
            presenter.updateSingleFeatureConfiguration(value) {
                if (it) {
                    // On success the settings are updated before the description is built, so the
                    // row shows the new amount. The sheet stays open and only the keyboard is
                    // hidden.
                    settings.valueToPoint = value.value as Double

                    //view
                    val currencyUnit = preferencesHelper.currencyUnit
                    val description = "${settings.valueToPoint.numberFormat()} $currencyUnit ${resources.getString(R.string.quy_doi_thanh_1_diem)}"
                    doAction(description)

                    preferencesHelper.putSessionSetting(sessionSetting)
                    showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)

                    hideSoftKeyboard(pointCalculationDialogBuilder.view)
                } else {
                    showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
                }
            }
        }

        // The dialog is handed to the base activity before it is shown; if getMaterialDialog
        // returns null, nothing appears.
        setMaterialDialog(pointCalculationDialogBuilder)
        getMaterialDialog()?.show()
    }

    /**
     * Works like the calculation dialog but edits pointToValue. The title uses the same string
     * resource, and a single Apply button sends the value.
     */
    private fun showChoosePointRedeem(doAction: (String) -> Unit){
        val sessionSetting = preferencesHelper.sessionSetting
        val settings = sessionSetting.settings

        val pointRedeemDialogBuilder = getBottomOrDialog(R.dimen.point_calculation_bottom_sheet).customView(R.layout.popup_point_redeem, dialogWrapContent = false, scrollable = false, noVerticalPadding = true, horizontalPadding = false)
            .cornerRadius(16f)

        pointRedeemDialogBuilder.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            pointRedeemDialogBuilder.dismiss()
        }

        val btnApply = pointRedeemDialogBuilder.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
        val edtPointRedeem = pointRedeemDialogBuilder.view.findViewById<EditText>(R.id.edtPointRedeem)
        val titleView = pointRedeemDialogBuilder.view.findViewById<TextView>(R.id.titleAddNewGroupPartner)

        //fill data
        val currencyUnit = when (preferencesHelper.currencyUnit) {
            "$" -> "USD"
            else -> "VND"
        }
        titleView.text = String.format(getString(R.string.nhap_so_tien_tuong_ung_1_diem), currencyUnit)
        edtPointRedeem.setText(settings.pointToValue.numberFormat())
        edtPointRedeem.addTextChangedListener(NumberTextWatcher(edtPointRedeem) { text ->
            btnApply.isEnabled = text.isNotEmpty()
        })

        //listener
        btnApply.setOnClickListener {
            // The value is converted to Float once and used both in the request and in the
            // settings, so no cast back from the request is needed.
            val newValue = edtPointRedeem.text.convertToFloat()
            val value = SendInformationQRCode("PointToValue", newValue)
            presenter.updateSingleFeatureConfiguration(value) {
                if (it) {
                    // Here the setting is saved before the row text is rebuilt, and success shows
                    // no toast; only failure gives feedback.
                    settings.pointToValue = newValue
                    preferencesHelper.putSessionSetting(sessionSetting)

                    //view
                    val currencyUnit = preferencesHelper.currencyUnit
                    val description = "${resources.getString(R.string.su_dung_1_diem)} ${settings.pointToValue.numberFormat()} $currencyUnit"

                    doAction(description)
                } else {
                    showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
                }
                // Dismiss runs in both branches, so the sheet closes after any response, success
                // or failure.
                pointRedeemDialogBuilder.dismiss()
            }
        }

        setMaterialDialog(pointRedeemDialogBuilder)
        getMaterialDialog()?.show()
    }

}
