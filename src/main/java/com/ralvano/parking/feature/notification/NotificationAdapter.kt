package com.ralvano.parking.feature.notification

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.parking.R
import com.ralvano.parking.data.network.response.Notification

/**
 * The list is used as given and never copied. The owner changes it and must then notify this
 * adapter.
 */
class NotificationAdapter(
    context: Context?,
    private val list: List<Notification>,
    private val listener: OnClickItem
) : RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {
    interface OnClickItem {
        fun onClickItem(position: Int)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val view: View = inflater.inflate(R.layout.item_notification, parent, false)
        return NotificationHolder(view, listener)
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val model: Notification = list[position]
        holder.bindData(model)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class NotificationHolder(itemView: View, listener: OnClickItem) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.txtTitle)
        var layoutParent: LinearLayout = itemView.findViewById(R.id.layout_parent)
        var txtContent: TextView = itemView.findViewById(R.id.txtContent)
        var txtTime: TextView = itemView.findViewById(R.id.txtTime)


        init {
            itemView.setOnClickListener {
                // The position is read at click time, not bind time, so it follows later inserts
                // and removals.
                listener.onClickItem(adapterPosition)
            }
        }

        fun bindData(item: Notification) {
            if (TextUtils.isEmpty(item.notificationName)) return
            tvTitle.text = item.notificationName
            // A viewStatus of 1 gives a black title on grey. Any other value, including null,
            // gives an orange title on white.
            if (item?.viewStatus != null && item?.viewStatus === 1) {//Đã xem
                tvTitle.setTextColor(itemView.context.resources.getColor(R.color.black))
                layoutParent.setBackgroundColor(itemView.context.resources.getColor(R.color.gray_200))
            } else {
                tvTitle.setTextColor(itemView.context.resources.getColor(R.color.orange_E37722))
                layoutParent.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
            }
            // The trimmed text is always built, even when the full message is shown.
            val trimmedText = getTrimmedText(itemView.context, item.message)
            // The trim flag is flipped on each click by NotificationFragment.
            txtContent.text = if (item.trim) trimmedText else item.message
            txtTime.text = item.pushDate
        }

        /**
         * Text of at most 100 characters comes back whole. Longer text keeps 101 characters,
         * followed by the "more" string.
         */
        fun getTrimmedText(context: Context, originalText: CharSequence?): SpannableStringBuilder {
            if (originalText != null && originalText.length > DEFAULT_TRIM_LENGTH) {
                val suffix = context.resources.getString(R.string.more)
                // The end index is exclusive, so indices 0 to 100 are kept. That is 101
                // characters, one more than DEFAULT_TRIM_LENGTH.
                val trimmedSpanned = SpannableStringBuilder(originalText, 0, DEFAULT_TRIM_LENGTH + 1).append(suffix);
                // The first three characters of the suffix stay uncoloured
                trimmedSpanned.setSpan(ForegroundColorSpan(Color.BLUE), DEFAULT_TRIM_LENGTH + 4, suffix.length + DEFAULT_TRIM_LENGTH + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // With a 10-character suffix the result is 111 long. The blue span covers indices
                // 104 to 111, which ends exactly at the builder length.
                return trimmedSpanned;
            }
            return SpannableStringBuilder(originalText)
        }

    }

    companion object {
        private const val DEFAULT_TRIM_LENGTH = 100
        private const val ELLIPSIS = ""
    }
}
