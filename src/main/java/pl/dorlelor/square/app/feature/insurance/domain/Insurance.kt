/*
 * Holds one insurance policy as decoded by kotlinx.serialization, with each property bound to a
 * snake_case JSON key through @SerialName. The policy also serves as a Finances.Product and an
 * IdentifiablePlaceholder, and it answers their contracts from its own id and name. Its kind comes
 * from the Type enum, and its optional tourist, motor and home blocks hold the details for the
 * stand-alone kinds. The nested enums that use StringEnumSerializer hand it all their constants
 * plus UNKNOWN. Address and Tourist turn their fields into display strings.
 */
package pl.dorlelor.square.app.feature.insurance.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DateRangeV005
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.finance.domain.Finances
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Required non-nullable keys without defaults, such as proposals, files, policy_number and
 * resignation_available, must be present in the JSON, or decoding throws.
 */
@Serializable
data class Insurance(
    @SerialName("proposals") val proposals: List<ContextualProposal>,
    @SerialName("insurance_type") val type: Type,
    @SerialName("id") override val id: String,
    @SerialName("insurance_name") val insuranceName: String,
    @SerialName("product") val product: BaseProduct?,
    @SerialName("card") val card: Card.RelatedDebitCard?,
    @SerialName("status") val status: Status,
    @SerialName("insurance_company") val insuranceCompany: String?,
    @SerialName("symbol") val symbol: String?,
    @SerialName("policy_number") val policyNumber: String,
    @SerialName("protection_period") val protectionPeriod: ProtectionPeriod?,
    @SerialName("date_registration") val dateRegistration: LocalDate?,
    @SerialName("date_policy") val datePolicy: DateRangeV005?,
    @SerialName("date_protection") val dateProtection: DateRangeV005?,
    @SerialName("date_protection_suspend") val dateProtectionSuspend: DateRangeV005?,
    @SerialName("contribution_amount") val contributionAmount: Money?,
    @SerialName("resignation_available") val resignationAvailable: Boolean,
    @SerialName("tourist_insurance_data") val touristInsuranceData: StandAlone.Tourist?,
    @SerialName("motor_insurance_data") val motorInsuranceData: StandAlone.Motor?,
    @SerialName("home_insurance_data") val homeInsuranceData: StandAlone.Home?,

    @SerialName("files") val files: List<DocumentFileData>,
) : IdentifiablePlaceholder, Finances.Product {

    // Serialized, but not part of equals/hashCode/toString
    val isDefault: Boolean? = null

    /**
     * Returns true only for HOME, TOURIST and MOTOR. It returns false for ACCOUNT, CARD, CREDIT
     * and UNKNOWN.
     */
    fun isHomeTouristOrMotor(): Boolean = type == Type.HOME || type == Type.TOURIST || type == Type.MOTOR
    /** The stand-alone policies (home, tourist, motor: the standalone details' kinds), as the status mapper asks. */
    val isStandAlone: Boolean get() = isHomeTouristOrMotor()

    /** The mappers' name for [type]. */
    val insuranceType: Type get() = type

    /**
     * Returns the same value as the overridden id.
     */
    fun identifier(): String = id
    /**
     * Both productName and displayName read insuranceName, so the two names always match.
     */
    override val productName: String get() = insuranceName
    override val displayName: String get() = insuranceName

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        ACCOUNT,
        CARD,
        CREDIT,
        HOME,
        TOURIST,
        MOTOR,
        UNKNOWN;

        /**
         * UNKNOWN is passed to StringEnumSerializer as its second argument, after the full
         * values() array.
         */
        object TypeSerializer : StringEnumSerializer<Type>(values(), UNKNOWN)
    }

    @Serializable(with = Status.StatusSerializer::class)
    enum class Status {
        WAITING,
        ACTIVE,
        TERMINATED,
        RESIGNATION,
        NO_PROTECTION,
        INACTIVE,
        UNKNOWN;

        object StatusSerializer : StringEnumSerializer<Status>(values(), UNKNOWN)
    }

    /**
     * The length of the protection, counted in units of type. For example, type YEAR with value 2
     * means two years.
     */
    @Serializable
    data class ProtectionPeriod(
        @SerialName("type") val type: Type,
        @SerialName("value") val value: Int
    ) {
        /**
         * This enum has no custom serializer, so kotlinx uses default enum decoding, which matches
         * constant names exactly and fails on any other string.
         */
        enum class Type { MONTH, YEAR }
    }

    sealed class StandAlone {

        @Serializable
        data class Tourist(
            @SerialName("people_insured") val peopleInsured: List<PeopleInsured>?,
            @SerialName("variant_name") val variantName: String?,
        ) : StandAlone() {

            /**
             * first_name and last_name are required keys, while birth_date may be null.
             */
            @Serializable
            data class PeopleInsured(
                @SerialName("birth_date") val birthDate: LocalDate?,
                @SerialName("first_name") val firstName: String,
                @SerialName("last_name") val lastName: String,
            )

            /**
             * Returns null when peopleInsured is null and an empty string when the list is empty.
             * Two people F1 L1 and F2 L2 give "F1 L1, F2 L2".
             */
            fun peopleInsuredNames(): String? = peopleInsured?.joinToString(", ") { "${it.firstName} ${it.lastName}" }
        }

        @Serializable
        data class Motor(
            @SerialName("holder_role_name") val holderRoleName: String?,
            @SerialName("schedule") val schedule: Schedule?,
            @SerialName("variant_name") val variantName: String?,
            @SerialName("vehicle_brand_name") val vehicleBrandName: String?,
            @SerialName("vehicle_number_plate") val vehicleNumberPlate: String?,
        ) : StandAlone()

        @Serializable
        data class Home(
            @SerialName("home_insured") val homeInsured: HomeInsured?,
            @SerialName("schedule") val schedule: Schedule?,
        ) : StandAlone() {
            /**
             * The building type goes through its own StringEnumSerializer, which is built from
             * this enum's constants and its UNKNOWN.
             */
            @Serializable
            data class HomeInsured(
                @SerialName("address") val address: Address,
                @SerialName("building_type") val buildingType: Type,
            ) {

                @Serializable(with = Type.TypeSerializer::class)
                enum class Type {
                    HOUSE,
                    FLAT,
                    HOUSE_UNDER_CONSTRUCTION,
                    UNKNOWN,
                    ;

                    object TypeSerializer : StringEnumSerializer<Type>(
                        values(),
                        UNKNOWN,
                    )
                }

                @Serializable
                data class Address(
                    @SerialName("city") val city: String,
                    @SerialName("flat_number") val flatNumber: String?,
                    @SerialName("house_number") val houseNumber: String,
                    @SerialName("postal_code") val postalCode: String,
                    @SerialName("street") val street: String?,
                ) {
                    /**
                     * postalCode and city are both non-null, so nothing is dropped. Postal code P
                     * and city C give "P C".
                     */
                    fun cityLine(): String = listOfNotNull(postalCode, city).joinToString(" ")
                    /**
                     * When there is a flat number, it is joined to the house number with a slash,
                     * and a null street is dropped. Street S, house H and flat F give "S H/F",
                     * while a null street with no flat gives just "H".
                     */
                    fun streetLine(): String = listOfNotNull(
                        street, flatNumber?.let { "$houseNumber/$it" } ?: houseNumber
                    ).joinToString(" ")

                    /**
                     * Replaces the generated data-class toString. Both parts are non-null, so the
                     * result is always "streetLine, cityLine".
                     */
                    override fun toString(): String = listOfNotNull(streetLine(), cityLine()).joinToString(", ")
                }
            }
        }

        @Serializable
        data class Schedule(
            @SerialName("installments") val installments: List<Installment>,
            @SerialName("next_installment_amount") val nextInstallmentAmount: Money? = null,
            @SerialName("next_installment_date") val nextInstallmentDate: LocalDate? = null,
        ) : IdentifiablePlaceholder {
            @Serializable
            data class Installment(
                @SerialName("amount") val amount: Money,
                @SerialName("installment_number") val installmentNumber: Int,
                @SerialName("payment_date") val paymentDate: LocalDate?,
            )

            /**
             * The id is the generated data-class toString, which covers installments and both
             * next-installment fields. Schedules with equal content therefore share an id, and any
             * change to those fields changes it.
             */
            override val id: String get() = toString()
        }
    }
}
