/*
 * Pairs a toggle item with a summary text and a full text. It also holds state holders for the
 * action button label and for whether the text is expanded. By default, toggleExpand reads the
 * expanded holder and writes back its negation.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.lib.translations.Translations

class ExpandableCheckbox(
    val checkbox: ToggleItem,
    val summary: RichText,
    val fullText: RichText,
    val actionButtonText: StateHolder<RichText> = FlowFactory.createReadOnlyValue(
        Translations.common.textExpand,
    ),
    val isExpanded: StateHolder<Boolean> = FlowFactory.createReadOnlyValue(false),
    val toggleExpand: () -> Unit = {
        isExpanded.writeCurrent(!isExpanded.readCurrent())
    }
) {

    // Takes plain values and wraps each in a holder. The summary default reads the checkbox text
    // once, at construction, so it is stored as a fixed text.
    constructor(
        checkbox: ToggleItem,
        fullText: RichText,
        summary: RichText = checkbox.text.readCurrent(),
        actionButtonText: RichText = Translations.common.textExpand,
        isExpanded: Boolean = false
    ) : this(
        checkbox = checkbox,
        summary = summary,
        fullText = fullText,
        actionButtonText = FlowFactory.createReadOnlyValue(actionButtonText),
        isExpanded = FlowFactory.createReadOnlyValue(isExpanded)
    )
}
