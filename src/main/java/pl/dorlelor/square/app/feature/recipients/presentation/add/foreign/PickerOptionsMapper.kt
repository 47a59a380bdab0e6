/*
 * Supplies the checkbox item that the foreign recipient form's checkbox bridge builds from its
 * placeholder.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.foreign

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

internal object PickerOptionsMapper : (Placeholder) -> ToggleItem {
    /**
     * The placeholder is ignored, so every item starts unchecked with the same toggle label.
     */
    override fun invoke(item: Placeholder) = ToggleItem(
        isChecked = false,
        text = Translations.RecipientTranslations.actions().toggle()
    )
}
