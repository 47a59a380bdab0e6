/*
 * Decodes a push payload string into PushData and uses only its first event. From that event it
 * builds an event-bus message, a silent or normal display mode, notification display data, or a
 * yes/no check for BLIK or decoupled pushes. Each public method decodes the string again, so the
 * methods share no state and can be called in any order. parseEvent, parseNotificationType and
 * isBlikOrDecoupledPush turn any failure into a fallback value, while buildNotification lets
 * failures reach its caller.
 */
package pl.dorlelor.square.app.push

import kotlinx.serialization.decodeFromString
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.notifications.domain.NotificationsPushSettings
import pl.dorlelor.square.app.feature.pushnotification.PushNotificationData
import pl.dorlelor.square.app.feature.pushnotification.PushNotificationData.Settings
import pl.dorlelor.square.app.push.PushData.ActionType
import pl.dorlelor.square.app.push.PushData.Event.EventWithId
import pl.dorlelor.square.app.push.PushData.EventType.CHANGE_IN_DEPOSIT
import pl.dorlelor.square.app.push.PushData.EventType.CONFIRMATION_PIN
import pl.dorlelor.square.app.push.PushData.EventType.DECOUPLED
import pl.dorlelor.square.app.push.PushData.EventType.NEW_BLIK_TRANSACTION
import pl.dorlelor.square.app.push.PushData.EventType.UNKNOWN
import pl.dorlelor.square.app.push.PushData.EventType.VAS_PARKING_STARTED
import pl.dorlelor.square.app.push.PushData.EventType.VAS_SILENT_PARKING_STOPPED
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

@Suppress("UseIfInsteadOfWhen")
object PushMessageParser {

    /**
     * Both parking event types get the fixed value 10, the same value parseEvent passes to
     * HidePush. Other events use their id if they are an EventWithId, and null otherwise.
     */
    private fun resolveEventId(event: PushData.Event) =
        when (event.eventType) {
            VAS_SILENT_PARKING_STOPPED,
            VAS_PARKING_STARTED -> 10

            else -> (event as? EventWithId)?.id
        }

    /**
     * Sets the ongoing flag in buildNotification. Only VAS_PARKING_STARTED counts, so the silent
     * stop event is not ongoing.
     */
    private fun isParkingStarted(
        event: PushData.Event,
    ) = event.eventType == VAS_PARKING_STARTED

    /**
     * Picks the EventBusEvent by the first event's type ordinal. Any error thrown on the way, such
     * as a bad payload, a missing field or a failed cast, is logged and turned into EmptyEvent.
     */
    fun parseEvent(pushDetails: String): EventBusEvent =
        runCatching {
            val pushData =
                try {
                    SerializationConfig.compactJson.decodeFromString<PushData>(pushDetails)
                } catch (e: Throwable) {
                    // SerializationException passes through unchanged. Any other decoding error is
                    // rethrown as DeserializationException, which keeps only the original message
                    // and cause.
                    if (e is SerializationException) throw e
                    throw DeserializationException(e.message, e.cause)
                }
            // first() throws on an empty events list. In this method that ends in EmptyEvent.
            val event = pushData.events.first()

            // Branches are keyed by PushData.EventType ordinals.
            val eventBusEventPushEvent =
                when (event.eventType.ordinal) {
                    // If codeConfirmation is null, requireNotNull throws and the result becomes
                    // EmptyEvent.
                    8 ->
                        EventBusEvent.PushEvent.ConfirmationPin(
                            requireNotNull(event.codeConfirmation) {
                                "code confirmation for ${event.eventType} should be not null"
                            },
                        )

                    // This cast, like every cast below, throws for an event that is not an
                    // EventWithId, which also yields EmptyEvent.
                    23 -> EventBusEvent.PushEvent.NewBlikTransaction((event as EventWithId).idText)

                    50 -> EventBusEvent.PushEvent.HidePush(10)

                    // The listed action types produce HighwaysScreen. Any other action type
                    // produces MarketingMessage.
                    19 -> {
                        when ((event as EventWithId).actionType) {
                            ActionType.GIFT_CARDS_SCREEN,
                            ActionType.GOALKEEPER_SCREEN,
                            ActionType.SAFE_SCREEN,
                            ActionType.APPLYING_FERRYT,
                            ActionType.MESSAGE_DETAILS_SCREEN,
                            ActionType.HIGHWAYS_SCREEN,
                            ActionType.PIGGY,
                            -> EventBusEvent.PushEvent.HighwaysScreen(event as EventWithId)

                            else -> EventBusEvent.PushEvent.MarketingMessage(event as EventWithId)
                        }
                    }

                    20 -> EventBusEvent.PushEvent.PushDismissed

                    25, 26, 27 -> EventBusEvent.PushEvent.NewContactMessage(event as EventWithId)

                    // Because the branches match on enum ordinals, reordering the
                    // PushData.EventType entries changes which branch each type takes without any
                    // compile error.
                    0, 2, 3, 4, 6, 9, 10, 12, 13, 14, 16, 21, 22, 24, 28, 29, 30, 38, 39, 41, 42, 43, 44,
                    -> EventBusEvent.PushEvent.Authorized(event as EventWithId)

                    37 -> EventBusEvent.PushEvent.ParameterizedScreen(event as EventWithId)

                    45, 46, 47 -> EventBusEvent.PushEvent.VasParkingInProgress(event as EventWithId)

                    48, 49 -> EventBusEvent.PushEvent.VasParkingStopped(event as EventWithId)

                    51 -> EventBusEvent.PushEvent.VasGiftCardsList(event as EventWithId)

                    15 -> EventBusEvent.PushEvent.UserActivity(event as EventWithId)

                    else ->
                        if (event is EventWithId) {
                            // Any ordinal not listed above gives SimpleNotification, whether or
                            // not the event carries an id.
                            EventBusEvent.PushEvent.SimpleNotification(event)
                        } else {
                            EventBusEvent.PushEvent.SimpleNotification(event)
                        }
                }
            eventBusEventPushEvent
        }.getOrElse { th ->
            SquareLogger.error(th)
            EventBusEvent.EmptyEvent
        }

