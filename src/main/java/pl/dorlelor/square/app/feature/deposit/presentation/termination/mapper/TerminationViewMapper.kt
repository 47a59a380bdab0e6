/*
 * Builds the deposit-termination screen model from the deposit's form data and the presenter.
 * buildContent is the entry point: it takes the details rows from buildListItems and the
 * transfer-of-funds section from buildHeader, then wraps them with a fixed confirm button. The
 * private extensions and type aliases below the class only rename domain fields and translation
 * nodes to the names the builders call. The private factory functions adapt row and section
 * constructors to those calls. Nothing is cached, so every buildContent call builds every row
 * again.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.mapper

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toDisplayText
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType
import pl.dorlelor.square.app.feature.deposit.DepositFormData
import pl.dorlelor.square.app.feature.deposit.presentation.toIntervalText
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationSection
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * bridge supplies the live option and button models, and skeleton supplies the deposit whose
 * details are listed.
 */
class TerminationViewMapper(
    private val bridge: DepositTerminationPresenter,
    private val skeleton: DepositFormData
) {
    /**
     * Rows come in a fixed order: information header and text, then the details header and its
     * rows. Amount, rate, payout and roles rows are always added, while the period, start-date and
     * end-date rows appear only when their values are non-null.
     */
    private fun buildListItems(): List<Any> = 
        buildList {
            add(ButtonHeader(text = Translations.DepositTranslations.termination().information().header()))
            add(SecondaryTextRow(Translations.DepositTranslations.termination().information().description()))
            add(ButtonHeader(text = Translations.DepositTranslations.termination().details().header()))
            // The name row shows the custom name when it is non-null and otherwise the product
            // name.
            add(
                MultiTitleRow(
                    title = Translations.DepositTranslations.termination().details().nameLabel(),
                    subtitle = skeleton.depositDetails.customName()
                        ?: skeleton.depositDetails.productName()
                )
            )
            // The amount row shows the deposit's balance as a money label; the payout row further
            // down shows the available funds instead.
            add(
                MultiTitleRow(
                    title = Translations.DepositTranslations.termination().details().amountLabel(),
                    subtitle = MoneyOptionsMapper.toLabel(
                        money = skeleton.depositDetails.amount()
                    )
                )
            )
            // The interest value is formatted as a percentage text by
            // PercentageMapper2.formatDouble.
            add(
                MultiTitleRow(
                    title = Translations.DepositTranslations.termination().details().interestRateLabel(),
                    subtitle = PercentageMapper2.formatDouble(skeleton.depositDetails.interestRate())
                )
            )

            // Without an interval count there is no period row. A missing interval type defaults
            // to MONTH, so a count of 12 with no type is rendered as MONTH.toIntervalText(12).
            skeleton.depositDetails.intervalCount()?.let { repetition ->
                add(
                    MultiTitleRow(
                        title = Translations.DepositTranslations.termination().details().periodLabel(),
                        subtitle = toIntervalText(
                            interval = skeleton.depositDetails.intervalType()
                                ?: DepositIntervalType.MONTH,
                            repetition = repetition.toInt()
                        )
                    )
                )
            }

            // Start and end dates are formatted as day-month-year and then turned into display
            // text; a null date skips its row.
            skeleton.depositDetails.startDate()?.let { date ->
                add(
                    MultiTitleRow(
                        title = Translations.DepositTranslations.termination().details().startDateLabel(),
                        subtitle = date
                            .formatDayMonthYear()
                            .toDisplayText()
                    )
                )
            }

            skeleton.depositDetails.endDate()?.let { date ->
                add(
                    MultiTitleRow(
                        title = Translations.DepositTranslations.termination().details().endDateLabel(),
                        subtitle = date
                            .formatDayMonthYear()
                            .toDisplayText()
                    )
                )
            }

            add(
                MultiTitleRow(
                    title = Translations.DepositTranslations.termination().details().payoutAmountLabel(),
                    subtitle = MoneyOptionsMapper.toLabel(
                        money = skeleton.depositDetails.payoutAmount()
                    )
                )
            )
            // Each owner contributes its name, joined by ", ": two owners named X and Y give "X,
            // Y", and no owners give an empty subtitle.
            add(
                MultiTitleRow(
                    title = Translations.DepositTranslations.termination().details().rolesLabel(),
                    subtitle = skeleton.depositDetails.roles()
                        .joinToString(separator = ", ", transform = { role -> role.name })
                )
            )
        }


    /**
     * Only the three header rows, the options model and the button model carry content here.
     * Selected option, warning, administration warning, account label and account picker are
     * read-only holders fixed at null.
     */
    private fun buildHeader(): TerminationSection.TransferOfFoundsSection {
        val titleRow = ButtonHeader(text = Translations.DepositTranslations.termination().transfer().header())
        val infoRow = SecondaryTextRow(Translations.DepositTranslations.termination().transfer().description())
        val optionRow = TwoFlagTextRow(
            primaryText = Translations.DepositTranslations.termination().transfer().optionsHeader()
        )
        // The options come from the presenter's options bridge layout, the same bridge whose
        // values drive the option-dependent fields.
        val options = bridge.optionsSection.optionsModel
        val selectedOption = createReadOnlyValue(null)
        val warningMessage = createReadOnlyValue(null)
        // creatingSupportInfo is passed as selectAccountLabel and removingPlundaMessage as
        // administrationWarningMessage; both stay null.
        val creatingSupportInfo = createReadOnlyValue(null)
        val removingPlundaMessage = createReadOnlyValue(null)
        val accountPicker = createReadOnlyValue(null)
        // The section's button model is the presenter's createAccountButtonModel.
        val terminateButtonModel = bridge.createAccountButtonModel

        return TerminationSection.TransferOfFoundsSection(
            transferOfFoundsHeader = titleRow,
            informationText = infoRow,
            optionHeader = optionRow,
            options = options,
            selectedOption = selectedOption,
            warningMessage = warningMessage,
            administrationWarningMessage = removingPlundaMessage,
            selectAccountLabel = creatingSupportInfo,
            accountPicker = accountPicker,
            terminateButtonModel = terminateButtonModel
        )
    }

    /**
     * The top message is a read-only null holder. The single button is always enabled, dispatches
     * TerminationAction.Dismiss and takes its text from the cancel() extension.
     */
    fun buildContent() =
        TerminationSection(
            topMessage = createReadOnlyValue(null),
            listItems = buildListItems(),
            transferOfFundsSection = buildHeader(),
            cancelButtonModel =
                TextAction(
                    text = Translations.DepositTranslations.termination().buttons().cancel(),
                    isEnabled = createReadOnlyValue(true),
                    action = TerminationAction.Dismiss
                )
        )
}

