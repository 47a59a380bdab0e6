package pl.dorlelor.square.app.feature.insurance.details

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * Holds the detail rows and an optional documents section, which is null when there is nothing to
 * show. Each documents group is an accordion. Its header is a text item built from the group's
 * title, and its items are the group's buttons. The companion invoke lets callers build a group by
 * passing the buttons as a buttons argument instead of items.
 */
data class InsuranceDetailsModel(
    val details: List<StateProvider>,
    val documents: DocumentsSection?,
) {
    data class DocumentsSection(
        val importantDocuments: DocumentsGroup,
        val otherDocuments: DocumentsGroup,
    ) {
        class DocumentsGroup(
            val title: RichText,
            val items: List<Button>,
        ) : Accordion(
            header = AccordionTextItem(title),
            items = items,
        ) {
            /** The group under the name the documents mapper gives its rows. */
            companion object {
                operator fun invoke(title: RichText, buttons: List<Button>) = DocumentsGroup(title, items = buttons)
            }
        }
    }
}
