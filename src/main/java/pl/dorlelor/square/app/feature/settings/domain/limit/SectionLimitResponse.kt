/*
 * Describes the decoded JSON for limit settings: sections grouped by item type, each holding limit
 * sets that contain individual amounts, plus an optional BLIK block. The nested classes follow the
 * nesting of the payload, with snake_case keys mapped through SerialName. Enums decode from
 * strings through StringEnumSerializer, which is given each enum's values().
 */
package pl.dorlelor.square.app.feature.settings.domain.limit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class SectionLimitResponse(
    val list: List<SectionLimitItemResponse>,
    val blik: SectionBlikResponse?
) {

    /**
     * Implements PermissionChecker through the decoded permittedOperations; redirectType is
     * required while redirectUrl may be null.
     */
    @Serializable
    data class SectionBlikResponse(
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations,
        @SerialName("redirect_type")
        val redirectType: String,
        @SerialName("redirect_url")
        val redirectUrl: String?
    ) : PermissionChecker

    @Serializable
    data class SectionLimitItemResponse(
        @SerialName("item_type")
        val itemType: SectionLimitItemType,
        val list: List<TransactionLimitsResponse>
    ) {

        @Serializable(with = SectionLimitItemType.SectionLimitItemTypeSerializer::class)
        enum class SectionLimitItemType {
            BANKING,
            CREDIT_CARDS,
            DEBIT_CARDS;

            /**
             * The serializer gets the full values() array, so a constant added to this enum is
             * decoded without further changes here.
             */
            object SectionLimitItemTypeSerializer : StringEnumSerializer<SectionLimitItemType>(SectionLimitItemType.values())
        }

        /**
         * The nullable name and profile decode from null without error, while limits and type are
         * required.
         */
        @Serializable
        data class TransactionLimitsResponse(
            val id: String,
            val limits: List<SingleLimitResponse>,
            val name: String?,
            @SerialName("permitted_operations")
            override val permittedOperations: PermittedOperations,
            val profile: Profile?,
            val type: TransactionLimitsType
        ) : PermissionChecker {
            /**
             * editable is stored per amount, so limits within one set can differ in whether they
             * are editable.
             */
            @Serializable
            data class SingleLimitResponse(
                val amount: Money,
                val editable: Boolean,
                val type: SingleLimitType
            )

            @Serializable
            data class Profile(
                val name: String,
                val type: ProfileType
            ) {
                @Serializable(with = ProfileType.ProfileTypeSerializer::class)
                enum class ProfileType {
                    CHILD,
                    PROXY,
                    COMPANY;
                    object ProfileTypeSerializer : StringEnumSerializer<ProfileType>(ProfileType.values())
                }
            }
        }
    }
}
