/*
 * Turns a phantom offer into dashboard list items: one consent item while the offer is in preview,
 * otherwise one item per listed phantom. Every item has a header, a description row and a
 * default-style button, and every item is built visible. A phantom item's button shows that
 * phantom; the preview item's button carries the whole offer and gets the shared default widget
 * id.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferPhantom
import pl.dorlelor.square.app.feature.proposals.hub.domain.PhantomStatus
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ListItemModel
import pl.dorlelor.square.app.widget.WidgetId
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class PhantomOfferMapper {
    fun mapPhantomOffer(phantomOffer: OfferPhantom): List<ListItemModel> {
        // In preview, the offer's own items are not mapped at all.
        return if (phantomOffer.status == PhantomStatus.PREVIEW) {
            listOf(buildPreviewItem(phantomOffer))
        } else {
            mapPhantoms(phantomOffer.items)
        }
    }

    /**
     * Items follow the input order, and each takes its widget id from its phantom; an empty list
     * gives no items.
     */
    fun mapPhantoms(phantoms: List<OfferPhantom.Phantom>): List<ListItemModel> {
        return phantoms.map { phantom ->
            ListItemModel(
                listItem = phantom,
                header = ButtonHeader(
                    TextNodeFactory.createPlainText(phantom.title),
                ),
                row = SecondaryTextRow(
                    TextNodeFactory.createPlainText(phantom.description),
                ),
                button = Button(
                    style = Button.ButtonStyle.defaultStyle(),
                    text = TextNodeFactory.createPlainText(phantom.buttonName),
                    action = DashboardAction2.OfferAction.ShowOfferAction(phantom)
                ),
                shouldBeUsed = true
            )
        }
    }

    /**
     * Unlike phantom rows, this item sets no listItem, and its
     * action carries the whole offer.
     */
    private fun buildPreviewItem(phantom: OfferPhantom): ListItemModel {
        // All the preview texts come from translations rather than from the offer.
        val phantoms = Translations.PhantomsTranslations.offer().preview()
        return ListItemModel(
            header = ButtonHeader(
                title = phantoms.title()
            ),
            row = SecondaryTextRow(
                text = phantoms.subtitle()
            ),
            button = Button(
                style = Button.ButtonStyle.defaultStyle(),
                text = phantoms.buttonName(),
                action = DashboardAction2.OfferAction.AgreeForPhantomsAction(phantom)
            ),
            shouldBeUsed = true
        )
    }
}

/**
 * ListItemModel in the form this mapper builds it: the listed phantom gives the widget its id (none: the shared
 * default id), row is the description and shouldBeUsed the visibility.
 */
private fun ListItemModel(
    listItem: IdentifiablePlaceholder? = null,
    header: ButtonHeader,
    row: AbstractTextRow,
    button: Button,
    shouldBeUsed: Boolean,
) = ListItemModel(
    id = listItem?.let { WidgetId(it.id) } ?: WidgetId.default(),
    header = header,
    description = row,
    button = button,
    visible = shouldBeUsed,
)
