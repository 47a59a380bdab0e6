/*
 * Describes one product entry (icon, title, optional description, link and redirect mode), read
 * and written through kotlinx.serialization with a custom enum serializer for the redirect mode.
 */
package pl.dorlelor.square.app.feature.application.update.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class NewCustomerProduct(
    val icon: String,
    val title: String,
    val description: String? = null,
    val url: String,
    @SerialName("redirect_way") val redirectWay: RedirectWay?,
) {

    @Serializable(with = RedirectWay.EnumSerializer::class)
    enum class RedirectWay(private val serialName: String) : TextSerializable {
        BROWSER("BROWSER"),
        WEBVIEW("WEBVIEW");

        /**
         * The wire text is the constructor's serialName, which here matches each constant's name.
         */
        override fun serialize(): String = serialName

        /**
         * Built from all constants, with WEBVIEW passed as the second argument.
         */
        object EnumSerializer : StringEnumSerializer<RedirectWay>(RedirectWay.values(), RedirectWay.WEBVIEW)
    }
}
