/*
 * Builds the phone assignment register screen in one pass, using the BLIK form translations and
 * the toggle held by the agreement form's bridge. The result is a PhoneAssignmentScreen2 with
 * three sections. The regulations section holds a header, the phone in a disabled input, a
 * disclaimer, one button per regulation file and the agreement checkbox with its description.
 * After it come an infotip and the confirm and cancel buttons. The mapper keeps no state of its
 * own.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.mapper

import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentEffect
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.AgreementCheckboxForm
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the register form of the phone assignment from the alias: the phone to assign, the
 * regulations' documents and the form's agreement checkbox. Confirm sends Back (validate, then
 * update the alias), cancel sends Close.
 */
object RegisterStateMapper {

    /**
     * The alias supplies only the phone and the regulation files. The checkbox's checked state
     * comes from the form, so re-mapping after a toggle shows the form's current value.
     */
    fun map(alias: BlikAliasResponse, form: AgreementCheckboxForm): PhoneAssignmentScreen2 {
        val translations = Translations.blikTranslations
        // The section texts come from form(), while the two buttons use the top-level confirm and
        // cancel texts.
        val regulations = translations.form()
        // This requires the bridge's model to be a ToggleItem; any other model throws
        // ClassCastException here. The toggle's own text is reused as the selection's description.
        val checkbox = form.bridge.model as ToggleItem
        // If alias.regulation or its files is null, entries is null rather than an empty list; an
        // empty files list gives an empty list. Each document button carries an OpenDocument
        // effect for its own file.
        return PhoneAssignmentScreen2(
            regulations = PhoneAssignmentScreen2.RegulationsSection(
                title = ButtonHeader(title = regulations.title),
                input = TextInputFactory.createDefault(
                    text = alias.phone.toDisplayText(),
                    label = regulations.associatedPhone,
                    isEnabled = false,
                ),
                disclaimer = TextRow(regulations.disclaimer),
                // Each regulation file opens in the PDF reader.
                entries = alias.regulation?.files?.map { document ->
                    Button(
                        style = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                        text = TextNodeFactory.fromString(document.filename),
                        action = PhoneAssignmentEffect.OpenDocument(document),
                        spacing = ListItemSpacing.presetInsetFull(),
                    )
                },
                selection = DescribedSelectionItem(
                    checkbox = checkbox,
                    description = checkbox.text,
                    spacing = ListItemSpacing.presetNoDividerLarge(),
                ),
            ),
            infotip = PhoneAssignmentScreen2.SingleItemSection(
                BorderedTextItem(IconStyle.BrandIcon(regulations.infotipRich()))
            ),
            buttons = PhoneAssignmentScreen2.ButtonPair(
                confirm = Button(
                    style = Button.ButtonStyle.primary(),
                    text = translations.confirm,
                    action = PhoneAssignmentEffect.Back,
                ),
                cancel = Button(
                    style = Button.ButtonStyle.secondary(),
                    text = translations.cancel,
                    action = PhoneAssignmentEffect.Close,
                ),
            ),
        )
    }
}
