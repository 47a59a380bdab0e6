package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DelegatingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations.HighwaysTranslations
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent

/**
 * Builds a new model from the bridge's values as they are when build is called. The shortcut
 * section depends on activeShortcuts.
 */
class HighwaysActivationModelBuilder(
    private val bridge: HighwaysActivationConsentBridge,
    private val activeShortcuts: List<Shortcut>,
) {

    /**
     * Fixed content taken only from translations. The image height is a fixed 80.
     */
    private fun buildDescriptionSection(): HighwaysActivationModel.DescriptionSection =
        HighwaysActivationModel.DescriptionSection(
            image = ListRowImageModel(
                image = ImageSource.IconImage(Icon.FeatureIcon.HIGHWAYS_AUTOPAY),
                alignment = ListRowImageModel.ImageAlignment.CENTER,
                height = ListRowImageModel.ImageHeight.Fixed(80)
            ),
            firstRowTitle = FlaggedDescriptionRow(
                title = HighwaysTranslations.activation.descriptionSection.firstRowTitle,
                spacing = ListItemSpacing(
                    ListItemSpacing.Padding(false, false),
                    ListItemSpacing.Padding(false, false),
                    ListItemSpacing.Edge.Rounded(true),
                    ListItemSpacing.Edge.Flat(true),
                    ListItemSpacing.Fill.Highlighted,
                    ListItemSpacing.Fill.Highlighted,
                ),
            ),
            firstRowSubtitle = SecondaryTextRow(
                text = HighwaysTranslations.activation.descriptionSection.firstRowSubtitle,
            ),
            secondRowTitle = ButtonHeader(
                text = HighwaysTranslations.activation.descriptionSection.secondRowTitle,
            ),
            secondRowSubtitle = SecondaryTextRow(
                text = HighwaysTranslations.activation.descriptionSection.secondRowSubtitle,
            ),
            infotip = BorderedTextItem(
                IconStyle.Plain(
                    HighwaysTranslations.activation.descriptionSection.infotip,
                )
            ),
        )

    /**
     * The product list and the preselected product are read from the bridge at build time.
     */
    private fun buildAccountSection(): HighwaysActivationModel.TransferSourceSection =
        HighwaysActivationModel.TransferSourceSection(
            transferSource = ProductPickerRowModel(
                title = HighwaysTranslations.activation.accountSection.title,
                subtitle = SecondaryTextRow(
                    text = HighwaysTranslations.activation.accountSection.description,
                ),
                productPicker = bridge.phonePicker.uiModel,
            ),
        )

    /**
     * These inputs come from the bridge and are also read back by the model as error sources.
     */
    private fun buildContactSection(): HighwaysActivationModel.ContactSection =
        HighwaysActivationModel.ContactSection(
            header = ButtonHeader(
                text = HighwaysTranslations.activation.contactSection.header,
            ),
            description = SecondaryTextRow(
                text = HighwaysTranslations.activation.contactSection.description,
            ),
            phoneNumber = bridge.phoneNumber.input.textInput(),
            email = bridge.email.input.textInput(),
        )

    // Not offered when one of the active shortcuts is already a highways one.
    private fun buildShortcutSection(): AgreementContent.HeaderWithCheckbox? =
        if (activeShortcuts.any { it.isHighways }) {
            // Also offered when activeShortcuts is empty. Returning null here drops the whole
            // section from the model's items.
            null
        } else {
            AgreementContent.HeaderWithCheckbox(
                header = IconContentHeader(
                    image = ImageSource.IconImage(Icon.BasicIcon.PLUS),
                    content = ButtonHeader(
                        text = HighwaysTranslations.activation.shortcutSection.header,
                    )
                ),
                description = SecondaryTextRow(
                    text = HighwaysTranslations.activation.shortcutSection.description,
                ),
                checkbox = bridge.shortcut.control.let { control ->
                    DefaultSpacingSelectionItem(
                        action = control,
                        error = control.error,
                        spacing = ListItemSpacing.verticalQuarters(),
                    )
                }
            )
        }

    /**
     * Only the last visible row of the agreements group gets a rounded edge. If the last agreement
     * has no documents, that row is its checkbox. Otherwise it is that agreement's last document.
     * With 2 agreements, the second holding 3 documents, only document index 2 of agreement index
     * 1 is rounded.
     */
    private fun buildAgreementsSection(): HighwaysActivationModel.AgreementsSection =
        HighwaysActivationModel.AgreementsSection(
            header = ButtonHeader(
                text = HighwaysTranslations.activation.agreementsSection.header,
            ),
            description = SecondaryTextRow(
                text = HighwaysTranslations.activation.agreementsSection.description,
            ),
            selectAll = bridge.selectAll.control.let { control ->
                DescribedSelectionItem(
                    action = control,
                    error = control.error,
                    spacing = ListItemSpacing(
                        false,
                        ListItemSpacing.Edge.Inset(true),
                    ),
                )
            },
            agreements = bridge.agreements.mapIndexed { index, it ->
                HighwaysActivationModel.AgreementsSection.AgreementItem(
                    checkbox = DescribedSelectionItem(
                        action = it.control,
                        error = it.control.error,
                        spacing = ListItemSpacing(
                            false,
                            ListItemSpacing.Edge.Flat(),
                            when {
                                (index == bridge.agreements.lastIndex) && it.value.documents.isEmpty() -> ListItemSpacing.Edge.Rounded()
                                else -> ListItemSpacing.Edge.Flat()
                            },
                        )
                    ),
                    documents = it.value.documents.mapIndexed { docIndex, docFile ->
                        Button(
                            style = Button.ButtonStyle.iconMediumOutlineBrand(ImageSource.GlyphImage.fromCode("f15b")),
                            title = TextNodeFactory.createPlainText(docFile.title, HighwaysTranslations.activation.agreementsSection.header.withArgument(docIndex).asText()),
                            onClick = HighwaysActivationAction.DocumentClicked(docFile),
                            spacing = ListItemSpacing(
                                false,
                                when (docIndex) {
                                    // Only the first document of an agreement gets a flat edge in
                                    // this slot; later documents get an inset one.
                                    0 -> ListItemSpacing.Edge.Flat()
                                    else -> ListItemSpacing.Edge.Inset()
                                },
                                when {
                                    (index == bridge.agreements.lastIndex) && (docIndex == it.value.documents.lastIndex) -> ListItemSpacing.Edge.Rounded()
                                    else -> ListItemSpacing.Edge.Inset()
                                },
                                ListItemSpacing.Fill.Plain,
                            )
                        )
                    }
                )
            }
        )

    /**
     * The confirm button is built here but is not one of the model's list items.
     */
    fun build(): HighwaysActivationModel =
        HighwaysActivationModel(
            descriptionSection = buildDescriptionSection(),
            accountSection = buildAccountSection(),
            contactSection = buildContactSection(),
            shortcutSection = buildShortcutSection(),
            agreementsSection = buildAgreementsSection(),
            confirmButton = Button(
                style = Button.ButtonStyle.primaryLarge(),
                title = HighwaysTranslations.activation.confirmSection.button,
                onClick = HighwaysActivationAction.ConfirmClicked,
            ),
        )
}

