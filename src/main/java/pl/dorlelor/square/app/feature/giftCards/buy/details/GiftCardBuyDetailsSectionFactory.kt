/*
 * Assembles the first step of buying a gift card from the card, a cardholder flag and the holders
 * of the bridge view model. createStepOne builds five sections in turn. Building the description
 * section also writes the collapsed content into the bridge's description row and button holders,
 * which that section then displays. The two public description builders read currentDescription at
 * each call, so they can be called again after the read-more state or the description changes,
 * with their results written into the same holders. An existing cardholder gets an infotip and
 * loses the confirm button.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.setCurrentValue
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel.AccountSection
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel.ButtonSection
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel.CardDescriptionSection
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel.CardOverviewSection
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyStepOneModel.InfotipSection
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Keeps no state of its own: it writes into the bridge's holders and only reads
 * currentDescription, whose value can change between calls.
 */
class GiftCardBuyDetailsSectionFactory(
    private val bridge: GiftCardsBuyDetailsViewModel,
    private val currentDescription: StateFlow<GiftCardDescriptionModel>,
) {

    fun createStepOne(
        giftCard: GiftCardModel,
        isExistingCardholder: Boolean,
    ): GiftCardsBuyStepOneModel {
        // Calling this again rebuilds every section and resets the description holders to the
        // collapsed text, because the description section seeds them on each build.
        return GiftCardsBuyStepOneModel(
            infotipSection = buildInfotipSection(isExistingCardholder),
            cardOverviewSection = buildCardOverviewSection(giftCard),
            cardDescriptionSection = buildCardDescriptionSection(giftCard),
            accountSection = buildAccountSection(),
            buttonSection = buildButtonSection(isExistingCardholder)
        )
    }

    private fun buildInfotipSection(isExistingCardholder: Boolean): InfotipSection? {
        // Only existing cardholders see the infotip; for others the step's nullable infotipSection
        // stays null.
        if (!isExistingCardholder) return null

        return InfotipSection(
            BorderedTextItem(
                style = IconStyle.OrangeIcon(
                    Translations.GiftCardsTranslations.current.buyDetails.infotip
                ),
                spacing = ListItemSpacing.noMargins(),
            )
        )
    }

    private fun buildCardOverviewSection(giftCard: GiftCardModel): CardOverviewSection {
        // The variants item is the bridge's own widget, passed straight through, so the step
        // model's children can cast it to PickerWidget or ValidatedOptionField to reach its
        // validation errors.
        return CardOverviewSection(
            header = ButtonHeader(
                Translations.GiftCardsTranslations.current.buyDetails.headerTitle(giftCard.name),
            ),
            cardImage = ListRowImageGiftCardsModel(
                ImageSource.DocumentImage(StaticDocumentPath(giftCard.image)),
            ),
            variants = bridge.variants,
            descriptionHeader = TwoFlagTextRow(
                Translations.GiftCardsTranslations.current.buyDetails.description,
                spacing = ListItemSpacing.standard().copy(divider = ListItemSpacing.Divider.Bottom()),
            )
        )
    }

    private fun buildCardDescriptionSection(giftCard: GiftCardModel): CardDescriptionSection {
        // The section gets the same holders that the builders fill, so later writes to
        // bridge.descriptionRow or bridge.descriptionButton redraw the section without rebuilding
        // the step.
        return CardDescriptionSection(
            content = bridge.descriptionRow.also {
                it.setCurrentValue(buildDescriptionText(false))
            },
            action = bridge.descriptionButton.also {
                it.setCurrentValue(buildDescriptionButton(false))
            }
        )
    }

    private fun buildAccountSection(): AccountSection {
        // The row wraps the bridge's picker widget and puts bridge.error in the slot under the
        // picker; the view model writes the account offers it loads into that same holder.
        return AccountSection(
            account = ProductPickerRowModel(
                title = Translations.GiftCardsTranslations.current.buyDetails.accountTitle,
                accountNumber = bridge.productPickerState.accountNumber,
                footerErrorState = bridge.error,
            )
        )
    }

    private fun buildButtonSection(isExistingCardholder: Boolean): ButtonSection {
        return ButtonSection(
            confirmButton = if (!isExistingCardholder) Button(
                buttonStyle = Button.Style.primaryInverted,
                title = Translations.GiftCardsTranslations.current.buyDetails.confirmLabel,
                onClick = GiftCardBuyDetailsAction.Confirm
            ) else null,
            cancel = Button(
                buttonStyle = Button.Style.secondaryInverted,
                title = Translations.GiftCardsTranslations.current.buyDetails.cancelLabel,
                onClick = GiftCardBuyDetailsAction.Cancel
            )
        )
    }

    private fun buildDescriptionRow(text: String): SecondaryTextRow {
        return SecondaryTextRow(
            text = HtmlParser.parse(text, removeLineBreaks = true),
            spacing = ListItemSpacing.presetTopDivided(),
        )
    }

    fun buildDescriptionText(isExpanded: Boolean): SecondaryTextRow {
        // The expanded text joins both parts with an HTML break, e.g. short "Gift" and long "Valid
        // a year" give "Gift<br>Valid a year"; the collapsed text is the short part alone.
        val htmlText = "${currentDescription.value.shortText}<br>${currentDescription.value.longText}"

        return if (!isExpanded)
            buildDescriptionRow(currentDescription.value.shortText)
        else
            buildDescriptionRow(htmlText)
    }

    fun buildDescriptionButton(isExpanded: Boolean): Button? {
        // A long text that is null or blank leaves nothing to expand, so there is no link and the
        // description section shows the row alone.
        if (currentDescription.value.longText.isNullOrBlank()) return null

        return Button(
            buttonStyle = Button.Style.link,
            title = if (!isExpanded) Translations.GiftCardsTranslations.current.buyDetails.moreDescription
            else Translations.GiftCardsTranslations.current.buyDetails.lessDescription,
            onClick = GiftCardBuyDetailsAction.ShowInfo,
        )
    }
}

