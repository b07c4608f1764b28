/*
 * Wraps Toaster behind five methods, one per message kind, plus init and dismiss. Each show method
 * builds a ToastParams and sets its text, a CustomToastStyle and a duration, then hands it to
 * Toaster.show. The five methods differ only in the layout resource they pass to the style.
 * dismiss forwards to Toaster.cancel.
 */
package com.cylevan.btoast

import android.app.Application
import android.view.Gravity
import android.widget.Toast

import com.cylevan.btoast.toast.ToastParams
import com.cylevan.btoast.toast.Toaster
import com.cylevan.btoast.toast.style.CustomToastStyle

class BToast {

    companion object {

        /**
         * Forwards the application to Toaster.init, and every method below also goes through
         * Toaster.
         */
        fun init(application: Application) {
            Toaster.init(application)
        }

        /**
         * Defaults give a short toast with gravity Gravity.BOTTOM.
         */
        fun normal(
            message: String = "",
            isLong: Boolean = false,
            gravity: Int = Gravity.BOTTOM
        ) {
            Toaster.show(ToastParams().apply {
                text = message
                // The 30 applies only when gravity equals Gravity.BOTTOM exactly. For example,
                // BOTTOM combined with CENTER_HORIZONTAL is 80 or 1, which is 81, so it gets 0.
                val offsetY = if (gravity == Gravity.BOTTOM) 30 else 0
                // The layout resource is the only style argument that changes between the show
                // methods.
                style = CustomToastStyle(
                    R.layout.toast_normal,
                    gravity,
                    0,
                    offsetY
                )
                // Any true isLong maps to Toast.LENGTH_LONG, and otherwise Toast.LENGTH_SHORT.
                duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            })
        }

        /**
         * Same steps as normal, with the success layout.
         */
        fun success(
            message: String = "",
            isLong: Boolean = false,
            gravity: Int = Gravity.BOTTOM
        ) {
            Toaster.show(ToastParams().apply {
                text = message
                val offsetY = if (gravity == Gravity.BOTTOM) 30 else 0
                style = CustomToastStyle(R.layout.toast_success, gravity, 0, offsetY)
                duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            })
        }

        /**
         * Same steps as normal, with the error layout.
         */
        fun error(
            message: String = "",
            isLong: Boolean = false,
            gravity: Int = Gravity.BOTTOM
        ) {
            Toaster.show(ToastParams().apply {
                text = message
                val offsetY = if (gravity == Gravity.BOTTOM) 30 else 0
                style = CustomToastStyle(R.layout.toast_error, gravity, 0, offsetY)
                duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            })
        }

        /**
         * Same steps as normal, with the info layout.
         */
        fun info(
            message: String = "",
            isLong: Boolean = false,
            gravity: Int = Gravity.BOTTOM
        ) {

            Toaster.show(ToastParams().apply {
                text = message
                val offsetY = if (gravity == Gravity.BOTTOM) 30 else 0
                style = CustomToastStyle(R.layout.toast_info, gravity, 0, offsetY)
                duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            })
        }

        /**
         * Same steps as normal, with the warning layout.
         */
        fun warning(
            message: String = "",
            isLong: Boolean = false,
            gravity: Int = Gravity.BOTTOM
        ) {

            Toaster.show(ToastParams().apply {
                text = message
                val offsetY = if (gravity == Gravity.BOTTOM) 30 else 0
                style = CustomToastStyle(R.layout.toast_warning, gravity, 0, offsetY)
                duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            })
        }

        /**
         * Forwards to Toaster.cancel without checking whether a toast is showing.
         */
        fun dismiss() {
            Toaster.cancel()
        }
    }

}
