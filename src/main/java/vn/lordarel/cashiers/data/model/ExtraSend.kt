package vn.lordarel.cashiers.data.model

import java.io.Serializable

/**
 * The toppings handed to the extra screen in a bundle.
 */
data class ExtraSend(
    var extras: List<Extra> = emptyList()
) : Serializable
