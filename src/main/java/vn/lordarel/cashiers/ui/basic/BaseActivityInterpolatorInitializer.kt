/*
 * Factory that builds a new BounceInterpolator with arguments 0.2 and 20.0 on every invocation.
 */
package vn.lordarel.cashiers.ui.basic

import vn.lordarel.cashiers.anim.BounceInterpolator

internal object BaseActivityInterpolatorInitializer : Function0<BounceInterpolator> {
    override fun invoke(): vn.lordarel.cashiers.anim.BounceInterpolator = BounceInterpolator(
        0.2,
        20.0
    )
}
