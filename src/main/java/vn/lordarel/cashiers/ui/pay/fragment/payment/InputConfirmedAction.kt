/*
 * Writes the confirmed description and purchase date onto the shared content before passing the
 * date on, so the action already sees both values in place.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.JsonContent

class InputConfirmedAction(
    private val content: JsonContent,
    private val action: (String) -> Unit
) : Function2<String, String, Unit> {
    override fun invoke(dateOut: String, description: String) {
        content
            .also { it.description = description }
            .also { it.purchaseDate = dateOut }
        action.invoke(dateOut)
    }
}
