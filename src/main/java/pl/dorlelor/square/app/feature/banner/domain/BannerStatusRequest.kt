/*
 * Models the body reporting an offer's status: the offer id as "id_offer", a StatusType written as
 * its code, and optional "status_details" text.
 */
package pl.dorlelor.square.app.feature.banner.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class BannerStatusRequest(
    @SerialName("id_offer")
    val offerId: String,
    val status: StatusType,
    @SerialName("status_details")
    val statusDetails: String? = null
) {
    @Serializable(with = StatusType.EnumSerializer::class)
    enum class StatusType(private val code: String) : TextSerializable {
        REJECTED("ODRZUCONY"),
        DISPLAYED("WYSWIETLONY"),
        INTERESTED("ZAINTERESOWANY");

        override fun serialize(): String = code

        /**
         * Passes null as the second argument where BannerPlacementType passes UNKNOWN, since
         * StatusType has no UNKNOWN constant.
         */
        object EnumSerializer : StringEnumSerializer<StatusType>(values(), null)
    }
}
