package pl.dorlelor.square.app.feature.giftCards.buy.agreements.form

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.lib.translations.Translations

class AgreementItems(
    agreements: AgreementList,
    lifecycle: Lifecycle
) {

    // Legacy agreements are listed without a checkbox bridge.
    val items: List<Pair<Agreement, CheckboxBridge<Agreement>?>> =
        agreements.agreements
            .map { agreement ->
                if (agreement.isLegacy) {
                    // A null bridge marks a legacy agreement: no checkbox, no validation, and it
                    // goes to the summary as loaded.
                    return@map agreement to null
                }

                // No replay and one extra slot dropping the oldest, so tryEmit never fails or
                // suspends. Only the latest click waits for a slow collector, and clicks with no
                // collector are lost.
                val emitFlow = MutableSharedFlow<Agreement>(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                )

                agreement to CheckboxBridge(
                    agreement,
                    emitFlow,
                    true,
                    { checkedAgreement ->
                        ClickableMessageModel(
                            false,
                            { emitFlow.tryEmit(checkedAgreement) },
                            (agreement.content ?: "").toRichText()
                        )
                    },
                    lifecycle.createStateProvider()
                )
            }

    /**
     * Only required, non-legacy checkboxes must be ticked; optional ones never block the form.
     */
    val validations: FormFieldValidations =
        FormFieldValidations(
            items.mapNotNull { it.second }.filter { it.model.isRequired && !it.model.isLegacy },
            Translations.Common.form().requiredError(),
            stateProvider = lifecycle.createStateProvider()
        )

}
