package pl.dorlelor.square.app.feature.bouncer

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = KeepClientOfferType.KeepClientOfferTypeSerializer::class)
enum class KeepClientOfferType {
    /**
     * UNKNOWN is the decoding fallback, so keep it even if the payload never sends it.
     */
    DEPOSIT, KO, UNKNOWN;

    // Values not matching any entry are decoded as UNKNOWN
    object KeepClientOfferTypeSerializer : StringEnumSerializer<KeepClientOfferType>(values(), UNKNOWN)
}
