/*
 * Supplies the texts for the alternative limits section, all read from the alternativeSection
 * branch of the translations. The title, summary and transaction description are fixed values read
 * once when the mapper is built. The per-type methods branch on SingleLimitType. Amount texts
 * embed the amount they are given, while used and remaining texts take no argument. Any type
 * without a branch falls through to the inherited unsupportedTypeText, which logs it and returns
 * an empty plain text instead of failing.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper.texts

import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class AlternativeLimitTextMapper : LimitTextMapper() {

    override val sectionTitle: RichText = Translations.Root.limits().alternativeSection().title()
    override val limitSummary: RichText = Translations.Root.limits().alternativeSection().limitsSummary()

    /**
     * Taken from the section's antenna entry and exposed as the transaction description text.
     */
    override val transactionText: RichText =
        Translations.Root.limits().alternativeSection().antenna()

    /**
     * Only SINGLE and DAY have maximum texts here. MONTH, for example, goes to the empty fallback,
     * even though used and remaining texts do cover MONTH.
     */
    override fun getMaxAmountText(type: SingleLimitType, maxAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().alternativeSection().maximumValues().transaction(maxAmount)
            SingleLimitType.DAY -> Translations.Root.limits().alternativeSection().maximumValues().daily(maxAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    /**
     * The minAmount value is passed unchanged into the translation, so the caller must supply it
     * already formatted.
     */
    override fun getMinAmountText(type: SingleLimitType, minAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().alternativeSection().minimumValues().transaction(minAmount)
            SingleLimitType.DAY -> Translations.Root.limits().alternativeSection().minimumValues().daily(minAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    /**
     * Covers SINGLE, DAY and MONTH. Every other type produces an empty text and a debug log line.
     */
    override fun getUsedLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().alternativeSection().used().transaction()
            SingleLimitType.DAY -> Translations.Root.limits().alternativeSection().used().daily()
            SingleLimitType.MONTH -> Translations.Root.limits().alternativeSection().used().monthly()
            else -> unsupportedTypeText(type.name)
        }
    }

    override fun getRemainingLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().alternativeSection().remaining().transaction()
            SingleLimitType.DAY -> Translations.Root.limits().alternativeSection().remaining().daily()
            SingleLimitType.MONTH -> Translations.Root.limits().alternativeSection().remaining().monthly()
            else -> unsupportedTypeText(type.name)
        }
    }
}
