/*
 * Holds the decoded result of checking a BLIK ticket. Only the ticket id and timeout are required;
 * every transaction and merchant field defaults to null, so a response that lacks them still
 * decodes. SerialName maps the snake_case keys onto these properties. The transaction type is read
 * through its own string-based enum serializer, and the date through a contextual serializer
 * supplied at runtime.
 */
package pl.dorlelor.square.app.feature.blik.domain.ticket

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class BlikCheckTicketTransactionResponse(
    @SerialName("id_blik_ticket")
    val ticketId: String,
    val timeout: Int,
    @SerialName("tx_ref")
    val transactionIdentifier: Long? = null,
    @SerialName("ext_tx_ref")
    val externalTransactionIdentifier: Long? = null,
    @SerialName("transaction_date")
    @Contextual
    val transactionDate: Instant? = null,
    @SerialName("tx_type")
    val transactionType: TransactionType? = null,
    @SerialName("amount")
    val amount: Money? = null,
    @SerialName("merchant_name")
    val merchantName: String? = null,
    @SerialName("merchant_address")
    val merchantAddress: String? = null,
    @SerialName("merchant_city")
    val merchantCity: String? = null,
    @SerialName("merchant_postal_code")
    val merchantPostalCode: String? = null,
    @SerialName("merchant_country")
    val merchantCountry: String? = null,
    @SerialName("merchant_country_code")
    val merchantCountryCode: String? = null,
    val title: String? = null,
) {
    /**
     * Transaction type code. Possible values:
     * - POS_PURCHASE
     * - POS_CASHBACK
     * - CASH_ADVANCE
     * - CASH_WITHDRAWAL
     * - WEB_PURCHASE
     * - POS_RETURN
     * - WEB_RETURN
     * - CASH_DEPOSIT
     * - UNKNOWN
     */
    @Serializable(with = TransactionType.Serializer::class)
    enum class TransactionType {
        POS_PURCHASE,
        POS_CASHBACK,
        CASH_ADVANCE,
        CASH_WITHDRAWAL,
        WEB_PURCHASE,
        POS_RETURN,
        WEB_RETURN,
        CASH_DEPOSIT,
        UNKNOWN,

        /**
         * The semicolon ends the entry list, which Kotlin requires before the nested object
         * declaration.
         */
        ;

        /**
         * Passes every entry, plus UNKNOWN as the second argument, to the shared string enum
         * serializer.
         */
        object Serializer : StringEnumSerializer<TransactionType>(values(), UNKNOWN)
    }
}
