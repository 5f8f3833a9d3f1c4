// Stand-in for ModernStorage's PhotoPicker (com.google.modernstorage:modernstorage-photopicker, not
// served by any registry here): an ActivityResultContract that lets the user pick up to
// Args.maxItems images (ACTION_GET_CONTENT, image/*) and returns their Uris.
package com.google.modernstorage.photopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class PhotoPicker : ActivityResultContract<PhotoPicker.Args, List<Uri>>() {

    class Args(val maxItems: Int)

    override fun createIntent(context: Context, input: Args): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxItems > 1)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
        val clip = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clip.itemCount).map { clip.getItemAt(it).uri }
    }
}
