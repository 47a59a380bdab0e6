/*
 * Lists the outcomes a transfer can end with. Values are serialized as strings through
 * TransferRejectionReasonSerializer.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable

@Serializable(TransferRejectionReasonSerializer::class)
enum class TransferRejectionReason {
    SUCCESS,
    CANCELED_ON_CUSTOMER_REQUEST,
    CANCELED_ON_BRANCH_REQUEST,
    NO_PLN_SETTLE,
    INCORRECT_RECEIVER_BANK_DATA,
    INCORRECT_RECIPIENT_DATA,
    MISSING_RECIPIENT_ADDRESS,
    NO_TRANSFER_POSSIBLE,
    NO_FUNDS,
    ACCOUNT_TO_BIC_MISMATCH,
    INCORRECT_BENEFICIARY_ACCOUNT,
    /**
     * Given to the serializer as its default, so this constant must stay in the enum.
     */
    UNKNOWN
}
