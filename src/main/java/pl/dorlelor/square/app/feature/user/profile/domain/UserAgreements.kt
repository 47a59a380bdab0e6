/*
 * Names the agreements a user can have, and each one carries a code string that serialize()
 * returns.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = UserAgreements.UserAgreementsSerializer::class)
enum class UserAgreements(
    private val code: String
) : TextSerializable {
    CURRENCY_EXCHANGE("CURRENCY_EXCHANGE_FX"),
    VAS_TICKETS_MOBILET("VAS_TICKETS_MOBILET"),
    VAS_PARKING_MOBILET("VAS_PARKING_MOBILET"),
    LOYALTY_PROGRAM("LOYALTY_PROGRAM"),
    /**
     * This code has a space where the constant name has an underscore, so the name and the code
     * differ.
     */
    BLIK_P2P("BLIK P2P"),
    UNDEFINED("UNDEFINED");

    override fun serialize(): String = code

    /**
     * Gets all constants, with UNDEFINED as its second argument.
     */
    object UserAgreementsSerializer : StringEnumSerializer<UserAgreements>(values(), UNDEFINED)
}
