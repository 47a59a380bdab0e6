/*
 * Serializable gift card variant with an amount, optional name, status and private optional
 * description. Its id serves as the item id and as the code for CodedValue. It converts the
 * description into a short and long description model only when usable short text exists.
 */
package pl.dorlelor.square.app.feature.giftCards.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class GiftCardsVariantModel(
    override val id: String,
    val money: Money,
    val name: String?,
    val status: VariantStatus,
    private val description: GiftCardVariantDescriptionModel?,
) : IdentifiablePlaceholder, CodedValue {

    /**
     * Yields null when the description or its short text is missing or blank; the long text is
     * passed on unchanged, even when null.
     */
    fun toDescriptionModel(): GiftCardDescriptionModel? =
        description
            ?.shortText
            ?.takeIf { it.isNotBlank() }
            ?.let { shortText ->
                GiftCardDescriptionModel(
                    short = shortText,
                    long = description.longText
                )
            }

    @Serializable(with = VariantStatus.VariantStatusSerializer::class)
    enum class VariantStatus {
        ACTIVE,
        INACTIVE;

        /**
         * Serializes the status through the shared string-enum serializer, built over every
         * VariantStatus value.
         */
        object VariantStatusSerializer : StringEnumSerializer<VariantStatus>(VariantStatus.values(), null)
    }

    private val displayId = id

    fun getItemId(): String {
        return displayId
    }

    private val key = id

    override val code: String
        get() = key
}
