/*
 * Holds one gift card decoded from JSON, mapping snake_case keys through SerialName and reporting
 * its id as the CodedValue code.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType

@Serializable
data class GiftCardModel(
    val id: String,
    val name: String,
    val image: String,
    val status: GiftCardStatus,
    val description: GiftCardDescriptionModel,
    @SerialName("agreement_type")
    val agreementType: AgreementType,
    @SerialName("additional_text")
    val additionalText: String? = null,
    val variants: List<GiftCardsVariantModel>,
) : CodedValue {
    override val code: String
        get() = id

    /**
     * A variant whose toDescriptionModel returns null falls back to the card-level description, so
     * a description is always returned.
     */
    fun getDescriptionFor(
        variant: GiftCardsVariantModel,
    ): GiftCardDescriptionModel = variant.toDescriptionModel() ?: description
}
