/*
 * Turns the gift card category list into the screen's state objects. These are accordion sections
 * with one row per non-inactive card, a single header-and-description item when the list is empty,
 * and a fixed prompt for a search with no results. toState builds the whole state once, while the
 * form presenter also calls mapCategories directly on every search. Texts come from the gift card
 * translations through AvailableCardsTexts. Test tags are built from a translation node name plus
 * category and card positions. The private factories at the bottom map the mapper's argument names
 * onto the widget and state constructors.
 */
package pl.dorlelor.square.app.feature.giftCards.available.form

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.domain.createReadOnlyState
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.content.domain.Content
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardAction
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState.CategoryAccordionSection
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState.CategoryListItem
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState.EmptyResultPrompt
import pl.dorlelor.square.app.feature.giftCards.available.GiftCardsAvailableState.HeaderDescriptionItem
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardStatus
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryListResponse
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsCategoryModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableIconOption
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsListMapper(
    private val bridge: GiftCardsAvailableForm,
) {

    /**
     * Assigned once in init, so it holds the translations as read at construction. Other texts in
     * AvailableCardsTexts are re-read on each access, but this prompt stays as built.
     */
    val state: EmptyResultPrompt

    /**
     * i is the category's position in the list passed to mapCategories. During a search the list
     * is shorter, so the same card can get a different tag.
     */
    private fun mapCards(model: GiftCardsCategoryModel, i: Int): List<CheckableIconOption> {
        // INACTIVE cards are dropped before indexing, so index counts only shown cards. With
        // [ACTIVE, INACTIVE, ACTIVE], the third card gets index 1. A card whose status is neither
        // ACTIVE nor INACTIVE is shown unchecked and without a button.
        val cards: List<CheckableIconOption> =
            model.cards.filter { it.status != GiftCardStatus.INACTIVE }.mapIndexed { index, model ->
                CheckableIconOption(
                    checked = model.status == GiftCardStatus.ACTIVE,
                    icon = ImageSource.DocumentImage(StaticDocumentPath(model.image)),
                    action = if (model.status == GiftCardStatus.ACTIVE) {
                        // The label keeps the choose-card text and gets a tag made of that text's
                        // own tag plus, for example, "_title_2_card_0" for the first shown card of
                        // category 2.
                        TextAction(
                            label = Translations.GiftCardsTranslations.availableCards.cardButton.withTag(Translations.GiftCardsTranslations.availableCards.cardButton.tag + "_title_" + i + "_card_" + index),
                            action = GiftCardAction.ShowCard(model),
                        )
                    } else {
                        null
                    },
                    caption = createPlainText(model.name),
                    tag = Translations.GiftCardsTranslations.availableCards.cardItem.tag + "_" + i + "_" + index,
                )
            }
        return cards
    }

    /**
     * Only the initial state goes through this. A non-empty input whose categories all lack active
     * cards yields an empty list, not the empty-list item.
     */
    private fun categoriesOrEmptyState(categories: List<GiftCardsCategoryModel>) =
        if (categories.isEmpty()) emptyState() else mapCategories(categories)

    private fun emptyState():
        List<HeaderDescriptionItem> {
            return listOf(
                HeaderDescriptionItem(
                    header = ButtonHeader(
                        title = Translations.GiftCardsTranslations.availableCards.emptyList.title,
                    ),
                    description = TwoFlagTextRow(
                        caption = Translations.GiftCardsTranslations.availableCards.emptyList.description
                    ),
                ),
            )
        }

    /**
     * The search bar is omitted when there are no categories, and the presenter then ignores text
     * changes. The empty-result prompt starts hidden as null.
     */
    fun toState(model: GiftCardsCategoryListResponse): GiftCardsAvailableState {
        return GiftCardsAvailableState(
            searchBar = if (model.categories.isEmpty()) null else bridge.form.searchBar,
            categories = createReadOnlyState(categoriesOrEmptyState(model.categories)),
            emptyResultPrompt = createReadOnlyState(null),
        )
    }

    /**
     * When areCategoriesFiltered is null, each section keeps the category's own isExpanded. Any
     * non-null value overrides it for every section, and the presenter passes true for search
     * results.
     */
    fun mapCategories(
        categories: List<GiftCardsCategoryModel>,
        areCategoriesFiltered: Boolean? = null,
    ): List<CategoryListItem> =
        categories.mapIndexedNotNull { index, model ->
            if (model.activeCards.isNotEmpty()) {
                // Categories without active cards become null and are dropped. mapIndexedNotNull
                // still counts them, so tags keep gaps: for [A with no active cards, B], B is
                // tagged with index 1.
                CategoryListItem(
                    category = CategoryAccordionSection(
                        icon = ImageSource.DocumentImage(StaticDocumentPath(model.icon.path)),
                        title = createStyledText(
                            model.name,
                            Translations.GiftCardsTranslations.availableCards.cardItem.tag + "_" + index
                        ),
                        cards = mapCards(model, index),
                        isExpanded = createReadOnlyState(areCategoriesFiltered ?: model.isExpanded),
                    )
                )
            } else {
                null
            }
        }

    init {
        // The texts are read once here to build the fixed prompt held in state.
        val emptyResult = Translations.GiftCardsTranslations.availableCards.emptyResult
        state = EmptyResultPrompt(
            message = emptyResult.message,
            actionCaption = emptyResult.action,
        )
    }
}

