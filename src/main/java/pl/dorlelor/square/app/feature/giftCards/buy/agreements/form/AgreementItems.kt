package pl.dorlelor.square.app.feature.giftCards.buy.agreements.form

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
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
                        ToggleItem(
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

/**
 * An agreement's checkbox as this form and its list builder read it: [model] is the agreement, [item] the row's
 * switch, [value] the agreement while ticked (null otherwise). The common bridge underneath ([box]) turns the
 * switch's taps into its checked state and takes part in the group's validation.
 */
class CheckboxBridge<T>(
    val model: T,
    userToggle: MutableSharedFlow<T>,
    enabled: Boolean,
    convert: (T) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) {
    val box: pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge =
        pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge(
            model, userToggle, enabled, convert, scopeProvider,
        )

    val item: SelectionItem get() = box.model

    @Suppress("UNCHECKED_CAST")
    val value: T? get() = box.checkedValue as T?
}

// The lifecycle, the validation and the agreement under the names this form and its list builder read them by.

/** The scope the boxes attach in: the lifecycle's scope provider (while the screen is on the stack). */
private fun Lifecycle.createStateProvider(): ChangeNotifier = scopeProvider()

/** The group validation over the boxes this form holds. */
private fun FormFieldValidations(
    bridges: List<CheckboxBridge<*>>,
    errorMessage: RichText,
    stateProvider: ChangeNotifier,
) = FormFieldValidations(bridges.map { it.box }, errorMessage, stateProvider = stateProvider)

/** The form's texts: the general errors, whose required-field text the highways activation's agreements show too. */
private fun Translations.Common.form() = Translations.ErrorsTranslations.general

private fun pl.dorlelor.square.lib.translations.errors.GeneralErrorTranslations.requiredError() = fieldFillRequired()

internal val AgreementList.agreements: List<Agreement> get() = items

/** A read-only agreement: listed as text, with no checkbox, and passed on as loaded. */
internal val Agreement.isLegacy: Boolean get() = isReadonly()

internal val Agreement.isRequired: Boolean get() = isRequired()

/** The agreement's text (with the optional prefix for optional agreements). */
internal val Agreement.content: String? get() = descriptionText

internal val Agreement.documents: List<DocumentFileData> get() = files