// The deposit's fields in the call form the mapper reads them by.
private typealias Details = pl.dorlelor.square.app.feature.deposit.domain.DepositDetails

/** The name the user gave the deposit; the mapper falls back to the product name without one. */
private fun Details.customName() = displayName
private fun Details.productName() = productName
/**
 * balance feeds the amount row, while availableFunds feeds the payout row.
 */
private fun Details.amount() = balance
private fun Details.interestRate() = interestValue
/**
 * The period row reads interval as its repetition count, and it is converted with toInt before
 * use.
 */
private fun Details.intervalCount() = interval
private fun Details.intervalType() = intervalType
private fun Details.startDate() = startDate
private fun Details.endDate() = endDate
/**
 * The roles row lists the deposit's owners.
 */
private fun Details.roles() = owners

/** A details row whose value is plain text (the names, the rate, the roles). */
private fun MultiTitleRow(title: pl.dorlelor.square.app.widget.RichText, subtitle: String) =
    MultiTitleRow(title = title, subtitle = pl.dorlelor.square.app.common.util.createPlainText(subtitle))

/**
 * Reorders the call into the receiver form that the interval-text extension expects.
 */
private fun toIntervalText(interval: DepositIntervalType, repetition: Int) = interval.toIntervalText(repetition)

// The texts (deposit_termination's information_section, details and transfer_of_found_section) in the names the
// mapper reads them by.
private typealias TerminationTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations
/**
 * Each alias names one section of the termination texts, and the extensions below read the labels
 * under the names the builders use.
 */
private typealias InformationTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.InformationSection
private typealias DetailsTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.Details
private typealias TransferTexts = pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.TransferOfFoundSection

/**
 * The information header and text both come from this informationSection node.
 */
private fun TerminationTexts.information() = informationSection
private fun InformationTexts.header() = title
/** The information text (content_rich, with its bold part). */
private fun InformationTexts.description() = getContentRich()

private fun DetailsTexts.header() = title
private fun DetailsTexts.nameLabel() = depositName
private fun DetailsTexts.amountLabel() = amount
private fun DetailsTexts.interestRateLabel() = interest
private fun DetailsTexts.periodLabel() = period
private fun DetailsTexts.startDateLabel() = startDate
private fun DetailsTexts.endDateLabel() = endDate
/** The roles row's label: "disposition on behalf of", the owners' roles listed after it. */
private fun DetailsTexts.rolesLabel() = disposition

private fun TerminationTexts.transfer() = transferOfFoundSection
private fun TransferTexts.header() = title
/**
 * The transfer description is the plain content, unlike the information description, which uses
 * the rich content.
 */
private fun TransferTexts.description() = content
private fun TransferTexts.optionsHeader() = optionTitle

/** The option header row: the text is the row's description. */
private fun TwoFlagTextRow(primaryText: pl.dorlelor.square.app.widget.RichText) = TwoFlagTextRow(description = primaryText)

/** The termination options' select field. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge.optionsModel get() = layout

/**
 * The screen's one button's text: its Dismiss action resolves the termination, so it is the buttons node's one getter,
 * next ("Dalej"), not the JSON's "cancel" ("Zrezygnuj") that the node leaves out.
 */
private fun pl.dorlelor.square.lib.translations.deposit.DepositTerminationTranslations.Buttons.cancel() = next

/** The payout row: the balance label ("Saldo") over the deposit's available funds, as the extension's details pair them. */
private fun DetailsTexts.payoutAmountLabel() = balance
/**
 * Pairs with payoutAmountLabel above, so the payout row shows availableFunds under the balance
 * label.
 */
private fun Details.payoutAmount() = availableFunds

/**
 * The screen's content: the top message is the bouncer holder shown above the list, the list rows are the deposit's
 * details section, and the button is the one that proceeds (its Dismiss action resolves the termination).
 */
private fun TerminationSection(
    topMessage: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    listItems: List<Any>,
    transferOfFundsSection: TerminationSection.TransferOfFoundsSection,
    cancelButtonModel: TextAction,
) = TerminationSection(
    bouncer = topMessage,
    depositDetailsSection = listItems,
    transferOfFoundsSection = transferOfFundsSection,
    confirmButton = cancelButtonModel,
)
