/*
 * Shows the result of a finished check-in, using the arguments packed by newInstance. The time and
 * note are always shown. The block count, total money, in-type and true block are filled only when
 * the pay-after flag reads 0. A decoded image is shown when one was passed, and the back button
 * pops the activity's fragment back stack. A separate private path picks a paired Bluetooth device
 * whose name contains "printer" and writes bytes to it over an RFCOMM socket.
 */
package com.ralvano.parking.feature.home.checkin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.databinding.FragmentCheckinSuccessBinding
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.utils.CommonUtils
import com.ralvano.parking.utils.FormatUtils
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.UUID

class CheckinSuccessFragment : BaseFragment() {

    private var _binding: FragmentCheckinSuccessBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it after _binding is
     * cleared throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set from the arguments in setUp. It stays null when there are no arguments, and null also
     * skips the block and money fields.
     */
    private var paidAfter: Int? = null

    companion object {
        const val VEHICLE = "VEHICLE"
        const val IMAGE_URI = "IMAGE_URI"
        const val PAID_AFTER = "PAID_AFTER"

        fun newInstance(
            vehicle: VehicleModel?,
            uri: String?,
            paidAfter: Int?
        ): CheckinSuccessFragment {
            val fragment = CheckinSuccessFragment()
            val bundle = Bundle()
            bundle.putSerializable(VEHICLE, vehicle)
            bundle.putString(IMAGE_URI, uri)
            // The key is left out when paidAfter is null, so the getInt call in setUp falls back
            // to 0 and the paid-before fields are shown.
            paidAfter?.let { bundle.putInt(PAID_AFTER, it) }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCheckinSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        var checkin: VehicleModel? = null
        val bundle = arguments
        bundle?.let {
            // API 33 and above use the typed getSerializable. Older versions use the untyped call
            // plus a cast, which throws if the stored value is not a VehicleModel.
            checkin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(VEHICLE, VehicleModel::class.java)
            } else {
                (it.getSerializable(VEHICLE)?.let { serializable -> serializable as VehicleModel })
            }
            paidAfter = it.getInt(PAID_AFTER)
        }

        binding.txtCheckinTime.text = checkin?.checkInTime

        binding.txtNote.text = checkin?.note

        // Example: newInstance(vehicle, uri, null) stores no PAID_AFTER, so getInt yields 0 and
        // this branch fills the block and money views. Passing 1 leaves those views as laid out.
        if (paidAfter == 0){
            binding.txtNumberOfBlock.text = checkin?.blockNumber?.toString()
            binding.txtTotalMoney.text = FormatUtils.convertEstimatedPriceVND(checkin?.totalMoney?.toDouble() ?: 0.0)
            binding.txtInType.text = checkin?.inType ?: ""
            binding.txtTrueBlock.text = checkin?.trueBlock.toString()
        }

        // The string is passed to CommonUtils.decodeBase64 rather than used as a URI. When it is
        // absent, the image area is hidden.
        bundle?.getString(IMAGE_URI)?.let { imgCrop ->
            binding.viewImage.visibility = View.VISIBLE
            val bitmap = CommonUtils.decodeBase64(imgCrop)
            Glide.with(this).load(bitmap).into(binding.imgCar)
        } ?: run {
            binding.viewImage.visibility = View.GONE
        }

        binding.btnBack.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private fun printTicket() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            showMessage("Bluetooth is not available", 2)
            return
        }

        if (!bluetoothAdapter!!.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, 1)
        }

        val printData = "getPrintForm() "
        val printerDevice = findPrinterDevice()

        if (printerDevice != null) {
            connectAndPrintDevice(printerDevice, printData.toByteArray(StandardCharsets.UTF_8))
        }
    }


    private fun findPrinterDevice(): BluetoothDevice? {
        // Only devices that are already paired are scanned. The first one whose name contains
        // lower-case "printer" is returned, since the match is case-sensitive.
        bluetoothAdapter?.bondedDevices?.forEach { device ->
            if (device.name.contains("printer", ignoreCase = false)) {
                return device
            }
        }
        return null
    }

    private fun connectAndPrintDevice(device: BluetoothDevice, data: ByteArray) {
        try {
            // Fixed service UUID for createRfcommSocketToServiceRecord. The connect call blocks
            // until the link is made or fails with an IOException.
            val sppUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
            val socket = device.createRfcommSocketToServiceRecord(sppUuid)
            socket.connect()
            val outStream : OutputStream = socket.outputStream
            outStream.write(data)
            outStream.close()
            socket.close()
        } catch (e: IOException){
            showMessage("Print failed: " + e.message, 2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

}
