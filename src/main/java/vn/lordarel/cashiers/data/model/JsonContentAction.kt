/*
 * Holds constant action codes as strings, all beginning with "A:"; DEFAULT is that bare prefix and
 * equals none of the others.
 */
package vn.lordarel.cashiers.data.model

/**
 * Only constants exist here; the class itself carries no state.
 */
class JsonContentAction {

    companion object {
        const val RECEIVE_FROM_ORDER = "A:RFO"
        const val PAY_DONE = "A:PD"
        const val UPDATE_DATA_RESTAURANT = "A:ODR"
        const val OPEN_TABLE_RESTAURANT = "A:OTR"

        const val UPDATE_PAYMENT_INFORMATION = "A:UPI"
        const val UPDATE_KITCHEN = "A:UK"
        const val  UPDATE_PRINT_PROVISIONAL = "A:UPP"
        const val  QUICK_PAY_DONE = "A:QPD"
        const val  SPLIT_TABLE_CASHIER = "A:STC"

        const val  TRANSFER_TABLE_CASHIER = "A:TTC"
        const val  TRANSFER_TABLE_ORDER = "A:TTO"

        const val DEFAULT = "A:"
    }
}
