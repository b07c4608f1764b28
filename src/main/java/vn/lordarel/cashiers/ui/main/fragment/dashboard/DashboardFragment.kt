/*
 * Shows a sales dashboard of summary figures, a horizontal list of popular products, a revenue bar
 * chart with one stack label per branch and a revenue-by-branch pie chart. setLayout injects
 * dependencies and attaches the presenter, createVariableView wires the list and the three filter
 * buttons, and createVariableNormal asks the presenter for the first data. The presenter answers
 * through the show methods, which fill views and charts. Each filter button opens a shared dialog
 * that hands back a key plus optional start and end dates, and the chosen filter is then passed to
 * the matching presenter calls.
 */
package vn.lordarel.cashiers.ui.main.fragment.dashboard

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.util.Calendar
import java.util.Date
import java.util.Random

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_dashboard.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Overall
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.data.model.XAxisFormatter
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.PopularSaleAdapter
import vn.lordarel.cashiers.util.extension.convertToCalendar
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

class DashboardFragment : BaseFragment(), DashboardContract.View {

    override fun createVariableStart(bundle: Bundle) {
    }

    /**
     * Filter keys that travel as the first element of each filter triple; showDialogFilter maps
     * them to radio buttons, and the click handlers map them to button captions.
     */
    companion object {
        const val TODAY = "today"
        const val YESTERDAY = "yesterday"
        const val SEVEN_DAY = "7days"
        const val CUSTOM = "custom"
    }

