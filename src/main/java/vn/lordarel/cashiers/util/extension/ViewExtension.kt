package vn.lordarel.cashiers.util.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import vn.lordarel.cashiers.R

/** Density-independent pixels to screen pixels, rounded: 16 dp on a 2.0 density screen gives 32. */
fun Int.convertDpToPixel(resources: Resources): Int = toFloat().convertDpToPixel(resources).roundToInt()

fun Float.convertDpToPixel(resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)

@JvmName("convertDpToPixelOf")
fun convertDpToPixel(dp: Int, resources: Resources): Int = dp.convertDpToPixel(resources)

@JvmName("convertDpToPixelOf")
fun convertDpToPixel(dp: Float, resources: Resources): Float = dp.convertDpToPixel(resources)

/** Label printer dots at 200 dpi to dp (160 per inch): 200 dots give 160 dp. */
fun convertDots200dpiToDp(dots: Number): Float = dots.toFloat() * 160f / 200f

/**
 * [percent] of the screen width in pixels, given as a share from 0 to 1 (0.5 is half); null for a
 * share outside that range, so the caller falls back to its fixed width.
 */
fun getPixelsFollowPercent(percent: Number, resources: Resources): Int? {
    val share = percent.toFloat()
    if (share <= 0f || share > 1f) return null
    return (resources.displayMetrics.widthPixels * share).roundToInt()
}

/**
 * How many items of this width fit across the part of the screen given by [scaleView] (0.6 for a
 * grid beside the order panel), and the even gap around them: (columns, gap). Items keep at least
 * [minSpace] pixels apart; at least one column is returned.
 * E.g. a 1000 px wide grid of 300 px items gives 3 columns with 25 px gaps.
 */
fun Int.getCountAndSpaceInGrid(resources: Resources, scaleView: Float, minSpace: Int = 0): Pair<Int, Int> {
    val width = (resources.displayMetrics.widthPixels * scaleView).toInt()
    if (this <= 0) return Pair(1, 0)
    val count = ((width - minSpace) / (this + minSpace)).coerceAtLeast(1)
    val space = ((width - count * this) / (count + 1)).coerceAtLeast(0)
    return Pair(count, space)
}

@JvmName("getCountAndSpaceInGridOf")
fun getCountAndSpaceInGrid(size: Int, resources: Resources, scaleView: Float, minSpace: Int = 0): Pair<Int, Int> =
    size.getCountAndSpaceInGrid(resources, scaleView, minSpace)

fun Context.createDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)

@JvmName("createDrawableOf")
fun createDrawable(context: Context, resId: Int): Drawable? = context.createDrawable(resId)

/**
 * Marks every place where [searchText] occurs in the text already shown, in bold and the search
 * colour. Case is ignored; with [ignoreAccent] Vietnamese marks are ignored too, so "ca phe"
 * marks "Cà phê".
 */
fun TextView.setHighlight(context: Context, searchText: String, ignoreAccent: Boolean = false) {
    val content = text?.toString() ?: return
    val key = searchText.trim()
    if (key.isEmpty()) return
    val prepare: (String) -> String = { if (ignoreAccent) it.convertUTF8ToLatin().lowercase() else it.lowercase() }
    val haystack = prepare(content)
    val needle = prepare(key)
    // Removing marks keeps one letter per precomposed letter; if the lengths differ anyway the
    // positions would not match the shown text, so nothing is marked.
    if (haystack.length != content.length || needle.isEmpty()) return
    val spannable = SpannableString(content)
    val color = ContextCompat.getColor(context, R.color.colorMainSearchTrue)
    var index = haystack.indexOf(needle)
    while (index >= 0) {
        val end = index + needle.length
        spannable.setSpan(ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(android.graphics.Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = haystack.indexOf(needle, end)
    }
    text = spannable
}

@JvmName("setHighlightOf")
fun setHighlight(textView: TextView, context: Context, searchText: String, ignoreAccent: Boolean = false) =
    textView.setHighlight(context, searchText, ignoreAccent)
