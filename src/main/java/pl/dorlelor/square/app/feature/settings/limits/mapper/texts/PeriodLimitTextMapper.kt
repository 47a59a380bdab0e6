/*
 * Provides the texts for the limits section that reads the acqPeopleSection branch of the
 * translations. The title, summary and transaction description are fixed values read at
 * construction. Amount texts exist for SINGLE and DAY. Used and remaining texts exist for SINGLE,
 * DAY and MONTH. Any other type returns the shared empty fallback after a debug log.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper.texts

import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class PeriodLimitTextMapper : LimitTextMapper() {

    override val sectionTitle: RichText = Translations.Root.limits().acqPeopleSection().title()
    override val limitSummary: RichText = Translations.Root.limits().acqPeopleSection().limitsSummary()

    override val transactionText: RichText = Translations.Root.limits().acqPeopleSection().antenna()

    /**
     * The maxAmount value is inserted as given. DAY_PAYOUT has no branch here and yields an empty
     * text.
     */
    override fun getMaxAmountText(type: SingleLimitType, maxAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().acqPeopleSection().maximumValues().transaction(maxAmount)
            SingleLimitType.DAY -> Translations.Root.limits().acqPeopleSection().maximumValues().daily(maxAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    override fun getMinAmountText(type: SingleLimitType, minAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().acqPeopleSection().minimumValues().transaction(minAmount)
            SingleLimitType.DAY -> Translations.Root.limits().acqPeopleSection().minimumValues().daily(minAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    /**
     * MONTH is supported for used amounts even though it has no maximum or minimum text in this
     * mapper.
     */
    override fun getUsedLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().acqPeopleSection().used().transaction()
            SingleLimitType.DAY -> Translations.Root.limits().acqPeopleSection().used().daily()
            SingleLimitType.MONTH -> Translations.Root.limits().acqPeopleSection().used().monthly()
            else -> unsupportedTypeText(type.name)
        }
    }

    /**
     * Mirrors getUsedLimit branch for branch, so the used and remaining labels always exist for
     * the same types.
     */
    override fun getRemainingLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.SINGLE -> Translations.Root.limits().acqPeopleSection().remaining().transaction()
            SingleLimitType.DAY -> Translations.Root.limits().acqPeopleSection().remaining().daily()
            SingleLimitType.MONTH -> Translations.Root.limits().acqPeopleSection().remaining().monthly()
            else -> unsupportedTypeText(type.name)
        }
    }
}
