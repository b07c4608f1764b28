/*
 * Drives a settings menu of clickable rows on tablets: each tap moves the highlight to the tapped
 * row and asks the hosting SettingActivity to show the matching settings page. Highlighting relies
 * on one shared int, chooseItem, which holds the string resource id of the highlighted row. On
 * every tap the old id goes to reset, which paints that row back to its plain look, and then
 * setChooseItemView paints the new row orange and stores its id. When the view is built,
 * DataManager.handlerTypeScreen runs one of three callbacks that hide some rows and choose the
 * first page. Dependencies are injected in setLayout, so reading dataManager or preferencesHelper
 * before that call hits unset lateinit fields.
 */
package vn.lordarel.cashiers.ui.setting.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.ui.setting.SettingContract

/**
 * Meant to be hosted only by SettingActivity, because parent casts the activity without a check
 * and throws on first navigation under any other host.
 */
class SettingForTabletFragment : BaseFragment() {

    /**
     * Set by activityComponent.inject in setLayout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferencesHelper : PreferencesHelper

    /**
     * Lazy so the preferences are first read inside the screen-type callback, after injection; a
     * plain initializer would run at construction and touch the unset lateinit. The value is read
     * once and then kept, so a change to the session setting while this fragment lives is not
     * picked up.
     */
    private val applyInvoiceService by lazy {
        preferencesHelper.sessionSetting.settings.applyInvoiceService
    }

    /**
     * Supplies handlerTypeScreen, which decides which of the three layout callbacks in
     * createVariableView runs.
     */
    @Inject
    lateinit var dataManager : DataManager

