/*
 * Turns an interest-rate increase proposal into an IncreaseInterestScreen. buildScreen reads the
 * proposal's account, interest, limit, period and agreements into the offer section, taking the
 * acceptance toggle from the form passed to the constructor. It then builds the base rate table
 * with buildRateTable, adds a promotion table only when the promotion's join-date flag is set, and
 * adds the confirm and cancel buttons. The private helpers at the end of the file take the names
 * the mapper passes and hand them on under each declaration's own parameter names.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.NumberGrouping
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.account.domain.InterestRate
import pl.dorlelor.square.app.feature.account.domain.Promotion
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.Event as IncreaseInterestScreenEvent
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalInterestRateIncreaseData
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.Translations

/**
 * The form is read only once per buildScreen call, to fetch the acceptance toggle from its bridge.
 */
class IncreaseInterestScreenMapper(private val bridge: IncreaseInterestForm) {

    /**
     * Each rate becomes one row: the amount range on the left, and on the right the rate formatted
     * by PercentageMapper2.formatDouble. An empty rates list yields a table with only its two
     * header rows.
     */
    private fun buildRateTable(title: RichText, rates: List<InterestRate>): IncreaseInterestScreen.RateTable {
        return IncreaseInterestScreen.RateTable(
            header = FlaggedDescriptionRow(title = title),
            tableHeader = TwoColumnRowModel(
                left = Translations.InterestRateIncreaseTranslations.screen().rates().amountColumn(),
                right = Translations.InterestRateIncreaseTranslations.screen().rates().rateColumn(),
                spacing = ListItemSpacing.presetMarginNone()
            ),
            tableContent = rates.map { rate ->
                val minAmount = rate.minAmount
                val maxAmount = rate.maxAmount

                // Which bounds are present decides the text. Both bounds give a range, only a
                // minimum gives a from-amount, only a maximum gives an up-to amount, and neither
                // gives the any-amount text. Example: min set and max null skips the first branch
                // and takes the second. The whole part of each bound is grouped by groupDigits
                // before it is placed in the text.
                val range = when {
                    // Each end passes its own currency, so the two bounds are labeled separately.
                    minAmount != null && maxAmount != null -> Translations.InterestRateIncreaseTranslations.screen().rates()
                        .amountRange(
                            NumberGrouping.groupDigits(minAmount.formatted.value),
                            NumberGrouping.groupDigits(maxAmount.formatted.value),
                            minAmount.formatted.currency,
                            maxAmount.formatted.currency
                        )

                    minAmount != null -> Translations.InterestRateIncreaseTranslations.screen().rates()
                        .amountFrom(NumberGrouping.groupDigits(minAmount.formatted.value), minAmount.formatted.currency)

                    maxAmount != null ->
                        Translations.InterestRateIncreaseTranslations.screen().rates()
                            .amountUpTo(NumberGrouping.groupDigits(maxAmount.formatted.value), maxAmount.currency.symbol)

                    else -> Translations.InterestRateIncreaseTranslations.screen().rates().anyAmount()
                }

                TwoColumnRow(range, PercentageMapper2.formatDouble(rate.rate).toRichText())
            },
        )
    }

