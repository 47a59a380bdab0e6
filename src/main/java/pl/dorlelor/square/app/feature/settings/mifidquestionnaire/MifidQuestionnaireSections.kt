/*
 * Groups the questionnaire screen's rows into an info section and a buttons section. Each section
 * is a list assembled once in its constructor from its parts, and listOfNotNull drops any part
 * that is null.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class MifidQuestionnaireSections(
    val infoSection: InfoSection,
    val buttonsSection: ButtonsSection
) {

    /**
     * Rows appear in this order: description, each info tip in list order, the optional footer,
     * the optional button, then the reason accordion. An empty tip list adds no rows.
     */
    class InfoSection(
        private val description: SecondaryTextRow,
        private val infotips: List<BorderedTextItem>,
        private val tipsFooter: ListRowLabelsModel?,
        private val button: Button?,
        private val reasonAccordion: AccordionInfoBoxModel
    ) : ItemList(
        listOfNotNull(
            description,
            *infotips.toTypedArray(),
            tipsFooter,
            button,
            reasonAccordion
        )
    )

    /**
     * With a null button this section is an empty list.
     */
    class ButtonsSection(private val button: Button?) : ItemListModel(
        listOfNotNull(
            button
        )
    )

    companion object {
        /** The sections under the names the mapper passes: the proposal button section is the buttons section. */
        operator fun invoke(infoSection: InfoSection, proposalButtonSection: ButtonsSection) =
            MifidQuestionnaireSections(infoSection = infoSection, buttonsSection = proposalButtonSection)
    }
}