/** Whether the shortcut is the highways one (its type is HIGHWAYS_VAS). */
private val Shortcut.isHighways get() = type.isHighwaysVas()

/** A bordered text drawn as plain text: the text alone, with no icon before it. */
private fun IconStyle.Companion.Plain(text: pl.dorlelor.square.app.widget.RichText): IconStyle = IconStyle.NoIcon(text)

/** The highlighted first row under the argument name this builder passes its text by. */
private fun FlaggedDescriptionRow(title: pl.dorlelor.square.app.widget.RichText, spacing: ListItemSpacing) =
    FlaggedDescriptionRow(description = title, spacing = spacing)

/** The account row under the names this builder passes: its title, the text row under it and the account picker. */
private fun ProductPickerRowModel(
    title: pl.dorlelor.square.app.widget.RichText,
    subtitle: pl.dorlelor.square.app.widget.lists.row.AbstractTextRow,
    productPicker: pl.dorlelor.square.app.widget.PickerWidget,
) = ProductPickerRowModel(title = title, row = subtitle, productPicker = productPicker)

/** The header with its icon under the argument names this builder passes. */
private operator fun IconContentHeader.Companion.invoke(image: ImageSource, content: ButtonHeader) = IconContentHeader(image, content)

/**
 * A form box's row in the list under the names this builder passes: the box (its state, click and label), the holder of
 * its error and the row spacing. The switch shares the box's holders, so a click or an error reaches both.
 */
