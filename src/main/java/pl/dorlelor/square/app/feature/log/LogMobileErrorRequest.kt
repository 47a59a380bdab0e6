package pl.dorlelor.square.app.feature.log

import kotlinx.datetime.LocalDate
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
)
