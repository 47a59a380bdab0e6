/*
 * Builds the string parameter map for a parking transaction, turning the duration, the transaction
 * type and the funds-check flag into text before passing each one to putIfNotNull.
 */
package pl.dorlelor.square.app.feature.parking.domain

import kotlin.time.Duration
import pl.dorlelor.square.app.common.domain.boolToString
import pl.dorlelor.square.app.common.domain.putIfNotNull

class ParkingTransactionRequest(
    private val login: String? = null,
    private val duration: Duration? = null,
    private val licensePlate: String? = null,
    private val transactionType: ParkingLimitType? = null,
    private val skipFundsCheck: Boolean? = null
) {
    fun toMap(): Map<String, String?> {
        return buildMap {
            putIfNotNull("login", login)
            // Only whole minutes are sent, so 150 seconds sends "2".
            putIfNotNull("duration", duration?.inWholeMinutes?.toString())
            putIfNotNull("license_plate", licensePlate)
            putIfNotNull("transaction_type", transactionType?.name)
            // The let runs only when the flag is non-null, so boolToString never receives null.
            putIfNotNull("skip_funds_check", skipFundsCheck?.let { boolToString(it) })
        }
    }
}
