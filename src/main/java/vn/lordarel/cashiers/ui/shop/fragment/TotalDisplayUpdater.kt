/*
 * Formats each total it receives with numberFormat and writes the text into the Ref holder given
 * at construction, replacing the previous text.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.util.extension.numberFormat

class TotalDisplayUpdater(private val totalDisplay: Ref.ObjectRef<String>) : (Double) -> Unit {
  override fun invoke(d: Double) {
    totalDisplay.element = d.numberFormat()
  }
}
