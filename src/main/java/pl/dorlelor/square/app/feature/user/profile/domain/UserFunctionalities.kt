/*
 * Names the user functionalities, and each one maps to a code string returned by serialize();
 * ContextFunctionality uses this type for its "name" field.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = UserFunctionalities.UserFunctionalitiesSerializer::class)
enum class UserFunctionalities(
    private val code: String,
) : TextSerializable {
    B2_ACCOUNTS("b2_accounts"),
    B2_DASHBOARD("b2_dashboard"),
    B2_TRANSFERS("b2_transfers"),
    /**
     * The code keeps the b2_ prefix, but the constant name drops it.
     */
    CURRENCY_EXCHANGE("b2_currency_exchange"),
    EXPRESS_ELIXIR("express_elixir"),
    PRODUCT_OFFER("product_offer"),
    VAS_TICKETS("vas_tickets"),
    VAS_PARKING("vas_parking"),
    VAS_HIGHWAYS("vas_highways"),
    /**
     * This is the only entry whose code is uppercase, and the serializer below also gets it as its
     * second argument.
     */
    UNDEFINED("UNDEFINED");

    override fun serialize(): String = code

    object UserFunctionalitiesSerializer :
        StringEnumSerializer<UserFunctionalities>(values(), UNDEFINED)
}
