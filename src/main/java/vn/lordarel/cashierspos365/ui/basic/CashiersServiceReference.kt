/*
 * A mutable property reference bound to one activity that reads and writes its cashiersService
 * field directly; set casts the value, so anything but a CashiersService, null included, throws.
 */
package vn.lordarel.cashierspos365.ui.basic

import kotlin.jvm.internal.MutablePropertyReference0Impl

import vn.lordarel.cashiers.data.CashiersService

internal class CashiersServiceReference(activity: BaseActivity) : MutablePropertyReference0Impl(activity,
    BaseActivity::class.java, "cashiersService", "getCashiersService()Lvn/lordarel/cashiers/data/CashiersService;", 0) {

    override fun get(): Any? {
        return (boundReceiver as BaseActivity).cashiersService
    }

    override fun set(value: Any?) {
        (boundReceiver as BaseActivity).cashiersService = value as CashiersService
    }
}
