/*
 * Parses typed price text into a shared double holder. Empty or unparseable input is stored as
 * 0.0.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import kotlin.jvm.internal.Ref

import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble

/**
 * The caller keeps the same holder and reads element after each change.
 */
internal class PriceInputParser(private val priceDouble: Ref.DoubleRef) : (String) -> Unit {

    override operator fun invoke(it: String) {
        priceDouble.element = if (it.isNotEmpty()) {
            // If the conversion throws NumberFormatException, 0.0 is stored instead of the
            // previous value.
            try { if (it.isNotEmpty()) it.convertTextDecimalToDouble() else 0.0 } catch (e: NumberFormatException) {
                0.0
            }
        } else 0.0
    }

}
