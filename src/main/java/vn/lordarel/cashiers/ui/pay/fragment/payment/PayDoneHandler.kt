/*
 * After payment, clears the JsonContent if there is one, stores it on the presenter's server
 * events and pushes the update.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.JsonContent

class PayDoneHandler(
        private val jsonContent: JsonContent?,
        private val presenter: PaymentPresenter) : () -> Unit {
    override fun invoke() {
        jsonContent?.clearData()
        // With a null jsonContent the string becomes "{}" and a new JsonContent() is stored, so
        // both fields are set before updateServerEvents.
        presenter.serverEvents.jsonContentString = jsonContent?.toString() ?: "{}"
        presenter.serverEvents.jsonContent = jsonContent ?: JsonContent()
        presenter.updateServerEvents(presenter.serverEvents)
    }
}
