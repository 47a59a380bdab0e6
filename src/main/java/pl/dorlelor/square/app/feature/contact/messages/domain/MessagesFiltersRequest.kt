/*
 * Describes the filters for listing messages: a required direction, plus an optional product
 * group, document type, period and date range. The multi-word fields are serialized under
 * snake_case keys.
 */
package pl.dorlelor.square.app.feature.contact.messages.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Only type is required. Every other field defaults to null, so input that contains only a type
 * key still decodes.
 */
@Serializable
data class MessagesFiltersRequest(
    val type: Type,
    @SerialName("product_group")
    val productGroup: ProductGroup? = null,
    @SerialName("document_type")
    val documentType: DocumentType? = null,
    val period: Period? = null,
    @SerialName("date_from")
    val dateFrom: LocalDate? = null,
    @SerialName("date_to")
    val dateTo: LocalDate? = null,
) {
    /**
     * These enums carry no SerialName, so each value is serialized under its constant name.
     */
    enum class Type {
        ALL,
        RECEIVED,
        SENT,
    }

    enum class ProductGroup {
        ALL,
        ROR,
        KO,
        IKE,
        CARDS,
        DEPOSITS,
        CREDITS,
        INSURANCES,
        INVESTMENTS,
        OTHERS,
        MIFID,
        ;
    }

    enum class DocumentType {
        ALL,
        TERMS_OF_USE,
        TOIP,
        INFORMATION_SHEET,
        PRODUCT_CARD,
        INFORMATION_NOTE,
        PROMOTION_RULES,
        INSURANCE_GENERAL_CONDITIONS,
        INSURANCE_DOCUMENT,
        MIFID_INFORMATION,
        RODO_INFORMATION,
        DEPOSITS_INTEREST_RATE_TABLE,
        PAYMENTS_DOCUMENT,
        WITHDRAWAL_DECLARATION,
        SAVING_ACCOUNTS_INTEREST_RATE_TABLE,
        REGULATIONS_CHANGES,
        ANNOUNCEMENT,
        ;
    }

    /**
     * Of the nested enums, only Period implements IdentifiablePlaceholder, and it uses its
     * constant name as the id.
     */
    enum class Period : IdentifiablePlaceholder {
        ALL,
        CURRENT_MONTH,
        LAST_MONTH,
        LAST_90_DAYS,
        LAST_YEAR,
        CUSTOM,
        ;

        override val id get() = name
    }
}
