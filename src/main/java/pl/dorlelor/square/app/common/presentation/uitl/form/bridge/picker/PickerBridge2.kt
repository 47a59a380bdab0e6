/*
 * Keeps a list of picked items in a state flow and mirrors it into a CaptionedField. Once the
 * ChangeNotifier hands over a CoroutineScope, each change of the list is joined into one
 * comma-separated text and written to the field's value text. An empty list clears that text.
 * Errors that callers register go to an ErrorRegistry, which writes them into the field's error
 * message.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.FormatSpec
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

class PickerBridge2(
    caption: RichText,
    secondaryCaption: RichText? = null,
    private val items: List<IdentifiablePlaceholder>,
    val convert: (IdentifiablePlaceholder) -> CharSequence,
    initialPick: List<IdentifiablePlaceholder> = emptyList(),
    scopeProvider: ChangeNotifier
) : ErrorFocusHandler {

    val captionField = CaptionedField(caption, title = secondaryCaption)
    private val picked = FormatSpec.createStateFlow(initialPick)

    val pickedSource = ValidationStateSource { picked }

    init {
        // attach runs on every notifier callback, and each call launches one more collector in the
        // scope it is given.
        scopeProvider.addOnChangeListener(::attach)
    }

    private val notifier = ErrorFocusHandler.ErrorRegistry(updateError = {
        captionField.errorMessage.writeCurrent(it)
    })

    override fun registerWithCaller(error: RichText?, caller: Any) {
        notifier.putElement(error, caller)
    }

    fun getPicked() = picked.value
    fun setPicked(items: List<IdentifiablePlaceholder>) {
        picked.value = items
    }

    private fun attach(scope: CoroutineScope) {
        // mapLatest cancels a write still in progress when a newer list arrives, so the field ends
        // up showing the latest pick.
        pickedSource.validationState.mapLatest { captionField.valueText.writeCurrent(joinedCaption(it as List<IdentifiablePlaceholder>)) }.launchIn(scope)
    }

    /**
     * For example, two items that convert to A and B give the text A, B; an empty list gives null,
     * so the field shows no value.
     */
    private fun joinedCaption(list: List<IdentifiablePlaceholder>) =
        if (list.isEmpty()) null else TextNodeFactory.createPlainText(list.joinToString(", ") { convert(it) })
}