    @Inject lateinit var adapter: PopularSaleAdapter
    @Inject lateinit var presenter: DashboardPresenter
    @Inject lateinit var preferencesHelper: PreferencesHelper
    /**
     * Four base colours used first by both charts; they are filled in createVariableView, so the
     * chart methods rely on that having run.
     */
    private lateinit var listColorsDefault: List<Int>
    /**
     * Loaded on first use from the hosting activity, so it is only read once the fragment is
     * attached.
     */
    private val layoutAnimation: LayoutAnimationController by lazy {
        AnimationUtils.loadLayoutAnimation(parent, R.anim.zlayout_slide_to_right)
    }


    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter, adapter and preferencesHelper
        // are lateinit and unset until this call.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        listColorsDefault = listOf(resources.getColor(R.color.primaryColor),
                resources.getColor(R.color.pinkish_red),
                resources.getColor(R.color.greenish_teal),
                resources.getColor(R.color.tertiaryColor))

        // The adapter's setAdapter result is what the list actually uses, and the list scrolls
        // horizontally.
        rcv_BestSale.adapter = adapter.setAdapter()
        rcv_BestSale.initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
        rcv_BestSale.layoutAnimation = layoutAnimation

        // With a unit other than the three listed, no branch matches and the title keeps its
        // layout text.
        when (preferencesHelper.currencyUnit) {
            "" -> tv_Revenue.text = String.format(getString(R.string.doanh_thu), "")
            "$" -> tv_Revenue.text = String.format(getString(R.string.doanh_thu), "(USD)")
            "đ" -> tv_Revenue.text = String.format(getString(R.string.doanh_thu), "(VND)")
        }
        tvRevenueByBranch?.text = "${getString(R.string.doanh_thu_theo_chi_nhanh)} (%)"


        // Each triple holds a key, a start date and an end date; preset keys carry null dates.
        // They are locals captured by the click lambdas, so each survives between dialog openings
        // for the life of this view and starts again at SEVEN_DAY when the view is rebuilt.
        var filterRevenue = Triple<String, Date?, Date?>(SEVEN_DAY, null, null)
        var filterBestSale = Triple<String, Date?, Date?>(SEVEN_DAY, null, null)
        var filterRevenueByBranch = Triple<String, Date?, Date?>(SEVEN_DAY, null, null)

        btn_FilterRevenue.setOnClickListener {
            // Runs only when Apply is pressed: the new triple is stored, the caption updated, and
            // both bar data and total revenue are requested with the dates converted by
            // convertToTimeZone.
            showDialogFilter(filterRevenue, actionFilter = {
                filterRevenue = it
                when (filterRevenue.first) {
                    TODAY -> btn_FilterRevenue.text = getString(R.string.hom_nay)
                    SEVEN_DAY -> btn_FilterRevenue.text = getString(R.string.bay_ngay_truoc)
                    YESTERDAY -> btn_FilterRevenue.text = getString(R.string.hom_qua)
                    else -> btn_FilterRevenue.text = getString(R.string.tuy_chon)
                }

                presenter.getDataBarChart(filterRevenue.first, filterRevenue.second?.convertToTimeZone(), filterRevenue.third?.convertToTimeZone())
                presenter.getTotalRevenue(filterRevenue.first, filterRevenue.second?.convertToTimeZone(), filterRevenue.third?.convertToTimeZone())
            })

        }

        btn_FilterBestSale.setOnClickListener {
            // Passing true hides the calendar, so only a preset key is normally chosen, and
            // loadPopularSale receives the key alone without dates.
            showDialogFilter(filterBestSale, true, actionFilter = {
                filterBestSale = it
                when (filterBestSale.first) {
                    TODAY -> btn_FilterBestSale.text = getString(R.string.hom_nay)
                    SEVEN_DAY -> btn_FilterBestSale.text = getString(R.string.bay_ngay_truoc)
                    YESTERDAY -> btn_FilterBestSale.text = getString(R.string.hom_qua)
                    else -> btn_FilterBestSale.text = getString(R.string.tuy_chon)
                }
                presenter.loadPopularSale(filterBestSale.first)

            })
        }

        btnFilterRevenueByBranch?.setOnClickListener {
            // The trailing lambda is actionFilter; isProductFilter keeps its false default, so the
            // calendar is shown for this filter.
            showDialogFilter(filterRevenueByBranch) {
                filterRevenueByBranch = it
                val result = when (it.first) {
                    TODAY -> R.string.hom_nay
                    SEVEN_DAY -> R.string.bay_ngay_truoc
                    YESTERDAY -> R.string.hom_qua
                    else -> R.string.tuy_chon
                }
                btnFilterRevenueByBranch?.text = getString(result)

                presenter.getDataPieChart(filterRevenueByBranch.first, filterRevenueByBranch.second?.convertToTimeZone(), filterRevenueByBranch.third?.convertToTimeZone())
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showDialogFilter(_filter: Triple<String, Date?, Date?>, isProductFilter: Boolean = false, actionFilter: (Triple<String, Date?, Date?>) -> Unit) {
        // A new dialog is built each time, so every opening starts from the layout and is then set
        // from the passed filter.
        val dialog = MaterialDialog(parent)
                .customView(R.layout.dialog_filter_dashboard, null, true, true, false, false)
                .cornerRadius(20f)
        dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog).setOnClickListener { dialog.dismiss() }

        val radioGroup = dialog.view.findViewById<FlexBoxRadioGroup>(R.id.radioGroup)
        val rdnToday: RadioButton = dialog.view.findViewById(R.id.rdnToday)
        val rdnYesterday: RadioButton = dialog.view.findViewById(R.id.rdnYesterday)
        val rdn7Day: RadioButton = dialog.view.findViewById(R.id.rdnSevenDay)

        val calender = dialog.view.findViewById<DateRangeCalendarView>(R.id.calendar_View)
        val btnApply: Button = dialog.view.findViewById(R.id.btn_ApplyFilter)

        // Working copies changed by the radio buttons and calendar; they reach the caller only
        // through Apply, so closing the dialog drops any change.
        var stringFilter = _filter.first
        var startDateFilter = _filter.second
        var endDateFilter = _filter.third

        // Gates whether a radio choice clears the calendar selection; it is turned off while the
        // calendar callback itself changes the radio group.
        var isChange = true

        calender.visibility = if (isProductFilter) View.GONE else View.VISIBLE
        dialog.findViewById<TextView>(R.id.tv_Title_choose_date).visibility = if (!isProductFilter) View.VISIBLE else View.GONE
        // Restores the previous choice. For CUSTOM both dates must be non-null because they are
        // force-unwrapped, which holds for triples built from calendar callbacks.
        when (stringFilter) {
            TODAY -> rdnToday.isChecked = true
            YESTERDAY -> rdnYesterday.isChecked = true
            SEVEN_DAY -> rdn7Day.isChecked = true
            CUSTOM -> {
                // Id 0 matches none of the three ids the listener handles, so if the listener
                // fires for it no branch changes the filter.
                radioGroup.check(0)
                calender.setSelectedDateRange(startDateFilter!!.convertToCalendar(), endDateFilter!!.convertToCalendar())
            }
        }

        // Picking a preset drops any custom dates, so the result triple carries nulls, and clears
        // the calendar when isChange is true.
        radioGroup.setOnCheckedChangeListener { group, id ->
            when (id) {
                vn.lordarel.cashierspos365.R.id.rdnToday -> {
                    stringFilter = TODAY
                    startDateFilter = null
                    endDateFilter = null
                    if (isChange) calender.setSelectedDateRange(null, null)
                }
                vn.lordarel.cashierspos365.R.id.rdnSevenDay -> {
                    stringFilter = SEVEN_DAY
                    startDateFilter = null
                    endDateFilter = null
                    if (isChange) calender.setSelectedDateRange(null, null)
                }
                vn.lordarel.cashierspos365.R.id.rdnYesterday -> {
                    stringFilter = YESTERDAY
                    startDateFilter = null
                    endDateFilter = null
                    if (isChange) calender.setSelectedDateRange(null, null)
                }
            }
        }

        // Selectable days run from the epoch start up to the current moment, so future days cannot
        // be picked.
        val startDate = Calendar.getInstance()
        startDate.time = Date(0)
        calender.setSelectableDateRange(startDate, Calendar.getInstance())
        calender.setCalendarListener(object : CalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {
                isChange = false
                // Unchecks the presets through id 0 while isChange is false, so the listener does
                // not clear the calendar.
                radioGroup.check(0)
                isChange = true

                // The start keeps whatever time of day the calendar supplies for that day.
                startDateFilter = startDate.time

                // A single tapped day becomes a full-day range, for example 00:00 to 23:59:59 on
                // that day, up to its last millisecond.
                startDate.set(Calendar.HOUR_OF_DAY, 23)
                startDate.set(Calendar.MINUTE, 59)
                startDate.set(Calendar.SECOND, 59)
                startDate.set(Calendar.MILLISECOND, 999)

                endDateFilter = startDate.time
                // onDateRangeSelected does not set the key, so a range
                // keeps "custom" only because this first-date callback ran before it.
                stringFilter = CUSTOM
            }

            // Runs when a second day completes the range; the start is replaced and the end is
            // pushed to its last millisecond, so a range of the 3rd to the 5th includes everything
            // on the 5th.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {

                startDateFilter = startDate.time

                endDate.set(Calendar.HOUR_OF_DAY, 23)
                endDate.set(Calendar.MINUTE, 59)
                endDate.set(Calendar.SECOND, 59)
                endDate.set(Calendar.MILLISECOND, 999)

                endDateFilter = endDate.time

            }
        })

        // Sends the working values to the caller, then closes the dialog.
        btnApply.setOnClickListener {
            actionFilter(Triple(stringFilter, startDateFilter, endDateFilter))
            dialog.dismiss()
        }

        // Stored on the activity, which keeps a reference to the dialog currently shown.
        parent.materialDialog = dialog
        parent.materialDialog?.show()
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The first loads use SEVEN_DAY with null dates, matching the starting triples built in
        // createVariableView.
        presenter.getDashboard()
        presenter.loadPopularSale(SEVEN_DAY)
        presenter.getDataBarChart(SEVEN_DAY, null, null)
        presenter.getTotalRevenue(SEVEN_DAY, null, null)
        // The pie data is requested only through the first lambda passed to handlerMultiUIwh960;
        // the second lambda does nothing.
        parent.handlerMultiUIwh960({
            presenter.getDataPieChart(SEVEN_DAY, null, null)
        }, {
        })
    }

    @SuppressLint("SetTextI18n")
    override fun showSaleResult(overAll: Overall) {
        // Tables in use are shown as a pair, for example 3 and 10 giving 3/10.
        tv_NumberUsingTable.text = "${formatPriceTimeDescription(overAll.table)}/${formatPriceTimeDescription(overAll.tableCount)}"
        tv_NumberOrder.text = "${formatPriceTimeDescription(overAll.orders)}"
        tv_NumberReturnValue.text = "${formatPriceTimeDescription(overAll.returnX)}"
        tv_NumberCancel.text = "${formatPriceTimeDescription(overAll.returnCount)}"
        tv_NumberRevenue.text = "${formatPriceTimeDescription(overAll.revenue)}"
        tv_NumberCast.text = "${formatPriceTimeDescription(overAll.cash)}"
        tv_NumberOtherPayMethod.text = "${formatPriceTimeDescription(overAll.other)}"
        tv_NumberDebit.text = "${formatPriceTimeDescription(overAll.debt)}"
        when (preferencesHelper.currencyUnit) {
            "" -> tv_TitleRevenue.text = getString(R.string.doanh_thu, "")
            "$" -> tv_TitleRevenue.text = getString(R.string.doanh_thu, "(USD)")
            "đ" -> tv_TitleRevenue.text = getString(R.string.doanh_thu, "(VND)")
        }
    }

    override fun showPopularProduct(listProduct: List<PopularProduct>) {
        // The list is copied into a mutable list before being handed to the adapter, then the
        // slide animation is replayed for the new items.
        adapter.setList(listProduct.toMutableList())
        rcv_BestSale.scheduleLayoutAnimation()
    }

    override fun showBarChart(listTime: List<String>, listRevenue: List<BarEntry>) {

        // The set is named after the branch only when there is exactly one; the size check also
        // keeps first from running on an empty list.
        val set = BarDataSet(listRevenue, if (presenter.listBranch.size == 1) presenter.listBranch.first().name else "")
        set.stackLabels = presenter.listBranch.map { it.name }.toTypedArray()
        val barData = BarData(listOf(set))

        //set bottom of chart
        chartRevenue.xAxis.valueFormatter = XAxisFormatter(listTime)
        chartRevenue.setData(barData)

        //set color
        val rnd = Random()
        val listColorBarChart = mutableListOf<Int>()

        // With at least four branches all four base colours are used and each extra branch gets a
        // random opaque colour, so six branches give four base and two random colours. With fewer,
        // each branch takes a base colour in order, and with none the list stays empty.
        if (presenter.listBranch.size >= listColorsDefault.size) {
            listColorBarChart.addAll(listColorsDefault)
            val listColorRandom = mutableListOf<Int>()
            val count = presenter.listBranch.size - listColorsDefault.size
            repeat(count) {
                // nextInt(255) yields 0 to 254 for each channel, and alpha is fixed at 255 so
                // every colour is opaque.
                listColorRandom.add(
                        Color.argb(255, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255))
                )
            }
            listColorBarChart.addAll(listColorRandom)
        } else {
            repeat(presenter.listBranch.size) {
                listColorBarChart.add(listColorsDefault[it])
            }
        }

        set.colors = listColorBarChart


        //get font and set to chart
        set.valueTypeface = ResourcesCompat.getFont(parent, R.font.montserrat_medium)
        set.setDrawValues(false)
        // Bar width is in x-axis units, so a width of 0.2 leaves most of each unit step empty.
        barData.barWidth = 0.2f

        chartRevenue.setData(barData)
        chartRevenue.animateY(1000)

        chartRevenue.xAxis.setDrawGridLines(false)
        chartRevenue.xAxis.axisMinimum = 0f
        chartRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // A granularity of 1 keeps axis labels at whole x steps, so the formatter built from
        // listTime is asked for whole positions only.
        chartRevenue.xAxis.isGranularityEnabled = true
        chartRevenue.xAxis.granularity = 1f
        chartRevenue.xAxis.typeface = ResourcesCompat.getFont(parent, R.font.montserrat_medium)

        chartRevenue.axisLeft.setDrawZeroLine(true)
        // Left axis starts at zero and shortens large values with suffixes such as k or m.
        chartRevenue.axisLeft.valueFormatter = LargeValueFormatter()
        chartRevenue.axisLeft.axisMinimum = 0f

        // The right axis is kept but draws no grid, labels or line, so only the left axis shows
        // values.
        chartRevenue.axisRight.setDrawGridLines(false)
        chartRevenue.axisRight.setDrawLabels(false)
        chartRevenue.axisRight.setDrawAxisLine(false)

        // Shown by the chart when it has no data to draw.
        chartRevenue.setNoDataText(getString(R.string.khong_co_du_lieu))
        chartRevenue.description = null
        chartRevenue.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        chartRevenue.invalidate()
    }

    override fun showTotal(totalRevenue: Double) {
        // The currency code goes into the format string beside the formatted total; with an
        // unlisted unit the text keeps its previous value.
        when (preferencesHelper.currencyUnit) {
            "" -> tv_TotalRevenue.text = String.format(getString(R.string.tong_ffs), "", totalRevenue.numberFormat())
            "$" -> tv_TotalRevenue.text = String.format(getString(R.string.tong_ffs), "USD", totalRevenue.numberFormat())
            "đ" -> tv_TotalRevenue.text = String.format(getString(R.string.tong_ffs), "VND", totalRevenue.numberFormat())
        }
    }

    override fun onDestroyView() {
        // The view is detached when the fragment's views go away; setLayout attaches it again
        // when they are recreated.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // detachView also runs here, after onDestroyView has already called it for the same
        // fragment.
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Casts the hosting activity, so this fragment assumes it is placed in MainActivity.
     */
    override val parent: MainActivity get() = baseActivity as MainActivity

    override fun showPieChart(listPieEntry: List<PieEntry>) {

        //set color
        val rnd = Random()
        // Starts from the four base colours and adds one random colour per entry, so the list is
        // always longer than the entries. The chart uses colours by entry index, so three entries
        // take the first three base colours.
        val listColorDefault = listColorsDefault.toMutableList()
        repeat(listPieEntry.size) {
            listColorDefault.add(
                    Color.argb(255, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255))
            )
        }

        //set data
        val set = PieDataSet(listPieEntry, null)
        set.colors = listColorDefault
        set.setDrawValues(false)
        set.valueTypeface = ResourcesCompat.getFont(parent, R.font.montserrat_medium)
        val pieData = PieData(set)

        //set percent
        pieData.dataSet.setValueFormatter(PercentFormatter(chartBranch))
        chartBranch.description = null
        chartBranch.animateXY(1000, 1000, Easing.EaseInOutCirc)
        chartBranch.data = pieData
        chartBranch.setNoDataText(getString(R.string.khong_co_du_lieu))

        chartBranch.setDrawEntryLabels(false)
        chartBranch.setEntryLabelTypeface(ResourcesCompat.getFont(parent, R.font.montserrat_medium))

        // Slices are sized by their share of the total, so entries of 30 and 70 fill 30 and 70
        // percent of the circle, and the pie is solid since the hole is turned off.
        chartBranch.setUsePercentValues(true)
        chartBranch.isDrawHoleEnabled = false
        chartBranch.invalidate()
        chartBranch.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
    }

}
