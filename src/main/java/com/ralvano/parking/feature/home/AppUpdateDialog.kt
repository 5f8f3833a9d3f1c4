/*
 * Shows a dialog that cannot be cancelled, with a single confirm button that runs the caller's
 * onConfirm callback and then closes the dialog; the layout is inflated through view binding in
 * onCreate.
 */
package com.ralvano.parking.feature.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import com.ralvano.parking.R
import com.ralvano.parking.databinding.DialogAppUpdateBinding
import com.ralvano.parking.utils.GradientTextViewUtil

class AppUpdateDialog(
    context: Context,
    private val onConfirm: () -> Unit,
) : Dialog(context, R.style.DialogSize90) {
    private var _binding: DialogAppUpdateBinding? = null
    /**
     * Throws if read before onCreate has inflated the layout.
     */
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogAppUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches cannot close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false)

        GradientTextViewUtil.change(
            binding.btnConfirm,
            ContextCompat.getColor(context, R.color.orange_E37722),
            ContextCompat.getColor(context, R.color.red_C8254B)
        )
        binding.btnConfirm.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
    }
}