    /**
     * Six event types are shown silently and all others normally. A payload that fails to decode
     * or has no events also yields NORMAL.
     */
    fun parseNotificationType(pushDetails: String): PushMode =
        runCatching {
            val pushData =
                try {
                    SerializationConfig.compactJson.decodeFromString<PushData>(pushDetails)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw DeserializationException(e.message, e.cause)
                }
            val event = pushData.events.first()

            val result = when (event.eventType) {
                CONFIRMATION_PIN -> PushMode.SILENT
                DECOUPLED -> PushMode.SILENT
                NEW_BLIK_TRANSACTION -> PushMode.SILENT

                VAS_SILENT_PARKING_STOPPED -> PushMode.SILENT
                CHANGE_IN_DEPOSIT -> PushMode.SILENT
                UNKNOWN -> PushMode.SILENT
                else -> PushMode.NORMAL
            }

            SquareLogger.debug("@@@@@@@ NotificationType $result")

            result
        }.getOrElse {
            SquareLogger.error(it)
            PushMode.NORMAL
        }

    /**
     * This method has no fallback, so decoding errors and an empty events list propagate to the
     * caller. Sound and vibration default to enabled when the settings, or the field in them, are
     * null.
     */
    fun buildNotification(pushDetails: String, settings: NotificationsPushSettings?): PushNotificationData {
        val pushData =
            try {
                SerializationConfig.compactJson.decodeFromString<PushData>(pushDetails)
            } catch (e: Throwable) {
                if (e is SerializationException) throw e
                throw DeserializationException(e.message, e.cause)
            }
        val event = pushData.events.first()

        // pushId and notificationId can differ. For example, a parking EventWithId with id 5 gets
        // pushId 5 but notificationId 10.
        val id = (event as? EventWithId)?.id
        val eventId = resolveEventId(event)
        val title = event.title
        val body = event.body

        return PushNotificationData(
            pushId = id,
            notificationId = eventId,
            title = title,
            body = body,
            pushDetails = pushDetails,
            settings = Settings(
                soundEnabled = settings?.ringtone ?: true,
                vibrationEnabled = settings?.vibration ?: true,
                onGoing = isParkingStarted(event),
            ),
        )
    }

    /**
     * Returns true only when the first event is NEW_BLIK_TRANSACTION or DECOUPLED. Any failure
     * returns false without logging.
     */
    fun isBlikOrDecoupledPush(pushDetails: String): Boolean =
        runCatching {
            val pushData =
                try {
                    SerializationConfig.compactJson.decodeFromString<PushData>(pushDetails)
                } catch (e: Throwable) {
                    if (e is SerializationException) throw e
                    throw DeserializationException(e.message, e.cause)
                }
            val event = pushData.events.first()

            event.eventType == NEW_BLIK_TRANSACTION || event.eventType == DECOUPLED
        }.getOrElse { false }
}
