/*
 * Presents the password-type activation step as a checkbox group with one entry per
 * AuthorizationType, in enum declaration order. Each CheckboxBridge turns its type into a
 * translated InteractiveCheckboxItem, and CheckboxGroupBridge combines all bridges into the
 * checkboxes list and the validationState flow. That one flow drives both the animation icon
 * exposed in the step state and the result returned by awaitCompletion.
 */
package pl.dorlelor.square.app.feature.activation.passwordtype

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.activation.ActivationAction
import pl.dorlelor.square.app.feature.activation.ActivationForm
import pl.dorlelor.square.app.feature.activation.ActivationStep
import pl.dorlelor.square.app.feature.activation.AuthorizationTypeResult
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The same scopeProvider is passed to every item bridge and to the group bridge.
 */
internal class PasswordTypePresenter(
    private val scopeProvider: ChangeNotifier
) : ActivationForm {
    private val formItems = AuthorizationType.values().map { authorizationType ->
        val resetFlow = MutableSharedFlow<Placeholder>(
            extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        CheckboxBridge(
            value = authorizationType,
            userToggle = resetFlow,
            enabled = true,
            convert = { item ->
                InteractiveCheckboxItem(
                    text = Translations.ActivationTranslations.passwordTypeStep().typeNames().label((item as AuthorizationType).name),
                    isChecked = createReadOnlyValue(item == AuthorizationType.PATTERN),
                    toggle = {
                        resetFlow.tryEmit(Placeholder.empty())
                    })
            },
            scopeProvider = scopeProvider
        )
    }
    /**
     * Groups the bridges in the order of formItems; its checkboxes and valueFlow feed the step
     * state below.
     */
    private val formBridge = CheckboxGroupBridge(formItems, scopeProvider)

    override val state: ActivationStep =
        ActivationStep.PasswordTypeStep(
            cardTitle = Translations.ActivationTranslations.passwordTypeStep().cardTitle(),
            stepTitle = Translations.ActivationTranslations.passwordTypeStep().stepTitle(),
            backEntity = ActivationAction.Close,
            spacedDescriptionRow = SpacedDescriptionRow(
                Translations.ActivationTranslations.passwordTypeStep().description()
            ),
            passwordTypes = formBridge.checkboxes,
            chosenTypeAnimation = createStateFromFlow(
                defValue = formBridge.valueFlow.validationState.filterIsInstance<AuthorizationType>().map { selectedType ->
                    selectedType.resolveActivationKey()
                },
                initialValue = Icon.ActivationIcon.ACTIVATION_PATTERN
            ),
            button = Button(
                style = Button.ButtonStyle.secondary(),
                title = Translations.ActivationTranslations.passwordTypeStep().skipButton(),
                action = ActivationAction.Skip
            )
        )

    /**
     * Exhaustive when expression: adding an AuthorizationType constant fails compilation until it
     * is given an icon here.
     */
    private fun AuthorizationType.resolveActivationKey() = when (this) {
        AuthorizationType.PATTERN -> Icon.ActivationIcon.ACTIVATION_PATTERN
        AuthorizationType.TRADITIONAL_PASSWORD -> Icon.ActivationIcon.ACTIVATION_ENTER_PASSWORD
    }

    override suspend fun awaitCompletion(): AuthorizationTypeResult {
        // Suspends until validationState emits and uses only that first value; a null emission
        // resolves to PATTERN, the same type that is checked initially.
        val firstSelection = formBridge.valueFlow.validationState.first()
        return AuthorizationTypeResult(value = firstSelection as AuthorizationType? ?: AuthorizationType.PATTERN)
    }
}
