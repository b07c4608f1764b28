/*
 * Shows an end-of-day report page in a WebView, loaded from a URL template filled with the stored
 * host name, a time-range key and an all-products flag. A session cookie for the host is set
 * before the first load. The time popup menu picks the range; its custom entry opens a dialog that
 * edits mStartDate and mEndDate in place and passes them to the presenter as time-zone strings,
 * but only when the start is strictly before the end. The setting dialog changes the all-products
 * flag and the print width and then reloads, and printing sends the last built URL plus the width
 * to the print service.
 */
package vn.lordarel.cashiers.ui.report

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.convertTimeZoneToHourString
import vn.lordarel.cashiers.util.extension.convertToDateString
import vn.lordarel.cashiers.util.extension.convertToHoursString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.getPixelsFollowPercent

class ReportActivity : BaseActivity(), ReportContract.View {

    @Inject
    lateinit var presenter: ReportPresenter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper
    /**
     * Holds the last URL built by the three-argument loadWeb; the print button appends the width
     * to it, so if every load so far ran offline it stays empty and only "&width=..." is sent.
     */
    private var url: String = ""

    private lateinit var mWebView: WebView
    /**
     * Built on first access, which is the listener registration in createVariableView, so the menu
     * exists before the time label can be tapped.
     */
    private val timeMenu: PowerMenu by lazy { createMenuTime() }
    private var btnTimeEndView: Button? = null
    private var btnTimeStartView: Button? = null
    var btnDateStartView: Button? = null
    var btnDateEndView: Button? = null
    var mStartDate = Date()
    var mEndDate = Date()
    /**
     * Tells setTimeSetResultListener which date the picked time belongs to; each time button sets
     * it just before opening the picker.
     */
    private var isDateTimeStart = true
    /**
     * Injection has to come first because presenter is a lateinit field and would throw if
     * attachView ran before it was set.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_report)
    }

    override fun createVariableView() {
        setupActionBar()

        // The "ss-id" cookie carries the session id for the host and is set before the first page
        // request, so the report request is sent with it.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(
            preferencesHelper.hostName,
            "ss-id=" + preferencesHelper.sessionId
        )

        mWebView = findViewById(R.id.reportWeb)
        // The first load always uses TODAY, which matches menu item 0, selected by the menu's
        // initialize rule.
        loadWeb(URL_REPORT, TODAY, presenter.allProduct)

        findViewById<TextView>(R.id.buttonPrintView).setOnClickListener { view ->
            val mUrlPrint = url + "&width=" + preferencesHelper.withToPrint
            printService.startActionPrintReport(mUrlPrint)
        }

        findViewById<TextView>(R.id.tvTime)?.setOnClickListener { view ->
            timeMenu.showAsAnchorLeftBottom(view, 0, 10)
        }

        // The menu position picks the range key, for example position 2 gives "7days"; any
        // position past 3 gives an empty key.
        timeMenu.setOnMenuItemClickListener { position, item ->
            presenter.time = when (position) {
                0 -> TODAY
                1 -> YESTERDAY
                2 -> SEVEN_DAYS
                3 -> CUSTOM_DAYS
                else -> ""
            }

            findViewById<TextView>(R.id.tvTime).text = item.getTitle()
            timeMenu.setSelectedPosition(position)
            // For the custom range the reload waits until the dialog's Apply succeeds; if the
            // dialog is cancelled, presenter.time is still "custom" and a later reload from the
            // setting dialog uses the previously stored dates.
            if (presenter.time == CUSTOM_DAYS){
                showChooseTimeDialog{dateStart,dateEnd->
                    presenter.mStartDateTimeZone = dateStart
                    presenter.mEndDateTimeZone = dateEnd
                    loadWeb(URL_REPORT, presenter.time, presenter.allProduct)
                }
            }else{
                loadWeb(URL_REPORT, presenter.time, presenter.allProduct)
            }

        }

        findViewById<TextView>(R.id.tvSetting)?.setOnClickListener { view ->
            showSettingDialog()
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun createVariableNormal() {
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
    }

    override fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbarView)
        setSupportActionBar(toolbar)
        displayIconHomeActionbar()

        val title = getString(R.string.tong_ket_cuoi_ngay)
        setTitleActionBar(title)
    }

    /**
     * Returns true for every item, so every menu item counts as handled, not only the home button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun loadWeb(urlBase: String, time: String, allProduct: Boolean) {
        if ((application as CashierApplication).isOnline) {
            url = String.format(urlBase, preferencesHelper.hostName, time, allProduct)

            // Only the custom range adds explicit bounds, taken from the presenter's time-zone
            // strings and appended as they are.
            if (time == CUSTOM_DAYS){
                url += "&StartDate=${presenter.mStartDateTimeZone}&EndDate=${presenter.mEndDateTimeZone}"
            }

            loadWeb(url)
        } else {
            showMessageCheckInternet()
        }
    }

    /**
     * JavaScript and a fresh client are set on each call; the client shows the progress dialog
     * when a page starts and dismisses it when it finishes.
     */
    override fun loadWeb(url: String) {
        mWebView.settings.javaScriptEnabled = true

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                displayProgressDialog(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                displayProgressDialog(false)
            }
        }

