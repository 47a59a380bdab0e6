package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.InfotipText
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
                image = ImageSource.IconImage(Icon.Large.HIGHWAYS_AUTOPAY),
                alignment = ListRowImageModel.Alignment.CENTER,
                height = ListRowImageModel.ImageHeight.ImageHeightFixed(80)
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
                InfotipText.Plain(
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
                items = bridge.transferSourceField.availableProducts,
                selectedItem = bridge.selectedTransferSource,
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
                    image = ImageSource.IconImage(Icon.Small.PLUS),
                    content = ButtonHeader(
                        text = HighwaysTranslations.activation.shortcutSection.header,
                    )
                ),
                subtitle = SecondaryTextRow(
                    text = HighwaysTranslations.activation.shortcutSection.description,
                ),
                checkbox = bridge.shortcut.control.let { control ->
                    DelegatingSelectionItem(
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
