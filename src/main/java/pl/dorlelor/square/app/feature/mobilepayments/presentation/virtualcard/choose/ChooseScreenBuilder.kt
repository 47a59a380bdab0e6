package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.VirtualCardPage
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations

class ChooseScreenBuilder(private val bridge: ChooseScreenBridge) {
    private fun buildCardSection(cardType: CardType): VirtualCardPage.PickerSection {
        // This `when` has no else branch, so a new CardType will not compile here until it gets
        // its own title and description.
        val (title, detail) = when (cardType) {
            CardType.CREDIT_CARD -> with(Translations.MobilePaymentsTranslations) {
                virtualCardChoice.creditCard.title to virtualCardChoice.creditCard.description
            }
            CardType.DEBIT_CARD -> with(Translations.MobilePaymentsTranslations) {
                virtualCardChoice.debitCard.title to virtualCardChoice.debitCard.description
            }
        }

        return VirtualCardPage.PickerSection(
            title = ButtonHeader(title),

            selectedCard = SecondaryTextRow(detail),
        )
    }

    fun build(): VirtualCardPage {
        // Read once so that the last-index check below uses the same file list that is being
        // mapped.
        val agreement = bridge.agreement
        return VirtualCardPage(
            picker = buildCardSection(bridge.pickerType),

            pickerWidget = bridge.picker
                .toPickerWidget(),

            documents = VirtualCardPage.DocumentSection(
                header = ButtonHeader(Translations.MobilePaymentsTranslations.virtualCardChoice.agreements.header),
                agreement = DescribedSelectionItem(
                    title = bridge.form.rowItem(),
                    detail = Translations.MobilePaymentsTranslations.virtualCardChoice.agreements.consent,
                    itemSpacing = ListItemSpacing.presetNoMargin(),
                ),
                documents = agreement.files.mapIndexed { index, entity ->
                    Button(
                        style = Button.ButtonStyle.fromIcon(ImageSource.FontAwesomeImage.fromGlyph("f15b")),
                        title = entity.filename.createText(),
                        action = VirtualCardChoice.ViewAgreement(entity),
                        itemSpacing = when {
                            // Every file except the last gets full inset spacing. The last one
                            // closes the section with no leading margin and an end inset. For
                            // example, with three files, indices 0 and 1 get full inset and index
                            // 2 gets the closing spacing. An empty file list produces no buttons.
                            index != agreement.files.size - 1 -> ListItemSpacing.presetInsetFull()
                            // last item
                            else -> ListItemSpacing(
                                false,
                                false,
                                insetStart = ListItemSpacing.Margin.MarginNone(fillRemaining = true),
                                insetEnd = ListItemSpacing.Margin.MarginRegular(),
                                insetBehaviorInset = ListItemSpacing.LeadingInsetKind.InsetEnd,
                                insetBehaviorDivider = ListItemSpacing.LeadingInsetKind.InsetEnd,
                            )
                        },
                    )
                },
            ),

            submitAction = TextAction(
                title = Translations.MobilePaymentsTranslations.virtualCardChoice.actions.submit,
                action = VirtualCardChoice.Submit,
            ),

            cancelAction = TextAction(
                title = Translations.MobilePaymentsTranslations.virtualCardChoice.actions.cancel,
                action = VirtualCardChoice.Dismiss,
            ),
        )
    }
}

/** The agreement texts of the virtual card choice, as the builder reads them (the section is private, agreements() hands it out). */
private val pl.dorlelor.square.lib.translations.mobilePayments.VirtualCardTranslations.agreements get() = agreements()

/** The builder's name for what ChooseCoordinator hands it: the chooser, which holds the agreement, the picker and the form. */
typealias ChooseScreenBridge = VirtualCardChooser

/** The chooser's card type under the builder's name. */
private val VirtualCardChooser.pickerType: CardType get() = virtualCardPickerType

/** The drop-down's widget, under the builder's name. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.toPickerWidget():
    pl.dorlelor.square.app.widget.PickerWidget = uiModel

/** The agreement checkbox row: the chooser's form builds its model as a ToggleItem. */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.rowItem():
    pl.dorlelor.square.app.widget.ToggleSwitchItem = model as pl.dorlelor.square.app.widget.ToggleSwitchItem

/** The described checkbox under the builder's argument names: the row, its description and its spacing. */
private fun DescribedSelectionItem(
    title: pl.dorlelor.square.app.widget.ToggleSwitchItem,
    detail: pl.dorlelor.square.app.widget.RichText,
    itemSpacing: ListItemSpacing,
) = DescribedSelectionItem(checkbox = title, description = detail, spacing = itemSpacing)

/** The document icon under the builder's name: a Font Awesome glyph code. */
private fun ImageSource.FontAwesomeImage.Companion.fromGlyph(code: String) = fromCode(code)

/** A link-style button with the icon beside its text, under the builder's name. */
private fun Button.ButtonStyle.Companion.fromIcon(icon: ImageSource) = linkWithIcon(icon)

/** The margin's one flag under the builder's name. */
private fun ListItemSpacing.Margin.Companion.MarginNone(fillRemaining: Boolean): ListItemSpacing.Margin =
    ListItemSpacing.Margin.MarginNone(active = fillRemaining)

/** The spacing under the builder's argument names: both divider flags, the two margins and the two insets. */
private fun ListItemSpacing(
    topVisible: Boolean,
    bottomVisible: Boolean,
    insetStart: ListItemSpacing.Margin,
    insetEnd: ListItemSpacing.Margin,
    insetBehaviorInset: ListItemSpacing.LeadingInsetKind,
    insetBehaviorDivider: ListItemSpacing.LeadingInsetKind,
) = ListItemSpacing(topVisible, bottomVisible, insetStart, insetEnd, insetBehaviorInset, insetBehaviorDivider)

/** The document button under the builder's argument names: its style, its title, its action and its spacing. */
private fun Button(
    style: Button.ButtonStyle,
    title: pl.dorlelor.square.app.widget.RichText,
    action: pl.dorlelor.square.app.widget.Placeholder,
    itemSpacing: ListItemSpacing,
) = Button(style = style, title = title, action = action, spacing = itemSpacing)
