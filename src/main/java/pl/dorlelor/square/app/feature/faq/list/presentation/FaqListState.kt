/*
 * Models the FAQ list screen state: the search field, the observable list of category accordions,
 * and an optional prompt shown when nothing is listed.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

class FaqListState(
    val searchTextInput: TextInputModel,
    val categories: StateHolder<List<CategoryItem>>,
    val emptyResultPrompt: StateHolder<EmptyResultPrompt?>
) {
    /**
     * A category rendered as an accordion whose header shows the icon and title, whose body holds
     * the question rows, and whose open state comes from the supplied holder.
     */
    class CategoryItem(
        icon: ImageSource,
        title: RichText,
        items: List<StatefulListItem>,
        isExpanded: StateHolder<Boolean>
    ) : Accordion(
        header = AccordionIconItem(title, null, icon),
        isExpanded = isExpanded,
        content = items
    )

    class EmptyResultPrompt(
        private val title: RichText,
        private val description: RichText,
    ) : ItemsProvider {
        /**
         * Built once at construction, with the header first and the description row second.
         */
        override val items: List<StateProvider> = listOf(
            ButtonHeader(title = title),
            TwoFlagTextRow(description)
        )
    }
}
