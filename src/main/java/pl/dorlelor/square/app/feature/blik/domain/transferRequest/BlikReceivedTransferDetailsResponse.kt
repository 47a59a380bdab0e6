/*
 * Decodes the full details of a received transfer request: its id, phone, sender, title, amount,
 * status and dates. It also carries the operations the user may perform, exposed through
 * PermissionChecker. The dates are marked @Contextual, so their serializer is resolved through the
 * Json instance's serializers module.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber

/**
 * Unlike the check response, senderName and dateReceived have no default and must be present,
 * while dateExpired and dateExecution become null when absent.
 */
@Serializable
data class BlikReceivedTransferDetailsResponse(
    @SerialName("id")
    val id: String,
    @SerialName("phone")
    val phone: PhoneNumber,
    @SerialName("sender_name")
    val senderName: String,
    @SerialName("title")
    val title: String,
    @SerialName("amount_requested")
    val amount: Money,
    @SerialName("status")
    val status: BlikReceivedTransferRequestStatus,
    @SerialName("date_expired")
    val dateExpired: @Contextual LocalDate? = null,
    @SerialName("date_execution")
    val dateExecution: @Contextual LocalDate? = null,
    @SerialName("date_received")
    val dateReceived: @Contextual LocalDate,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
) : PermissionChecker
