package com.ralvano.parking.utils

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.google.gson.Gson
import com.ralvano.parking.R
import com.ralvano.parking.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

object CommonUtils {

    private const val MAX_IMAGE_SIDE = 1024
    private const val JPEG_QUALITY = 80

    /**
     * Shows a non-cancellable spinner and returns it, so the caller can close it.
     */
    @Suppress("DEPRECATION")
    fun showLoadingDialog(context: Context?): ProgressDialog {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(context?.getString(R.string.loading))
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        return progressDialog
    }

    /**
     * The user carried in the payload (the middle, Base64url part) of a JWT access token.
     */
    fun decodeJWT(token: String?): UserModel? {
        val payload = token?.split(".")?.getOrNull(1) ?: return null
        val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        return Gson().fromJson(json, UserModel::class.java)
    }

    /**
     * JPEG in Base64, as the server takes photos; null for no image.
     */
    fun encodeTobase64(image: Bitmap?): String? {
        if (image == null) return null
        val out = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * The image in a Base64 string from the server; null when there is none or it is not an image.
     */
    fun decodeBase64(input: String?): Bitmap? {
        if (input.isNullOrEmpty()) return null
        val bytes = Base64.decode(input, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Scales a photo down so that its longer side is at most MAX_IMAGE_SIDE pixels.
     */
    fun compressImage(image: Bitmap): Bitmap {
        val longer = maxOf(image.width, image.height)
        if (longer <= MAX_IMAGE_SIDE) return image
        val scale = MAX_IMAGE_SIDE.toFloat() / longer
        return Bitmap.createScaledBitmap(
            image, (image.width * scale).toInt(), (image.height * scale).toInt(), true
        )
    }

    /**
     * Reads the picked image at uri off the main thread, scales it down and encodes it like
     * encodeTobase64; "" when it cannot be read as an image.
     */
    suspend fun URIToBase64(uri: Uri, context: Context): String = withContext(Dispatchers.IO) {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        bitmap?.let { encodeTobase64(compressImage(it)) } ?: ""
    }

    /**
     * The display name of the file at uri, or the last segment of its path.
     */
    fun getFileName(uri: Uri, context: Context): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return uri.lastPathSegment
    }
}
