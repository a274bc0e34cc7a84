// Stand-in for the IconSwitch widget (com.polyak:icon-switch, not served by Maven Central): a two-sided
// switch with a left and a right icon; a tap flips the side and tells the listener.
package com.polyak.iconswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class IconSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class Checked { LEFT, RIGHT }

    fun interface CheckedChangeListener {
        fun onCheckChanged(current: Checked)
    }

    val leftIcon = ImageView(context)
    val rightIcon = ImageView(context)
    private var listener: CheckedChangeListener? = null

    var checked = Checked.LEFT
        set(value) {
            if (field == value) return
            field = value
            leftIcon.alpha = if (value == Checked.LEFT) 1f else 0.4f
            rightIcon.alpha = if (value == Checked.RIGHT) 1f else 0.4f
            listener?.onCheckChanged(value)
        }

    init {
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(leftIcon, LayoutParams(size, size))
        addView(rightIcon, LayoutParams(size, size))
        rightIcon.alpha = 0.4f
        setOnClickListener { toggle() }
    }

    fun setCheckedChangeListener(listener: CheckedChangeListener?) {
        this.listener = listener
    }

    fun toggle() {
        checked = if (checked == Checked.LEFT) Checked.RIGHT else Checked.LEFT
    }
}
