package com.ralvano.parking.feature.notification

import com.ralvano.parking.base.MvpPresenter

interface NotificationPresenter<V : NotificationView> : MvpPresenter<V> {
    /**
     * startRecord is the offset of the first record. The fragment passes 0 or its current item
     * count.
     */
    fun getNotification(startRecord: Int, pageSize: Int, isLoadMore: Boolean)
    fun updateNotification(notiId: Long)


}
