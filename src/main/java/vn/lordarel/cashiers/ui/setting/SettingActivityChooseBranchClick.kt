package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Captures the current list position, the settings list, the cancel button and shared references,
 * and passes them to the static click handler.
 */
class SettingActivityChooseBranchClick(
    val this_SettingActivity: SettingActivity,
    val currentPosition: Ref.IntRef,
    val mSettingList: List<*>,
    val cancelUpdateBtn: Button,
    val objectRef: Ref.ObjectRef<*>,
    val objectRef2: Ref.ObjectRef<*>,
    val objectRef3: Ref.ObjectRef<*>,
    val objectRef4: Ref.ObjectRef<*>,
    val objectRef5: Ref.ObjectRef<*>,
    val objectRef6: Ref.ObjectRef<*>,
    val objectRef7: Ref.ObjectRef<*>,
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
        // The Ref holders let the handler read and change values shared with other listeners;
        // argument order must match the handler's signature.
        SettingActivity.`handleClick$lambda-3`(
            this_SettingActivity,
            currentPosition,
            mSettingList,
            cancelUpdateBtn,
            objectRef,
            objectRef2,
            objectRef3,
            objectRef4,
            objectRef5,
            objectRef6,
            objectRef7,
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
