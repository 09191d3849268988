package com.fendevo.android.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A spinner with a message, shown while work runs.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(ARG_MESSAGE))
            .setView(ProgressBar(requireContext()))
            .create()

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(@StringRes message: Int) =
            ProgressDialogFragment().apply { arguments = bundleOf(ARG_MESSAGE to message) }
    }
}
