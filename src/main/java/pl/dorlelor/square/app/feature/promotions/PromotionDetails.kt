/*
 * Models a promotion details payload read with kotlinx.serialization: the list of editions, an
 * optional edition open for registration, and optional voucher rewards per edition. SerialName
 * maps each snake_case JSON key to a camelCase property. Each enum is handled by a
 * StringEnumSerializer built from the enum's values, with UNKNOWN passed as its fallback argument.
 * Transient properties are computed from other fields when an object is constructed and are
 * neither read from nor written to JSON.
 */
package pl.dorlelor.square.app.feature.promotions

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * availableEdition and editionRewards are nullable but have no default values, unlike
 * additionalInfo in AvailableEdition.
 */
@Serializable
data class PromotionDetails(
    val editions: List<Promotion>,
    @SerialName("available_edition")
    val availableEdition: AvailableEdition?,
    @SerialName("edition_rewards")
    val editionRewards: List<VoucherEditionRewards>?
) {
    @Serializable
    data class Promotion(
        val name: String,
        @SerialName("product_name")
        val productName: String,
        @SerialName("start_date")
        val startDate: LocalDate,
        @SerialName("end_date")
        val endDate: LocalDate?,
        @SerialName("registration_date")
        val registrationDate: LocalDate,
        val code: String,
        @SerialName("code_usages_count")
        val codeUsagesCount: Int,
        @SerialName("terms_of_service_path")
        val termsOfServicePath: String,
        @SerialName("edition_number")
        val editionNumber: String,
        @SerialName("short_name")
        val shortName: String,
        @SerialName("code_description")
        val codeDescription: String,
        @SerialName("image_path")
        val imagePath: String,
        val rules: List<String>,
        @SerialName("edition_type")
        val editionType: EditionType,
        val status: Status
    ) {
        /**
         * Set once at construction from status, so INACTIVE and UNKNOWN both give false; copy()
         * runs the constructor again, so a changed status is reflected in the copy.
         */
        @Transient
        val active = status == Status.ACTIVE
    }

    @Serializable
    data class AvailableEdition(
        @SerialName("start_date")
        val startDate: LocalDate,
        @SerialName("end_date")
        val endDate: LocalDate?,
        @SerialName("edition_number")
        val editionNumber: String,
        val name: String,
        @SerialName("terms_of_service_path")
        val termsOfServicePath: String,
        val agreements: List<Agreement>,
        @SerialName("image_path")
        val imagePath: String,
        val rules: List<String>,
        @SerialName("short_rules")
        val shortRules: List<String>,
        @SerialName("edition_type")
        val editionType: EditionType,
        @SerialName("registration_available")
        val registrationAvailable: Boolean,
        @SerialName("product_name")
        val productName: String,
        @SerialName("additional_info")
        val additionalInfo: List<AdditionalInfo> = emptyList(),
    ) {
        /**
         * Each element of additional_info is decoded through AdditionalInfoSerializer; if the key
         * is missing, the list defaults to empty.
         */
        @Serializable(with = AdditionalInfo.AdditionalInfoSerializer::class)
        enum class AdditionalInfo {
            NO_MARKETING_AGREEMENT, UNKNOWN;

            object AdditionalInfoSerializer :
                StringEnumSerializer<AdditionalInfo>(AdditionalInfo.values(), AdditionalInfo.UNKNOWN)
        }

        /**
         * True if registration is available or the additional info contains
         * NO_MARKETING_AGREEMENT. For example, registrationAvailable=false with
         * additionalInfo=[UNKNOWN] gives false, while the same with [NO_MARKETING_AGREEMENT] gives
         * true.
         */
        @Transient
        val marketingOptional =
            registrationAvailable || additionalInfo.contains(AdditionalInfo.NO_MARKETING_AGREEMENT)

        /** [marketingOptional] under the name the Java details mapper reads it by (isMarketingOptional()). */
        val isMarketingOptional: Boolean get() = marketingOptional
    }

    /**
     * Every enum below lists UNKNOWN last and hands it to its serializer as the fallback value, so
     * that constant must stay declared.
     */
    @Serializable(with = CustomerRole.CustomerRoleSerializer::class)
    enum class CustomerRole {
        RECOMMENDING, NEW_CLIENT, UNKNOWN;

        object CustomerRoleSerializer :
            StringEnumSerializer<CustomerRole>(CustomerRole.values(), CustomerRole.UNKNOWN)
    }

    @Serializable(with = EditionType.EditionTypeSerializer::class)
    enum class EditionType {
        CASH, MATERIAL, UNKNOWN;

        object EditionTypeSerializer :
            StringEnumSerializer<EditionType>(EditionType.values(), EditionType.UNKNOWN)
    }

    /**
     * rewardCount is nullable, but expirationDate is a required LocalDate, and rewards must be
     * present as a list.
     */
    @Serializable
    data class VoucherEditionRewards(
        val title: String,
        @SerialName("reward_count")
        val rewardCount: Int?,
        @SerialName("customer_role")
        val customerRole: CustomerRole,
        @SerialName("id_edition")
        val editionId: String,
        @SerialName("edition_number")
        val editionNumber: String,
        val description: String,
        @SerialName("promotion_name")
        val promotionName: String,
        @SerialName("expiration_date")
        val expirationDate: LocalDate,
        val rewards: List<Reward>
    ) {
        /**
         * agreements is nullable here, whereas AvailableEdition always requires an agreements
         * list.
         */
        @Serializable
        data class Reward(
            val name: String,
            val description: String,
            @SerialName("image_path")
            val imagePath: String,
            @SerialName("terms_of_service_path")
            val termsOfServicePath: String,
            val agreements: List<Agreement>?,
            @SerialName("id_reward")
            override val id: String
        ) : SerializableLabel, CodedValue {
            /**
             * accountName and code both resolve to id, so a Reward is labelled and coded by its
             * id_reward value; accountName is read on each access, while code is stored at
             * construction and is left out of JSON.
             */
            override val accountName: String get() = id
            @Transient
            override val code = id
        }
    }

    /**
     * Status drives Promotion.active, which is true for ACTIVE only.
     */
    @Serializable(with = Status.StatusSerializer::class)
    enum class Status {
        ACTIVE, INACTIVE, UNKNOWN;

        object StatusSerializer :
            StringEnumSerializer<Status>(Status.values(), Status.UNKNOWN)
    }
}
