/*
 * Additional charge that is either a fixed amount or a percentage, with VAT worked out from its
 * total. calculateTotal has to run before getVATAdditionalServiceToValue, because the latter only
 * reads total.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdditionalService(
    @Expose
    @SerializedName("Name")var name: String = "",
    @Expose
    @SerializedName("Total")var total: Double = 0.0,
    @Expose
    @SerializedName("Value")var value: Double = 0.0,
    @Expose
    @SerializedName("VAT")var vAT: Double = 0.0,
    @Expose
    @SerializedName("IsPercent")var isPercent: Boolean = false
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    /**
     * Percent example: value 10 on 250000 gives 250000/100*10 = 25000; otherwise value itself
     * becomes the total.
     */
    fun calculateTotal(totalAfterShipCost: Double){
        this.total = if(isPercent) totalAfterShipCost/100*value else value
    }

    /**
     * Method 1 adds VAT on top (total 100, vAT 10 gives 10); method 2 takes it out of an inclusive
     * total (110 gives 110/1.1*0.1 = 10); 0 or any other code gives 0.
     */
    fun getVATAdditionalServiceToValue(vatMethod: Int): Double {
        var itemDiscountTotalAfterVAT = 0.0
        val vat = this.vAT / 100
        when (vatMethod) {
            0 -> {// none
            }
            1 -> // exclude
                if(total > 0 && vat > 0)
                    itemDiscountTotalAfterVAT =
                        (total * vat)
            2 -> // included
                if(total > 0 && vat > 0)
                    itemDiscountTotalAfterVAT =
                        ((total / (1 + vat)) * vat)
        }
        // Caps the result at total; for a zero or negative total that total itself is returned.
        if (itemDiscountTotalAfterVAT < this.total) return itemDiscountTotalAfterVAT
        return this.total
    }
}
