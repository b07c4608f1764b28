/*
 * Builds the promotion-management menu of promotion, voucher and reward-point buttons, each of
 * which delegates navigation to the hosting MainActivity. Permission checks go through the
 * activity's presenter. The reward-point button's behaviour is chosen by
 * dataManager.handlerTypeScreen.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity

class PromotionManagementFragment : BaseFragment() {

    override fun createVariableStart(bundle: Bundle) {}
    override fun createVariableReload(bundle: Bundle) {}
    override fun createVariableNormal(savedInstanceState: Bundle?) {}

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This populates dataManager, which the reward-point click handler depends on.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_promotion_management, container, false)
    }

    /**
     * Lateinit, so it is valid only after the injection in setLayout.
     */
    @Inject
    lateinit var dataManager: DataManager

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.layout_promotion).setOnClickListener {
            // This calls the presenter's no-argument permission check, while the voucher button
            // passes "Voucher".
            if (parent.presenter.isReadPermissionFlowGroup())
                parent.goToPromotionActivity()
        }
        requireView().findViewById<Button>(R.id.layout_voucher).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("Voucher"))
                parent.goToVoucherActivity()
        }

        requireView().findViewById<Button>(R.id.layout_reward_point).setOnClickListener {
            // Three lambdas are supplied: the first checks permission before opening reward
            // points, the second opens them directly, and the third does nothing. dataManager
            // decides which one runs.
            dataManager.handlerTypeScreen( {
                if (parent.presenter.isReadPermissionFlowGroup())
                    parent.goToRewardPointActivity()
            },{
                parent.goToRewardPointActivity()
            },{
            })
        }
    }

    /**
     * Evaluated on each access; the cast throws if baseActivity is not a MainActivity.
     */
    private val parent: MainActivity
        get() = (baseActivity as MainActivity)
}
