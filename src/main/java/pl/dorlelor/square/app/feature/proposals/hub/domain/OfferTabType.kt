/*
 * Enumerates the kinds of tabs in the proposals hub, each paired with a lowercase text code that
 * serialize() returns. The nested OfferTabTypeSerializer is used in place of the plugin's
 * generated enum handling.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * Points kotlinx.serialization at the nested object below instead of a generated enum serializer.
 */
@Serializable(with = OfferTabType.OfferTabTypeSerializer::class)
enum class OfferTabType(val value: String) : TextSerializable {
    CURRENCY_EXCHANGE_OPERATIONS("currency_exchange_operations"),
    VAS_TICKETS_ROR("vas_tickets_ror"),
    CREDIT_ON_TRANSACTION("credit_on_transaction"),
    BANK_PRODUCTS("bank_products"),
    MY_PRODUCTS("my_products"),
    E_OFFICE("e_office"),
    CURRENCY_EXCHANGE_ROR_CHF("currency_exchange_ror_chf"),
    CURRENCY_EXCHANGE_ROR_EUR("currency_exchange_ror_eur"),
    CURRENCY_EXCHANGE_ROR_GBP("currency_exchange_ror_gbp"),
    CURRENCY_EXCHANGE_ROR_USD("currency_exchange_ror_usd"),
    CURRENCY_EXCHANGE_ROR_PLN("currency_exchange_ror_pln"),
    PAYMENT_INSTRUMENTS_ROR_PLN("payment_instruments_ror_pln"),
    VIRTUAL_DEBIT_CARD("virtual_debit_card"),
    VIRTUAL_CREDIT_CARD("virtual_credit_card"),
    CURRENCY_ACCOUNT_CHF("currency_account_chf"),
    CURRENCY_ACCOUNT_EUR("currency_account_eur"),
    CURRENCY_ACCOUNT_GBP("currency_account_gbp"),
    CURRENCY_ACCOUNT_USD("currency_account_usd"),
    UNKNOWN("unknown");

    /**
     * Satisfies TextSerializable by returning the code given to the constructor; for example,
     * MY_PRODUCTS gives my_products.
     */
    override fun serialize(): String = value

    /**
     * Hands every entry, UNKNOWN included, to StringEnumSerializer, with UNKNOWN as the default
     * value.
     */
    object OfferTabTypeSerializer : StringEnumSerializer<OfferTabType>(
        values = OfferTabType.values(),
        defaultValue = OfferTabType.UNKNOWN
    )
}
