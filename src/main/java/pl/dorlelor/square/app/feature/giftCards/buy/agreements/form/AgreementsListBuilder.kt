package pl.dorlelor.square.app.feature.giftCards.buy.agreements.form

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.requireValue
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.toRichTextOr
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementDocumentAction
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsEntryModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.cardGroup
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.denomination
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsModel
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextContent
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.LabeledValueItem
import pl.dorlelor.square.app.widget.lists.NoteItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.ButtonItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsRow
import pl.dorlelor.square.app.widget.lists.row.ProductRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TextRow
import pl.dorlelor.square.app.widget.lists.selection.SelectionRow
import pl.dorlelor.square.lib.translations.Translations

class AgreementsListBuilder(
    private val agreementsForm: AgreementItems,
    private val entryModel: AgreementsEntryModel,
    private val userProfile: UserProfile,
) {

    /**
     * Sections are ordered details, agreements, buttons.
     */
    fun build(): AgreementsModel =
        AgreementsModel(createDetailsSection(), createAgreementsSection(), createButtonsSection())

    private fun createAgreementsSection(): AgreementsModel.Header =
        AgreementsModel.Header(
            ButtonHeader(Translations.GiftCards.purchase().agreementsPage().agreementsSection()),
            SecondaryTextRow(Translations.GiftCards.purchase().agreementsPage().agreementsHint()),
            agreementsForm.items.mapIndexed { index, (agreement, agreementCheckBoxBridge) ->
                if (agreementCheckBoxBridge != null) {
                    // The index counts all items, legacy and bridged alike, so last-row checks
                    // refer to the whole list.
                    return@mapIndexed createCheckboxRow(index, agreementCheckBoxBridge)
                }

                createAgreementRow(index, agreement)
            }
        )

    private fun createButtonsSection(): AgreementsModel.Buttons {
        // The actions are the markers AgreementsViewModel.createPresenter maps: Loading to the
        // summary and Empty to cancel.
        val proceedButton = ButtonItem(
            ButtonItem.Style.primary(),
            Translations.GiftCards.purchase().agreementsPage().proceed(),
            action = AgreementDocumentAction.Loading
        )
        val cancelButton = ButtonItem(
            ButtonItem.Style.secondary(),
            Translations.GiftCards.purchase().agreementsPage().cancel(),
            action = AgreementDocumentAction.Empty
        )

        return AgreementsModel.Buttons(
            proceedButton,
            cancelButton,
            ListItemSpacing(false, ListItemSpacing.Divider.Opening())
        )
    }

    private fun createDetailsSection(): AgreementsModel.Details {
        val header = ButtonHeader(Translations.GiftCards.purchase().agreementsPage().summarySection())
        val amountLabel = Translations.GiftCards.purchase().agreementsPage().amountLabel()
        val price = entryModel.denomination.price
        // Decimals are requested only for fractional prices: true for 49.99, false for 50.
        val amount = AmountMapper.format(price, !price.value.isWhole())

        return AgreementsModel.Details(
            header,
            ProductRow(
                LabeledValueItem(amountLabel, amount),
                ImageSource.Path(
                    StaticDocumentPath(entryModel.cardGroup.imagePath)
                )
            ),
            ImageLabelsRow(
                Translations.GiftCards.purchase().agreementsPage().emailLabel(),
                (userProfile.email ?: "").toRichText(),
            ),
            NoteItem(
                TextContent.Plain(Translations.GiftCards.purchase().agreementsPage().summaryNote())
            )
        )
    }

    private fun createDocumentButtons(index: Int, value: Agreement): List<ButtonItem> {
        // The closing divider goes only under the last document of the last agreement. With 3
        // agreements of 2 documents each, only the second button of the third agreement gets it.
        val hasLast = index == agreementsForm.items.size - 1

        return value.documents
            .mapIndexed { viewIndex, file ->
                val viewHasLast = viewIndex == value.documents.size - 1

                ButtonItem(
                    ButtonItem.Style.withIcon(ImageSource.Glyph.fromCode("f15b")),
                    file.name.toRichTextOr(
                        Translations.GiftCards.purchase().agreementsPage().agreementsSection()
                            .document(viewIndex)
                            .label()
                    ),
                    action = AgreementDocumentAction.DocumentFileAction(file),
                    spacing = ListItemSpacing(
                        false,
                        if (viewIndex == 0) ListItemSpacing.Divider.Inset(value.isLegacy)
                        else ListItemSpacing.Divider.Plain(),
                        if (hasLast && viewHasLast) ListItemSpacing.Divider.Closing()
                        else ListItemSpacing.Divider.Plain(),
                        if (value.isLegacy) ListItemSpacing.Background.Highlighted
                        else ListItemSpacing.Background.Default,
                    )
                )
            }
    }

    private fun createAgreementRow(index: Int, value: Agreement): AgreementsModel.Header.Agreement {
        val hasLast = index == agreementsForm.items.size - 1
        // The text row closes the section only when it is the last item and has no document
        // buttons below it.
        val hasView = value.documents.isNotEmpty()

        return AgreementsModel.Header.Agreement(
            TextRow(
                (value.content ?: "").toRichText(),
                spacing = ListItemSpacing(
                    false,
                    ListItemSpacing.Divider.Plain(),
                    if (hasLast && !hasView) ListItemSpacing.Divider.Closing()
                    else ListItemSpacing.Divider.Plain()
                )
            ),
            createDocumentButtons(index, value)
        )
    }

    private fun createCheckboxRow(index: Int, value: CheckboxBridge<Agreement>): AgreementsModel.Header.Checkbox {
        val hasLast = index == agreementsForm.items.size - 1
        // Without documents, the checkbox row itself may have to close the section.
        val hasFile = value.model.documents.isNotEmpty()

        return AgreementsModel.Header.Checkbox(
            SelectionRow(
                value.item as ToggleSwitchItem,
                HtmlParser.parse(requireValue((value.item as ClickableMessageModel).message).rawText()),
                ListItemSpacing(
                    false,
                    ListItemSpacing.Divider.Inset(),
                    if (hasLast && !hasFile) ListItemSpacing.Divider.Closing()
                    else ListItemSpacing.Divider.Inset()
                )
            ),
            createDocumentButtons(index, value.model)
        )
    }

}

// The card and the variant under the names this builder reads them by.

/** The card's picture path. */
private val pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel.imagePath: String get() = image

/** The variant's price: the money it costs. */
private val pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel.price get() = money

/** The e-mail the purchase confirmation goes to: the profile's notification e-mail. */
private val pl.dorlelor.square.app.feature.user.profile.domain.UserProfile.email: String? get() = notificationEmail
