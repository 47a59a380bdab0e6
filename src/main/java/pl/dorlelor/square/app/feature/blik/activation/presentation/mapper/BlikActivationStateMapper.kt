/*
 * Turns the form bridge and the user's active shortcuts into the activation screen's form model.
 * BlikActivationStateMapper.toState builds every section in one pass. It hands in the bridge's
 * picker model, error holder and toggle models, so the screen and the binders work on the same
 * holders. The private functions below only rename arguments for the widget constructors, and the
 * private translation properties pick the activation texts. All of them are private to this file;
 * the bridge's file declares same-named extensions that resolve differently, for example its
 * consent wraps the text in a holder.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationAction
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.form.BlikActivationFormBridge
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ItemSpacing
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedCheckboxItem
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikActivationTranslations
import pl.dorlelor.square.lib.translations.blik.BlikTranslationFormatter

/**
 * Holds only the bridge and the shortcut list and keeps no state of its own, so calling toState
 * twice gives two models over the same bridge holders.
 */
internal class BlikActivationStateMapper(
    private val bridge: BlikActivationFormBridge,
    private val activeShortcuts: List<Shortcut>,
) {
    /**
     * The phone number is used only for the disclaimer's field, shown through toDisplayText and
     * not editable. The source row's error slot is the bridge's errorState, the holder the offer
     * binder writes the create-account button into. The disclaimer gets its own separate holder,
     * which starts at null.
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
            // none is also true for an empty list. With no shortcuts, or only non-BLIK ones, the
            // section with the secondary toggle is built. A single shortcut whose isBlik is true
            // makes formSection null, so the secondary toggle is left out of the model.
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

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** The form model under the names this mapper passes: the source row, the disclaimer, the shortcut section (null once a BLIK shortcut exists) and the two buttons. */
private fun BlikActivationFormPresenter(
    source: ProductPickerRowModel,
    disclaimer: BlikActivationFormPresenter.InfotipSection,
    blikShortcutExists: BlikActivationFormPresenter.HeaderSection?,
    confirmButton: TextAction,
    rejectButton: TextAction,
) = BlikActivationFormPresenter(sourceSection = source, disclaimer = disclaimer, formSection = blikShortcutExists, proceed = confirmButton, resign = rejectButton)

/**
 * The source row under the names this mapper passes: the description row under the title, the
 * picker, and the holder the offer binder writes the create-account button into.
 */
@Suppress("UNCHECKED_CAST")
private fun ProductPickerRowModel(title: RichText, placeholder: AbstractTextRow, picker: PickerWidget, error: StateHolder<*>) =
    ProductPickerRowModel(title = title, row = placeholder, productPicker = picker, createProduct = error as StateHolder<Any?>)

/** A section's description: the secondary text row under its header, as the sibling activation forms show it. */
private fun Placeholder(text: RichText): AbstractTextRow = SecondaryTextRow(text = text)

/**
 * The source row shows the picker bridge's own uiModel rather than a model built here.
 */
private val PickerBridge.rowModel get() = uiModel

/**
 * Fixes the type argument to Any?, so the disclaimer's error holder can start from a bare null
 * with no type written at the call.
 */
private fun FlowFactory.createReadOnlyValue(data: Any?) = createReadOnlyValue<Any?>(data)

/** The phone field: filled with the number and not editable; its placeholder text is the label above the number. */
private fun TextInputFactory.createDefault(placeholder: RichText, text: RichText, isEditable: Boolean) =
    createDefault(text = text, label = placeholder, isEnabled = isEditable)

/** The bridge builds its toggles as toggle items: the checkbox rows take them with their labels. */
private fun DescribedCheckboxItem(model: SelectionItem, text: RichText) =
    DescribedCheckboxItem(checkbox = model as ToggleSwitchItem, description = text)

/**
 * Like DescribedCheckboxItem, this casts the toggle to ToggleSwitchItem, so the bridge's secondary
 * model must be one or the cast throws ClassCastException. The description is the toggle's own
 * label holder.
 */
private fun DefaultSpacingSelectionItem(model: SelectionItem, text: StateHolder<*>, spacing: ListItemSpacing) =
    DefaultSpacingSelectionItem(checkbox = model as ToggleSwitchItem, description = text, spacing = spacing)

/**
 * The shortcut row reads its label from the toggle itself; a model that is not a ToggleItem throws
 * ClassCastException here.
 */
private val SelectionItem.text get() = (this as ToggleItem).text

private fun IconContentHeader(image: ImageSource, content: ButtonHeader) = IconContentHeader(image, content)

/** The activation texts under the names this mapper reads them by (blik.activation). */
private val BlikActivationTranslations.transfer get() = source
/**
 * The source row's title is the section header and its secondary row is the description; the
 * shortcut section below uses the same header and description pair.
 */
private val BlikActivationTranslations.SourceTranslations.title get() = header
private val BlikActivationTranslations.SourceTranslations.placeholder get() = description
private val BlikActivationTranslations.DisclaimerTranslations.title get() = header
private val BlikActivationTranslations.DisclaimerTranslations.phone get() = assignedNumber
/**
 * Here consent is the bare assignNumber text, used as the checkbox description, while the bridge's
 * consent extension wraps the same text as the toggle's label holder.
 */
private val BlikActivationTranslations.DisclaimerTranslations.consent get() = assignNumber
private val BlikActivationTranslations.ShortcutTranslations.title get() = header
private val BlikActivationTranslations.ShortcutTranslations.placeholder get() = description
/**
 * confirm labels the button that carries the Idle action, and dismiss labels the one that carries
 * DismissedAction.
 */
private val BlikActivationTranslations.confirm get() = proceed
private val BlikActivationTranslations.dismiss get() = resign
