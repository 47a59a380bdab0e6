package pl.dorlelor.square.app.feature.card.presentation.activation.chain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

class CardTextChain(
    textInputLabel: RichText = RichText(),
    private val showTextDescriptor: AccessibilityProvider = AccessibilityProvider.create(),
    private val hideTextDescriptor: AccessibilityProvider = AccessibilityProvider.create(),
    apiFieldName: String = "none",
    keyboardType: Choice,
    scopeProvider: ChangeNotifier
) {

    /**
     * No replay and one extra buffer slot with DROP_OLDEST means tryEmit never fails or suspends.
     * A newer toggle replaces one not yet collected, and late collectors see no past toggles.
     */
    private val events = MutableSharedFlow<Placeholder>(0, 1, BufferOverflow.DROP_OLDEST)

    private val placeholder = Placeholder.create()
    private val formBridge = CheckboxBridge(
        model = placeholder,
        changes = events,
        binding = { value ->
            ToggleSwitchItem(
                checkedDescriptor = hideTextDescriptor,
                uncheckedDescriptor = showTextDescriptor,
                toggleAction = { events.tryEmit(value) }
            )
        },
        scopeProvider = scopeProvider,
    )

    // Input is enabled while nothing is checked.
    private val textFlow = formBridge.checkedSource.flow.map { it == null }

    private val labelState = FlowFactory.createReadOnlyValue<RichText?>(textInputLabel)
    /**
     * Defaults to true so the input is enabled before the bridge first emits, matching the
     * unchecked start.
     */
    private val enabledState = FlowFactory.createStateFromFlow(textFlow, defaultValue = true)

    /**
     * The label text doubles as the input's content description, so no separate accessibility
     * string is needed.
     */
    private val labelText = textInputLabel.text
    private val textInputModel = TextInputModel(
        label = labelState,
        enabled = enabledState,
        apiFieldName = apiFieldName,
        keyboardType = keyboardType,
        autoCorrect = false,
        contentDescription = labelText,
    )

    val textInput = MaskedPassword(formBridge.model as ToggleSwitchItem, textInputModel)
}

// The bridge, the switch and the input under the argument names this chain passes; each hands them on under the
// declaration's own names.

/** The mask toggle's bridge: the placeholder as its value, toggles arrive through changes, binding builds the switch. */
private fun CheckboxBridge(
    model: Placeholder,
    changes: MutableSharedFlow<Placeholder>,
    binding: (Placeholder) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) = CheckboxBridge(value = model, userToggle = changes, convert = { binding(it as Placeholder) }, scopeProvider = scopeProvider)

private fun ToggleSwitchItem(
    checkedDescriptor: AccessibilityProvider,
    uncheckedDescriptor: AccessibilityProvider,
    toggleAction: () -> Unit,
) = ToggleSwitchItem(checkedDescriptor = checkedDescriptor, uncheckedDescriptor = uncheckedDescriptor, toggle = toggleAction)

private fun <T> FlowFactory.createStateFromFlow(flow: Flow<T>, defaultValue: T) = createStateFromFlow(flow, initialValue = defaultValue)

/**
 * The masked input: the keyboard as its field style and the label's text as its key and tag base. The model has no
 * autocorrection to turn off, so autoCorrect is not handed on.
 */
private fun TextInputModel(
    label: StateHolder<RichText?>,
    enabled: StateHolder<Boolean>,
    apiFieldName: String,
    keyboardType: Choice,
    @Suppress("UNUSED_PARAMETER") autoCorrect: Boolean,
    contentDescription: String,
) = TextInputModel(label = label, isEnabled = enabled, apiFieldName = apiFieldName, fieldStyle = keyboardType, tagBase = contentDescription)
