/*
 * Holds the reply returned after a transfer is saved, decoded with kotlinx.serialization using the
 * JSON keys named in SerialName. Fields that default to null may be absent. permittedOperations,
 * requiredAction and amount have no default, so decoding fails without them.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.history.TransferResult

/**
 * Exposes the decoded permittedOperations through the PermissionChecker interface.
 */
@Serializable
data class TransferSavedResponse(
    @SerialName("id_transactions")
    val transactionId: String? = null,
    @SerialName("id_define_cyclics")
    val standingOrderId: String? = null,
    @SerialName("is_recipient_added")
    val isRecipientAdded: Boolean? = null,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
    @SerialName("required_action")
    val requiredAction: TransferResult.Status,
    @SerialName("recipient_name")
    val recipientName: String? = null,
    val amount: Money
) : PermissionChecker
