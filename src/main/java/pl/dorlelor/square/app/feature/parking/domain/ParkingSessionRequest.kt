/*
 * Flattens parking session details into a string map of request parameters, converting the typed
 * fields to text before each one goes through putIfNotNull.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.putIfNotNull

class ParkingSessionRequest(
    private val login: String? = null,
    private val licensePlate: String? = null,
    private val duration: Duration? = null,
    private val deviceFingerprint: String? = null,
    private val transactionType: ParkingLimitType? = null
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            putIfNotNull("license_plate", licensePlate)
            // Minutes are truncated, so a 90-second duration becomes "1".
            putIfNotNull("duration", duration?.inWholeMinutes?.toString())
            putIfNotNull("device_fingerprint", deviceFingerprint)
            // Sent as the enum constant's name, not its ordinal.
            putIfNotNull("transaction_type", transactionType?.name)
        }
    }
}
