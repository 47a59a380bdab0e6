/*
 * Shows a PIN entry step during activation and, once the entry passes validation, sends it to the
 * device API before handing it on as ActivationPinParams. The input field is built by
 * TextInputFactory and wrapped in a FormBridge, which registers with the activation state's widget
 * navigator when one exists. FormFieldValidator checks the field with a four-character
 * TextValidator. The bridge's uiModel also feeds the AuthorizationInputModel in the step's bottom
 * section, so the validator and the visible input share one model. awaitCompletion does all its
 * work inside FormValidation.runValidation for this step's state.
 */
package pl.dorlelor.square.app.feature.activation.pin

import pl.dorlelor.square.app.api.DeviceApi
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationPinParams
import pl.dorlelor.square.app.feature.activation.ActivationState
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.table.AuthorizationInputModel
import pl.dorlelor.square.lib.translations.Translations.ActivationTranslations

class PinActivationFormStep(
        scopeProvider: ChangeNotifier,
        private val activationProfileStepContainer: ActivationState,
        private val publicMobileApi: DeviceApi
) : ActivationForm {

    /**
     * The listener from createFormListener is applied with also while this field is being
     * initialised, so registration happens once, at construction; if widgetNavigator is null at
     * that moment, the bridge is never registered.
     */
    private val formController = FormFieldValidator(
            FormBridge(
                    TextInputFactory.createDefaulted(
                            label = TextNodeFactory.createPlainText("", "authorization_page.token"),
                            tag = "pin",
                            inputType = Choice.Second
                    )
            ).also(createFormListener()),
            TextValidator(maxLength = 4),
            scopeProvider
    )

    private val pinState = ActivationStep.InfoTableStep(
            tagline = ActivationTranslations.pinPage.tagline,
            title = ActivationTranslations.pinPage.title,
            topAction = ActivationAction.Close,
            topSection = SpacedDescriptionRow(ActivationTranslations.pinPage.description),
            bottomSection = AuthorizationInputModel(
                    ActivationAction.Skip,
                    formController.bridge.uiModel,
                    4
            )
    )

    /**
     * Returns the same pinState instance on every read, built once at construction.
     */
    override val state: ActivationStep get() = pinState

    override suspend fun awaitCompletion(): ActivationPinParams =
            FormValidation.runValidation(state) {
                val validation = formController.validate()

                throwIfInvalid()

                // If removeDevice throws, the shared input model is reset and the same exception
                // is rethrown, so the failure still reaches the caller of awaitCompletion.
                try {
                    publicMobileApi.removeDevice(validation.requireValue() as String)
                } catch (e: Exception) {
                    formController.bridge.uiModel.reset()
                    throw e
                }

                // Reached only after removeDevice returned normally; the value is read again from
                // the same validation result, and the cast to String throws ClassCastException if
                // it holds another type.
                ActivationPinParams(pin = validation.requireValue() as String)
            }

    /**
     * Returns a lambda rather than registering directly so it can be passed to also; the navigator
     * is read when the lambda runs, not when this function is called.
     */
    private fun createFormListener(): (FormBridge) -> Unit = {
        activationProfileStepContainer.widgetNavigator?.let { widgetNavigator ->
            it.register(widgetNavigator)
        }
    }
}
