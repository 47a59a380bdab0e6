/*
 * Serializable receiver record; phone, status and permitted operations are required, and the
 * permitted operations back the PermissionChecker implementation.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber

/**
 * The id key has no default, so it must be present though it may be null.
 */
@Serializable
data class BlikP2prReceiversDetails(
    val id: String?,
    val phone: PhoneNumber,
    val name: String? = null,
    val status: BlikSentTransferRequestStatus,
    @SerialName(value = "id_transactions")
    val idTransactions: String? = null,
    @SerialName(value = "reject_reason")
    val rejectReason: String? = null,
    @SerialName(value = "permitted_operations")
    override val permittedOperations: PermittedOperations
): PermissionChecker
