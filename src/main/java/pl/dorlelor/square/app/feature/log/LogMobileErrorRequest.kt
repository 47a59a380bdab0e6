package pl.dorlelor.square.app.feature.log

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.LogLevel

/**
 * SerialName gives snake_case wire names. The timestamp is a LocalDate with no time of day, and
 * its serializer must be registered contextually.
 */
@Serializable
data class LogMobileErrorRequest(
    @SerialName("class_name") val className: String,
    val error: String,
    @SerialName("error_description") val errorDescription: String,
    @SerialName("log_level") val logLevel: LogLevel,
    @SerialName("screen_stack") val screenStack: List<String>? = null,
    val stacktrace: String? = null,
    @SerialName("system_info") val systemInfo: String? = null,
    @Contextual val timestamp: LocalDate,
    @SerialName("hash_log") val hashLog: String? = null,
) {
    /**
     * The request as ErrorLogger builds it, its values in this class's order: the frame the error came from as the
     * class name, the exception's hash as the error, the title as the description, the network detail as the
     * log hash, and the event's date in the system time zone.
     */
    constructor(
        error: String,
        errorHash: String,
        title: String,
        level: LogLevel,
        screenStack: List<String>?,
        stacktrace: String?,
        additionalData: String?,
        timestamp: Instant,
        resolveMessage: String?,
    ) : this(
        className = error,
        error = errorHash,
        errorDescription = title,
        logLevel = level,
        screenStack = screenStack,
        stacktrace = stacktrace,
        systemInfo = additionalData,
        timestamp = timestamp.toLocalDateTime(TimeZone.currentSystemDefault()).date,
        hashLog = resolveMessage,
    )
}
