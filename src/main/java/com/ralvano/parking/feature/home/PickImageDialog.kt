/*
 * Shows a dialog without a title bar that offers camera or gallery; tapping either button runs the
 * matching callback supplied by the caller and then closes the dialog.
 */
package com.ralvano.parking.feature.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import androidx.core.content.ContextCompat

import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogPickImageBinding
import com.ralvano.parking.utils.GradientTextViewUtil

class PickImageDialog(
    context: Context, private val openCamera: () -> Unit, private val openGallery: () -> Unit
) : Dialog(context, R.style.DialogSize90) {

    private var _binding: DialogPickImageBinding? = null
    /**
     * Throws if read before onCreate inflates the layout, because _binding starts as null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, as Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogPickImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Đổi màu TextView
        GradientTextViewUtil.change(
            binding.btnOpenGallery,
            ContextCompat.getColor(context, R.color.orange_E37722),
            ContextCompat.getColor(context, R.color.red_C8254B)
        )

        binding.btnOpenGallery.setOnClickListener {
            openGallery.invoke()
            // The callback runs first, then the dialog closes.
            dismiss()
        }

        binding.btnOpenCamera.setOnClickListener {
            openCamera.invoke()
            dismiss()
        }
    }
}
