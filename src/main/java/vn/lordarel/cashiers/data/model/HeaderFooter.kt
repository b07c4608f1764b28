/*
 * Holds a left image, left and right texts, and a color resource for each text, dark primary by
 * default.
 */
package vn.lordarel.cashiers.data.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import vn.lordarel.cashiers.R

data class HeaderFooter(
    val leftImage: Drawable,
    val left: String,
    @ColorRes
    val leftColor: Int = R.color.darkPrimaryText,
    val right: String,
    @ColorRes
    val rightColor: Int = R.color.darkPrimaryText
)
