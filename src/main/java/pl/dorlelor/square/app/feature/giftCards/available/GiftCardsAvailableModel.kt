/*
 * Describes the UI state of the available gift cards screen as widgets: an optional search input,
 * a holder of category lists and a holder of an optional empty-result prompt. Each list block
 * wraps its rows in a read-only value fixed at construction. Category sections are accordions
 * whose expansion follows the state holder passed in.
 */
package pl.dorlelor.square.app.feature.giftCards.available

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

data class GiftCardsAvailableState(
    val searchTextInput: TextInputModel?,
    val categories: StateHolder<List<NoScrollListBase>>,
    val emptyResultPrompt: StateHolder<EmptyResultPrompt?>
) {
    class CategoryListItem(
        private val categoryItem: CategoryAccordionSection
    ) : NoScrollListBase(listOf(categoryItem))

    /**
     * The header gets the icon and title with a null second argument, and expansion is driven
     * entirely by isExpanded.
     */
    class CategoryAccordionSection(
        icon: ImageSource,
        title: RichText,
        items: List<StateProvider>,
        isExpanded: StateHolder<*>
    ) : Accordion(
        header = AccordionIconItem(
            title,
            null,
            icon
        ),
        items = items,
        expandedState = isExpanded
    )

    class HeaderDescriptionItem(
        private val header: ButtonHeader,
        private val description: TwoFlagTextRow
    ) : NoScrollListBase(listOf(header, description))

    class EmptyResultPrompt(
        private val title: RichText,
        private val description: RichText
    ) : ItemsProvider {
        /**
         * Built once at construction: the title as a header row above the description row.
         */
        override val items = listOf<StateProvider>(
            ButtonHeader(title),
            TwoFlagTextRow(description = description)
        )

        val listItems: List<StateProvider>
            get() = items
    }

    /**
     * Sealed, so CategoryListItem and HeaderDescriptionItem are its only subclasses, and both use
     * the same scroll id.
     */
    sealed class NoScrollListBase(
        list: List<StateProvider>
    ) : ItemList(createReadOnlyValue(list), scrollId = "no_scroll_id")
}
