/*
 * Builds the texts for a card limits section from the creditCardsSection translations. Unlike the
 * other mappers, its output depends on constructor arguments. The section type chooses the title,
 * and the transaction limits response supplies the name placed in the description. The per-type
 * lookups cover only DAY and DAY_PAYOUT, so SINGLE and MONTH both produce the empty fallback text.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper.texts

import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.SectionLimitItemType
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

internal class SectionLimitTextMapper(
    sectionType: SectionLimitItemType,
    transactionLimitsResponse: TransactionLimitsResponse,
) : LimitTextMapper() {

    /**
     * Chosen once at construction. A section type other than CREDIT_CARDS or DEBIT_CARDS logs and
     * leaves the title empty, while the remaining texts are still built.
     */
    override val sectionTitle: RichText = when (sectionType) {
        SectionLimitItemType.CREDIT_CARDS -> Translations.Root.limits().creditCardsSection().title()
        SectionLimitItemType.DEBIT_CARDS -> Translations.Root.limits().creditCardsSection().debitCardsTitle()
        else -> unsupportedTypeText(sectionType.toString())
    }

    /**
     * Shared by the credit and debit card sections; only the title differs between them.
     */
    override val limitSummary: RichText = Translations.Root.limits().creditCardsSection().limitsSummary()

    /**
     * A null name becomes an empty string before it is embedded, so the description is still
     * produced, just without a name.
     */
    override val transactionText: RichText =
        Translations.Root.limits().creditCardsSection().getDescription(transactionLimitsResponse.name ?: "")

    /**
     * DAY_PAYOUT maps to the payout variant of each text. For example, DAY_PAYOUT with an amount
     * gives the dailyPayouts maximum with that amount inside.
     */
    override fun getMaxAmountText(type: SingleLimitType, maxAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.DAY -> Translations.Root.limits().creditCardsSection().maximumValues().daily(maxAmount)
            SingleLimitType.DAY_PAYOUT -> Translations.Root.limits().creditCardsSection().maximumValues().dailyPayouts(maxAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    override fun getMinAmountText(type: SingleLimitType, minAmount: RichText): RichText {
        return when (type) {
            SingleLimitType.DAY -> Translations.Root.limits().creditCardsSection().minimumValues().daily(minAmount)
            SingleLimitType.DAY_PAYOUT -> Translations.Root.limits().creditCardsSection().minimumValues().dailyPayouts(minAmount)
            else -> unsupportedTypeText(type.name)
        }
    }

    /**
     * Used and remaining texts have the same two-type coverage as the amount texts in this mapper.
     */
    override fun getUsedLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.DAY -> Translations.Root.limits().creditCardsSection().used().daily()
            SingleLimitType.DAY_PAYOUT -> Translations.Root.limits().creditCardsSection().used().dailyPayouts()
            else -> unsupportedTypeText(type.name)
        }
    }

    override fun getRemainingLimit(type: SingleLimitType): RichText {
        return when (type) {
            SingleLimitType.DAY -> Translations.Root.limits().creditCardsSection().remaining().daily()
            SingleLimitType.DAY_PAYOUT -> Translations.Root.limits().creditCardsSection().remaining().dailyPayouts()
            else -> unsupportedTypeText(type.name)
        }
    }
}
