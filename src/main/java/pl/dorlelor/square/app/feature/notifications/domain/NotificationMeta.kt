/*
 * Defines the payloads a notification can carry, as a sealed hierarchy that kotlinx.serialization
 * decodes polymorphically. The @SerialName on each subclass is the type value that selects which
 * data class a payload becomes, while @SerialName on fields maps snake_case keys to property
 * names. Most fields are nullable with null defaults, so payloads without those keys still decode;
 * fields declared without defaults must be present. Dates are Instant marked @Contextual, so
 * decoding needs a serializer for Instant registered contextually in the serializers module used.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.VasTransport
import pl.dorlelor.square.app.feature.bouncer.Bouncer

@Serializable
sealed class NotificationMeta : SerializableLabel {
    /**
     * Returns id unchanged, so every variant's accountName always equals its id.
     */
    override val accountName: String
        get() = id

    /**
     * Authorization event: the uuid key is read into codeConfirmation, and second_left into
     * secondLeft as a plain Int.
     */
    @Serializable
    @SerialName("MOBILE_AUTHORIZATION")
    data class MobileAuthorization(
        override val id: String = "",
        val status: Status? = null,
        @SerialName("action_type") val actionType: NotificationActionType? = null,
        @SerialName("event_type") val eventType: NotificationEventType? = null,
        @SerialName("uuid") val codeConfirmation: String? = null,
        @SerialName("success_type") val successType: NotificationType? = null,
        val error: String? = null,
        @SerialName("second_left") val secondLeft: Int? = null,
    ) : NotificationMeta()

    /**
     * Every field here is optional, so a payload carrying only the type value still decodes with
     * an empty id.
     */
    @Serializable
    @SerialName("MOBILE_P2PR")
    data class MobileP2PR(
        override val id: String = "",
        @SerialName("id_p2pr_mobile_requests") val requestId: String? = null,
        val status: P2PRStatus? = null,
        @SerialName("action_type") val actionType: NotificationActionType? = null,
        @SerialName("event_type") val eventType: NotificationEventType? = null,
    ) : NotificationMeta() {

        /**
         * Values decode from the exact constant names as written.
         */
        enum class P2PRStatus {
            NEW,
            ACCEPTED,
            COMPLETED,
            DECLINED,
            DECLINED_AUTOMATIC,
            ERROR,
            REVERSED,
            TIMEOUT
        }
    }

    /**
     * title and date have no defaults, so a payload missing either of them fails to decode.
     */
    @Serializable
    @SerialName("MOBILE_NOTIFY")
    data class MobileNotify(
        override val id: String = "",
        @SerialName("push_id") val pushId: String? = null,
        @SerialName("id_account") val accountId: String? = null,
        @SerialName("action_type") val actionType: NotificationActionType? = null,
        @SerialName("event_type") val eventType: NotificationEventType? = null,
        val title: String,
        val description: String? = null,
        val path: String? = null,
        @SerialName("id_card") val cardId: String? = null,
        @Contextual val date: Instant,
    ) : NotificationMeta()

    /**
     * Unlike the earlier variants, id and isRead have no defaults and must be present.
     */
    @Serializable
    @SerialName("MOBILE_NOTIFY_INFO")
    data class MobileInfo(
        override val id: String,
        @SerialName("is_read") val isRead: Boolean,
        val title: String,
        val description: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        val goalkeeper: Bouncer.OfferBouncer? = null,
        @Contextual val date: Instant,
        @SerialName("url_redirect") val urlRedirect: String? = null,
    ) : NotificationMeta()

    @Serializable
    @SerialName("MOBILE_NOTIFY_VAS_TRANSPORT")
    data class MobileVasTransport(
        override val id: String,
        @SerialName("push_id") val pushId: String? = null,
        @SerialName("action_type") val actionType: NotificationActionType? = null,
        @SerialName("event_type") val eventType: NotificationEventType? = null,
        val title: String,
        val description: String? = null,
        @Contextual val date: Instant,
        @SerialName("vas_transport") val vasTransport: VasTransport? = null,
        @SerialName("is_parking_in_progress") val isParkingInProgress: Boolean? = null,
    ) : NotificationMeta()

    /**
     * Status type for MobileAuthorization's status field, decoded by constant name.
     */
    enum class Status {
        ACCEPTED,
        ERROR_DURING_CONFIRMATION,
        EXPIRED,
        PENDING,
        REJECTED
    }
}
