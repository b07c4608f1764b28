package vn.lordarel.cashiers.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image drawn turned by an angle about its centre, inside its own bounds (the view itself, its
 * place and its touch area do not turn): the map's tables and room objects.
 */
class RotationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var angle = 0

    /** The angle in degrees, clockwise. */
    fun setAngleRotation(angle: Int) {
        this.angle = angle % 360
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (angle == 0) {
            super.onDraw(canvas)
            return
        }
        val save = canvas.save()
        canvas.rotate(angle.toFloat(), width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