// The button styles in the form this factory reads them (properties of Button.Style, which has them as functions).
private val Button.Style.primaryInverted get() = primaryInverted()

private val Button.Style.secondaryInverted get() = secondaryInverted()

private val Button.Style.link get() = link()

// The card description's two texts under the names this factory reads them by.
private val GiftCardDescriptionModel.shortText: String get() = short

/**
 * Nullable, unlike the short text; the description button treats null like blank.
 */
private val GiftCardDescriptionModel.longText: String? get() = long

// The list parts under the names this factory builds them by.

/** No margins (the preset without margins): the infotip row and the step's infotip section. */
internal fun ListItemSpacing.Companion.noMargins() = presetNoMargin()

/** The standard spacing with [divider] under the row. */
private fun ListItemSpacing.copy(divider: ListItemSpacing.Divider) = copy(bottomDivider = divider)

/** A divider drawn under the row. */
@Suppress("FunctionName")
private fun ListItemSpacing.Divider.Companion.Bottom() = ListItemSpacing.Divider(true)

/** The paying account picker's widget: the row the account section shows. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.accountNumber get() = uiModel

/**
 * The account row: the picker under its title and, under the picker, the holder with the account offers (the create-account
 * button), as the BLIK activation's source row puts its offer holder.
 */
private fun ProductPickerRowModel(
    title: pl.dorlelor.square.app.widget.RichText,
    accountNumber: pl.dorlelor.square.app.widget.PickerWidget,
    footerErrorState: pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
) = ProductPickerRowModel(title = title, productPicker = accountNumber, createProduct = footerErrorState)

/** The description's HTML as rich text: the parser always drops the raw line breaks (normalizeNewlines), only <br> breaks a line. */
@Suppress("UNUSED_PARAMETER")
private fun HtmlParser.Companion.parse(content: String, removeLineBreaks: Boolean) = parse(content)
