/*
 * Wraps a batch of error log entries into one serializable body under the errors field.
 */
package pl.dorlelor.square.app.feature.log

import kotlinx.serialization.Serializable

@Serializable
data class LogMobileRequest(
    val errors: List<LogMobileErrorRequest>,
)
