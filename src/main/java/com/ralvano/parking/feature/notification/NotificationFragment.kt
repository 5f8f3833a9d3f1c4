package com.ralvano.parking.feature.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseFragment
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.response.Notification
import com.ralvano.parking.data.network.response.NotificationResponse
import com.ralvano.parking.databinding.NotificationFragmentBinding
import com.ralvano.parking.model.BaseModel
import org.greenrobot.eventbus.EventBus

class NotificationFragment : BaseFragment(), NotificationView, NotificationAdapter.OnClickItem {

    companion object {
        /**
         * These are the values used in NotificationEvent.type.
         */
        const val NEW = 1
        const val READ = 2
        const val GET = 3
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = NotificationFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * A page that returns exactly this many items is taken to mean more may follow.
         */
        private const val PAGE_SIZE = 30
    }

    private lateinit var mPresenter: NotificationPresenterImpl<NotificationView>
    private var notificationAdapter: NotificationAdapter? = null
    private val listNotification = ArrayList<Notification>()
    private var _binding: NotificationFragmentBinding? = null
    /**
     * Only valid between onCreateView and view destruction. Outside that window it throws.
     */
    private val binding get() = _binding!!

    override fun setUp(view: View) {
        binding.tvMessage.visibility = View.GONE
        binding.tvToolbar.text = resources.getString(R.string.message)
        notificationAdapter = NotificationAdapter(requireContext(), listNotification, this)
        binding.rvNotification.isNestedScrollingEnabled = false
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvNotification.layoutManager = linearLayoutManager
        binding.rvNotification.adapter = notificationAdapter
        binding.refreshLayout.setOnRefreshListener {
            doGetData(false)
        }
        // The first load runs here. It relies on mPresenter and _binding, both set in
        // onCreateView.
        doGetData(false)
        initScrollListener()
        binding.imgBack.setOnClickListener { activity?.finish() }
    }

    private fun initScrollListener() {
        binding.rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rvList: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rvList, dx, dy)
                val mLayoutManager = rvList.layoutManager as LinearLayoutManager?
                if (hasLoadMore && !isLoading && notificationAdapter != null) {
                    // Load-more starts only once a full page is listed and the last item is fully
                    // visible.
                    if (notificationAdapter!!.itemCount >= PAGE_SIZE) {
                        if (mLayoutManager != null &&
                            mLayoutManager.findLastCompletelyVisibleItemPosition() == notificationAdapter!!.itemCount - 1
                        ) {
                            doGetData(true)
                            // This blocks repeat requests while scrolling, until
                            // getNotificationSuccess or onError clears it.
                            isLoading = true
                        }
                    }
                }
            }
        })
    }

    private var startRecord = 0
    private var total = 0
    private var hasLoadMore = false
    private var isLoading = false
    fun doGetData(isLoadMore: Boolean) {
        // The refresh spinner is hidden when the request is sent, not when the reply arrives.
        binding.refreshLayout.isRefreshing = false
        // A refresh or an empty list starts at 0. A load-more starts at the current count, so 30
        // items shown means the request starts at 30.
        startRecord = if (notificationAdapter != null && notificationAdapter!!.itemCount == 0) 0 else if (isLoadMore) notificationAdapter!!.itemCount else 0
        mPresenter.getNotification(startRecord, PAGE_SIZE, isLoadMore)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mPresenter = NotificationPresenterImpl(requireContext(), AppDataManager(requireContext()))
        _binding = NotificationFragmentBinding.inflate(inflater, container, false)
        mPresenter.onAttach(this)
        return binding.root
    }

    override fun getNotificationSuccess(response: NotificationResponse, isLoadMore: Boolean) {
        hideLoading()
        // A null listData leaves the list as it was, but isLoading is still cleared below.
        if (response?.data?.listData != null) {
            if (!isLoadMore) {
                listNotification.clear()
            }
            hasLoadMore = response.data?.listData?.size == PAGE_SIZE
            listNotification.addAll(response.data?.listData!!)
            notificationAdapter?.notifyDataSetChanged()
            total = response.data?.count ?: 0
            val totalNotSeen = response.totalUnread ?: 0
            binding.tvMessage.text = getString(R.string.search_notify_list_size, "" + total)
            binding.tvMessage.visibility = View.VISIBLE
            // Other screens get the server's unread total here, or 0 when it is missing.
            EventBus.getDefault().post(NotificationEvent(GET, totalNotSeen))
        }
        isLoading = false

    }

    /**
     * A failed page ends the load-more as well, so scrolling can ask for it again.
     */
    override fun onError(message: String?) {
        isLoading = false
        super.onError(message)
    }

    override fun onError(resId: Int) {
        isLoading = false
        super.onError(resId)
    }

    /**
     * The server reply to a read update is ignored, because the item was already marked seen
     * locally.
     */
    override fun updateNotificationSuccess(response: BaseModel) {

    }

    override fun onClickItem(position: Int) {
        // Only the first open of an unseen item marks it seen, posts READ and informs the server.
        if(listNotification[position].viewStatus==null || listNotification[position].viewStatus != 1) {// mới
            listNotification[position].viewStatus=1//đã xem
            EventBus.getDefault().post(NotificationEvent(READ))
            mPresenter.updateNotification(listNotification[position].notificationMsgId)
        }
        // Every click toggles between the trimmed and the full message.
        listNotification[position].trim = !listNotification[position].trim
        notificationAdapter!!.notifyItemChanged(position)
    }


}
