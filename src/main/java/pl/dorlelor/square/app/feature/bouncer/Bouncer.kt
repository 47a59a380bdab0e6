/*
 * Models bouncer variants as a sealed serializable hierarchy, where the serial names act as
 * polymorphic discriminator values that select the subclass during decoding.
 */
package pl.dorlelor.square.app.feature.bouncer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.StaticDocumentPath

@Serializable
sealed class Bouncer {

    /**
     * Omitted offers_image_path decodes to null thanks to the default.
     */
    @Serializable
    @SerialName("GOALKEEPER")
    data class OfferBouncer(
        val offers: List<SpecialOffer>,

        @SerialName("offers_image_path")
        val offersImagePath: StaticDocumentPath? = null,
    ) : Bouncer()

    /**
     * Carries no offer list, only an optional image path.
     */
    @Serializable
    @SerialName("GOALKEEPER_FX")
    data class CurrencyExchangeBouncer(
        @SerialName("offers_image_path")
        val offersImagePath: StaticDocumentPath? = null,
    ) : Bouncer()
}
