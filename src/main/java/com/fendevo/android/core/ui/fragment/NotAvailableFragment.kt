package com.fendevo.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.databinding.FragmentEmptyBinding

/**
 * Shown for a type or layout that no screen serves: says the content is not available. The title
 * stays the app's name.
 */
class NotAvailableFragment : ContentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEmptyBinding.inflate(inflater, container, false).root

    override fun getTitle(): String? = null
}
