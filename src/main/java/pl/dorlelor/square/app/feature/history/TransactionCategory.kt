/*
 * Lists the categories a transaction history entry can carry, covering transfers, card, BLIK, cash
 * and VAT operations. The annotation ties the enum to its nested serializer, so every time a
 * category is encoded or decoded, it goes through StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionCategory.TransactionCategorySerializer::class)
enum class TransactionCategory {
    TRANSFER,
    OWN_TRANSFER,
    TAX_TRANSFER,
    ZUS_TRANSFER,
    CARD_OPERATION,
    FOREIGN_TRANSFER,
    CURRENCY_TRANSFER,
    PHONE_TRANSFER,
    EMAIL_TRANSFER,
    FACEBOOK_TRANSFER,
    CASH_PAYMENT,
    CASH_PAYOUT,
    IKASA_TRANSFER,
    BLIK_OPERATION,
    BLIK_P2P,
    EXPRESS_ELIXIR,
    VAT_TRANSFER,
    VAT_OWN_TRANSFER,
    VAT_RECLASSIFICATION,
    TRANSFER_PREPAID,
    CURRENCY_EXCHANGE_TRANSFER,
    TRANSFER_VAS_GIFT_CARD,
    TRANSFER_VAS_TICKET,
    TRANSFER_VAS_PARKING,
    FEES_AND_CHARGES,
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
     * The serializer is built from the full values() array plus UNKNOWN as a separate argument, so
     * UNKNOWN must stay a declared constant for this line to compile.
     */
    object TransactionCategorySerializer : StringEnumSerializer<TransactionCategory>(TransactionCategory.values(), UNKNOWN)
}
