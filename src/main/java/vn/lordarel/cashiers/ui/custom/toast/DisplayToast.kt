/*
 * Runnable that, when run, shows mText as a centered BToast: a warning toast for type 4 and a
 * normal toast otherwise.
 */
package vn.lordarel.cashiers.ui.custom.toast

import android.view.Gravity

import com.cylevan.btoast.BToast

class DisplayToast(private val isLongTime: Boolean, private val type: Int, private var mText: String) : Runnable {

    override fun run() {
        if (type == 4) {
            BToast.warning(mText, isLongTime, Gravity.CENTER)
        } else {
            BToast.normal(mText, isLongTime, Gravity.CENTER)
        }
    }
}
