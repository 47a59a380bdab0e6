/*
 * Holds the complaints screen: two shortcut buttons plus four sections, each a header followed by
 * a text row. Only the sections go into items, in the order form, required data, time, response.
 * The shortcuts stay as separate fields.
 */
package pl.dorlelor.square.app.feature.vas.settings.complaints

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

data class VasComplaintsModel(
    val emailShortcut: IconBadgeButtonItem,
    val callShortcut: IconBadgeButtonItem,
    val formSection: ComplaintsSection,
    val requiredDataSection: ComplaintsSection,
    val timeSection: ComplaintsSection,
    val responseSection: ComplaintsSection,
): ItemsHolder {
    /**
     * Computed once when the object is built, outside the constructor, so it is not part of
     * equals, and copy rebuilds it from the copied sections.
     */
    override val items = buildList {
        add(formSection)
        add(requiredDataSection)
        add(timeSection)
        add(responseSection)
    }
    data class ComplaintsSection(
        val header: ButtonHeader,
        val text: AbstractTextRow,
    ) : ItemList(buildList {
        add(header)
        add(text)
    })
}
