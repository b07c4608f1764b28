/*
 * A delegated property for the fragment's JsonContent that rebuilds the confirmed menu from the
 * new value's order details.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import vn.lordarel.cashiers.data.model.JsonContent

class JsonContentObservableProperty(
    initialValue: JsonContent,
    private val fragment: PageServedFragment
) :
    ObservableProperty<JsonContent>(initialValue) {
    /**
     * ObservableProperty calls this after every assignment, even when newValue equals oldValue.
     */
    override fun afterChange(property: KProperty<*>, oldValue: JsonContent, newValue: JsonContent) {
        fragment.apply {
            setupMenuConfirmed(newValue.orderDetails)
        }
    }
}
