/*
 * Turns account domain data into accordion models for the account screen: one accordion for the
 * basic interest-rate table and one for a promotion. mapAccountDetails and mapPromotion each build
 * an AccountAccordion with a percent-icon title, a two-column header shown on expand, and rows
 * from a per-rate builder that picks an amount-range text by which bounds are set. The private
 * extensions at the end map translation nodes, rate bounds and widget constructors to the names
 * the mapper reads, so every text is reached through AccountTranslations.get(). No state is kept
 * between calls, so the methods can be called in any order.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.InterestRate
import pl.dorlelor.square.app.feature.account.domain.Promotion
import pl.dorlelor.square.app.feature.account.presentation.AccountAction
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.Translations.AccountTranslations
import pl.dorlelor.square.lib.translations.account.AccountTranslations as AccountTexts
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow as TwoColumnRowItem
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel as TwoColumnHeader

/**
 * Stateless mapper whose public methods each return a fresh accordion model built from their
 * argument alone.
 */
object AccountPresentationMapper {

/* ----------------------------------------------------------
 * Account interest rates
 * ---------------------------------------------------------- */

    fun mapAccountDetails(input: AccountDetails): AccountScreenModel.AccountAccordion? {
        // A null or empty rate list yields null rather than an empty accordion, so the caller must
        // handle a missing interest-rate section.
        return input.interestRates?.let { rates ->
            if (rates.isEmpty()) null else {
                // The basic accordion starts collapsed and has no header or footer, so only the
                // title is visible until the user expands it and the column headers and rows
                // appear.
                AccountScreenModel.AccountAccordion(
                    titleContent = AccordionIconItem(
                        title = AccountTranslations.get().ACCOUNT_INTEREST_RATES_TITLE,
                        icon = ImageSource.IconImage(
                            icon = Icon.BasicIcon.PERCENT
                        )
                    ),
                    headerContent = null,
                    headerContentOnExpand = TwoColumnRowModel(
                        leftHeader = AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_TABLE_HEADER,
                        rightHeader = AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_TABLE_AMOUNT_HEADER,
                        spacing = ListItemSpacing.presetMarginNone()
                    ),
                    rowsContent = buildInterestRateItems(rates),
                    footerContent = null,
                    expanded = false
                )
            }
        }
    }

    /**
     * Yields one row per rate in the input order; the left column is the amount-range text and the
     * right column is the formatted rate.
     */
    private fun buildInterestRateItems(rates: List<InterestRate>): List<TwoColumnRow> =
        rates.map { rate ->
            val min = rate.minAmount
            val max = rate.maxAmount

            // Both bounds are tested first, so a single-bound branch is reached only when the
            // other bound is null; e.g. min 1000 and max 5000 gives the from-to text with both
            // grouped amounts, min 1000 alone gives the from text, and no bounds at all gives the
            // single text.
            val rowTitle: RichText = when {
                min != null && max != null ->
                    AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_AMOUNT_FROM_TO(
                        NumberGrouping.groupDigits(min.formatted.fullValue),
                        NumberGrouping.groupDigits(max.formatted.fullValue),
                        min.formatted.currency,
                        max.formatted.currency
                    )
                min != null ->
                    AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_AMOUNT_FROM(
                        NumberGrouping.groupDigits(min.formatted.fullValue),
                        min.formatted.currency
                    )
                // Unlike the other branches, this one takes its currency text from the Currency's
                // name through the extension below, not from the formatted money.
                max != null ->
                    AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_AMOUNT_TO(
                        NumberGrouping.groupDigits(max.formatted.fullValue),
                        max.currency.currency
                    )
                else ->
                    AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_ALL
            }

            // The Double rate goes through PercentageMapper2.formatDouble and is then wrapped as
            // RichText by asText.
            TwoColumnRow(
                leftColumn = rowTitle,
                rightColumn = PercentageMapper2.formatAsPercentage(rate.rate).asText()
            )
        }

/* ----------------------------------------------------------
 * Promotion mapping
 * ---------------------------------------------------------- */

    fun mapPromotion(input: Promotion): AccountScreenModel.AccountAccordion {
        // The promotion accordion is always built and starts expanded, and its footer button
        // always carries a ShowDocument action with the promotion's regulations path.
        return AccountScreenModel.AccountAccordion(
            titleContent = AccordionIconItem(
                title = AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_TITLE,
                icon = ImageSource.IconImage(
                    icon = Icon.BasicIcon.PERCENT
                )
            ),
            headerContent = when {
                // A customer who has joined sees no header; otherwise a bordered brand-icon note
                // is shown, with no top margin and a small bottom margin.
                input.hasJoinDate() -> null
                else -> BorderedTextItem(
                    style = IconStyle.BrandIcon(
                        text = AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_JOIN_BEFORE_TEXT
                    ),
                    spacing = ListItemSpacing(
                        false,
                        false,
                        topMargin = ListItemSpacing.Margin.MarginNone(),
                        bottomMargin = ListItemSpacing.Margin.MarginSmall()
                    )
                )
            },
            headerContentOnExpand = input.interestRates.takeIf { it.isNotEmpty() }?.let {
                // The column headers appear only when the promotion has rates; with an empty list
                // this is null and the rows list is empty too.
                TwoColumnRowModel(
                    leftHeader = AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_TABLE_HEADER,
                    rightHeader = AccountTranslations.get().accountInterestRates.ACCOUNT_INTEREST_RATES_TABLE_AMOUNT_HEADER,
                    spacing = ListItemSpacing.presetMarginNone()
                )
            },
            rowsContent = buildPromotionRateItems(input.interestRates),
            footerContent = Button(
                style = Button.ButtonStyle.unifiedPrimary(),
                text = AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_REGULATIONS,
                action = AccountAction.ShowDocument(input.promotionRegulationsPath)
            ),
            expanded = true
        )
    }

