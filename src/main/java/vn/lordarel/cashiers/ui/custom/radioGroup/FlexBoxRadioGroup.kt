package vn.lordarel.cashiers.ui.custom.radioGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import com.google.android.flexbox.FlexboxLayout

/**
 * A RadioGroup whose buttons wrap onto new lines (a FlexboxLayout): checking one of its radio
 * buttons, by touch, by [check] or by setting isChecked, unchecks the others and tells the
 * listener.
 */
class FlexBoxRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int)
    }

    /** The id of the checked button, View.NO_ID when none is. */
    var checkedRadioButtonId: Int = View.NO_ID
        private set

    private var listener: OnCheckedChangeListener? = null
    private var updating = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (updating || !isChecked) return@OnCheckedChangeListener
        setChecked(button.id)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Checks the button with [id]; an id that names no button here (0, -1) clears the check. */
    fun check(id: Int) {
        val button = radioButtons().firstOrNull { it.id == id }
        setChecked(button?.id ?: View.NO_ID)
    }

    private fun setChecked(id: Int) {
        updating = true
        radioButtons().forEach { it.isChecked = it.id == id && id != View.NO_ID }
        updating = false
        if (checkedRadioButtonId == id) return
        checkedRadioButtonId = id
        listener?.onCheckedChanged(this, id)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        collect(child).forEach { button ->
            if (button.id == View.NO_ID) button.id = View.generateViewId()
            button.setOnCheckedChangeListener(childListener)
            if (button.isChecked) setChecked(button.id)
        }
    }

    private fun radioButtons(): List<RadioButton> = (0 until childCount).flatMap { collect(getChildAt(it)) }

    private fun collect(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
}
