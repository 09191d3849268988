package com.fendevo.android.core.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener for RecyclerViews that will hide a View on scrolling the list downwards and will
 * unhide it on scrolling the list upwards.
 *
 * @param viewToHide The view that will get hidden on scrolling
 * @param viewBelow The view that is beneath [viewToHide] and should get moved up / down while hiding / unhiding contrary to [viewToHide]
 * @param maxHeight The maximum height of [viewToHide]
 */
class HideViewScrollListener(val viewToHide: View, val viewBelow: View, private val maxHeight: Int) :
    RecyclerView.OnScrollListener() {
    private var isUp = false
    private var animator: ValueAnimator? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        when {
            // The 20-pixel dead zone ignores small scroll jitter, so direction changes need a real
            // swipe.
            dy > 20 -> animUp()
            dy < -20 -> animDown()
        }
    }

    private fun animDown() {
        // A new animation starts only when the state differs and no animation is running; input
        // during a running animation is dropped, and isUp flips immediately.
        if (isUp && (animator == null || animator?.isRunning == false)) {
            animator = ValueAnimator.ofInt(0, maxHeight).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    val params = viewBelow.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = value
                    viewBelow.layoutParams = params
                    // The view moves in step with the margin: at value 0 it sits at -maxHeight,
                    // fully above, and at maxHeight it sits at 0.
                    viewToHide.translationY = value.toFloat() - maxHeight
                    viewBelow.requestLayout()
                }
                start()
            }
            isUp = false
        }
    }

    private fun animUp() {
        if (!isUp && (animator == null || animator?.isRunning == false)) {
            // The margin shrinks from maxHeight to 0, pulling viewBelow up while viewToHide slides
            // off the top.
            animator = ValueAnimator.ofInt(maxHeight, 0).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    // viewBelow's layout params must be MarginLayoutParams, or the cast throws.
                    val params = viewBelow.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = value
                    viewBelow.layoutParams = params
                    viewToHide.translationY = value.toFloat() - maxHeight
                    viewBelow.requestLayout()
                }
                start()
            }
            isUp = true
        }
    }
}
