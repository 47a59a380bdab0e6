/*
 * Holds a single picker built from the lifecycle's onStack and three translated settings texts
 * (title, label and hint), which SettingsFormModelFactory shows through its uiModel.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createIntValuePicker
import pl.dorlelor.square.lib.translations.Translations

internal class PickerBridge(lifecycle: Lifecycle) {

    /**
     * Built once per bridge, so every form built from this bridge shows this same picker.
     */
    val picker =
            createProductPicker(
                    onStack = lifecycle.onStack,
                    title = Translations.TransferTranslations.highways.settings.title,
                    label = Translations.TransferTranslations.highways.settings.label,
                    hint = Translations.TransferTranslations.highways.settings.hint
            )
}
