/*
 * Holds the decoded reply to a transfer check: an optional bouncer, read from the "goalkeeper"
 * key, plus permitted operations that fulfil PermissionChecker.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.bouncer.Bouncer
import pl.dorlelor.square.app.feature.bouncer.BouncerState

/**
 * bouncer has no default, so the key must be present in the input, though its value may be null.
 */
@Serializable
data class TransferCheckResponse(
    @SerialName("goalkeeper")
    val bouncer: Bouncer?,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
) : PermissionChecker {

    /**
     * Has no backing field, so it is not serialized. A non-null bouncer becomes Available; null
     * gives Unavailable.
     */
    val bouncerState: BouncerState
        get() = bouncer?.let(BouncerState::Available) ?: BouncerState.Unavailable
}