    /**
     * Throws when data.account is null. A null agreements list, a null account rate list or a null
     * promotion rate list is treated as empty.
     */
    fun buildScreen(data: OfferProposalInterestRateIncreaseData): IncreaseInterestScreen {
        // error() throws IllegalStateException with this message, so a proposal without an account
        // cannot produce a screen.
        val account = data.account ?: error("Model should contain account data")

        // The acceptance item from the bridge must be a ToggleSwitchItem, or the cast throws
        // ClassCastException. For documents, every file of every agreement becomes one link
        // button, and its OpenDocument event carries that file's data. Example: agreements with 2
        // files and 1 file give three buttons, in flattening order. startDateValue takes no
        // argument, so the start-date row does not depend on the proposal.
        val offerSection = IncreaseInterestScreen.OfferSection2(
            header = ButtonHeader(Translations.InterestRateIncreaseTranslations.screen().offer().header()),
            account = MultiTitleRow(
                title = Translations.InterestRateIncreaseTranslations.screen().offer().accountTitle(),
                value = account.title.toRichText(),
                footnote = MoneyOptionsMapper.toLabel(account.availableBalance),
                footnoteHeader = AccountNumberFormatter.formatNumber(account.accountNumber).toRichText(),
            ),
            offerHeader = ButtonHeader(Translations.InterestRateIncreaseTranslations.screen().offer().offerHeader()),
            percentage = MultiTitleRow(
                title = Translations.InterestRateIncreaseTranslations.screen().offer().percentageTitle(),
                value = PercentageMapper2.formatText(data.interest).toRichText(),
            ),
            maxAmount = MultiTitleRow(
                title = Translations.InterestRateIncreaseTranslations.screen().offer().maxAmountTitle(),
                value = MoneyOptionsMapper.toLabel(data.maxAmount),
            ),
            period = MultiTitleRow(
                title = Translations.InterestRateIncreaseTranslations.screen().offer().periodTitle(),
                value = Translations.common().formatPeriod(data.period),
            ),
            startDate = MultiTitleRow(
                title = Translations.InterestRateIncreaseTranslations.screen().offer().startDateTitle(),
                value = Translations.InterestRateIncreaseTranslations.screen().offer().startDateValue(),
            ),

            infoTip = BorderedTextItem(
                bordering = IconStyle.BrandIcon(
                    title = Translations.InterestRateIncreaseTranslations.screen().offer().infoTip(account.name),
                ),
            ),
            accept = DescribedSelectionItem(
                selectionItem = bridge.formBridge.acceptanceItem() as ToggleSwitchItem,
                description = Translations.InterestRateIncreaseTranslations.screen().offer().acceptDescription(),
                spacing = ListItemSpacing(
                    false,
                    false,
                    ListItemSpacing.Margin.MarginSmall(true),
                    ListItemSpacing.Margin.MarginNone()
                )
            ),
            documents = (data.agreements ?: emptyList())
                .flatMap { it.files }
                .map { docData ->
                    Button(
                        style = Button.ButtonStyle.linkWithIcon(
                            ImageSource.FontAwesomeImage.fromCode("f15b")
                        ),
                        title = docData.filename.toRichText(),
                        click = IncreaseInterestScreenEvent.OpenDocument(docData),
                        spacing = ListItemSpacing(
                            false,
                            ListItemSpacing.Margin.MarginNone(),
                            ListItemSpacing.Margin.MarginSmall(),
                            ListItemSpacing.LeadingInsetKind.InsetEnd
                        ),
                    )
                }
        )

        // The base table is always present. If the account has no rates, it shows only its caption
        // and column header.
        val currentRatesSection = IncreaseInterestScreen.CurrentRatesSection(
            header = ButtonHeader(Translations.InterestRateIncreaseTranslations.screen().rates().header()),

            baseInterestRatesTable = buildRateTable(
                title = Translations.InterestRateIncreaseTranslations.screen().rates().baseRatesTitle(),
                rates = account.interestRates ?: emptyList()
            ),

            ratesTable = account.promotion?.takeIf { it.hasJoinDate() }?.let {
                // Reached only when the account has a promotion and that promotion's hasJoinDate
                // is true. Otherwise ratesTable stays null, and CurrentRatesSection leaves the
                // promotion rows out.
                buildRateTable(
                    title = Translations.InterestRateIncreaseTranslations.screen().rates().promotionRatesTitle(),
                    rates = account.promotion?.interestRates ?: emptyList()
                )
            },
        )

        // The confirm button gets the primary style and the cancel button the secondary style.
        // This order is the order ActionButtons.items returns them in.
        val actionButtons = IncreaseInterestScreen.ActionButtons(
            confirm = Button(
                style = Button.ButtonStyle.primary(),
                title = Translations.InterestRateIncreaseTranslations.screen().confirmButton(),
                click = IncreaseInterestScreenEvent.Back
            ),
            cancel = Button(
                style = Button.ButtonStyle.secondary(),
                title = Translations.InterestRateIncreaseTranslations.screen().cancelButton(),
                click = IncreaseInterestScreenEvent.Refresh
            )
        )

        // Only these three parts are passed; the screen creates its own error holder.
        return IncreaseInterestScreen(
            offerInfoSection = offerSection,
            currentInterestRateSection = currentRatesSection,
            buttons = actionButtons
        )
    }
}

// The mapper's widgets and values under the names it reads; each hands them on under the declaration's own names.

private fun FlaggedDescriptionRow(title: RichText) = FlaggedDescriptionRow(description = title)

/**
 * left becomes column1 and right becomes column2; spacing may be null.
 */
private fun TwoColumnRowModel(left: RichText, right: RichText, spacing: ListItemSpacing?) =
    TwoColumnRowModel(column1 = left, column2 = right, spacing = spacing)

/** The account row: its label, the account's title, the number above the balance. */
private fun MultiTitleRow(title: RichText, value: RichText, footnote: RichText, footnoteHeader: RichText) =
    MultiTitleRow(caption = title, title = value, subtitle = footnoteHeader, description = footnote)

/**
 * Declared on the companion so that calling IconStyle.BrandIcon with a title argument reaches this
 * helper, which passes that title on as text.
 */
private fun IconStyle.Companion.BrandIcon(title: RichText) = IconStyle.BrandIcon(text = title)

/**
 * The toggle is passed as checkbox, the property IncreaseInterestScreen.children later casts to
 * AppError.
 */
private fun DescribedSelectionItem(selectionItem: ToggleSwitchItem, description: RichText, spacing: ListItemSpacing) =
    DescribedSelectionItem(checkbox = selectionItem, description = description, spacing = spacing)

/** The consent toggle the form's bridge built. */
private fun CheckboxBridge.acceptanceItem() = model

/**
 * min and max are read as nullable bounds; the when in buildRateTable branches on which of them is
 * present.
 */
private val InterestRate.minAmount get() = min
private val InterestRate.maxAmount get() = max

/** The whole units: the bounds are grouped by threes, the way the table shows them. */
private val Money.FormattedMoney.value get() = wholePart

/** The currency's code, as the other bounds show it (FormattedMoney.currency). */
private val Currency.symbol get() = name

/**
 * Exposes the promotion's hasJoinDate flag as a call; the takeIf in buildScreen uses it to decide
 * whether the promotion table is built.
 */
private fun Promotion.hasJoinDate() = hasJoinDate

/** The offer period, counted in months as the proposals count them. */
private fun TranslationBundle.formatPeriod(period: Int) = getMonths(period)