    /**
     * String resource id of the highlighted row, used as the key that both reset and
     * setChooseItemView switch on. It starts at 0, which matches no branch, so a reset before any
     * highlight changes nothing.
     */
    private var chooseItem = 0

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must stay ahead of any use of the injected fields; createVariableView relies on both
        // dataManager and preferencesHelper being set.
        baseActivity.activityComponent.inject(this)
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_setting_for_tablet,container,false)
    }

    /**
     * No arguments or saved state are read; the highlighted row is set up in createVariableView
     * instead.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    /**
     * Every lookup goes through requireView and findViewById again instead of caching, so this
     * only works while the view exists, and each id must be present in fragment_setting_for_tablet
     * or the visibility and listener calls fail on a null view.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Show or hide menu items and pick the initial page depending on the screen type
        dataManager.handlerTypeScreen({
            requireView().findViewById<ConstraintLayout>(R.id.layoutSync).visibility = View.GONE
            if(!applyInvoiceService){
                requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).visibility = View.VISIBLE
            }
            // No reset is needed before this because the rows are freshly inflated and none
            // carries a highlight yet.
            setChooseItemView(R.string.thiet_lap_thanh_toan)
            (parent as SettingContract.View).goToSetupVnPayPaymentFragment()
        },{
            // Second callback: the payment, invoice and notification rows are hidden and the
            // screen starts on the sync gateway page, so the payment highlight is never painted in
            // this case.
            requireView().findViewById<ConstraintLayout>(R.id.layoutSetupVnPay).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layoutNotifications).visibility = View.GONE
            setChooseItemView(R.string.title_sync_gateway)
            parent.goToSyncGatewayFragment()
        },{
            // Third callback: like the first, except that the invoice row is hidden whatever
            // applyInvoiceService says.
            requireView().findViewById<ConstraintLayout>(R.id.layoutSync).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).visibility = View.GONE
            setChooseItemView(R.string.thiet_lap_thanh_toan)
            (parent as SettingContract.View).goToSetupVnPayPaymentFragment()
        })

        // Every row listener keeps the same order: reset with the current chooseItem, then
        // setChooseItemView, which overwrites chooseItem, then navigate. For example, with
        // notifications highlighted, tapping printer setup resets the thong_bao row to black and
        // white, paints the cai_dat_may_in row orange and stores that id. Swapping the first two
        // calls would reset the new row and leave the old one highlighted.
        requireView().findViewById<ConstraintLayout>(R.id.layoutSetupVnPay).setOnClickListener {
            // Tapping the already highlighted row passes its own id here, so the row is reset and
            // repainted and the same page is requested again; nothing skips a repeat tap.
            reset(chooseItem)
            setChooseItemView(R.string.thiet_lap_thanh_toan)
            (parent as SettingContract.View).goToSetupVnPayPaymentFragment()
        }

        // The invoice and payment pages are reached through the SettingContract.View cast; the
        // other pages are reached through SettingActivity directly.
        requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.ket_noi_hoa_don_dien_tu)
            (parent as SettingContract.View).goToSetupInvoiceFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutNotifications).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.thong_bao)
            parent.goToNotificationFragment()
        }

        // The first and third callbacks hide the sync row, so in practice this listener only fires
        // in the second case.
        requireView().findViewById<ConstraintLayout>(R.id.layoutSync).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.title_sync_gateway)
            parent.goToSyncGatewayFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterConnection).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.ket_noi_may_in)
            parent.goToPrinterConnectionFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterSetup).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.cai_dat_may_in)
            parent.goToPrinterSetupFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutFeature).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.thiet_lap_tinh_nang)
            parent.goToFeatureConfigurationFragment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutSystem).setOnClickListener {
            reset(chooseItem)
            setChooseItemView(R.string.thiet_lap_he_thong)
            parent.goToSystemConfigurationFragment()
        }

    }

    /**
     * Computed on each access instead of being stored, so it always refers to the currently
     * attached activity; while detached, activity is null and the cast throws.
     */
    private val parent : SettingActivity get() = (activity as SettingActivity)

    /**
     * Paints one row as selected: orange icon and arrow, tertiaryDarkColor text and a light_gray
     * background. The argument is a string resource id used only as a key; an id with no branch is
     * still stored in chooseItem but paints nothing.
     */
    private fun setChooseItemView(resources: Int){
        // Stored before painting so that the next tap's reset knows which row to clear.
        chooseItem = resources
        when(resources){
            R.string.cai_dat_may_in -> {
                requireView().findViewById<ImageView>(R.id.imgPrinterSetup).setImageResource(R.drawable.ic_printer_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowPrinterSetup).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvPrinterSetup).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterSetup).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.ket_noi_may_in -> {
                requireView().findViewById<ImageView>(R.id.imgPrinterConnection).setImageResource(R.drawable.ic_gear_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowPrinterConnection).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvPrinterConnection).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterConnection).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.title_sync_gateway -> {
                requireView().findViewById<ImageView>(R.id.imgSync).setImageResource(R.drawable.ic_sync_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSync).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvSync).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSync).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.thong_bao -> {
                requireView().findViewById<ImageView>(R.id.imgNotifications).setImageResource(R.drawable.ic_bell_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowNotifications).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvNotifications).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutNotifications).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.thiet_lap_tinh_nang -> {
                requireView().findViewById<ImageView>(R.id.imgFeature).setImageResource(R.drawable.ic_setup_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowFeature).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvFeature).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutFeature).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.thiet_lap_he_thong -> {
                requireView().findViewById<ImageView>(R.id.imgSystem).setImageResource(R.drawable.ic_setup2_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSystem).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvSystem).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSystem).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.ket_noi_hoa_don_dien_tu -> {
                requireView().findViewById<ImageView>(R.id.imgSetupInvoice).setImageResource(R.drawable.ic_invoice_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSetupInvoice).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvSetupInvoice).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
            R.string.thiet_lap_thanh_toan -> {
                requireView().findViewById<ImageView>(R.id.imgSetupVnPay).setImageResource(R.drawable.ic_qr_code_orange_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSetupVnPay).setImageResource(R.drawable.ic_baseline_keyboard_arrow_orange_right_24)
                requireView().findViewById<TextView>(R.id.tvSetupVnPay).setTextColor(requireActivity().resources.getColor(R.color.tertiaryDarkColor))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSetupVnPay).setBackgroundColor(requireActivity().resources.getColor(R.color.light_gray))
            }
        }
    }

    /**
     * Undoes setChooseItemView for one row: black icon, plain arrow, greyish_brown text and a
     * white background. The parameter shadows the field, so callers pass the old id explicitly
     * before setChooseItemView replaces it; 0 or an unmatched id leaves every row untouched.
     */
    private fun reset(chooseItem : Int) {
        // Each branch has to mirror a branch of setChooseItemView; a row added to only one of the
        // two when blocks either stays highlighted after a tap elsewhere or is never highlighted.
        when(chooseItem){
            R.string.cai_dat_may_in -> {
                requireView().findViewById<ImageView>(R.id.imgPrinterSetup).setImageResource(R.drawable.ic_printer_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowPrinterSetup).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvPrinterSetup).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterSetup).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.ket_noi_may_in -> {
                requireView().findViewById<ImageView>(R.id.imgPrinterConnection).setImageResource(R.drawable.ic_gear_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowPrinterConnection).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvPrinterConnection).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutPrinterConnection).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.title_sync_gateway -> {
                requireView().findViewById<ImageView>(R.id.imgSync).setImageResource(R.drawable.ic_sync_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSync).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvSync).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSync).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.thong_bao -> {
                requireView().findViewById<ImageView>(R.id.imgNotifications).setImageResource(R.drawable.ic_bell_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowNotifications).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvNotifications).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutNotifications).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.thiet_lap_tinh_nang -> {
                requireView().findViewById<ImageView>(R.id.imgFeature).setImageResource(R.drawable.ic_setup_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowFeature).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvFeature).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutFeature).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.thiet_lap_he_thong -> {
                requireView().findViewById<ImageView>(R.id.imgSystem).setImageResource(R.drawable.ic_setup2_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSystem).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvSystem).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSystem).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            R.string.ket_noi_hoa_don_dien_tu -> {
                requireView().findViewById<ImageView>(R.id.imgSetupInvoice).setImageResource(R.drawable.ic_invoice_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSetupInvoice).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvSetupInvoice).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutInvoiceService).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
            // The first and third callbacks highlight the payment row at start-up, so in those
            // cases the first tap goes through this branch.
            R.string.thiet_lap_thanh_toan -> {
                requireView().findViewById<ImageView>(R.id.imgSetupVnPay).setImageResource(R.drawable.ic_qr_code_black_32dp)
                requireView().findViewById<ImageView>(R.id.imgArrowSetupVnPay).setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24)
                requireView().findViewById<TextView>(R.id.tvSetupVnPay).setTextColor(requireActivity().resources.getColor(R.color.greyish_brown))
                requireView().findViewById<ConstraintLayout>(R.id.layoutSetupVnPay).setBackgroundColor(requireActivity().resources.getColor(R.color.white))
            }
        }
    }

}
