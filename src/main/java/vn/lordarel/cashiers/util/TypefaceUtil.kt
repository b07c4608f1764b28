/*
 * Changes fonts for the whole process. overrideFont finds a static field on Typeface by
 * reflection, using the given name, and replaces its value with a typeface loaded from assets.
 * overrideSize writes a new font scale into the activity's configuration and recomputes
 * scaledDensity from the display density. Both catch every exception and only print the stack
 * trace.
 */
package vn.lordarel.cashiers.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics

class TypefaceUtil {

    companion object {

        fun overrideFont(context: Context, defaultFontNameToOverride: String, customFontFileNameInAssets: String) {
            try {
                val customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)
                // If the asset fails to load or no field has this name, the exception skips the
                // set call and the typeface stays unchanged.
                val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontNameToOverride)
                defaultFontTypefaceField.isAccessible = true
                // The null receiver works because the field is static.
                defaultFontTypefaceField.set(null, customFontTypeface)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun overrideSize(context: Activity, textSize: Float) {
            try {
                val configuration = context.resources.configuration
                configuration.fontScale = textSize

                val metrics = DisplayMetrics()

                val wm = context.windowManager
                wm.defaultDisplay.getMetrics(metrics)
                // For example, fontScale 1.2 with density 2.0 gives scaledDensity 2.4.
                metrics.scaledDensity = configuration.fontScale * metrics.density
                context.baseContext.resources.updateConfiguration(configuration, metrics)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
