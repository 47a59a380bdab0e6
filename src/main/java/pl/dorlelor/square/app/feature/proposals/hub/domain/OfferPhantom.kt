/*
 * Serializable holder that pairs a list of placeholder offer entries with a status, with each
 * entry decoding its type through OfferSection.Type's own serializer.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class OfferPhantom(
    val items: List<Phantom>,
    val status: PhantomStatus
) {

    /**
     * id implements IdentifiablePlaceholder, and button_name maps to buttonName.
     */
    @Serializable
    data class Phantom(
        @SerialName("id")
        override val id: String,
        @SerialName("icon")
        val icon: String,
        @SerialName("title")
        val title: String,
        @SerialName("description")
        val description: String,
        @SerialName("type")
        @Serializable(with = OfferSection.Type.TypeSerializer::class)
        val type: OfferSection.Type,
        @SerialName("button_name")
        val buttonName: String
    ) : IdentifiablePlaceholder {
    }

}
