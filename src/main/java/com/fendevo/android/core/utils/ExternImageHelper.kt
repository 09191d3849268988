package com.fendevo.android.core.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Gets an image from the camera or the gallery for a fragment; the fragment hands its activity
 * and permission results on to this helper.
 */
class ExternImageHelper(private val fragment: Fragment) {

    private var cameraUri: Uri? = null

    fun fromCamera() {
        val context = fragment.requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return
        }
        // The camera app writes the photo into a cache file that the FileProvider shares.
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        cameraUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun fromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, REQUEST_GALLERY)
    }

    /**
     * Returns the chosen image, or null for a cancelled pick or another request.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) return null
        return when (requestCode) {
            REQUEST_CAMERA -> cameraUri
            REQUEST_GALLERY -> data?.data
            else -> null
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Once the camera permission is granted the photo is taken as first asked.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            fromCamera()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 7301
        private const val REQUEST_GALLERY = 7302
        private const val REQUEST_CAMERA_PERMISSION = 7303
    }
}
