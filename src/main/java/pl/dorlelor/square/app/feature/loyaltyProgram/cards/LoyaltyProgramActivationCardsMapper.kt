/*
 * Turns a list of loyalty cards into the model for the program's activation screen. createModel
 * picks one of two card sections (a header and a row for the first card, or a header, a
 * description and a checkbox item per card) and hands it to buildActivationModel. That method adds
 * the cancel button, the bridge's confirm button and, when allowed, the agreement section.
 * Checkbox and toggle models are looked up on the bridge rather than built here, so the bridge
 * needs an item for each card beforehand. The private functions after the class only map the names
 * used here onto the widgets' own parameter names.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import pl.dorlelor.square.app.common.domain.toDocumentPath
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.common.util.toText
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsSpacedRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.ImageSelectionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.loyaltyProgram.ActivationTranslations

class LoyaltyProgramActivationCardsMapper(
    private val cards: List<Card>,
    private val multipleCards: Boolean,
    private val showAgreement: Boolean,
    private val activeShortcuts: List<Shortcut>,
    private val bridge: CardSelectionState,
) {
    /**
     * The mapper under the names CardsActivationController passes: hasShortcuts is multipleCards, hasSelectedCards
     * showAgreement (the presenter's showAddShortcutSection), state the bridge.
     */
    constructor(
        state: CardSelectionState,
        cards: List<Card>,
        hasShortcuts: Boolean,
        hasSelectedCards: Boolean,
        activeShortcuts: List<Shortcut>,
    ) : this(cards, hasShortcuts, hasSelectedCards, activeShortcuts, state)

    /**
     * The flag alone decides the layout, not the number of cards. With multipleCards false and
     * three cards, only the first card is shown, as a plain row with no checkbox.
     */
    fun createModel(): LoyaltyProgramActivationCardsModel =
        when {
            multipleCards -> createMultipleModel()
            else -> createSingleModel()
        }

    private fun createMultipleModel() =
        buildActivationModel(
            toCardsSection(cards),
        )

    /**
     * first() throws NoSuchElementException on an empty list, so this path needs at least one
     * card.
     */
    private fun createSingleModel() =
        buildActivationModel(
            toSingleCardSection(
                card = cards.first(),
            ),
        )

    private fun buildActivationModel(cardsSection: ItemList): LoyaltyProgramActivationCardsModel {
        // The cancel button carries LoyaltyProgramAction.ExitAction as its action and is built
        // afresh on each call, unlike the confirm button, which comes from the bridge.
        val cancelButton =
            Button(
                style = Button.ButtonStyle.secondary(),
                text = Translations.LoyaltyProgramTranslations.content().activationCards().cancelButton(),
                tapTarget = LoyaltyProgramAction.ExitAction,
            )

        val sections =
            buildList {
                // The card section is always added first, so the agreement section, when present,
                // comes after it.
                add(cardsSection)
                // The agreement is offered only when showAgreement holds and no active shortcut is
                // a loyalty program one. none is true on an empty list, so with no active
                // shortcuts the flag alone decides; with one loyalty program shortcut among them
                // the section is left out even when the flag is true.
                if (showAgreement && activeShortcuts.none { it.isLoyaltyProgram }) {
                    add(createAgreementSection())
                }
            }

        // The confirm button is taken from the bridge as it stands, so what it shows and what it
        // does are set there, not here.
        return LoyaltyProgramActivationCardsModel(
            sections = sections,
            confirmButton = bridge.button,
            cancelButton = cancelButton,
        )
    }

    /**
     * Used only for the single-card section: the card's title and number become the two lines,
     * with no caption, and the image is loaded from the card's document path.
     */
    private fun toCardRow(card: Card) =
        ImageLabelsSpacedRow(
            label =
                MultiTextItem(
                    null,
                    primaryText = card.title.toText(),
                    secondaryText = card.cardNumber.toText(),
                ),
            icon = ImageSource.DocumentImage(card.imagePath.toDocumentPath()),
        )

    private fun toSingleCardSection(card: Card) =
        LoyaltyProgramActivationCardsModel.SingleCardSection(
            headerModel = ButtonHeader(Translations.LoyaltyProgramTranslations.content().activationCards().header()),
            cardModel = toCardRow(card),
        )

    /**
     * mapNotNull drops each card the bridge has no checkbox for, so the list can be shorter than
     * cards; with two cards and one of them unknown to the bridge, only one item is shown.
     */
    private fun toSelectionItems(cards: List<Card>) = cards.mapNotNull(::toSelectionItem)

    /**
     * Null when the bridge finds no item for the card or the item has no model. Each call creates
     * a new IdentifiablePlaceholder id for the item.
     */
    private fun toSelectionItem(card: Card): ImageSelectionItem? =
        bridge.findItem(card)?.model?.let { checkbox ->
            ImageSelectionItem(
                model = checkbox,
                id = IdentifiablePlaceholder.create(),
                label = card.title.toText(),
                labelSecondary = card.cardNumber.toText(),
                icon = ImageSource.DocumentImage(card.imagePath.toDocumentPath()),
            )
        }

    /**
     * Items run header, then description, then the selection items in the order of cards.
     */
    private fun toCardsSection(cards: List<Card>) =
        LoyaltyProgramActivationCardsModel.CardsSection(
            headerModel = ButtonHeader(Translations.LoyaltyProgramTranslations.content().activationCards().header()),
            descriptionModel = SecondaryTextRow(Translations.LoyaltyProgramTranslations.content().activationCards().description()),
            cardsModels = toSelectionItems(cards),
        )

    /**
     * The checkbox is the bridge's add-shortcut toggle: its model is cast to ToggleItem, which
     * throws ClassCastException if the bridge holds any other kind, and the toggle's own text
     * serves as the checkbox label. The header pairs the plus service icon with the plus service
     * title.
     */
    private fun createAgreementSection() =
        AgreementContent.HeaderWithCheckbox(
            headerModel =
                IconContentHeader(
                    iconModel = ImageSource.IconImage(Icon.ServiceIcon.PLUS),
                    contentModel = ButtonHeader(Translations.TicketsTranslations.sections().plusService().title()),
                ),
            descriptionModel =
                SecondaryTextRow(
                    Translations.LoyaltyProgramTranslations.content().agreement().text(),
                ),
            checkboxModel =
                (bridge.addItem.model as ToggleItem).let { toggle ->
                    DefaultSpacingSelectionItem(
                        model = toggle,
                        label = toggle.text,
                        spacing = ListItemSpacing.presetNoMargin(),
                    )
                },
        )
}

