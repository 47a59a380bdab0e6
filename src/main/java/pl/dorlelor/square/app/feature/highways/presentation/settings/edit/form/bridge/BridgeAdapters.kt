package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.highways.HighwaysSettingsTranslations

// The pickers, bridges, toggles and texts under the names these bridges pass and read; each hands them on under the declaration's own names.

/** The account picker: title is the caption, label the test tag and hint the text below it. */
internal fun createProductPicker(onStack: ChangeNotifier, title: RichText, label: RichText, hint: RichText) =
    pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
        scopeProvider = onStack, caption = title, parentTestTag = label, tooltipText = hint)

/** An option's bridge over its typed toggle channel (the bridge only collects it: each emission is a toggle). */
@Suppress("UNCHECKED_CAST")
internal fun <T> CheckboxBridge(
    value: T,
    toggles: MutableSharedFlow<T>,
    enabled: Boolean,
    onReset: (T) -> SelectionItem,
    onStack: ChangeNotifier,
) = CheckboxBridge(value, toggles as MutableSharedFlow<Placeholder>, enabled, { onReset(it as T) }, onStack)

internal fun ToggleItem(checked: Boolean, onCheckedChange: () -> Unit, text: RichText) =
    ToggleItem(isChecked = checked, toggle = onCheckedChange, text = text)

/** The highways settings texts, as the edit form reads them (Translations.Highways.settings). */
internal val Translations.HighwaysTranslations.settings: HighwaysSettingsTranslations
    get() = settingsTranslations

/** The highways texts under the transfer node, as the account picker reads them. */
internal val Translations.TransferTranslations.highways: Translations.HighwaysTranslations
    get() = Translations.HighwaysTranslations

/** The picker's label and hint: the connected account's title and description. */
internal val HighwaysSettingsTranslations.label: RichText
    get() = connectedAccount.title

internal val HighwaysSettingsTranslations.hint: RichText
    get() = connectedAccount.description
