package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One point of a report series: its label and value, and (revenue chart) the value of each branch
 * keyed by the branch id.
 */
data class DataSet(
    @SerializedName("Subject") @Expose var subject: String = "",
    @SerializedName("Value") @Expose var value: Double = 0.0,
    @SerializedName("Branches") @Expose var branches: Map<String, Double>? = null
) {
    /**
     * The point's value for each of the given branches, in their order (one bar stack per point):
     * the branch's own value, 0 for a branch without one; with no per-branch values the whole
     * value belongs to a single branch.
     */
    fun convertJson(listBranch: List<Branch>): LinkedHashMap<Int, Float> {
        val result = LinkedHashMap<Int, Float>()
        listBranch.forEach { branch ->
            val own = branches?.get(branch.id.toString())
                ?: if (branches == null && listBranch.size == 1) value else 0.0
            result[branch.id] = own.toFloat()
        }
        return result
    }
}