// The widgets under the argument names this mapper passes; each hands them on under the declaration's own names.

private fun Button(style: Button.ButtonStyle, text: RichText, tapTarget: Placeholder) =
    Button(style = style, text = text, action = tapTarget)

/** The card's two lines as the selectable card items show them: the name as the title, the number as the description. */
private fun MultiTextItem(caption: RichText?, primaryText: RichText, secondaryText: RichText) =
    MultiTextItem(caption = caption, title = primaryText, description = secondaryText)

/**
 * The row takes the two-line label as labels and the card image as image.
 */
private fun ImageLabelsSpacedRow(label: MultiTextItem, icon: ImageSource) = ImageLabelsSpacedRow(labels = label, image = icon)

/** A card's item over its bridge's toggle (CardSelectionState builds each card's model as a ToggleSwitchItem). */
private fun ImageSelectionItem(
    model: SelectionItem,
    id: IdentifiablePlaceholder,
    label: RichText,
    labelSecondary: RichText,
    icon: ImageSource,
) = ImageSelectionItem(checkbox = model as ToggleSwitchItem, id = id, title = label, description = labelSecondary, image = icon)

private fun IconContentHeader(iconModel: ImageSource, contentModel: ButtonHeader) = IconContentHeader(iconModel, contentModel)

@Suppress("UnusedReceiverParameter")
private fun AgreementContent.Companion.HeaderWithCheckbox(
    headerModel: IconContentHeader,
    descriptionModel: AbstractTextRow,
    checkboxModel: DefaultSpacingSelectionItem,
) = AgreementContent.HeaderWithCheckbox(header = headerModel, description = descriptionModel, checkbox = checkboxModel)

/**
 * The toggle's text, passed here as label, becomes the item's description.
 */
private fun DefaultSpacingSelectionItem(model: ToggleSwitchItem, label: StateHolder<*>, spacing: ListItemSpacing) =
    DefaultSpacingSelectionItem(checkbox = model, description = label, spacing = spacing)

/**
 * The add-shortcut offer's texts, under the names the agreement section reads them by: the loyalty program's shortcut
 * section (its checkbox is the bridge's toggle label), whose description is the offer's text.
 */
private fun ActivationTranslations.agreement() = shortcut2

private fun ActivationTranslations.Shortcut2.text() = description
