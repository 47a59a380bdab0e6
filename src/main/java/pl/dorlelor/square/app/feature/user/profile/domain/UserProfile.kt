/*
 * Holds the user profile decoded from JSON, with snake_case keys mapped by SerialName and session
 * timings defaulted when absent. At construction the raw contexts are turned into
 * enrichedContexts, each carrying the profile's adult flag and segment. The active (default) and
 * favourite contexts are then picked from that list. Required actions decode through a string
 * serializer that has UNKNOWN as its fallback.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class UserProfile(
    val segment: UserSegment,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("agreements")
    val unacceptedAgreements: List<UserAgreements>,
    @SerialName("session_duration")
    val sessionDuration: Int = DEFAULT_SESSION_DURATION,
    @SerialName("session_inactivity_interval")
    val sessionInactivityInterval: Int = DEFAULT_SESSION_INACTIVITY_INTERVAL,
    @SerialName("session_expiration_warning")
    val sessionExpirationWarning: Int = DEFAULT_SESSION_EXPIRATION_WARNING,
    @SerialName("notification_email")
    val notificationEmail: String?,
    @SerialName("phone_number")
    val phoneNumber: PhoneNumber? = null,
    @SerialName("is_verified")
    val isVerified: Boolean,
    @SerialName("is_adult")
    val isAdult: Boolean,
    @SerialName("blik_status")
    val blikStatus: BlikStatus?,
    @SerialName("contexts")
    val _contexts: List<Context>,
    @SerialName("required_action")
    val requiredActions: List<RequiredAction>,
) {
    // Contexts with the profile's adult flag and segment applied
    @Transient
    val enrichedContexts = _contexts.map { context ->
        context.copy(_isAdult = isAdult, segment = segment)
    }
    /**
     * Throws NoSuchElementException when no context is default, including an empty list, so a
     * decoded profile needs at least one default context.
     */
    @Transient
    val activeContext = enrichedContexts.first { it.isDefault }
    /**
     * Null when no context is favourite; if several are, the first wins.
     */
    @Transient
    val preferredContext = enrichedContexts.firstOrNull { it.isFavourite == true }

    /** [preferredContext] under the names the profile context screens read. */
    val favouriteProfile: Context? get() = preferredContext
    fun favouriteProfile(): Context? = preferredContext

    @Serializable(with = RequiredAction.Serializer::class)
    enum class RequiredAction {
        ACTIVATION,
        SHOW_PEP_QUESTIONNAIRE,
        UNKNOWN, // unmapped value
        ;

        /**
         * UNKNOWN is given as the fallback constant for strings that match no entry.
         */
        object Serializer : StringEnumSerializer<RequiredAction>(values(), UNKNOWN)
    }

    companion object {
        /**
         * Used when the JSON omits the matching session keys.
         */
        private const val DEFAULT_SESSION_DURATION = 300
        private const val DEFAULT_SESSION_INACTIVITY_INTERVAL = 30
        private const val DEFAULT_SESSION_EXPIRATION_WARNING = 120
    }
}