    /**
     * Promotion interest rates table
     */

    private fun buildPromotionRateItems(rates: List<InterestRate>): List<TwoColumnRow> =
        rates.map { rate ->
            val min = rate.minAmount
            // Applies the same bound selection as the basic table but draws its texts from the
            // promotion translations.
            val max = rate.maxAmount

            // Follows the same order as the basic table: both bounds first, then min alone, then
            // max alone, then the text for a rate without bounds.
            val rowTitle = when {
                min != null && max != null ->
                    AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_FROM_TO(
                        NumberGrouping.groupDigits(min.formatted.fullValue),
                        NumberGrouping.groupDigits(max.formatted.fullValue),
                        min.formatted.currency,
                        max.formatted.currency
                    )
                min != null ->
                    AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_FROM(
                        NumberGrouping.groupDigits(min.formatted.fullValue),
                        min.formatted.currency
                    )
                // As in the basic table, the max-only text takes its currency from the Currency's
                // name rather than from the formatted money.
                max != null ->
                    AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_TO(
                        NumberGrouping.groupDigits(max.formatted.fullValue),
                        max.currency.currency
                    )
                else ->
                    AccountTranslations.get().accountPromotion.ACCOUNT_INTEREST_RATES_PROMOTION_ALL
            }

            // The rate column is formatted exactly as in the basic table, so both tables show the
            // same percentage format.
            TwoColumnRow(
                leftColumn = rowTitle,
                rightColumn = PercentageMapper2.formatAsPercentage(rate.rate).asText()
            )
        }
}

/** The account texts node (account.*), as this mapper reaches it. */
private fun AccountTranslations.get() = current

/** The account's interest-rate accordion title, its rates table and the promotion texts, under the names read here. */
private val AccountTexts.ACCOUNT_INTEREST_RATES_TITLE get() = basicInterestRate
/**
 * Rows and headers of the basic table read from the interestRates node.
 */
private val AccountTexts.accountInterestRates get() = interestRates
/**
 * The promotion title, join note, regulations button and promotion rows read from the promotion
 * node.
 */
private val AccountTexts.accountPromotion get() = promotion

/** The table's column headers: the amount ranges on the left, the rates on the right. */
private val AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_TABLE_HEADER get() = headerAmount
private val AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_TABLE_AMOUNT_HEADER get() = headerPercent
/**
 * The arguments are passed on in the same order: both amounts first, then the currency of each
 * bound.
 */
private fun AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_AMOUNT_FROM_TO(amountFrom: String, amountUpTo: String, currencyFrom: String, currencyUpTo: String) =
    getFromTo(amountFrom, amountUpTo, currencyFrom, currencyUpTo)
private fun AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_AMOUNT_FROM(amount: String, currency: String) = getFrom(amount, currency)
private fun AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_AMOUNT_TO(amount: String, currency: String) = getTo(amount, currency)
/**
 * Used for a rate whose min and max are both null.
 */
private val AccountTexts.InterestRatesTranslations.ACCOUNT_INTEREST_RATES_ALL get() = single

/**
 * Title of the promotion accordion, taken from toipTitle.
 */
private val AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_TITLE get() = toipTitle
/**
 * Shown in the header only when the customer has not joined the promotion.
 */
private val AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_JOIN_BEFORE_TEXT get() = infotip
private val AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_REGULATIONS get() = regulationsTitle
private fun AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_FROM_TO(amountFrom: String, amountUpTo: String, currencyFrom: String, currencyUpTo: String) =
    getInterestRateFromUpTo(amountFrom, amountUpTo, currencyFrom, currencyUpTo)
/**
 * Text for a promotion rate that has only a lower bound.
 */
private fun AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_FROM(amount: String, currency: String) = getInterestRateFrom(amount, currency)
/**
 * Text for a promotion rate that has only an upper bound; its currency argument comes from the
 * Currency's name.
 */
private fun AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_TO(amount: String, currency: String) = getInterestRateUpTo(amount, currency)
/**
 * Used for a promotion rate without bounds.
 */
private val AccountTexts.PromotionTranslations.ACCOUNT_INTEREST_RATES_PROMOTION_ALL get() = interestRateSingle

/** A rate's bounds, the amount's whole part and the currency's name, under the names read here. */
private val InterestRate.minAmount get() = min
/**
 * Both bounds are nullable, and the row builders choose their text by which of them are set.
 */
private val InterestRate.maxAmount get() = max
/**
 * This is the value passed to NumberGrouping.groupDigits for every amount shown in a row title.
 */
private val Money.FormattedMoney.fullValue get() = wholePart
/**
 * Read only in the max-only branches of the two row builders.
 */
private val Currency.currency get() = name

/** Whether the customer has joined the promotion. */
private fun Promotion.hasJoinDate() = hasJoinDate

/** The rate as a percentage text. */
private fun PercentageMapper2.formatAsPercentage(rate: Double) = formatDouble(rate)

/** The regulations button's style. */
private fun Button.ButtonStyle.Companion.unifiedPrimary() = primary()

/** The table's header row and its rows under the argument names passed here. */
private fun TwoColumnRowModel(leftHeader: RichText, rightHeader: RichText, spacing: ListItemSpacing?) = TwoColumnHeader(leftHeader, rightHeader, spacing)
/**
 * Forwards both columns by position to the aliased row class, so the mapper's calls can name the
 * columns leftColumn and rightColumn.
 */
private fun TwoColumnRow(leftColumn: RichText, rightColumn: RichText) = TwoColumnRowItem(leftColumn, rightColumn)
