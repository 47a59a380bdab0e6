/*
 * Lists the offer categories. Unlike OfferTabType, these entries carry no text code and do not
 * implement TextSerializable.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = OfferType.OfferTypeSerializer::class)
enum class OfferType {
    PROPOSAL_HUB,
    CREDIT_ON_TRANSACTION,
    CURRENCY_ACCOUNTS,
    CURRENCY_EXCHANGE,
    DEPOSITS,
    VAS_TICKETS,
    PAYMENTS_INSTRUMENTS,
    CREDIT_CARDS,
    DEBIT_CARDS,
    VIRTUAL_CARD,
    UNKNOWN;

    /**
     * Serialized through StringEnumSerializer over all entries, with UNKNOWN as the default value.
     */
    object OfferTypeSerializer : StringEnumSerializer<OfferType>(
        values = OfferType.values(),
        defaultValue = OfferType.UNKNOWN
    )
}
