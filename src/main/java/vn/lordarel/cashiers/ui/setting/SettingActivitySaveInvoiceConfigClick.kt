package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Same parameters as SettingActivitySubmitInvoiceConfigClick, but clicks are routed to a different
 * handler.
 */
class SettingActivitySaveInvoiceConfigClick(
    val objectRef: Ref.ObjectRef<*>,
    val this_SettingActivity: SettingActivity,
    val objectRef2: Ref.ObjectRef<*>,
    val objectRef3: Ref.ObjectRef<*>,
    val objectRef4: Ref.ObjectRef<*>,
    val textView: TextView,
    val textView2: TextView,
    val textView3: TextView,
    val textView4: TextView,
    val textView5: TextView,
    val textView6: TextView,
    val textView7: TextView,
    val progress: BaseCircleProgress,
    val scrollView: ScrollView,
    val dialog: MaterialDialog,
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
        // Parameter order must match the handler exactly, with the clicked view passed last.
        SettingActivity.`handleClick$lambda-1`(
            objectRef,
            this_SettingActivity,
            objectRef2,
            objectRef3,
            objectRef4,
            textView,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            progress,
            scrollView,
            dialog,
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
