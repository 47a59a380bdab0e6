/*
 * Chooses the counterparty name shown as the title of the details header. Blocked transactions and
 * card or BLIK refund operations show the merchant's name, city and country code, joined. Outgoing
 * operations show the recipient's name and incoming ones the remitter's name. If that party or its
 * name is missing, the result is an empty string.
 */
package pl.dorlelor.square.app.feature.history.presentation.details

import pl.dorlelor.square.app.feature.history.Merchant
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionOperationType
import pl.dorlelor.square.app.feature.history.TransactionStatus

object TransactionDescriptions {
    /**
     * Joins the merchant's name, city and country code that are present with a comma and a space.
     * For example, name Shop, no city and country PL give Shop, PL. A null merchant, or one with
     * all three parts null, gives an empty string.
     */
    private fun joinMerchantNames(merchant: Merchant?): String =
        mutableListOf<String>()
            .apply {
                merchant?.name?.let { add(it) }
                merchant?.city?.let { add(it) }
                merchant?.countryCode?.let { add(it) }
            }.joinToString(", ")

    fun describeCounterparty(detail: Transaction.HistoryItem): String {
        // A blockade always uses the merchant, whatever the operation type.
        if (detail.transactionStatus == TransactionStatus.BLOCKADE) {
            return joinMerchantNames(detail.merchant)
        }

        // This when is an expression with no else branch, so it lists every operation type, and a
        // new type must be placed in a branch before this compiles.
        return when (detail.transactionOperationType) {
            TransactionOperationType.TRANSFER_OUT,
            TransactionOperationType.POS_PURCHASE,
            TransactionOperationType.CASH_WITHDRAWAL,
            TransactionOperationType.WEB_PURCHASE,
            -> detail.recipient?.name ?: ""

            TransactionOperationType.TRANSFER_IN,
            TransactionOperationType.POS_CASHBACK,
            TransactionOperationType.CASH_ADVANCE,
            TransactionOperationType.POS_RETURN,
            TransactionOperationType.WEB_RETURN,
            TransactionOperationType.CASH_DEPOSIT,
            -> detail.remitter?.name ?: ""

            TransactionOperationType.CARD_OPERATION,
            TransactionOperationType.BLIK_REFUND,
            -> joinMerchantNames(detail.merchant)

            TransactionOperationType.UNKNOWN -> ""
        }
    }
}
