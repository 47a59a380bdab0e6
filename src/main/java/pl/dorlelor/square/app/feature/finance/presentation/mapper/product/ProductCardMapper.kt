/*
 * Turns credit and debit card products into status image rows for the finance lists. Both mappers
 * first move the first product flagged as default to the front. They then build one row per
 * product; its action wraps the product, and its test tag combines the section's base tag with the
 * row's position after that reordering. Credit rows choose an icon or a document image by card id
 * and take their name from resolveName. Debit rows show a validity or reservation date in the
 * funds slot.
 */
package pl.dorlelor.square.app.feature.finance.presentation.mapper.product

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.mapper.time.formatMonthYearSlash
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.toOptionStatus
import pl.dorlelor.square.app.feature.card.presentation.toStatusLabel
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.finance.domain.Finances.CreditCardProduct
import pl.dorlelor.square.app.feature.finance.domain.Finances.DebitCardProduct
import pl.dorlelor.square.app.feature.finance.presentation.FinanceAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations

object ProductCardMapper {

    fun mapCardItems(products: List<CreditCardProduct>): List<StatusImageListItem> {
        val baseTestTag = Translations.FinancesTranslations.texts().sections().creditCards()
        // The first default card moves to the top, the others keep their order.
        val defaultCard = products.firstOrNull { it.isDefault == true }
        val sorted = if (defaultCard != null) {
            // The filter drops every element equal to defaultCard, so the result holds it once, at
            // index 0; a null isDefault counts as not default. Example: [A, B(default), C] becomes
            // [B, A, C].
            listOf(defaultCard) + products.filter { it != defaultCard }
        } else {
            products
        }
        return sorted.mapIndexed { index, card ->
            StatusImageListItem(
                action = FinanceAction.CreditCardListAction(card),
                image = when (card.cardId) {
                    // Without a card id the row shows the generic card icon and imagePath is
                    // ignored; with one, a null imagePath is passed as an empty path.
                    null -> ImageSource.IconImage(Icon.FeatureIcon.ICONCARD)
                    else -> ImageSource.DocumentImage(
                        path = StaticDocumentPath(card.imagePath ?: "")
                    )
                },
                text = resolveName(card),
                secondaryText = card.cardNumber?.let { createPlainText(it) },
                funds = card.availableFunds?.run {
                    // Funds appear only when availableFunds is non-null; inside run, this is the
                    // amount, which OptionalCentsMapper formats.
                    Translations.FinancesTranslations.texts().cardTexts().availableFunds(
                        value = OptionalCentsMapper.toLabel(money = this)
                    )
                },
                label = card.status?.toStatusLabel(),
                status = card.status?.toOptionStatus(),
                testTag = baseTestTag.withSuffix(index).testTag
            )
        }
    }

    fun mapLoanItems(products: List<DebitCardProduct>): List<StatusImageListItem> {
        val baseTestTag = Translations.FinancesTranslations.texts().sections().debitCards()
        // The first default card moves to the top, the others keep their order.
        val defaultCard = products.firstOrNull { it.isDefault == true }
        val sorted = if (defaultCard != null) {
            // Same reordering as for credit cards, so the row indexes in the debit test tags also
            // count from the default card.
            listOf(defaultCard) + products.filter { it != defaultCard }
        } else {
            products
        }
        return sorted.mapIndexed { index, card ->
            StatusImageListItem(
                action = FinanceAction.DebitCardListAction(card),
                image = ImageSource.DocumentImage(
                    path = StaticDocumentPath(card.imagePath)
                ),
                text = createPlainText(card.resolvedName),
                secondaryText = createPlainText(card.cardNumber),
                funds = card.endDate?.run {
                    // A null endDate leaves funds empty. A RESERVED card shows the date as day,
                    // month and year under reservedUntil; every other status shows month and year
                    // under validUntil.
                    when (card.status) {
                        Card.Status.RESERVED -> Translations.FinancesTranslations.texts().cardDates()
                            .reservedUntil(formatDayMonthYear(this))

                        else -> Translations.FinancesTranslations.texts().cardDates()
                            .validUntil(formatMonthYearSlash(this))
                    }
                },
                label = card.status.toStatusLabel(),
                status = card.status.toOptionStatus(),
                testTag = baseTestTag.withSuffix(index).testTag
            )
        }
    }

    /**
     * Picks the row label. With both a card id and a contract number it uses the combined
     * card-and-contract text. With a contract but no card id it uses the contract title, falling
     * back to the plain resolved name when that translation yields null. Otherwise it uses the
     * plain resolved name. Example: a null cardId with a contract present gives the contract
     * title.
     */
    private fun resolveName(card: CreditCardProduct): RichText {
        val contract = card.contractNumber
        return when {
            card.cardId != null && contract != null -> {
                Translations.FinancesTranslations.texts().cardTexts().cardWithContract(contract, card.resolvedName)
            }

            contract != null -> {
                Translations.FinancesTranslations.texts().cardTexts().contractTitle(contract)
                    ?: createPlainText(card.resolvedName)
            }

            else -> {
                createPlainText(card.resolvedName)
            }
        }
    }
}
