/*
 * Builds the model for the deposit renewal-option screen from translated texts and the renewal
 * choice exposed by the bridge. create() joins three parts: info rows from buildHeaderRows, an
 * options section from buildSummary, and a confirm action. It passes them to the private top-level
 * RenewalOptionsScreen function, which moves the info rows into the screen's descriptionSection.
 * Each create() call builds new rows and reads bridge.renewalChoice() again.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsScreen
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class RenewalOptionBuilder(private val bridge: RenewalOptionBridge) {

    /**
     * The header button comes first and its description row second, as a List<Any> because the two
     * row types share no narrower declared type.
     */
    private fun buildHeaderRows(): List<Any> = mutableListOf(
        ButtonHeader(Translations.DepositTranslations.editDeposit().renewalInfo().title()),
        SecondaryTextRow(Translations.DepositTranslations.editDeposit().renewalInfo().description())
    )

    /**
     * Only the picker model carries live data from the bridge; the expression id, account number
     * and currency infotip are new read-only holders that start as null on every call.
     */
    private fun buildSummary(): RenewalOptionsScreen.RenewalOptionsSection {
        return RenewalOptionsScreen.RenewalOptionsSection(
            headerRow = TwoFlagTextRow(Translations.DepositTranslations.editDeposit().renewalOption().label()),
            productPickerModel = bridge.renewalChoice().layout,
            expressionId = FlowFactory.createReadOnlyValue(null),
            accountNumber = FlowFactory.createReadOnlyValue(null),
            currencyInfotip = FlowFactory.createReadOnlyValue(null)
        )
    }

    fun create(): RenewalOptionsScreen = RenewalOptionsScreen(
        infoRows = buildHeaderRows(),
        optionsSection = buildSummary(),
        confirmButton = TextAction(Translations.DepositTranslations.editDeposit().buttons().confirm())
    )
}

/** The screen under the argument names this builder passes: the info rows are its description section. */
private fun RenewalOptionsScreen(
    infoRows: List<Any>,
    optionsSection: RenewalOptionsScreen.RenewalOptionsSection,
    confirmButton: TextAction,
) = RenewalOptionsScreen(descriptionSection = infoRows, optionsSection = optionsSection, confirmButton = confirmButton)
