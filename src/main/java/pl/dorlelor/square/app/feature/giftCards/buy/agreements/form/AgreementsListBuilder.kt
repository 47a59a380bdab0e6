/*
 * Turns the agreement form's items, the purchase entry model and the user profile into the
 * screen's AgreementsModel. The model has three sections: purchase details (price with the card
 * picture, e-mail, note), the agreements list, and the proceed and cancel buttons. Agreements with
 * a checkbox bridge become checkbox rows and the rest become text rows. Each row is followed by
 * one button per attached document. Spacing is chosen from the row's index and document count, so
 * that within the agreements section the closing edge goes to the section's last element. The
 * private extensions at the end map the names used here onto the widget and domain calls they
 * stand for.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements.form

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.requireValue
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementDocumentAction
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsEntryModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.cardGroup
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.denomination
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardsBuyAgreementsModel
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations

class AgreementsListBuilder(
    private val agreementsForm: AgreementItems,
    private val entryModel: AgreementsEntryModel,
    private val userProfile: UserProfile,
) {

    /**
     * Sections are passed in display order: details, agreements, then buttons.
     */
    fun build(): AgreementsModel =
        AgreementsModel(createDetailsSection(), createAgreementsSection(), createButtonsSection())

    /**
     * Each form item keeps its index, so its row and document buttons can tell whether they end
     * the section.
     */
    private fun createAgreementsSection(): GiftCardsBuyAgreementsModel.AgreementsSection =
        GiftCardsBuyAgreementsModel.AgreementsSection(
            ButtonHeader(Translations.GiftCards.purchase().agreementsPage().agreementsSection()),
            SecondaryTextRow(Translations.GiftCards.purchase().agreementsPage().agreementsHint()),
            agreementsForm.items.mapIndexed { index, (agreement, agreementCheckBoxBridge) ->
                if (agreementCheckBoxBridge != null) {
                    // A bridge exists only for agreements that are not read-only, so these rows
                    // can be ticked.
                    return@mapIndexed createCheckboxRow(index, agreementCheckBoxBridge)
                }

                // Read-only agreements have a null bridge and are shown as text only.
                createAgreementRow(index, agreement)
            }
        )

    /**
     * The actions chosen here are what the view model's createPresenter matches: Loading proceeds
     * and Empty cancels. The spacing opens this section with the Start edge.
     */
    private fun createButtonsSection(): GiftCardsBuyAgreementsModel.ButtonsSection {
        val proceedButton = Button(
            Button.Style.primary(),
            Translations.GiftCards.purchase().agreementsPage().proceed(),
            action = AgreementDocumentAction.Loading
        )
        val cancelButton = Button(
            Button.Style.secondary(),
            Translations.GiftCards.purchase().agreementsPage().cancel(),
            action = AgreementDocumentAction.Empty
        )

        return GiftCardsBuyAgreementsModel.ButtonsSection(
            proceedButton,
            cancelButton,
            ListItemSpacing(false, ListItemSpacing.Divider.Opening())
        )
    }

    private fun createDetailsSection(): GiftCardsBuyAgreementsModel.DetailsSection {
        val header = ButtonHeader(Translations.GiftCards.purchase().agreementsPage().summarySection())
        val amountLabel = Translations.GiftCards.purchase().agreementsPage().amountLabel()
        val price = entryModel.denomination.price
        // Decimals are requested exactly when the price's amount does not report isZeroValue,
        // which is read here through isWhole.
        val amount = AmountMapper.format(price, !price.value.isWhole())

        return GiftCardsBuyAgreementsModel.DetailsSection(
            header,
            ImageLabelsRow(
                MultiTextItem(amountLabel, amount),
                ImageSource.Path(
                    StaticDocumentPath(entryModel.cardGroup.imagePath)
                )
            ),
            ImageLabelsRow(
                Translations.GiftCards.purchase().agreementsPage().emailLabel(),
                (userProfile.email ?: "").toRichText(),
            ),
            BorderedTextItem(
                IconStyle.Plain(Translations.GiftCards.purchase().agreementsPage().summaryNote())
            )
        )
    }

    /**
     * Returns one button per attached document, and an empty list when there are none. A button's
     * label is the file name, or, when that is blank, the section's document label suffixed with
     * the document's index. The first button of an agreement gets an inset top divider, active for
     * read-only agreements, and later ones a plain divider. Only the last document of the last
     * agreement gets the closing edge. Example: with 3 items where the third has 2 documents,
     * document 0 gets Inset and Plain, and document 1 gets Plain and Closing. Read-only agreements
     * also get the default leading inset.
     */
    private fun createDocumentButtons(index: Int, value: Agreement): List<Button> {
        // Compared against the form's item count, not the document count, so it marks the
        // agreement that ends the section.
        val hasLast = index == agreementsForm.items.size - 1

        return value.documents
            .mapIndexed { viewIndex, file ->
                val viewHasLast = viewIndex == value.documents.size - 1

                Button(
                    Button.Style.withIcon(ImageSource.Glyph.fromCode("f15b")),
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

    /**
     * Null content is shown as empty text. The bottom edge closes the section only when this is
     * the last agreement and it has no documents; otherwise its document buttons carry the closing
     * edge.
     */
    private fun createAgreementRow(index: Int, value: Agreement): GiftCardsBuyAgreementsModel.AgreementsSection.DescriptionItem {
        val hasLast = index == agreementsForm.items.size - 1
        val hasView = value.documents.isNotEmpty()

        return GiftCardsBuyAgreementsModel.AgreementsSection.DescriptionItem(
            TwoFlagTextRow(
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

    /**
     * Both casts depend on the bridge's item being the ToggleItem that AgreementItems' convert
     * creates; any other item type throws ClassCastException. The row's description is the
     * toggle's text, which must hold a value (requireValue), parsed as HTML from its raw text. As
     * with text rows, the closing edge goes here only when this is the last agreement and it has
     * no documents.
     */
    private fun createCheckboxRow(index: Int, value: CheckboxBridge<Agreement>): GiftCardsBuyAgreementsModel.AgreementsSection.CheckboxItem {
        val hasLast = index == agreementsForm.items.size - 1
        val hasFile = value.model.documents.isNotEmpty()

        return GiftCardsBuyAgreementsModel.AgreementsSection.CheckboxItem(
            DescribedSelectionItem(
                value.item as ToggleSwitchItem,
                HtmlParser.parse(requireValue((value.item as ToggleItem).message).rawText()),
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

// The rows, texts and spacing kinds under the forms this builder writes them in.

/** The e-mail row: its label over the address. */
private fun ImageLabelsRow(label: pl.dorlelor.square.app.widget.RichText, value: pl.dorlelor.square.app.widget.RichText) =
    pl.dorlelor.square.app.widget.lists.row.MultiTitleRow(label, value)

/** The card's picture, a static document. */
private fun ImageSource.Companion.Path(path: StaticDocumentPath): ImageSource = ImageSource.DocumentImage(path)

/** The note's text alone, with no icon. */
private fun IconStyle.Companion.Plain(text: pl.dorlelor.square.app.widget.RichText): IconStyle = IconStyle.NoIcon(text)

/** The price with its decimals or without them. */
private fun AmountMapper.format(money: pl.dorlelor.square.app.common.domain.Money, withDecimals: Boolean) =
    pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper.format(money, withDecimals)

private val pl.dorlelor.square.app.common.domain.Money.value get() = amount

/** No decimals to show: the fraction is zero (50,00). */
private fun pl.dorlelor.square.app.common.domain.Amount.isWhole() = isZeroValue

/** The checkbox's text: the agreement's content the switch carries. */
private val ToggleItem.message get() = text

/**
 * Delegates to the holder's own requireValue, so an empty holder fails there.
 */
private fun <T> requireValue(holder: pl.dorlelor.square.app.common.domain.StateHolder<T>): T = holder.requireValue()

private val pl.dorlelor.square.app.common.domain.DocumentFileData.name: String get() = filename

/** The document's name, tagged as the section's document at its index, or that label when the name is blank. */
private fun String?.toRichTextOr(label: pl.dorlelor.square.app.widget.RichText): pl.dorlelor.square.app.widget.RichText =
    if (isNullOrBlank()) label else toRichText(label.testTag)

/**
 * The index from createDocumentButtons becomes the label's suffix, so each unnamed document gets a
 * distinct label.
 */
private fun pl.dorlelor.square.app.widget.RichText.document(index: Int) = withSuffix(index)

private fun pl.dorlelor.square.app.widget.RichText.label() = this

/*
 * The edges as the common spacing's margins, as the highways activation's agreements section spaces the same rows:
 * an opening or plain edge joins the next row (none, as [ListItemSpacing.Edge.Start]), a closing edge ends the
 * section (the rows' small one, as [ListItemSpacing.Edge.End]), an inset edge separates rows inside it (the regular
 * one); a highlighted background is the default leading inset.
 */
private fun ListItemSpacing.Divider.Companion.Opening(): ListItemSpacing.Margin = ListItemSpacing.Edge.Start()

private fun ListItemSpacing.Divider.Companion.Plain(): ListItemSpacing.Margin = ListItemSpacing.Margin.MarginNone()

private fun ListItemSpacing.Divider.Companion.Closing(): ListItemSpacing.Margin = ListItemSpacing.Edge.End()

/**
 * Active stays false unless given. The document buttons pass the agreement's read-only flag for
 * their first divider.
 */
private fun ListItemSpacing.Divider.Companion.Inset(active: Boolean = false): ListItemSpacing.Margin =
    ListItemSpacing.Margin.MarginRegular(active)

private val ListItemSpacing.Companion.Background get() = AgreementRowBackground

/**
 * Maps the read-only case to the default leading inset and every other agreement to no inset, for
 * document buttons only.
 */
private object AgreementRowBackground {
    val Highlighted: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetDefault
    val Default: ListItemSpacing.LeadingInsetKind get() = ListItemSpacing.LeadingInsetKind.InsetNone
}
