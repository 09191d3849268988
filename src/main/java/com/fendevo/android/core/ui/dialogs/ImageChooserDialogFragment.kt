package com.fendevo.android.core.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.utils.ExternImageHelper

/**
 * Lets the user take a photo or pick one from the gallery, or remove the current picture when
 * allowRemove is set; callback gets the image, or null for remove. Cancelling calls nothing.
 * The defaults give the empty constructor the system recreates a fragment with.
 */
class ImageChooserDialogFragment(
    private val title: String? = null,
    private val allowRemove: Boolean = false,
    private val callback: ((Uri?) -> Unit)? = null
) : DialogFragment() {

    private val externImageHelper by lazy { ExternImageHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the chooser has lost the caller's callback, so it closes and
        // the user opens it again.
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val items = mutableListOf(getString(R.string.image_chooser_camera), getString(R.string.image_chooser_gallery))
        if (allowRemove) items += getString(R.string.image_chooser_remove)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setItems(items.toTypedArray(), null)
            .create()
        dialog.setOnShowListener {
            // The list's own listener would dismiss the dialog, and with it this fragment, before
            // the camera or gallery answers; it is only hidden until then.
            dialog.listView.setOnItemClickListener { _, _, position, _ ->
                when (position) {
                    0 -> externImageHelper.fromCamera()
                    1 -> externImageHelper.fromGallery()
                    else -> {
                        callback?.invoke(null)
                        dismiss()
                        return@setOnItemClickListener
                    }
                }
                dialog.hide()
            }
        }
        return dialog
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        externImageHelper.onActivityResult(requestCode, resultCode, data)?.let { callback?.invoke(it) }
        dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        externImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera permission nothing more comes, so the hidden chooser goes.
        if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) dismiss()
    }
}
