package events

/**
 * The four notification switches (1 on, 0 off), in the order setSetting takes them.
 */
data class NotificationSettingsEvent(val sysNotice: Int, val msgPre: Int, val sound: Int, val vibrate: Int)
