package com.fendevo.android.core.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fendevo.android.core.R

/**
 * A static class that provides a set off commonly used animations as simple functions
 */
object AnimationHelper {
    /**
     * Shows a view sliding it in from the bottom / sliding it out to the bottom
     * @param context the context
     * @param view the view to show / hide
     * @param show true indicates to show the view, false to hide it
     */
    fun showSlideBottom(context: Context, view: View, show: Boolean) {
        // Calls that find the view already in the requested state return without animating, so
        // repeated calls never replay the slide.
        if (show) {
            if (view.visibility == View.VISIBLE) {
                return
            }
            // The animation starts before the visibility change; the view stays drawn during the
            // slide-in because it becomes VISIBLE in the same frame.
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.login_show))
            view.visibility = View.VISIBLE
        } else {
            if (view.visibility == View.GONE) {
                return
            }
            // The visibility turns GONE right after the slide-out starts, without waiting for it
            // to finish.
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.login_hide))
            view.visibility = View.GONE
        }
    }

    /**
     * Shows a view fading it in / fading it out
     * @param context the context
     * @param view the view to show / hide
     * @param show true indicates to show the view, false to hide it
     * @param triggerOnEnd (optional) a function that gets triggered when the animation finishes
     */
    fun showFade(context: Context, view: View, show: Boolean, triggerOnEnd: () -> Unit = {}) {
        val animation = if (show)
            AnimationUtils.loadAnimation(context, R.anim.fade_show)
        else
            AnimationUtils.loadAnimation(context, R.anim.fade_hide)

        if (show) {
            if (view.visibility == View.VISIBLE) {
                val running = view.animation
                if (running == null || running.hasEnded()) {
                    return
                }
                running.setAnimationListener(null)
                view.clearAnimation()
            }

            // When showing, triggerOnEnd is never called.
            view.startAnimation(animation)
            view.visibility = View.VISIBLE
        } else {
            if (view.visibility == View.GONE) {
                return
            }

            // The hide path sets GONE only in onAnimationEnd, so the fade-out stays visible;
            // triggerOnEnd runs only when hiding and only after the fade completes.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.GONE
                    triggerOnEnd()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(animation)
        }
    }
}
