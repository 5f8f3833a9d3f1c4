/*
 * Binds parking-session records into expandable RecyclerView cards, one card per
 * VehicleParkingModel in a shared mutable list. Each card shows type, status, payment mode, plate,
 * times, amounts, an expiry warning and a note. Each card starts collapsed, and tapping its header
 * toggles the detail section. Finish, image and print taps are forwarded to a ListVehicleListener.
 * From outside, addData appends items, addLoadingView notifies an insertion at the last index, and
 * removeLoadingView drops the last entry.
 */
package com.ralvano.parking.feature.listVehicle

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.parking.R
import com.ralvano.parking.databinding.ItemListVehicleBinding
import com.ralvano.parking.model.VehicleParkingModel
import com.ralvano.parking.utils.FormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * listVehicle is held by reference and changed in place by addData and removeLoadingView. A null
 * list shows zero rows.
 */
@Suppress("NAME_SHADOWING")
class ListVehicleAdapter(
    private val listVehicle: ArrayList<VehicleParkingModel>?,
    var listVehicleListener: ListVehicleListener?,
) :
    RecyclerView.Adapter<ListVehicleAdapter.ViewHolder>() {
    /**
     * Set to the parent's context each time onCreateViewHolder runs; null before the first holder
     * is created.
     */
    private var mcontext: Context? = null

    /**
     * Return codes of getWarningStatus, where 0 means no warning.
     */
    companion object {
        const val EXPIRED_WARNING = 1
        const val NEARING_EXPIRED_WARNING = 2
    }

    inner class ViewHolder(val binding: ItemListVehicleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindHolder(vehicle: VehicleParkingModel?, position: Int) {
            // A null vehicle, or a carType, status or paidAfter value outside the listed codes,
            // leaves that label empty.
            binding.txtVehicleType.text = when (vehicle?.carType) {
                1L -> "Xe loại 1"
                2L -> "Xe loại 2"
                else -> ""
            }

            val statusVehicle = when (vehicle?.status) {
                2L -> "Đang đỗ"
                3L -> "Đã rời bãi"
                else -> ""
            }

            val transType = when (vehicle?.paidAfter) {
                0L -> "Thanh toán trước"
                1L -> "Thanh toán sau"
                else -> ""
            }

            binding.txtPlateNumber.text = "BSX: ${vehicle?.plateNumber}"
            // This amount text is provisional, because the paidAfter branch below always
            // overwrites txtMoneyPayed.
            val price = FormatUtils.convertEstimatedPriceVND((vehicle?.amount ?: 0L).toDouble())
            binding.txtMoneyPayed.text = price
            binding.txtTimeIn.text = vehicle?.checkinTime
            binding.txtTimeOutFinish.text = vehicle?.checkoutTime
            binding.txtStatus.text = statusVehicle
            binding.txtTransType.text = transType
            binding.txtNote.text = vehicle?.note

            binding.txtFinish.setOnClickListener {
                listVehicleListener?.onClickFinishButton(vehicle)
            }

            binding.txtTicketCode.text = vehicle?.lstInvoice ?: ""
            binding.txtLinkTicket.text = vehicle?.urlInvoice ?: ""

            // Every bind resets the card to collapsed; otherwise a recycled holder would keep the
            // expanded state of the item it showed before.
            binding.constraintContent.visibility = View.GONE
            binding.icArrow.rotation = -90f

            // The extra-payment row shows only for a positive outAmount. For example, 5000 shows
            // it, while 0 or null hides it. The next block hides it again unless paidAfter is 0.
            if (vehicle?.outAmount != null) {
                val outAmountMore = vehicle.outAmount!!
                if (outAmountMore > 0) {
                    binding.lnMoreMoneyPayed.visibility = View.VISIBLE
                    binding.lineMoreMoneyPayed.visibility = View.VISIBLE
                    binding.txtMoreMoneyPayed.text =
                        FormatUtils.convertEstimatedPriceVND((vehicle.outAmount!!).toDouble())
                } else {
                    binding.lnMoreMoneyPayed.visibility = View.GONE
                    binding.lineMoreMoneyPayed.visibility = View.GONE
                }
            } else {
                binding.lnMoreMoneyPayed.visibility = View.GONE
                binding.lineMoreMoneyPayed.visibility = View.GONE
            }

            // When paidAfter is 0, the card shows the estimated checkout time and amount.
            // Otherwise the time is blank, the amount is outAmount (0 if null) once status is 3
            // and blank before that, and the extra-payment row is hidden.
            if (vehicle?.paidAfter == 0L) {
                binding.txtTimeOut.text = vehicle.estimateCheckOutTime
                binding.txtMoneyPayed.text =
                    FormatUtils.convertEstimatedPriceVND((vehicle.amount ?: 0).toDouble())
            } else {
                binding.txtTimeOut.text = ""
                if (vehicle?.status == 3L) {
                    binding.txtMoneyPayed.text =
                        FormatUtils.convertEstimatedPriceVND((vehicle.outAmount ?: 0).toDouble())
                } else {
                    binding.txtMoneyPayed.text = ""
                }
                binding.lnMoreMoneyPayed.visibility = View.GONE
                binding.lineMoreMoneyPayed.visibility = View.GONE
            }

            // Only status 2 offers the finish button.
            if (vehicle?.status == 2L) {
                binding.txtFinish.visibility = View.VISIBLE
            } else {
                binding.txtFinish.visibility = View.GONE
            }

            // expire 2 shows the yellow near-expiry warning and expire 1 the red expired warning,
            // the same numbers as NEARING_EXPIRED_WARNING and EXPIRED_WARNING. Any other value
            // hides both views.
            if (vehicle?.expire == 2L) {
                binding.imgWarning.visibility = View.VISIBLE
                binding.txtWarning.visibility = View.VISIBLE
                binding.imgWarning.setImageResource(R.drawable.ic_warning_yellow)
                binding.txtWarning.text = itemView.context.getString(R.string.vehicle_is_runing_out)
                binding.txtWarning.setTextColor(itemView.context.resources.getColor(R.color.orange_DFA205))
            } else if (vehicle?.expire == 1L) {
                binding.imgWarning.visibility = View.VISIBLE
                binding.txtWarning.visibility = View.VISIBLE
                binding.imgWarning.setImageResource(R.drawable.ic_warning_red)
                binding.txtWarning.text = itemView.context.getString(R.string.runing_out)
                binding.txtWarning.setTextColor(itemView.context.resources.getColor(R.color.pink_EB215A))
            } else {
                binding.imgWarning.visibility = View.GONE
                binding.txtWarning.visibility = View.GONE
            }

            // A null or empty note hides the note row and its divider.
            if (vehicle?.note.isNullOrEmpty()) {
                binding.lnNote.visibility = View.GONE
                binding.lineNote.visibility = View.GONE
            } else {
                binding.txtNote.text = vehicle?.note
                binding.lnNote.visibility = View.VISIBLE
                binding.lineNote.visibility = View.VISIBLE
            }

            // Each tap flips the detail section and rotates the arrow to -90 when collapsed or 0
            // when expanded.
            binding.constraintHeader.setOnClickListener {
                if (binding.constraintContent.visibility == View.VISIBLE) {
                    binding.constraintContent.visibility = View.GONE
                    binding.icArrow.rotation = -90f
                } else {
                    binding.constraintContent.visibility = View.VISIBLE
                    binding.icArrow.rotation = 0f
                }
            }

            // Listeners capture this bind's vehicle and are set again on every bind, so a recycled
            // holder reports its current item.
            binding.txtShowImage.setOnClickListener {
                listVehicleListener?.onClickGetImage(vehicle?.pathImg)
            }

            binding.btnPrintTicket.setOnClickListener {
                listVehicleListener?.onClickPrintTicket(vehicle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mcontext = parent.context
        val itemBinding =
            ItemListVehicleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        listVehicle?.get(position).let {
            holder.bindHolder(it, position)
        }
    }

    /**
     * Defers the notification to a later turn of the current thread's looper. It notifies position
     * size - 1 (or 0 for a null list), so the caller must already have appended the new entry.
     */
    fun addLoadingView() {
        Handler().post {
            notifyItemInserted(if (listVehicle != null) listVehicle.size - 1 else 0)
        }
    }

    /**
     * Removes the last entry and notifies removal at its former index, which equals the new size.
     * For example, with 11 items it removes index 10 and notifies position 10. A null or empty
     * list is left alone.
     */
    fun removeLoadingView() {
        if (listVehicle == null || listVehicle.size == 0) {
            return
        }
        listVehicle?.removeAt(listVehicle.size - 1)
        listVehicle?.let {
            notifyItemRemoved(it.size)
        }
    }

    /**
     * Appends in place and redraws every row through notifyDataSetChanged; with a null list the
     * data is ignored but the notification still fires.
     */
    fun addData(dataViews: ArrayList<VehicleParkingModel>) {
        listVehicle?.addAll(dataViews)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listVehicle?.size ?: 0
    }

    @SuppressLint("SimpleDateFormat")
    private fun getWarningStatus(estimateCheckOutTime: String?): Int {
        if (estimateCheckOutTime == null) {
            return 0
        }

        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val expiryTime = dateFormat.parse(estimateCheckOutTime)

        val currentTime = Date()
        val diffInMillis = expiryTime!!.time - currentTime.time

        if (diffInMillis < 0) {
            return EXPIRED_WARNING
        }

        // Within ten minutes of the estimated checkout time
        if (diffInMillis <= 10 * 60 * 1000) {
            return NEARING_EXPIRED_WARNING
        }

        return 0
    }
}
