package pl.dorlelor.square.app.common.presentation.uitl.form.bridge

import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText

/** A single-choice select field: the [CheckboxFormBridge] under the name the reject reason form builds it by. */
typealias SelectFormBridge = CheckboxFormBridge

/** The select field over [options], each shown with its [optionLabel]; nothing is picked at first. */
@Suppress("UNCHECKED_CAST")
fun <T : IdentifiablePlaceholder> SelectFormBridge(
    scopeProvider: ChangeNotifier,
    options: List<T>,
    optionLabel: (T) -> RichText,
): SelectFormBridge = CheckboxFormBridge(scopeProvider = scopeProvider, values = options, domainMapper = { optionLabel(it as T) })

/** A text field: the [FormBridge] under the name the reject reason form builds it by. */
typealias TextFormBridge = FormBridge
