/*
 * Holds price-adjustment and printer settings that Gson reads and writes as JSON, with each field
 * bound to the key named in its SerializedName. getPrice1 and getPrice2 turn the first and second
 * time-value rules into an amount for a given base price. symbol and symbol2 show that amount's
 * sign as an arrow. vatRate reads the loosely typed VAT field as a number.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PriceConfig(
    @Expose
    @SerializedName("Type")
    var type: String = "vnd",
    @Expose
    @SerializedName("Type2")
    var type2: String = "vnd",

    @Expose
    @SerializedName("DontPrintLabel")
    val dontPrintLabel: Boolean = false,

    @Expose
    @SerializedName("Block")
    var block: Double = 0.0,

    @Expose
    @SerializedName("Value")
    var value: Double = 0.0,

    @Expose
    @SerializedName("TimeFrom")
    var timeFrom: String? = "",

    @Expose
    @SerializedName("TimeTo")
    var timeTo: String? = "",

    @Expose
    @SerializedName("TimeValue")
    var timeValue: Double = 0.0,

    @Expose
    @SerializedName("TimeFrom2")
    var timeFrom2: String? = "",

    @Expose
    @SerializedName("TimeTo2")
    var timeTo2: String? = "",

    @Expose
    @SerializedName("TimeValue2")
    var timeValue2: Double = 0.0,

    @Expose
    @SerializedName("CalcPriceToTime")
    val calcPriceToTime: String = "",

    @Expose
    @SerializedName("SecondPrinter")
    var secondPrinter: String = "",

    @Expose
    @SerializedName("Printer3")
    var printer3: String = "",

    @Expose
    @SerializedName("Printer4")
    var printer4: String = "",

    @Expose
    @SerializedName("Printer5")
    var printer5: String = "",

    @Expose
    @SerializedName("OpenTopping")
    var openTopping: Boolean = false,

    @Expose
    @SerializedName("VAT")
    var vat: Any = 0.0
) {
    companion object {
        const val TYPE_PERCENT = "percent"
        const val TYPE_VND = "vnd"
    }

    /**
     * A default Gson ignores the Expose marks, so every field appears in this JSON.
     */
    override fun toString(): String = GsonBuilder().create().toJson(this).toString()

    /**
     * Only type and timeValue decide the result. With "percent", a basePrice of 50000 and a
     * timeValue of 10 give 50000 / 100 * 10 = 5000. With "vnd" or any other type, timeValue is
     * returned unchanged.
     */
    fun getPrice1(basePrice: Double): Double {
        return when (this.type) {
            "vnd" -> this.timeValue
            "percent" -> {
                basePrice / 100 * this.timeValue
            }
            else -> {
                this.timeValue
            }
        }
    }

    /**
     * VAT is typed Any, so its value may arrive as a Double or an Int; any other value, such as a
     * string, yields 0.0.
     */
    val vatRate: Double get() {
        val tax = vat
        return when (tax) {
            is Double -> {
                tax
            }
            is Int -> {
                tax.toDouble()
            }
            else -> {
                return 0.0
            }
        }
    }

    fun symbol(basePrice: Double): String {
        // A positive amount gives an up arrow, a negative amount a down arrow, and zero an empty
        // string.
        return if (getPrice1(basePrice) > 0) "↑" else if (getPrice1(basePrice) < 0) "↓" else ""
    }

    /**
     * Follows the same rule as getPrice1, but uses type2 and timeValue2.
     */
    fun getPrice2(basePrice: Double): Double {
        return when (this.type2) {
            "vnd" -> this.timeValue2
            "percent" -> {
                basePrice / 100 * this.timeValue2
            }
            else -> {
                this.timeValue2
            }
        }
    }

    fun symbol2(basePrice: Double): String {
        return if (getPrice2(basePrice) > 0) "↑" else if (getPrice2(basePrice) < 0) "↓" else ""
    }
}