        mWebView.loadUrl(url)
    }

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) {
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        } else {
            dismissDialog()
        }
    }

    private fun showSettingDialog() {

        val dialog = MaterialDialog(this)
            .customView(
                R.layout.partial_popup_setting_report_day,
                noVerticalPadding = true
            )
            .cornerRadius(16f)

        // The dialog is kept in materialDialog, which is what gets shown at the end of this
        // method.
        materialDialog = dialog

        val checkBox = dialog.view.findViewById<CheckBox>(R.id.checkbox)
        val radio58mm = dialog.view.findViewById<RadioButton>(R.id.radioButton_58mm)
        val radio76mm = dialog.view.findViewById<RadioButton>(R.id.radioButton_76mm)
        val radio100 = dialog.view.findViewById<RadioButton>(R.id.radioButton_100)

        val btnCancel = dialog.view.findViewById<View>(vn.lordarel.cashierspos365.R.id.btnCancel)
        val btnDone = dialog.view.findViewById<View>(vn.lordarel.cashierspos365.R.id.btnDone)


        checkBox?.isChecked = presenter.allProduct

        // The stored width preselects a radio button; an unrecognised value leaves none checked,
        // and Done then saves 58mm through the else branch.
        when (preferencesHelper.withToPrint) {
            WIDTH_76MM -> radio76mm?.isChecked = true
            WIDTH_58MM -> radio58mm?.isChecked = true
            WIDTH_FULL -> radio100?.isChecked = true
        }

        btnCancel?.setOnClickListener {
            dismissDialog()
        }


        dialog.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener {
            dialog.dismiss()
        }


        btnDone?.setOnClickListener {
            // If the layout has no checkbox, the report falls back to all products.
            presenter.allProduct = checkBox?.isChecked ?: true

            preferencesHelper.putWithToPrint(when {
                radio58mm?.isChecked == true -> WIDTH_58MM
                radio76mm?.isChecked == true -> WIDTH_76MM
                radio100?.isChecked == true -> WIDTH_FULL
                else -> WIDTH_58MM
            })

            dismissDialog()
            // Reloading with the new flag also rebuilds url, so the next print uses the new width
            // and flag.
            loadWeb(URL_REPORT, presenter.time, presenter.allProduct)
        }

        materialDialog?.show()
        checkDialogSystemUI()
    }

    override fun setPrintServ() {
        printService.setWebview(webPrint, null)
    }

    private fun createMenuTime (): PowerMenu {
        // Uses the percentage-based width, and only if that gives null, falls back to 220 dp
        // converted to pixels.
        val width = getPixelsFollowPercent(WIDTH_MENU_TIME_PERCENT, resources) ?: convertDpToPixel(
            WIDTH_MENU_TIME_DEFAULT, resources)

        return PowerMenu.Builder(this)
            .addItem(PowerMenuItem(resources.getString(R.string.hom_nay), true))
            .addItem(PowerMenuItem(resources.getString(R.string.hom_qua)))
            .addItem(PowerMenuItem(resources.getString(R.string.bay_ngay_truoc)))
            .addItem(PowerMenuItem(resources.getString(R.string.lua_chon_khac)))
            .setWidth(width)
            .setTextSize(TEXT_SIZE_MENU_TIME)
            .setAutoDismiss(true)
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .setMenuRadius(convertDpToPixel(
                16f, resources))
            .setMenuShadow(10f)
            .setBackgroundAlpha(0f)
            .setTextGravity(Gravity.CENTER)
            .setSelectedEffect(true)
            .setSelectedTextColor(Color.WHITE)
            .setMenuColor(Color.WHITE)
            .setSelectedMenuColorResource(R.color.primaryColor)
            .setInitializeRule(Lifecycle.Event.ON_CREATE, 0)
            .build()
    }

    /**
     * Returns at once if the activity is finishing, and closes any current dialog before building
     * this one. The dates are fields changed in place, so reopening shows the last chosen values.
     */
    private fun showChooseTimeDialog(action: (String, String) -> Unit) {

        if (isFinishing) return
        dismissDialog()

        val dialog = MaterialDialog(this)
            .customView(
                R.layout.dialog_choosing_time,
                noVerticalPadding = true
            )
            .cornerRadius(16f)
        materialDialog = dialog

        btnDateStartView = dialog.view.findViewById<Button>(R.id.btnDateStartView)
        btnTimeStartView = dialog.view.findViewById<Button>(R.id.btnTimeStartView)
        btnDateEndView = dialog.view.findViewById<Button>(R.id.btnDateEndView)
        btnTimeEndView = dialog.view.findViewById<Button>(R.id.btnTimeEndView)

        btnTimeStartView?.text = convertToHoursString(mStartDate)
        btnDateStartView?.text = convertToDateString(mStartDate)
        btnTimeEndView?.text = convertToHoursString(mEndDate)
        btnDateEndView?.text = convertToDateString(mEndDate)


        btnDateStartView?.setOnClickListener {
            showDialogDateV2 {
                // Only day, month and year are copied from the picked date, so the time of day
                // already set on mStartDate is kept.
                mStartDate.date = it.date
                mStartDate.month = it.month
                mStartDate.year = it.year

                btnDateStartView?.text = convertToDateString(mStartDate)
            }
        }

        btnTimeStartView?.setOnClickListener {
            isDateTimeStart = true
            showDialogTime(mStartDate)
        }

        btnDateEndView?.setOnClickListener {
            showDialogDateV2 {
                // Same as for the start date: only the calendar day changes and the end time of
                // day stays.
                mEndDate.date = it.date
                mEndDate.month = it.month
                mEndDate.year = it.year

                btnDateEndView?.text = convertToDateString(mEndDate)
            }
        }

        btnTimeEndView?.setOnClickListener {
            isDateTimeStart = false
            showDialogTime(mEndDate)
        }

        dialog.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.btnApply)?.setOnClickListener {
            // The comparison is strict, so a start equal to the end is rejected with a toast and
            // the dialog stays open.
            if (mStartDate.before(mEndDate)) {
                dialog.dismiss()
                action(convertToTimeZone(mStartDate), convertToTimeZone(mEndDate))
            } else {
                showToast(R.string.quy_dinh_thoi_gian_bat_dau, true, 1)
            }
        }

        materialDialog?.show()
    }

    /**
     * Writes the picked time into whichever date isDateTimeStart selects; for example, picking
     * 9:30 for the start sets mStartDate to its current day at 09:30:00, because seconds are
     * forced to 0.
     */
    override fun setTimeSetResultListener(
        view: TimePickerDialog,
        hourOfDay: Int,
        minute: Int,
        second: Int
    ) {
        super.setTimeSetResultListener(view, hourOfDay, minute, second)
        if (isDateTimeStart) {
            mStartDate.hours = hourOfDay
            mStartDate.minutes = minute
            mStartDate.seconds = 0
            // The label is formatted from the time-zone string, not read straight from the Date as
            // the dialog's first fill does.
            btnTimeStartView?.text = convertTimeZoneToHourString(convertToTimeZone(mStartDate))
        } else {
            mEndDate.hours = hourOfDay
            mEndDate.minutes = minute
            mEndDate.seconds = 0
            btnTimeEndView?.text = convertTimeZoneToHourString(convertToTimeZone(mEndDate))
        }
    }

    /**
     * The range keys are sent as the TimeRange value, and the width keys are stored in preferences
     * and sent as the print width; "100%" requests full width.
     */
    companion object {
        const val SEVEN_DAYS = "7days"
        const val TODAY = "today"
        const val YESTERDAY = "yesterday"
        /**
         * Positional arguments: %1 is the host, %2 the range key and %3 the all-products flag.
         */
        const val URL_REPORT = "https://%1\$s/Mobile/EndOfDay?TimeRange=%2\$s&AllProduct=%3\$s"
        const val CUSTOM_DAYS = "custom"
        const val WIDTH_58MM = "58mm"
        const val WIDTH_76MM = "76mm"
        const val WIDTH_FULL = "100%"
        /**
         * A width in dp, used only when the percentage-based width is null.
         */
        const val WIDTH_MENU_TIME_DEFAULT = 220
        const val TEXT_SIZE_MENU_TIME = 16
        /**
         * The fraction of the width passed to getPixelsFollowPercent for the time menu.
         */
        const val WIDTH_MENU_TIME_PERCENT = 0.5
    }
}
