/*
 * Reads a PriceConfig from JSON: a "percent" window of 10 on 50000 gives 5000 with an up arrow, a
 * "vnd" window of -2000 gives -2000 with a down arrow.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceConfigTest {

    @Test
    fun timePriceFollowsTheTypeOfEachWindowAndVatReadsAnyNumber() {
        val config = Gson().fromJson(
            """{"Type":"percent","TimeValue":10,"Type2":"vnd","TimeValue2":-2000,"VAT":8}""",
            PriceConfig::class.java
        )
        assertEquals(5000.0, config.getPrice1(50000.0), 0.0)
        assertEquals("↑", config.symbol(50000.0))
        assertEquals(-2000.0, config.getPrice2(50000.0), 0.0)
        assertEquals("↓", config.symbol2(50000.0))
        assertEquals(8.0, config.vatRate, 0.0)
        // The JSON number 8 reads as 8, but the string "8" set through copy reads as 0.
        assertEquals(0.0, config.copy(vat = "8").vatRate, 0.0)
    }
}
