/*
 * Pairs a list of Partner entries with the LatestSync string sent in the same JSON object.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Partners(
	@Expose @SerializedName("LatestSync") var latestSync: String,
	@Expose @SerializedName("Data") var data: List<Partner>
)
