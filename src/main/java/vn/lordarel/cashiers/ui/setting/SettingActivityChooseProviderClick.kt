package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Captures the layouts, buttons and shared Ref holders used when the click is handled, and
 * forwards them to the static handler.
 */
class SettingActivityChooseProviderClick(
    val this_SettingActivity: SettingActivity,
    val objectRef: Ref.ObjectRef<*>,
    val mSettingList: List<*>,
    val progress: BaseCircleProgress,
    val scrollView: ScrollView,
    val saveSizeQRCodeBtn: Button,
    val itemViewHolderDrawer: Ref.ObjectRef<*>,
    val printerSettingLayout: LinearLayout,
    val itemPrintTurnVatLayout: LinearLayout,
    val itemRestoreFrontLayout: LinearLayout,
    val itemUseSyncLayout: LinearLayout,
    val printerHolder: Ref.ObjectRef<*>,
    val moveFocusIndex: Ref.IntRef,
    val tvTermsOfService: Ref.ObjectRef<*>,
    val tvPolicy: Ref.ObjectRef<*>,
    val tvCopyRight: Ref.ObjectRef<*>,
    val clickSettingTitle: Ref.ObjectRef<*>,
    val textView: TextView,
    val textView2: TextView,
    val textView3: TextView,
    val textView4: TextView,
    val textView5: TextView,
    val textView6: TextView,
    val textView7: TextView,
    val textView8: TextView,
    val textView9: TextView,
    val textView10: TextView,
    val textView11: TextView,
    val textView12: TextView,
    val textView13: TextView,
    val textView14: TextView,
    val textView15: TextView,
    val textView16: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // moveFocusIndex and the ObjectRef holders are shared mutable references, so changes the
        // handler makes are visible to other code holding the same Ref. Argument order must match
        // the handler's signature, with the clicked view last.
        SettingActivity.`handleClick$lambda-0`(
            this_SettingActivity,
            objectRef,
            mSettingList,
            progress,
            scrollView,
            saveSizeQRCodeBtn,
            itemViewHolderDrawer,
            printerSettingLayout,
            itemPrintTurnVatLayout,
            itemRestoreFrontLayout,
            itemUseSyncLayout,
            printerHolder,
            moveFocusIndex,
            tvTermsOfService,
            tvPolicy,
            tvCopyRight,
            clickSettingTitle,
            textView,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            textView8,
            textView9,
            textView10,
            textView11,
            textView12,
            textView13,
            textView14,
            textView15,
            textView16,
            v
        )
    }
}
