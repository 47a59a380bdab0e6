package pl.dorlelor.square.app.feature.picker.multi.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.Translations

// The search field, texts, bridge and switch under the names this picker uses; each hands them on under the declaration's own names.

/** The search field, with the prompt as its label. */
internal fun TextInputFactory.createDefaulted(prompt: RichText) = createDefaulted(hint = prompt)

/** The common texts, where the picker's confirm action ("confirm") lives. */
internal val Translations.Actions: TranslationBundle
    get() = common

internal val TranslationBundle.action_confirm_selection: RichText
    get() = confirm

/** The typed text of a field, as the search reads it. */
internal fun Observable.valueFlow(): Flow<TextValue> = stateFlow.filterIsInstance<TextValue>()

/** The row's value while it is checked, else null. */
internal val CheckboxBridge.selectedValue: Any?
    get() = checkedValue

/** A row's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
internal fun <T> CheckboxBridge(
    type_: T,
    buffer: MutableSharedFlow<T>,
    modelFactory: (T) -> SelectionItem,
    scopeProvider: ChangeNotifier,
) = CheckboxBridge(type_, buffer as MutableSharedFlow<Placeholder>, true, { modelFactory(it as T) }, scopeProvider)

/** An unchecked switch whose tap is handed to onChange. */
internal fun ToggleSwitchItem(onChange: () -> Unit) = ToggleSwitchItem(toggle = onChange)
