/*
 * Binds a picker selection to a captioned form field. The picker base class holds the items and
 * the selected item, and this class writes the chosen item's text and any error into the field.
 * Writing starts only when the change notifier supplies a coroutine scope. From then on, each
 * selection change is converted and written to the field.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.readOnlyCell
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.AbstractPickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class StartAndStopForm(
    caption: RichText,
    errorText: RichText? = null,
    val convert: (item: IdentifiablePlaceholder) -> RichText,
    initialItems: List<IdentifiablePlaceholder> = emptyList(),
    initialSelection: IdentifiablePlaceholder? = null,
    mandatory: Boolean = false,
    scopeProvider: ChangeNotifier,
    private val id: Placeholder = Placeholder.default(),
    private val enabled: Boolean = true,
    private val spacing: ListItemSpacing = ListItemSpacing.presetDividedSmall()
) : AbstractPickerBridge(initialItems, initialSelection, mandatory), ErrorFocusHandler {

    /**
     * The lambda touches content only when it is invoked, which happens after construction, so it
     * can be declared above content.
     */
    private val formBinder = ErrorFocusHandler.ErrorRegistry { errorText -> content.errorMessage.writeCurrent(errorText) }

    val content = CaptionedField(
        isEnabled = enabled.readOnlyCell(),
        caption = caption,
        errorMessage = readOnlyCell<Any?>(errorText),
        spacing = spacing,
        id = id
    )

    init {
        // Each notification passes a scope to attach, which starts one more collector in that
        // scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Mirrors the converted selection into the field text for the lifetime of the scope.
    private fun attach(scope: CoroutineScope) {
        // A null selection writes null text; otherwise convert supplies the text.
        selectedItem
            .onEach { content.valueText.writeCurrent(it?.let(convert)) }
            .launchIn(scope)
    }

    /**
     * Hands the error text and its caller to the registry, whose callback writes the text into the
     * field's error message.
     */
    override fun registerWithCaller(element: RichText?, caller: Any) =
        formBinder.putElement(element, caller)
}
