package com.ralvano.parking.feature.notification

import com.ralvano.parking.data.network.response.Notification

/**
 * Posted on EventBus. type holds NEW, READ or GET from NotificationFragment, and unreadCount is
 * set only with GET.
 */
class NotificationEvent {
    var type: Int? = null
    var unreadCount = 0
    var notification: Notification? = null

    constructor(notification: Notification?) {
        this.notification = notification
    }

    constructor(type: Int, unreadCount: Int) {
        this.type = type
        this.unreadCount = unreadCount
    }

    constructor(type: Int) {
        this.type = type
    }
}
