/*
 * Models the ATM list payload read with kotlinx.serialization, where the root wraps AtmElement
 * entries that each carry an address, coordinates, owner, fee flag and a weekly Availability.
 * Transient properties are computed from constructor values when an object is built and are left
 * out of the serialized form. The deposits and withdrawals properties split the list by atmType.
 */
package pl.dorlelor.square.app.feature.atms.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class AtmsResponse(@SerialName("atms") val list: List<AtmElement>) {

  @Serializable
  data class AvailabilityEntry(
      val available: Boolean,
      @SerialName("available_24h") val available24h: Boolean? = null,
      @SerialName("time_from") val from: String,
      @SerialName("time_to") val to: String,
  ) {
    /**
     * Built from the two time strings only: from 08:00 and to 20:00 give 08:00-20:00. The
     * available and available24h flags are not consulted.
     */
    @Transient val range = "$from-$to"
  }

  @Serializable
  data class Availability(
      val monday: AvailabilityEntry,
      val tuesday: AvailabilityEntry,
      val wednesday: AvailabilityEntry,
      val thursday: AvailabilityEntry,
      val friday: AvailabilityEntry,
      val saturday: AvailabilityEntry,
      val sunday: AvailabilityEntry,
  ) {
    /**
     * The order is fixed from Monday to Sunday, so index 0 is Monday.
     */
    @Transient
    val days = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
  }

  @Serializable
  data class AtmAddress(val city: String, val street: String, val district: String? = null) {
    /**
     * The district is left out, so street Main 1 and city Town give Main 1, Town.
     */
    @Transient
    val fullAddress = listOf(street, city).joinToString(", ")
  }

  @Serializable(with = AtmType.AtmTypeSerializer::class)
  enum class AtmType(private val serialName: String) : TextSerializable {
    DEPOSIT("deposit"),
    WITHDRAW("withdraw"),
    UNKNOWN("unknown");

    override fun serialize() = serialName

    /**
     * The serializer is given every constant plus UNKNOWN, and each constant's text comes from
     * serialize.
     */
    object AtmTypeSerializer : StringEnumSerializer<AtmType>(values(), UNKNOWN)
  }

  @Serializable(with = AtmOwner.AtmOwnerSerializer::class)
  enum class AtmOwner(private val serialName: String) : TextSerializable {
    EURONET("euronet"),
    PLANET("planet"),
    GNB("gnb"),
    UNKNOWN("unknown");

    override fun serialize() = serialName

    object AtmOwnerSerializer : StringEnumSerializer<AtmOwner>(values(), UNKNOWN)
  }

  @Serializable
  data class AtmElement(
      @SerialName("atm_type") val atmType: AtmType,
      val address: AtmAddress,
      @SerialName("gps_coordinates") val coordinates: LocationCoordinates,
      val type: AtmOwner,
      val fee: Boolean,
      val availability: Availability,
  )

  /**
   * Filtered once when the response is built. Elements whose type is UNKNOWN appear in neither
   * deposits nor withdrawals.
   */
  @Transient
  val deposits = list.filter { it.atmType == AtmType.DEPOSIT }

  @Transient
  val withdrawals = list.filter { it.atmType == AtmType.WITHDRAW }
}
