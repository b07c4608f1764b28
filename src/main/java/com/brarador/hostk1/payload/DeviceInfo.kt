/*
 * Gson payload of package name, serial number, SHA and data; @SerializedName maps three of these
 * to JSON keys that differ from their property names.
 */
package com.brarador.hostk1.payload

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("SN")
    val serialNumber: String,
    @SerializedName("SHA")
    val sha: String,
    @SerializedName("data")
    val data: String,
)
