/*
 * Holds the activation screen's list content as two sections, a header and a graph, plus an
 * optional button that is kept outside the list. The companion functions take the argument names
 * the mapper uses and forward them to the section constructors. Each section flattens its rows
 * into an ItemList, and listOfNotNull drops any null row. The order of the constructor arguments
 * therefore fixes the order the rows are rendered in.
 */
package pl.dorlelor.square.app.feature.veloKomfort.activation

import pl.dorlelor.square.app.widget.SpacedImageModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TextRow

/**
 * The button is public and is not part of items, so whatever renders this content has to place it
 * separately.
 */
internal class ActivationContent(
    private val containerHeader: HeaderSection,
    private val containerGraph: GraphSection,
    val button: Button?
) : ItemsHolder {

    /**
     * Built once at construction, with the header first and the graph second. Each entry is itself
     * an ItemList, so this is a list of sections rather than a list of rows.
     */
    override val items = listOf(
        containerHeader,
        containerGraph
    )

    /**
     * Returns the same list as items.
     */
    fun getListItems() = items

    /** The two sections under the argument names the activation mapper passes. */
    companion object {
        /**
         * The header section: description is the header section's title row, buttonNote its body,
         * imageData the marketing image, secondHeader / secondBody the "what is" title and body, and
         * footer the optional open-account notice.
         */
        fun HeaderSection(
            header: ButtonHeader,
            description: FlaggedDescriptionRow,
            buttonNote: SecondaryTextRow,
            imageData: ListRowImageModel,
            secondHeader: ButtonHeader,
            secondBody: SecondaryTextRow,
            footer: BorderedTextItem?,
        ) = HeaderSection(
            header = header,
            headerSectionTitle = description,
            headerSectionBody = buttonNote,
            image = imageData,
            headerSectionWhatIsVelokomfortTitle = secondHeader,
            headerSectionWhatIsVelokomfortBody = secondBody,
            extraItem = footer,
        )

        /** The graph section: its header, the optional chart image and the caption row under it. */
        fun GraphSection(graphHeader: ButtonHeader, imageModel: SpacedImageModel?, buttonLabel: TextRow) =
            GraphSection(header = graphHeader, chart = imageModel, graphInfo = buttonLabel)
    }

    /**
     * The rows are in display order, and only extraItem can be null. When it is absent, the
     * section ends with the "what is" body, so seven rows become six.
     */
    class HeaderSection(
        private val header: ButtonHeader,
        private val headerSectionTitle: FlaggedDescriptionRow,
        private val headerSectionBody: SecondaryTextRow,
        private val image: ListRowImageModel,
        private val headerSectionWhatIsVelokomfortTitle: ButtonHeader,
        private val headerSectionWhatIsVelokomfortBody: SecondaryTextRow,
        private val extraItem: BorderedTextItem?
    ) : ItemList(
        items = listOfNotNull(
            header,
            headerSectionTitle,
            headerSectionBody,
            image,
            headerSectionWhatIsVelokomfortTitle,
            headerSectionWhatIsVelokomfortBody,
            extraItem
        )
    )

    /**
     * When chart is null, the section shows only the header and the caption row: two items instead
     * of three.
     */
    class GraphSection(
        private val header: ButtonHeader,
        private val chart: SpacedImageModel?,
        private val graphInfo: TextRow
    ) : ItemList(
        items = listOfNotNull(
            header,
            chart,
            graphInfo
        )
    )
}
