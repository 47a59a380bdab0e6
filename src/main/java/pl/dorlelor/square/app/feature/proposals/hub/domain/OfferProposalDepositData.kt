/*
 * Holds deposit proposal data decoded from snake_case JSON keys, where the period bounds and
 * default may be absent and the presentation type is decoded through a string enum serializer.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Fields without defaults must appear in the input, or decoding fails, while missing period values
 * become null and a missing promotion flag becomes false.
 */
@Serializable
data class OfferProposalDepositData(
    @SerialName("id_offer")
    val idOffer: String,
    @SerialName("presentation_type")
    val presentationType: PresentationType,
    @SerialName("min_period_value")
    val minPeriodValue: Int? = null,
    @SerialName("max_period_value")
    val maxPeriodValue: Int? = null,
    @SerialName("default_period_value")
    val defaultPeriodValue: Int? = null,
    @SerialName("deposit_period_type")
    val depositPeriodType: DepositPeriodType,
    @SerialName("is_promoted")
    val isPromoted: Boolean = false,
    @SerialName("variants")
    val variants: List<OfferProposalDepositDataVariant>,
) {
    /**
     * Attaching the serializer to the enum means every PresentationType property uses it without
     * per-field annotations, and values() supplies it with all constants.
     */
    @Serializable(with = PresentationType.Serializer::class)
    enum class PresentationType {
        @SerialName("SLIDER")
        SLIDER,

        /**
         * The semicolon after this last constant ends the constant list so the nested object can
         * follow.
         */
        @SerialName("RADIO")
        RADIO;

        // Serializes the presentation type through the shared enum serializer.
        object Serializer : StringEnumSerializer<PresentationType>(PresentationType.values())
    }
}
