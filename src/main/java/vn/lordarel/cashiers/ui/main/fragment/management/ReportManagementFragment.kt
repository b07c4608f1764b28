/*
 * Builds the report-management menu and links its buttons to MainActivity screens. Only the
 * cash-book and overview-report buttons navigate anywhere; each first asks the presenter for
 * permission. The cash-book button checks a permission group, while the overview report checks a
 * single permission id. The other report buttons get listeners whose bodies hold only comments.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity

class ReportManagementFragment : BaseFragment() {

    override fun createVariableStart(bundle: Bundle) {}
    override fun createVariableReload(bundle: Bundle) {}
    override fun createVariableNormal(savedInstanceState: Bundle?) {}

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection is done before inflation, matching the other management fragments.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_report_management, container, false)
    }

    /**
     * requireView() throws IllegalStateException if no view exists when this runs.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.layout_CashBook).setOnClickListener {
            // Cash-book access is gated on the "AccountingTransaction" permission group.
            if (parent.presenter.isReadPermissionFlowGroup("AccountingTransaction"))
                parent.goToCashFlowActivityV2()
        }
        requireView().findViewById<Button>(R.id.layout_OverviewReport).setOnClickListener {
            // isReadPermissionFlowId is checked with the single id "EndOfDay" rather than a group
            // name.
            if (parent.presenter.isReadPermissionFlowId("EndOfDay"))
                parent.displayReportLastDayActivity()
        }

        requireView().findViewById<Button>(R.id.layout_RevenueByEmployee).setOnClickListener {
            // not init function yet
        }
        requireView().findViewById<Button>(R.id.layoutRevenueByAccount).setOnClickListener {
            // not init function yet
        }
        requireView().findViewById<Button>(R.id.layoutRevenueByOrder).setOnClickListener {
            // not init function yet
        }
        requireView().findViewById<Button>(R.id.layoutRevenueByProductSold).setOnClickListener {
            // not init function yet
        }
        requireView().findViewById<Button>(R.id.layoutInventory).setOnClickListener {
            // not init function yet
        }
        requireView().findViewById<Button>(R.id.layoutInventoryDifference).setOnClickListener {
            // not init function yet
        }
    }

    /**
     * Reads the nullable Fragment.activity instead of baseActivity. The cast throws if the
     * fragment is detached or the host is not a MainActivity.
     */
    private val parent: MainActivity
        get() = (activity as MainActivity)
}
