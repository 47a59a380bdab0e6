/*
 * Describes the consent history payload as kotlinx.serialization data classes. The root holds
 * groups of consent details by type and a separate list of partner entities. Each group and each
 * detail entry carries its own permitted operations through PermissionChecker. Every enum is read
 * and written through a StringEnumSerializer subclass, and those whose wire text differs from the
 * constant name return that text from TextSerializable.serialize. Detail and owner records also
 * expose read-only aliases over their raw fields.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

/**
 * Neither list has a default value, so kotlinx.serialization requires both the list and entities
 * keys to be present in the JSON.
 */
@Serializable
data class GetHistoryResponse(
    val list: List<HistoryDataResponse>,
    val entities: List<HistoryEntityResponse>
) {
    @Serializable(ConsentHistoryType.Serializer::class)
    enum class ConsentHistoryType {
        INSIDE,
        OUTSIDE;

        /**
         * Unlike every other enum serializer in this response, this one passes INSIDE rather than
         * null as the second argument.
         */
        object Serializer : StringEnumSerializer<ConsentHistoryType>(values(), INSIDE)
    }

    /**
     * One group of history entries sharing a single type; the group has its own
     * permittedOperations, separate from those on each entry in list.
     */
    @Serializable
    data class HistoryDataResponse(
        @SerialName("permitted_operations") override val permittedOperations: PermittedOperations,
        val type: HistoryDataResponseType,
        val list: List<HistoryDetailsResponse>
    ) : PermissionChecker {

        @Serializable(HistoryDataResponseType.Serializer::class)
        enum class HistoryDataResponseType(private val value: String) : TextSerializable {
            PSD2_AIS("PSD2-AIS"),
            PSD2_CAF("PSD2-CAF");

            override fun serialize() = value

            object Serializer : StringEnumSerializer<HistoryDataResponseType>(values(), null)
        }

        /**
         * The history and duration fields are nullable, so a privilege may arrive without them
         * while type and usage are always required.
         */
        @Serializable
        data class HistoryDetailsPrivilegeResponse(
            val type: ConsentGetModel.AgreementType,
            val usage: HistoryDetailsPrivilegeResponseUsageType,
            val history: HistoryDetailsPrivilegeResponseHistoryType?,
            val duration: String?
        )

        @Serializable(HistoryDetailsPrivilegeResponseHistoryType.Serializer::class)
        enum class HistoryDetailsPrivilegeResponseHistoryType {
            PSD2_PRIVILEGE_HISTORY_DAY,
            PSD2_PRIVILEGE_HISTORY_DAYS,
            PSD2_PRIVILEGE_HISTORY_BACK_DAY,
            PSD2_PRIVILEGE_HISTORY_BACK_DAYS;

            object Serializer :
                StringEnumSerializer<HistoryDetailsPrivilegeResponseHistoryType>(values(), null)
        }

        @Serializable(HistoryDetailsPrivilegeResponseUsageType.Serializer::class)
        enum class HistoryDetailsPrivilegeResponseUsageType {
            SINGLE,
            MULTI;

            object Serializer :
                StringEnumSerializer<HistoryDetailsPrivilegeResponseUsageType>(values(), null)
        }

        @Serializable
        data class HistoryDetailsResponse(
            @SerialName("id_partner") val idPartner: String,
            @SerialName("id_token") val idToken: String,
            val name: String,
            val status: HistoryDetailsResponseStatus,
            val usage: HistoryDetailsPrivilegeResponseUsageType,
            val history: HistoryDetailsResponseHistoryRange?,
            val products: List<BaseProduct>,
            val privileges: List<HistoryDetailsPrivilegeResponse>?,
            val owner: OwnerResponse?,
            @SerialName("start_date") val startDate: LocalDate,
            @SerialName("valid_to") val validTo: LocalDate?,
            @SerialName("cancel_date") val cancelDate: LocalDate?,
            @SerialName("permitted_operations") override val permittedOperations: PermittedOperations
        ) : PermissionChecker {
            /** The last day the consent is valid (valid_to); null when it has no end date. */
            fun expirationDate() = validTo
            /** The authorized entity (the third party) the consent was given to, as the details screens name it. */
            val entity get() = name
            /** The day the consent was granted (start_date). */
            val dateGranted get() = startDate
            /** The accounts the consent covers (products). */
            val accounts get() = products
            /** The consent type (single or multiple use), the history range and the actions allowed, as the details mapper reads them. */
            val consentType get() = usage
            /**
             * Returns null when the entry has no history field, since history is nullable.
             */
            val historyRange get() = history
            /**
             * Returns the same object that satisfies PermissionChecker for this entry.
             */
            val actions get() = permittedOperations
        }

        @Serializable(HistoryDetailsResponseHistoryRange.Serializer::class)
        enum class HistoryDetailsResponseHistoryRange(private val value: String) : TextSerializable {
            YEAR_4("4_YEAR"),
            MONTH_12("12_MONTH");

            override fun serialize() = value

            object Serializer :
                StringEnumSerializer<HistoryDetailsResponseHistoryRange>(values(), null)
        }

        @Serializable(HistoryDetailsResponseStatus.Serializer::class)
        enum class HistoryDetailsResponseStatus {
            ACTIVE,
            INACTIVE;

            object Serializer :
                StringEnumSerializer<HistoryDetailsResponseStatus>(values(), null)
        }

        @Serializable
        data class OwnerResponse(
            @SerialName("id_owner") override val id: String,
            @SerialName("display_name") val displayName: String,
            @SerialName("id_products") val idProducts: List<String>
        ) : SerializableLabel {
            /**
             * Both accountName and name return displayName, so the label and the name always
             * match.
             */
            override val accountName: String get() = displayName
            val name: String get() = displayName
        }
    }

    /**
     * Partner entry kept in its own list beside the history groups; it carries the same id_partner
     * key as HistoryDetailsResponse.
     */
    @Serializable
    data class HistoryEntityResponse(
        @SerialName("id_partner") val idPartner: String,
        val url: String?,
        val name: String,
        val icon: String?
    ) : IdentifiablePlaceholder {
        // Serialized but kept out of equals/hashCode/toString; defaults to the partner id
        override val id: String = idPartner
    }
}
