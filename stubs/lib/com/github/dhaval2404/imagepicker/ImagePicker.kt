// Stand-in for dhaval2404's ImagePicker library (com.github.dhaval2404.imagepicker, not served by
// any registry here): the builder calls the app makes. start() asks the camera app
// (MediaStore.ACTION_IMAGE_CAPTURE) for a picture, for a result, from the calling activity or
// fragment, so the picture's Uri (the result's data) reaches the caller's onActivityResult.
// The picture comes back as the camera gives it: the library's own resizing after capture is not
// done, compress only passes the size limit on to the camera.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

object ImagePicker {

    /** The request code the result comes back with, as in the library. */
    const val REQUEST_CODE = 2404

    fun with(activity: Activity) = Builder(activity, null)

    fun with(fragment: Fragment) = Builder(fragment.requireActivity(), fragment)

    class Builder(private val activity: Activity, private val fragment: Fragment?) {

        private val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        /** Largest picture in KB. */
        fun compress(maxSize: Int): Builder {
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSize * 1024L)
            return this
        }

        fun maxResultSize(width: Int, height: Int): Builder = this

        /** The camera is the only source this stand-in has. */
        fun cameraOnly(): Builder = this

        fun start() {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE)
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }
}
