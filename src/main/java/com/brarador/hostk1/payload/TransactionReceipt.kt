/*
 * Holds one transaction receipt as a Gson-mapped object, pairing each Kotlin property with the
 * JSON key in its SerializedName annotation, so the JSON keeps short keys such as F41, verApp and
 * AppName while Kotlin code reads the longer property names.
 */
package com.brarador.hostk1.payload

import com.google.gson.annotations.SerializedName

/**
 * Seven properties (label, appVersion, terminalId, merchantId, privateData, retrievalRef and
 * authCode) are var and can be reassigned after parsing; the rest stay fixed once built. isBarCode
 * is the only Boolean, and headers and footers each hold a list of text lines.
 */
data class TransactionReceipt(
    @SerializedName("label") var label: String,
    @SerializedName("verApp") var appVersion: String,
    @SerializedName("F41") var terminalId: String,
    @SerializedName("dateTime") val dateTime: String,
    @SerializedName("F42") var merchantId: String,
    @SerializedName("batchNo") val batchNo: String,
    @SerializedName("F62") var privateData: String,
    @SerializedName("cardType") val cardType: String,
    @SerializedName("cardNumber") val cardNumber: String,
    @SerializedName("cardHolderName") val cardHolderName: String,
    @SerializedName("F37") var retrievalRef: String,
    @SerializedName("F38") var authCode: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("transType") val transType: String,
    @SerializedName("billContent") val billContent: String,
    @SerializedName("transTag") val transTag: String,
    @SerializedName("billNo") val billNo: String,
    @SerializedName("logoLeft") val logoLeft: String,
    @SerializedName("logoRight") val logoRight: String,
    @SerializedName("merchantLogo") val merchantLogo: String,
    @SerializedName("headers") val headers: List<String>,
    @SerializedName("footers") val footers: List<String>,
    @SerializedName("signature") val signature: String,
    @SerializedName("AppName") val appName: String,
    @SerializedName("AID") val aid: String,
    @SerializedName("BarCode") val isBarCode: Boolean,
    @SerializedName("TC") val transactionCryptogram: String
)