private fun DescribedSelectionItem(
    action: pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem,
    error: pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
    spacing: ListItemSpacing,
) = DescribedSelectionItem(checkbox = action.toggleSwitch(error), description = action.text, spacing = spacing)

private fun DefaultSpacingSelectionItem(
    action: pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem,
    error: pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
    spacing: ListItemSpacing,
) = DefaultSpacingSelectionItem(
    checkbox = action.toggleSwitch(error),
    description = pl.dorlelor.square.app.common.domain.FlowFactory.createReadOnlyValue(action.text),
    spacing = spacing,
)

private fun pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem.toggleSwitch(
    error: pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
) = pl.dorlelor.square.app.widget.ToggleSwitchItem(
    isChecked = isChecked,
    descriptor = descriptor,
    checkedDescriptor = checkedToggleDescriptor,
    uncheckedDescriptor = uncheckedToggleDescriptor,
    isEnabled = isEnabled,
    toggle = onClick,
    errorMessage = error,
    apiFieldName = apiFieldName,
    focusOnError = focusOnError,
)

/** The row dividers (top and bottom) under the name this builder passes them by. */
private fun ListItemSpacing.Companion.Padding(top: Boolean, bottom: Boolean) = ListItemSpacing.Divider(top, bottom)

/**
 * The group edges as margins: a flat edge joins the next row (none, as [ListItemSpacing.Edge.Start]), a rounded edge
 * closes the group (the rows' small one, as [ListItemSpacing.Edge.End]), an inset edge separates rows inside it.
 */
private fun ListItemSpacing.Edge.Flat(active: Boolean = false): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginNone(active)

private fun ListItemSpacing.Edge.Rounded(active: Boolean = false): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginSmall(active)

private fun ListItemSpacing.Edge.Inset(active: Boolean = false): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginRegular(active)

/** The row insets under the names this builder passes: a plain row has none, a highlighted one the default inset. */
private val ListItemSpacing.Companion.Fill get() = ActivationRowFill

private object ActivationRowFill {
    val Plain: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetNone
    val Highlighted: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetDefault
}

/** The shortcut box's spacing: no divider, the small margin above and below. */
private fun ListItemSpacing.Companion.verticalQuarters() = ListItemSpacing(false, ListItemSpacing.Margin.MarginSmall())

/** The document button's style: a link with the document glyph. */
private fun Button.ButtonStyle.Companion.iconMediumOutlineBrand(icon: ImageSource) = linkWithIcon(icon)

/** The confirm button's style: the primary one. */
private fun Button.ButtonStyle.Companion.primaryLarge() = primary()

/** The font glyph images under the name this builder builds the document icon by. */
private val ImageSource.Companion.GlyphImage get() = ImageSource.FontAwesomeImage

/** A document's name, shown as its button's title. */
private val pl.dorlelor.square.app.common.domain.DocumentFileData.title get() = filename

/** The agreements header's tag with the document's index, as the document button's test tag. */
private fun pl.dorlelor.square.app.widget.RichText.withArgument(index: Int) = withSuffix(index)

private fun pl.dorlelor.square.app.widget.RichText.asText(): String = key()

/** The form's fields under the names this builder reads: the contact inputs, the shortcut and select-all boxes. */
private val HighwaysActivationConsentBridge.phoneNumber get() = phoneForm
private val HighwaysActivationConsentBridge.email get() = nameForm
private val HighwaysActivationConsentBridge.shortcut get() = tileSelectionField
private val HighwaysActivationConsentBridge.selectAll get() = primaryOptionField

private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.input get() = bridge

private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.textInput() = uiModel

/** A box's row (each form box renders a labelled checkbox) and the holder its errors are written to. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge.control
    get() = model as pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem

private val pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem.error get() = errorMessage

/** An agreement box's documents: the agreement's files (the box's value is its agreement). */
private val Any?.documents get() = (this as pl.dorlelor.square.app.feature.agreement.domain.Agreement).files

/** The texts under the names this builder reads them by. */
private val pl.dorlelor.square.lib.translations.highways.HighwaysActivationTranslations.DescriptionSectionTranslations.secondRowSubtitle
    get() = secondRowDescription

private val pl.dorlelor.square.lib.translations.highways.HighwaysActivationTranslations.AccountSectionTranslations.title
    get() = header

private val pl.dorlelor.square.lib.translations.highways.HighwaysActivationTranslations.confirmSection
    get() = object {
        val button = buttonsSection.confirm
    }
