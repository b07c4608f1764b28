/*
 * Maps animation progress to a damped oscillation that overshoots and then settles.
 */
package vn.lordarel.cashiers.anim

import android.view.animation.Interpolator

class BounceInterpolator(private val amplitude: Double = 1.0, private val frequency: Double = 10.0) : Interpolator {

    // Exponentially damped cosine that settles at 1
    override fun getInterpolation(time: Float): Float {
        // With defaults at time 1: e^-1 ≈ 0.368, cos 10 ≈ -0.839, giving 1.309; time 0 gives 0.
        return (-1 * Math.pow(Math.E, (-time / amplitude)) *
                Math.cos(frequency * time) + 1).toFloat()
    }
}
