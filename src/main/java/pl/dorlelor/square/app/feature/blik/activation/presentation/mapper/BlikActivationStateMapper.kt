package pl.dorlelor.square.app.feature.blik.activation.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationAction
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.form.BlikActivationFormBridge
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikTranslationFormatter

/**
 * Builds widget models that point at the bridge's own picker, toggles and error state. Edits in
 * the UI and the binders in the presenter therefore act on the same objects.
 */
internal class BlikActivationStateMapper(
    private val bridge: BlikActivationFormBridge,
    private val activeShortcuts: List<Shortcut>,
) {
    /**
     * The phone number is shown as read-only text. The disclaimer error is a fixed null value, so
     * that section never shows an error by itself.
     */
    fun toState(associatedPhone: PhoneNumber): BlikActivationFormPresenter = BlikActivationFormPresenter(
        source = ProductPickerRowModel(
            title = Translations.BlikTranslations.activation.transfer.title,
            placeholder = Placeholder(Translations.BlikTranslations.activation.transfer.placeholder),
            picker = bridge.picker.rowModel,
            error = bridge.errorState
        ),
        disclaimer = BlikActivationFormPresenter.InfotipSection(
            toggle = ButtonHeader(
                text = Translations.BlikTranslations.activation.disclaimer.title,
            ),
            infotip = Placeholder(
                with(BlikTranslationFormatter) { Translations.BlikTranslations.activation.disclaimer.infotip() }
            ),
            error = FlowFactory.createReadOnlyValue(data = null),
            phoneNumber = TextInputFactory.createDefault(
                placeholder = Translations.BlikTranslations.activation.disclaimer.phone,
                text = associatedPhone.toDisplayText(),
                isEditable = false
            ),
            checkbox = DescribedCheckboxItem(
                model = bridge.primaryBridge.model,
                text = Translations.BlikTranslations.activation.disclaimer.consent
            )
        ),
        blikShortcutExists = run {
            // The shortcut section appears only when no active shortcut is BLIK, including when
            // the list is empty. Otherwise it is null, and the secondary toggle is not placed in
            // the form.
            if (activeShortcuts.none { it.isBlik }) {
                BlikActivationFormPresenter.HeaderSection(
                    header = IconContentHeader(
                        image = ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                        content = ButtonHeader(Translations.BlikTranslations.activation.shortcut.title)
                    ),
                    placeholder = Placeholder(
                        Translations.BlikTranslations.activation.shortcut.placeholder,
                    ),
                    bodyItem = bridge.secondaryBridge.model.let { toggle ->
                        DefaultSpacingSelectionItem(
                            model = toggle,
                            text = toggle.text,
                            spacing = ItemSpacing.standard()
                        )
                    }
                )
            } else null
        },
        confirmButton = TextAction(
            text = Translations.BlikTranslations.activation.confirm,
            action = BlikActivationAction.Idle
        ),
        rejectButton = TextAction(
            text = Translations.BlikTranslations.activation.dismiss,
            action = BlikActivationAction.DismissedAction
        )
    )
}
