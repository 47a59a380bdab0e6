/*
 * Builds the consent checkbox for the interest rate increase and a validator that checks it.
 * Toggle commands pass through a private shared flow into the CheckboxBridge, and the validator
 * reads that same bridge. Both use the caller's scope provider.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalInterestRateIncreaseData
import pl.dorlelor.square.app.widget.ToggleCommand
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class IncreaseInterestForm(
    private val offerData: OfferProposalInterestRateIncreaseData,
    scopeProvider: ChangeNotifier,
) {

    /**
     * The flow keeps no replay and buffers one value, dropping the oldest. So tryEmit never
     * suspends or fails, and only the latest toggle waits if the collector falls behind.
     */
    private val flow = MutableSharedFlow<ToggleCommand>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val formBridge: CheckboxBridge = CheckboxBridge(
        ToggleCommand.create(),
        flow,
        true,
        {
            ToggleItem(
                false,
                // Pushes the toggled item back into the bridge's flow
                { flow.tryEmit(it as ToggleCommand) },
                Translations.InterestRateIncreaseTranslations.instance.checkbox.label,
            )
        },
        scopeProvider,
    )

    /**
     * Covers only this form's single bridge and reports the checkbox-required error text when the
     * check fails.
     */
    val validator: OneOfCheckboxesSelectedValidation = OneOfCheckboxesSelectedValidation(
        listOf(formBridge),
        Translations.ErrorsTranslations.instance.checkboxRequired,
        scopeProvider,
    )
}
