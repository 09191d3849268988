@file:JvmName("FragmentViewBindingDelegateKt")

package com.fendevo.android.core.utils

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

/**
 * Extension for activities which sets up ViewBinding
 */
fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        // The binding is inflated on first access and is not attached; the activity must still set
        // the content view to its root. Access is main-thread only, without synchronization.
        bindingInflater.invoke(layoutInflater)
    }

/**
 * Extension for fragments which sets up ViewBinding
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
