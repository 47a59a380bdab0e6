/*
 * Enumerates the operation types of a transaction, including incoming and outgoing transfers, card
 * and cash operations, returns and BLIK refunds, encoded and decoded as strings via
 * StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionOperationType.TransactionOperationTypeSerializer::class)
enum class TransactionOperationType {
    TRANSFER_IN,
    TRANSFER_OUT,
    CARD_OPERATION,
    BLIK_REFUND,
    POS_PURCHASE,
    POS_CASHBACK,
    CASH_ADVANCE,
    CASH_WITHDRAWAL,
    WEB_PURCHASE,
    POS_RETURN,
    WEB_RETURN,
    CASH_DEPOSIT,
    UNKNOWN;

    /**
     * The serializer receives values() and UNKNOWN separately, so UNKNOWN must stay declared.
     */
    object TransactionOperationTypeSerializer : StringEnumSerializer<TransactionOperationType>(TransactionOperationType.values(), UNKNOWN)
}
