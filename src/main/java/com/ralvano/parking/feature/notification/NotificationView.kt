/*
 * Main-thread callbacks that receive a loaded notification page, with its load-more flag, or an
 * update result.
 */
package com.ralvano.parking.feature.notification

import com.ralvano.parking.base.MvpView
import com.ralvano.parking.data.network.response.NotificationResponse
import com.ralvano.parking.model.BaseModel

interface NotificationView : MvpView {
    fun getNotificationSuccess(response: NotificationResponse, isLoadMore: Boolean)
    fun updateNotificationSuccess(response: BaseModel)
}
