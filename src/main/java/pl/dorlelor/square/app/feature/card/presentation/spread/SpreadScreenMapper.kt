/*
 * Builds the spread screen's SpreadLayout from a CardSpreadViewModel in one pass. The summary
 * header with its info box is the same for every card, and the installments section carries the
 * view model's list widget. The contract header, the contract summary and the screen's action
 * label depend on whether the view model has any transfers, and they are null when it has none.
 * The info box button sends ConfirmAction and the action label sends DismissAction, which
 * SpreadPresenter.getSpreadDetails turns into a placeholder model and the submit task. The private
 * extensions at the end adapt the view model's and widgets' names to the ones read here.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.card.domain.SpreadingParams
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.feature.common.presentation.Icon.BasicIcon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTitledList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.card.SpreadTransactionTranslations

/**
 * Keeps no state besides the spread translations, so createLayout builds new layout objects on
 * each call.
 */
object SpreadScreenMapper {
    private val translations: SpreadTransactionTranslations = Translations.CardTranslations.spread

    /**
     * Formats the money through MoneyOptionsMapper and passes the optional message on as the row's
     * accessory via the local MultiTitleRow overload.
     */
    private fun createAmountRow(
        label: RichText,
        money: Money,
        message: ClickableMessageModel? = null,
    ) = MultiTitleRow(
        label,
        MoneyOptionsMapper.toNonNullLabel(money),
        message = message,
    )

    /**
     * Reads no view model data, so the header, description and info box stay the same whatever the
     * transfers are.
     */
    private fun buildSummaryHeader(): SpreadLayout.InfoSection =
        SpreadLayout.InfoSection(
            ButtonHeader(
                translations.header,
            ), translations.getRichDescription(), AccordionInfoBoxModel(
                ImageSource.IconImage(BasicIcon.INFO),
                translations.infoBox.title,
                translations.infoBox.description,
                Button(
                    Button.Style.enabledSecondary(),
                    translations.infoBox.buttonLabel,
                    action = SpreadAction.ConfirmAction,
                ),
            ),
        )

    // Both parts stay empty when there is nothing to spread
    private fun buildContractSection(bridge: CardSpreadViewModel): Pair<SpreadLayout.InstallmentsSection.InstallmentsHeader?, SpreadLayout.InstallmentsSection.InstallmentsSummary?> {
        // Declared without values so that each branch assigns both exactly once.
        val installmentsHeader: SpreadLayout.InstallmentsSection.InstallmentsHeader?
        val installmentsSummary: SpreadLayout.InstallmentsSection.InstallmentsSummary?

        if (bridge.transfers.list.isNotEmpty()) {
            // The instalment-count options come from the view model's field group, and the
            // validation flow travels with them to the header.
            installmentsHeader = SpreadLayout.InstallmentsSection.InstallmentsHeader(
                ButtonHeader(
                    translations.instalmentsRadioGroup.header,
                ),
                SelectFieldWithHeader(bridge.fieldGroup.selectField),
                bridge.validationFlow,
            )
            // Each accordion row is added only when its value is present. For example, with no
            // contract info and a known spreadable amount, the list holds just the
            // spreadable-amount row. The summary content starts as the empty-info message.
            installmentsSummary = SpreadLayout.InstallmentsSection.InstallmentsSummary(
                ButtonHeader(
                    translations.summary.header,
                ),
                AccordionTitledList(
                    translations.contractDetails.title,
                    listOfNotNull(
                        bridge.transfers.contractInfo?.contractNumber?.let {
                            // The contract number text is shown as it is, without an accessory.
                            MultiTitleRow(
                                translations.contractDetails.contractNumber,
                                it,
                            )
                        },
                        bridge.transfers.contractInfo?.liabilitiesAmount?.let {
                            createAmountRow(
                                translations.contractDetails.liabilities,
                                it,
                            )
                        },
                        bridge.transfers.contractInfo?.creditLimit?.let {
                            createAmountRow(
                                translations.contractDetails.creditLimit,
                                it,
                            )
                        },
                        bridge.transfers.spreadingParams?.amount?.let {
                            // The only row with an info message beside it, explaining the
                            // spreadable amount.
                            createAmountRow(
                                translations.contractDetails.spreadableAmount,
                                it,
                                ClickableMessageModel(
                                    message = Translations.CardTranslations.spread.contractDetails.spreadableAmountInfo,
                                ),
                            )
                        },
                    ),
                ),
                createReadOnlyValue(
                    SpreadLayout.SummaryContent.Message(
                        Translations.CardTranslations.spread.contractDetails.emptyInfo.description,
                    ),
                ),
            )
        } else {
            // With no transfers, both contract parts are left out of the layout.
            installmentsHeader = null
            installmentsSummary = null
        }

        // Header first, summary second; createLayout unpacks them in that order.
        return Pair(installmentsHeader, installmentsSummary)
    }

    /**
     * Always present, unlike the contract parts: fixed texts plus the view model's list widget.
     */
    private fun buildInfoSection(bridge: CardSpreadViewModel) =
        SpreadLayout.InstallmentsSection(
            ButtonHeader(
                translations
                    .installmentsSection
                    .header,
            ),
            translations
                .installmentsSection
                .description,
            translations
                .installmentsSection
                .note,
            bridge.listWidget,
        )

    /**
     * Without transfers there is no action label, so the screen offers no way to submit.
     */
    private fun buildSpreadScreen(bridge: CardSpreadViewModel): TextAction? =
        if (bridge.transfers.list.isEmpty()) {
            null
        } else {
            // The label's DismissAction is what the presenter maps to the submit task.
            TextAction(
                text = Translations.CardTranslations.spread.actionLabel,
                action = SpreadAction.DismissAction,
            )
        }

    /**
     * Builds each section in turn and places them in layout order: summary header, installments
     * section, contract header, contract summary, action label.
     */
    fun createLayout(bridge: CardSpreadViewModel): SpreadLayout {
        val summaryHeader = buildSummaryHeader()
        val infoSection = buildInfoSection(bridge)
        val contractSection = buildContractSection(bridge)
        return SpreadLayout(
            summaryHeader,
            infoSection,
            contractSection.first,
            contractSection.second,
            buildSpreadScreen(bridge),
        )
    }
}

/** The view model's transfers under the name the layout reads them by. */
private val CardSpreadViewModel.transfers get() = instalmentsDomain

/** The amount that may still be spread: the contract details' spreadable-amount row. */
private val SpreadingParams.amount get() = amountPossibleToSpread

/** The info box's secondary button style (buttons are enabled unless told otherwise). */
private fun Button.Style.enabledSecondary() = secondary()

/** A row whose message is the row's accessory (the info beside the spreadable amount). */
private fun MultiTitleRow(caption: RichText, title: RichText, message: ClickableMessageModel?) =
    MultiTitleRow(caption, title, accessory = message)

/** The instalment-count options: the group's bridges each build a ToggleItem (CardSpreadViewModel). */
private val CheckboxGroupBridge.selectField get() = checkboxes.map { it as ToggleItem }
