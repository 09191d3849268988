/*
 * Caches a fragment's view binding and drops it whenever the fragment's view is destroyed. On
 * construction it observes the fragment lifecycle, and from onCreate to onDestroy it watches
 * viewLifecycleOwnerLiveData. For each non-null view owner it attaches an observer that nulls the
 * cached binding on that view's destroy. getValue returns the cached binding or builds one from
 * requireView() with the factory, so the first read after each new view creates a fresh binding.
 */
package com.fendevo.android.core.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.welvodex.android.cdac.utils.DLog
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for view binding in [Fragment]s.
 *
 * Use [viewBinding] extensions to get the delegate instance.
 *
 * This class holds an strong reference to the [binding] class as long as it's [Fragment]
 * exists and clears [binding] in [DefaultLifecycleObserver.onDestroy] of view's [LifecycleOwner].
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    /**
     * Cached binding, null until the first read and again after each view destruction.
     */
    private var binding: T? = null

    init {
        try {
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                val viewLifecycleOwnerLiveDataObserver =
                    Observer<LifecycleOwner?> {
                        // Null owners are skipped, so only an existing view lifecycle gets the
                        // clearing observer.
                        val viewLifecycleOwner = it ?: return@Observer

                        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                binding = null
                            }
                        })
                    }

                override fun onCreate(owner: LifecycleOwner) {
                    fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    // Removes the observeForever registration made in onCreate, which would
                    // otherwise outlive the fragment.
                    fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
                }
            })
        } catch (exception:Exception){
            DLog.e("FragmentViewBindingDelegate", "Catched exception on creating biding")
        }
    }

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Only DESTROYED lies below INITIALIZED, so this throws only once the view lifecycle is
        // destroyed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }

        return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
    }
}
