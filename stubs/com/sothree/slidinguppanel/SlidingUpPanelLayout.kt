// Stand-in for AndroidSlidingUpPanel's SlidingUpPanelLayout (not served by Maven Central): its first
// child fills the top, its second (the panel) the rest below it; the panel stays expanded and the
// parallax offset is kept.
package com.sothree.slidinguppanel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SlidingUpPanelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var parallaxOffset = 0
        private set

    init {
        orientation = VERTICAL
    }

    fun setParallaxOffset(offset: Int) {
        parallaxOffset = offset
    }

    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    interface PanelSlideListener {
        fun onPanelSlide(panel: View?, slideOffset: Float)
        fun onPanelStateChanged(panel: View?, previousState: PanelState?, newState: PanelState)
    }

    /** The panel stays expanded and never slides, so its listeners are kept but not called. */
    val panelSlideListeners = mutableListOf<PanelSlideListener>()

    fun addPanelSlideListener(listener: PanelSlideListener) {
        panelSlideListeners += listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            getChildAt(i).layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        }
    }
}
