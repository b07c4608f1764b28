/*
 * Holds one retailer's profile as a Gson-mapped data class that round-trips through JSON: toString
 * serializes it and convertStringToObject parses JSON text back into an instance. Logo size is
 * stored by updateWidthHeightLogo and read by getWidthImagePrint, so the size must be set first
 * for a non-zero print width.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class CurrentRetailer(
    @Expose @SerializedName("Id") var id: Int = 0,
    @Expose @SerializedName("Code") var code: String = "",
    @Expose @SerializedName("ExpiryDate") var expiryDate: String = "unlimited",
    @Expose @SerializedName("Name") var name: String = "",
    @Expose @SerializedName("Address") var address: String = "",
    @Expose @SerializedName("Phone") var phone: String = "",
    @Expose @SerializedName("Logo") var logo: String = "",
    @Expose @SerializedName("Status") var status: Int = 0,
    @Expose @SerializedName("FieldId") var fieldId: Int = -1,
    @Expose @SerializedName("LatestClearData") var latestClearData: String = "",
    @Expose @SerializedName("Province") var province: String = "",
    @Expose @SerializedName("TelephoneOfShopkeepers") var telephoneOfShopkeepers: String = "",
    @Expose @SerializedName("LogoWidth") var logoWidth: Int = 0,
    @Expose @SerializedName("LogoHeight") var logoHeight: Int = 0

) {
    /**
     * A plain GsonBuilder does not enable Expose filtering, so every field is written under its
     * SerializedName key.
     */
    override fun toString() = GsonBuilder().create().toJson(this).toString()
    companion object {
        fun convertStringToObject(content: String): CurrentRetailer{
            // Keys absent from the JSON keep their constructor defaults, such as fieldId -1 and
            // expiryDate "unlimited", because every parameter has a default.
            return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<CurrentRetailer>() {}.type) as CurrentRetailer
        }
    }

    fun updateWidthHeightLogo(width: Int, height: Int){
        logoWidth = width
        logoHeight = height
    }

    // Print width of the logo, scaled from its width/height ratio and kept between 32mm and 76mm
    fun getWidthImagePrint(): String {
        var thick: Double
        // Both sides must be positive, which also keeps the division from using a zero height;
        // otherwise the result is "0mm".
        if(logoWidth > 0 && logoHeight > 0){
            try {
                // The ratio is computed as a Double before scaling: 200x100 gives
                // 2*22+10 = 54.0mm, and any logo narrower than tall gives under 32, which is raised to
                // 32mm.
                thick = (logoWidth.toDouble() / logoHeight) * 22.0
                thick += 10.0
                if(thick < 32.0){
                    thick = 32.0
                }
                // A wide logo such as 500x100 gives 5*22+10 = 120, capped to 76mm.
                if(thick > 76.0){
                    thick = 76.0
                }
                // Concatenating the Double keeps its decimal form, giving text such as "54.0mm".
                return "" + thick + "mm"
            }catch (e: Exception){

            }
        }
        return "0mm"
    }

}
