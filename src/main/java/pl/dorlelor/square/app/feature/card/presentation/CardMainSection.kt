/*
 * Holds the parts of a card screen's main section, where options, footer and documentPath may each
 * be null.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem

/**
 * A plain class, so equality is by reference; actionButtonList is untyped, so readers must cast
 * its elements.
 */
class CardMainSection(
    val header: SelectableHeader,
    val options: StatusImageListItem.ListItemStatus?,
    val footer: RichText?,
    val documentPath: StaticDocumentPath?,
    val actionButtonList: List<*>
)
