/*
 * Arranges the encouragement screen as two list sections, shown through ItemsHolder in this order.
 * The first is a create-message option. The second is an info box made of a header, a description
 * and a button row.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class EncouragementLayout(
        private val createMessageSection: CreateMessageSection,
        private val infoBoxSection: InfoBoxSection
) : ItemsHolder {

    /**
     * This list sets the display order, and items returns it directly, so a new section must be
     * added here to appear.
     */
    private val sections = listOf(createMessageSection, infoBoxSection)

    override val items: List<ItemList>
        get() = sections

    class CreateMessageSection(private val createMessage: ImageDescriptionOption) : ItemList(listOf(createMessage))

    class InfoBoxSection(
            private val header: ButtonHeader,
            private val description: AbstractTextRow,
            private val action: ButtonGroup
    ) : ItemList(listOf(header, description, action))
}
