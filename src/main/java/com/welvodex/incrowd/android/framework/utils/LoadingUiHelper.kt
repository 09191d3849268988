package com.welvodex.incrowd.android.framework.utils

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.StringRes
import com.fendevo.android.core.R

/**
 * Drives the loading views (R.layout.view_lce: lce_container, lce_progress, lce_text) inside the
 * given view; without a view, or without these views in it, it does nothing.
 */
class LoadingUiHelper(view: View?) {

    /**
     * Each view is looked up once. A null view or a missing id leaves it null, and the methods
     * that use it do nothing.
     */
    private val container: View? = view?.findViewById(R.id.lce_container)
    private val progress: View? = view?.findViewById(R.id.lce_progress)
    private val text: TextView? = view?.findViewById(R.id.lce_text)

    /**
     * Shows or hides the loading views, fading them when [animate] is set.
     */
    fun show(isShow: Boolean, animate: Boolean) {
        val container = container ?: return
        // Stops a fade still running from an earlier call before deciding on a new one.
        container.clearAnimation()
        // Fades only on a real change. isShown is also false while an ancestor is hidden, so a
        // view under a hidden parent still gets the fade-in.
        if (animate && container.isShown != isShow) {
            val anim = if (isShow) android.R.anim.fade_in else android.R.anim.fade_out
            container.startAnimation(AnimationUtils.loadAnimation(container.context, anim))
        }
        container.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showProgress(isShow: Boolean) {
        progress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showLoadingText(isShow: Boolean) {
        text?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setLoadingText(loadingText: String) {
        text?.text = loadingText
    }

    fun setLoadingText(@StringRes loadingText: Int) {
        text?.setText(loadingText)
    }
}
