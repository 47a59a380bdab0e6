/*
 * Wraps the checkbox model with its full text in an expandable model. Once scopeProvider passes a
 * scope, it follows the expanded state to swap the checkbox text between full text and summary,
 * and the action button label between collapse and expand.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ExpandableCheckbox
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class CheckboxTextBridge(
    val checkboxBridge: CheckboxBridge,
    fullText: RichText,
    scopeProvider: ChangeNotifier,
) {
    /**
     * The cast throws if the checkbox bridge's model is not a ToggleItem.
     */
    val stateModel = ExpandableCheckbox(checkboxBridge.model as ToggleItem, fullText)

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        stateModel.isExpanded.getFlow().onEach { isExpanded ->
            applyColor(stateModel, isExpanded)
            applyText(stateModel, isExpanded)
        }.launchIn(scope)
    }

    private fun applyText(model: ExpandableCheckbox, isExpanded: Boolean) {
        model.actionButtonText.writeCurrent(if (isExpanded) Translations.common.textCollapse else Translations.common.textExpand)
    }

    private fun applyColor(model: ExpandableCheckbox, isExpanded: Boolean) {
        // Expanded shows fullText, collapsed shows summary.
        model.checkbox.text.writeCurrent(if (isExpanded) model.fullText else model.summary)
    }
}
