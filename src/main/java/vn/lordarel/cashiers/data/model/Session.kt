/*
 * Holds the signed-in session read from JSON: retailer, user, branch, permissions, accounts,
 * branches, channels, settings, users, the RID and BID strings and the cashier and printer flags.
 * toString and convertStringToObject each build a plain Gson, so one's output reads back through
 * the other. signalRQueryString turns the two ID strings into a URL query.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving keys missing from the JSON at these defaults.
 */
data class Session(
    @Expose
    @SerializedName("CurrentRetailer")
    var currentRetailer: CurrentRetailer = CurrentRetailer(),

    @Expose
    @SerializedName("CurrentUser")
    var currentUser: CurrentUser = CurrentUser(),

    @Expose
    @SerializedName("CurrentBranchId")
    var currentBranchId: Int = 0,

    @Expose
    @SerializedName("PermissionMap")
    var permissionMap: List<PermissionMap> = emptyList(),

    @Expose
    @SerializedName("Accounts")
    var accounts: List<Account> = emptyList(),

    @Expose
    @SerializedName("Branchs")
    var branchs: List<BranchSession> = emptyList(),

    @Expose
    @SerializedName("Channels")
    var channels: List<Channel> = emptyList(),

    @Expose
    @SerializedName("Settings")
    var settings: Settings = Settings(),

    @Expose
    @SerializedName("RID")
    var rId: String = "",

    @Expose
    @SerializedName("BID")
    var bId: String = "",

    @Expose
    @SerializedName("Users")
    var users: List<UserVendorSession> = emptyList(),

    /** The kiosk works as a cashier: it prints the bill and/or takes the order down itself. */
    @Expose
    @SerializedName("CashierPOS365")
    var cashierPOS365: Boolean = false,

    @Expose
    @SerializedName("AutoPrintCashier")
    var autoPrintCashier: Boolean = false,

    @Expose
    @SerializedName("AutoDownCashier")
    var autoDownCashier: Boolean = false,

    /** Sent lines go to the kitchen printer / the bar printer. */
    @Expose
    @SerializedName("PrinterCook")
    var printerCook: Boolean = false,

    @Expose
    @SerializedName("PrinterProduct")
    var printerProduct: Boolean = false
): Serializable{
    override fun toString(): String {
        // A plain GsonBuilder ignores @Expose, so every field is written under its SerializedName
        // key.
        return GsonBuilder().create().toJson(this).toString()
    }
    companion object {
        fun convertStringToObject(content: String): Session {
            // Malformed JSON makes Gson throw; a JSON null comes back as null, and the cast to
            // Session then throws.
            return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<Session>() {}.type) as Session
        }
    }
    @Throws(UnsupportedEncodingException::class)
    fun signalRQueryString(): String {
        // Each ID is URL-encoded as UTF-8, so rId "12" and bId "3&4" give "rid=12&bid=3%264".
        return "rid=" + URLEncoder.encode(this.rId, "UTF-8") + "&bid=" +
                URLEncoder.encode(this.bId, "UTF-8")
    }
}
