/*
 * Shows a vehicle image, passed in as a Base64 string, in a titleless dialog with the DialogSize90
 * style and a close button that dismisses it.
 */
package com.ralvano.parking.feature.listVehicle

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.bumptech.glide.Glide
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogShowImageBinding
import com.ralvano.parking.utils.CommonUtils

class ShowImageDialog(context: Context, private val imageData: String) :
    Dialog(context, R.style.DialogSize90) {

    private var _binding: DialogShowImageBinding? = null
    /**
     * Non-null accessor that is valid only after onCreate has inflated the binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogShowImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imgClose.setOnClickListener { dismiss() }
        // The string is decoded through CommonUtils before Glide loads the result into the image
        // view.
        Glide.with(context)
            .load(CommonUtils.decodeBase64(imageData))
            .into(binding.imgVehicle)
    }
}
