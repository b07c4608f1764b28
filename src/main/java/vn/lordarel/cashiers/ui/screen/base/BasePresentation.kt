package vn.lordarel.cashiers.ui.screen.base

import android.app.Presentation
import android.content.Context
import android.view.Display

/**
 * What the shop shows on the customer's display. The screen that owns it calls onSelect with
 * true when it comes to the front and with false when it leaves, so a video can pause and resume.
 */
abstract class BasePresentation(outerContext: Context, display: Display) : Presentation(outerContext, display) {

    abstract fun onSelect(isShow: Boolean)
}
