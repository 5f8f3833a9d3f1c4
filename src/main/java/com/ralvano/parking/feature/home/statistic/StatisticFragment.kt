/*
 * The range lives in fromDate and toDate as day strings with fixed times: init sets both to today,
 * each date picker rewrites one of them, and refreshData sends them with the selected station's id
 * to the presenter. Results come back through getStatisticSuccess, which fills the count and total
 * fields. The presenter is created and attached in onCreateView and detached in onDestroyView,
 * where the binding is also cleared.
 */
package com.ralvano.parking.feature.home.statistic

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.StatisticRequest
import com.ralvano.parking.databinding.FragmentStatisticBinding
import com.ralvano.parking.model.StatisticModel
import com.ralvano.parking.utils.FormatUtils
import java.util.Calendar

/**
 * The station's check-ins and check-outs by payment kind (ETC, QR, cash) and the total amount, for
 * a date range that starts as today.
 */
class StatisticFragment : BaseFragment(), StatisticView {

    companion object {
        fun newInstance(): StatisticFragment {
            val fragment = StatisticFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var _binding: FragmentStatisticBinding? = null
    private val binding get() = _binding!!
    private lateinit var mPresenter: StatisticPresenterImpl<StatisticView>

    /** Sent as "dd/MM/yyyy 00:00:00" and "dd/MM/yyyy 23:59:59", as the list tab sends them. */
    private var fromDate: String
    private var toDate: String

    init {
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, which dayOf corrects: day 5 of month index 2 becomes 05/03
        // followed by the year.
        val today = dayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        fromDate = "$today 00:00:00"
        toDate = "$today 23:59:59"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStatisticBinding.inflate(inflater, container, false)
        // A new presenter is made each time the view is created, paired with the detach in
        // onDestroyView.
        mPresenter = StatisticPresenterImpl(AppDataManager(requireContext()))
        mPresenter.onAttach(this)
        return binding.root
    }

    override fun setUp(view: View) {
        binding.tvStartTime.text = fromDate.substringBefore(' ')
        binding.tvEndTime.text = toDate.substringBefore(' ')
        binding.layoutSelectStartTime.setOnClickListener {
            // Picking a date only updates the label and the stored bound; no request goes out
            // until btnStatistic or a refresh.
            pickDate(binding.tvStartTime, fromDate) { fromDate = "$it 00:00:00" }
        }
        binding.layoutSelectEndTime.setOnClickListener {
            pickDate(binding.tvEndTime, toDate) { toDate = "$it 23:59:59" }
        }
        binding.btnStatistic.setOnClickListener { refreshData() }
        refreshData()
    }

    /** Opens a date picker at the current value ("dd/MM/yyyy ..."); the chosen day goes to onPicked. */
    private fun pickDate(view: TextView, current: String, onPicked: (String) -> Unit) {
        // Parses the dd/MM/yyyy part, which dayOf always wrote, into three numbers; with 07/11 the
        // picker opens at month index 10, since DatePickerDialog months also start at 0.
        val (d, m, y) = current.substringBefore(' ').split('/').map { it.toInt() }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val date = dayOf(year, month, day)
            view.text = date
            onPicked(date)
        }, y, m - 1, d).show()
    }

    /**
     * Zero-pads day and month and adds 1 to the 0-based month.
     */
    private fun dayOf(year: Int, month: Int, day: Int) = "%02d/%02d/%d".format(day, month + 1, year)

    /**
     * Asks the server again for the chosen range; Home's pull-to-refresh calls it too.
     */
    fun refreshData() {
        showLoading()
        // The station is read at each call, so a change of station shows its figures on the next
        // refresh; no selected station sends a null id.
        mPresenter.getStatistic(
            StatisticRequest(fromDate, AppDataManager(requireContext()).getSelectedStation()?.id, toDate)
        )
    }

    override fun getStatisticSuccess(statisticModel: StatisticModel) {
        // Absent counts and a missing total show as 0.
        binding.txtETCCheckin.text = (statisticModel.inPaidEtc ?: 0).toString()
        binding.txtQRCheckin.text = (statisticModel.inPaidQR ?: 0).toString()
        binding.txtTMCheckin.text = (statisticModel.inPaidTM ?: 0).toString()
        binding.txtETCCheckout.text = (statisticModel.outPaidEtc ?: 0).toString()
        binding.txtQRCheckout.text = (statisticModel.outPaidQR ?: 0).toString()
        binding.txtTMCheckout.text = (statisticModel.outPaidTM ?: 0).toString()
        binding.tvTotal.text = FormatUtils.convertEstimatedPriceVND(statisticModel.totalAmount ?: 0L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released with the binding, so any binding access after this point throws.
        _binding = null
        mPresenter.onDetach()
    }
}
