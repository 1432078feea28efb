package com.cyriren.notification

/**
 * Callback given to the notification list adapter; AddsNotificationFragment implements it to
 * refresh its list.
 */
interface NotificationListner {
    fun notiItemRemove(notiId: String)
}