/** The state under the argument name the mapper passes: the search bar is the search form's text input. */
private fun GiftCardsAvailableState(
    searchBar: TextInputModel?,
    categories: StateHolder<List<GiftCardsAvailableState.NoScrollListBase>>,
    emptyResultPrompt: StateHolder<EmptyResultPrompt?>,
) = GiftCardsAvailableState(searchTextInput = searchBar, categories = categories, emptyResultPrompt = emptyResultPrompt)

/**
 * The form's UI model is what the state exposes as the search text input.
 */
private val FormBridge.searchBar: TextInputModel get() = uiModel

/** A read-only holder of a fixed value, as the mapper builds the state's holders. */
private fun <T> createReadOnlyState(value: T): StateHolder<T> = createReadOnlyValue(value)

private fun CategoryListItem(category: CategoryAccordionSection) = GiftCardsAvailableState.CategoryListItem(category)

private fun CategoryAccordionSection(icon: ImageSource, title: RichText, cards: List<CheckableIconOption>, isExpanded: StateHolder<*>) =
    GiftCardsAvailableState.CategoryAccordionSection(icon, title, cards, isExpanded)

/** The card row under the argument names the mapper passes: the card's name is the title, tag its test tag. */
private fun CheckableIconOption(checked: Boolean, icon: ImageSource, action: TextAction?, caption: RichText, tag: String) =
    CheckableIconOption(checked = checked, icon = icon, action = action, title = caption, testTag = tag)

/** The prompt under the argument names the mapper passes: the message heads it, the action caption tells what to do. */
private fun EmptyResultPrompt(message: RichText, actionCaption: RichText) = EmptyResultPrompt(title = message, description = actionCaption)

private fun TwoFlagTextRow(caption: RichText) = TwoFlagTextRow(description = caption)

/** The category icon's address (what the FAQ categories read as url). */
private val Content.Icon.path: String get() = url

/**
 * The available cards' texts under the names the mapper reads them by (gift_cards.available): the card button is
 * choose_card_button, the empty list the empty categories prompt, the empty search result the empty result prompt.
 */
private val Translations.GiftCardsTranslations.availableCards: AvailableCardsTexts get() = AvailableCardsTexts

private object AvailableCardsTexts {
    /**
     * Each text below is a getter, so every read goes back to the translations object instead of
     * keeping a copied value.
     */
    private val texts get() = Translations.GiftCardsTranslations.available
    val cardButton: RichText get() = texts.getChooseCardButton()
    val cardItem = CardItem
    val emptyList = EmptyList
    val emptyResult = EmptyResult

    /** The cards' test tags start with the node's name. */
    object CardItem {
        /**
         * This is the node's name, not a translated text. It prefixes both the card and category
         * title tags, for example name + "_0_1" for the second shown card of the first category.
         */
        val tag: String get() = Translations.GiftCardsTranslations.available.name
    }

    object EmptyList {
        /**
         * Shown by emptyState only when the category list itself is empty.
         */
        val title: RichText get() = Translations.GiftCardsTranslations.available.emptyCategoriesPrompt.getTitle()
        val description: RichText get() = Translations.GiftCardsTranslations.available.emptyCategoriesPrompt.getDescription()
    }

    object EmptyResult {
        /**
         * Used only by the presenter, and only when a search maps to no categories.
         */
        val message: RichText get() = Translations.GiftCardsTranslations.available.emptyResultPrompt.getTitle()
        val action: RichText get() = Translations.GiftCardsTranslations.available.emptyResultPrompt.getDescription()
    }
}
