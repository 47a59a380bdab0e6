/*
 * Models one section of offer proposals, as decoded by kotlinx.serialization: a description, an
 * optional icon, a Type, a Template and the section's proposals. Both enums decode through
 * StringEnumSerializer, each given its entries plus UNKNOWN.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * Because icon defaults to null, an input without an icon key still decodes; every other property
 * is required.
 */
@Serializable
data class OfferSection(
    val description: String,
    val icon: String? = null,
    val type: Type,
    val template: Template,
    val proposals: List<OfferProposal>
) {
    @Serializable(with = Template.TemplateSerializer::class)
    enum class Template {
        LINK,
        LIST,
        GRID,
        GRID_BIG_TILES,
        SLIDER,
        HIDDEN,
        HIDDEN_CREDITS,
        UNKNOWN;

        /**
         * Gets every Template constant, with UNKNOWN passed as the separate second argument.
         */
        object TemplateSerializer : StringEnumSerializer<Template>(entries.toTypedArray(), UNKNOWN)
    }

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type(private val label: String) : TextSerializable, IdentifiablePlaceholder {
        POPULAR("popular"),
        SAVING("saving"),
        CREDITS("credits"),
        CREDIT_CARDS("credit_cards"),
        INSURANCE("insurance"),
        ACCOUNTS("accounts"),
        DEBIT_CARDS("debit_cards"),
        INVESTMENTS("investments"),
        CASH_LOAN("cash_loan"),
        MORTGAGE("mortgage"),
        CAR_LOAN("car_loan"),
        ACCOUNT_LIMIT("account_limit"),
        DISPOSITIONS("dispositions"),
        E_OFFICE("e_office"),
        PAYMENT_INSTRUMENTS_ROR_PLN("payment_instruments_ror_pln"),

        /**
         * UNKNOWN is also the second argument given to TypeSerializer.
         */
        UNKNOWN("unknown");

        object TypeSerializer : StringEnumSerializer<Type>(entries.toTypedArray(), UNKNOWN)
        override fun serialize(): String {
            return label
        }

        /**
         * Uses the constant name, so CREDIT_CARDS identifies as "CREDIT_CARDS", unlike
         * serialize().
         */
        override val id: String
            get() = name
    }
}
