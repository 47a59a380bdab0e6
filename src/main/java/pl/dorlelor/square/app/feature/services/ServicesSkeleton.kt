/*
 * Models the services payload for kotlinx.serialization. The top-level skeleton lists which
 * sections to show and carries optional data for those sections. Nested enums map wire strings to
 * entries through StringEnumSerializer. Both enums expose their wire text through
 * TextSerializable.serialize and hand UNKNOWN to their serializer alongside all entries. The
 * skeleton also satisfies PermissionChecker through its permittedOperations property.
 */
package pl.dorlelor.square.app.feature.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.VasTransport
import pl.dorlelor.square.app.feature.insurance.domain.InsurancesSummary
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class ServicesSkeleton(
    @SerialName("first_column") val availableSections: List<Section>,
    @SerialName("mobile_payments") val mobilePayments: List<MobilePayment>,
    @SerialName("benefit_program") val benefitProgram: List<BenefitProgramResponse>?,
    @SerialName("vas_transport") val vasTransport: VasTransport?,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations,
    val insurances: InsurancesSummary?,
    @SerialName("eid_settings") val eidSettings: GetinIdStatusResponse?,
    @SerialName("instant_onboarding") val instantOnboarding: InstantOnboardingItem? = null
) : PermissionChecker {
    @Serializable
    data class GetinIdStatusResponse(
        @SerialName("is_active") val isActive: Boolean
    )

    @Serializable(with = Section.SectionSerializer::class)
    enum class Section(val label: String) : TextSerializable {
        /**
         * Each label, not the entry name, is the wire value, so names and labels can differ, as
         * with GIFT_CARDS written as vas_cards.
         */
        B2_CURRENCY_EXCHANGE("b2_currency_exchange"),
        LOYALTY_PROGRAM("loyaltyprogram"),
        INSURANCES("insurances"),
        BLIK("blik"),
        BENEFIT_PROGRAM("benefit_program"),
        EID_SETTINGS("eid_settings"),
        MOBILE_PAYMENTS("mobile_payments"),
        VAS_TRANSPORT("vas_transport"),
        VELOKOMFORT("velokomfort_pgnig"),
        GETIN_CODE("getin_code"),
        GIFT_CARDS("vas_cards"),
        UNKNOWN("unknown")
        ;

        override fun serialize(): String = label

        object SectionSerializer : StringEnumSerializer<Section>(values(), UNKNOWN)
    }

    @Serializable
    data class BenefitProgramResponse(val type: BenefitProgramType)

    @Serializable(with = BenefitProgramType.BenefitProgramTypeSerializer::class)
    enum class BenefitProgramType(val label: String) : TextSerializable {
        /**
         * These labels match the entry names exactly in upper case, while UNKNOWN uses the
         * lowercase unknown, as in Section.
         */
        DISCOUNT("DISCOUNT"),
        LOYALTY("LOYALTY"),
        REFERRAL("REFERRAL"),
        UNKNOWN("unknown");

        override fun serialize(): String = label

        object BenefitProgramTypeSerializer : StringEnumSerializer<BenefitProgramType>(values(), UNKNOWN)
    }
}
