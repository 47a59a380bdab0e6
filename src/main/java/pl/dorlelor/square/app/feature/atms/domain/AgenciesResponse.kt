/*
 * Models a decoded list of agencies and derives display values from it: each element's coordinates
 * become a location, ATM and CDM flags are merged, opening hours are expanded to the full week and
 * address parts are joined into one line. The derived properties are transient, so they are
 * computed from the decoded fields and are not part of the encoded form. Enum fields use
 * StringEnumSerializer, each given its enum's values and a second constant (UNKNOWN, or MONDAY for
 * week days).
 */
package pl.dorlelor.square.app.feature.atms.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class AgenciesResponse(
    val list: List<AgencyElement>,
) {
    /**
     * Fields without defaults (name, address, coordinates, phone number, open hours) must be
     * present in the input, while the lists default to empty and additional info to null.
     */
    @Serializable
    data class AgencyElement(
        val name: String,
        val address: AgencyAddress,
        val latitude: String,
        val longitude: String,
        @SerialName("phone_number")
        val phoneNumber: String,
        @SerialName("scope_of_service")
        val scopeOfService: List<ServiceScope> = emptyList(),
        @SerialName("supported_cash_currencies")
        val supportedCashCurrencies: List<String> = emptyList(),
        @SerialName("additional_info")
        val additionalInfo: String? = null,
        @SerialName("facility")
        private val _facility: List<FacilityType> = emptyList(),
        @SerialName("open_hours")
        private val _openHours: List<OpenHours>,
    ) {
        @Transient
        val location = LocationCoordinates(latitude, longitude)

        // ATM and CDM together are shown as a single ATM_CDM entry
        @Transient
        val normalizedFacilityTypes =
            if (FacilityType.ATM in _facility && FacilityType.CDM in _facility) {
                // ATM_CDM is placed first and the other entries keep their order, e.g. [KIDS_AREA,
                // CDM, ATM] becomes [ATM_CDM, KIDS_AREA]; a lone ATM or CDM stays as it is.
                listOf(FacilityType.ATM_CDM) + _facility.filterNot { it == FacilityType.ATM || it == FacilityType.CDM }
            } else {
                _facility
            }

        // One entry per week day; days without data are marked unavailable
        @Transient
        val openHoursByDay = WeekDay.values().map { day ->
            _openHours.firstOrNull { it.dayOfWeek == day } ?: OpenHours(day, "", "", available = false)
        }
    }

    @Serializable
    data class AgencyAddress(
        val street: String? = null,
        @SerialName("house_number")
        val houseNumber: String,
        @SerialName("flat_number")
        val flatNumber: String? = null,
        @SerialName("postal_code")
        val postalCode: String,
        val city: String,
    ) {
        /**
         * E.g. house "12" and flat "3" give "12/3"; without a flat it is just the house number.
         */
        @Transient
        private val houseAndFlatNumber = listOfNotNull(houseNumber, flatNumber).joinToString("/")

        /**
         * Empty parts are dropped, so street "Main" gives "Main 12/3", while a null or empty
         * street leaves "12/3".
         */
        @Transient
        private val streetAddress =
            listOfNotNull(street, houseAndFlatNumber).filter { it.isNotEmpty() }.joinToString(" ")

        /**
         * With a street the result is "Main 12/3, 00-001, Warsaw"; without one the city leads
         * instead: "Warsaw 12/3, 00-001".
         */
        @Transient
        val formattedAddress = if (street.isNullOrEmpty()) {
            listOfNotNull(listOf(city, streetAddress).joinToString(" "), postalCode).joinToString(", ")
        } else {
            listOfNotNull(streetAddress, postalCode, city).joinToString(", ")
        }
    }

    @Serializable(ServiceScope.ServiceScopeSerializer::class)
    enum class ServiceScope {
        INDIVIDUAL_CLIENTS,
        PERSONAL_BANKING,
        PRIVATE_BANKING,
        UNKNOWN;

        object ServiceScopeSerializer : StringEnumSerializer<ServiceScope>(values(), UNKNOWN)
    }

    /**
     * Because available is transient with default true, every decoded entry counts as available;
     * only the placeholders built in openHoursByDay are false, and their empty from and to give a
     * timeRange of "-".
     */
    @Serializable
    data class OpenHours(
        @SerialName("day_of_week")
        val dayOfWeek: WeekDay,
        val from: String,
        val to: String,
        @Transient
        val available: Boolean = true,
    ) {
        /**
         * E.g. from "08:00" and to "16:00" give "08:00-16:00".
         */
        @Transient
        val timeRange = "$from-$to"
    }

    @Serializable(WeekDay.WeekDaySerializer::class)
    enum class WeekDay(
        private val code: String,
    ) : TextSerializable {
        MONDAY("MON"),
        TUESDAY("TUE"),
        WEDNESDAY("WED"),
        THURSDAY("THU"),
        FRIDAY("FRI"),
        SATURDAY("SAT"),
        SUNDAY("SUN");

        override fun serialize() = code

        /**
         * WeekDay has no UNKNOWN constant, so MONDAY is the second argument here; serialize
         * returns the three-letter code such as "MON".
         */
        object WeekDaySerializer : StringEnumSerializer<WeekDay>(values(), MONDAY)
    }

    @Serializable(with = FacilityType.FacilityTypeSerializer::class)
    enum class FacilityType {
        KIDS_AREA,
        DISABLED_FRIENDLY,
        ATM,
        CDM,
        ATM_CDM,
        INVESTMENT_SERVICE,
        GETIN_UP,
        CASH_SERVICE,
        UNKNOWN;

        object FacilityTypeSerializer : StringEnumSerializer<FacilityType>(values(), UNKNOWN)
    }
}
