/*
 * Builds the documents step content around a single confirmation checkbox and validates that
 * checkbox on submit. Clicks go into a shared flow with no replay and room for one pending click,
 * dropping the oldest, and the checkbox bridge consumes it within the lifecycle's stack scope. A
 * validator needing one selected checkbox watches that bridge, and submit runs it against the
 * document section before returning an acceptance request.
 */
package pl.dorlelor.square.app.feature.user.login.documents

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateRequest
import pl.dorlelor.square.app.feature.banking.domain.BankingActivateStepsResponse.BankingActivateStep.DocumentsStep
import pl.dorlelor.square.app.widget.Entity
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations.LoginTranslations

internal class DocumentsStepController(
    lifecycle: Lifecycle,
    documentStep: DocumentsStep,
) {
    // Clicks on the checkbox are pushed to the bridge through this flow.
    private val formBridge = MutableSharedFlow<Entity>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).let { clicks ->
        CheckboxBridge(
            value = Entity.placeholder(),
            userToggle = clicks,
            convert = {
                ToggleItem(
                    false,
                    { clicks.tryEmit(Entity.placeholder()) },
                    LoginTranslations.documents.confirmation,
                )
            },
            scopeProvider = lifecycle.onStack,
        )
    }
    /**
     * Given a list holding only formBridge, so the step is valid once its single checkbox is
     * selected.
     */
    private val formValidator = OneOfCheckboxesSelectedValidation(
        listOf(formBridge),
        LoginTranslations.documents.confirmationRequired,
        lifecycle.scope,
    )
    /**
     * The bridge's model is cast to ToggleSwitchItem, so a model of any other type throws when the
     * controller is built.
     */
    val documentsState = DocumentsStepFactory.create(documentStep, formBridge.model as ToggleSwitchItem)

    /**
     * Runs in the document section's validation scope, so failures are tied to the section that
     * holds the checkbox.
     */
    suspend fun submit(): BankingActivateRequest {
        return runValidation(documentsState.documentSection) { executor ->
            executor.validate(formValidator)
            executor.throwIfInvalid()
            // Reached only after throwIfInvalid returns. The flag is always true because the
            // checkbox value itself is never read here.
            BankingActivateRequest(isDocumentsAccepted = true)
        }
    }
}
