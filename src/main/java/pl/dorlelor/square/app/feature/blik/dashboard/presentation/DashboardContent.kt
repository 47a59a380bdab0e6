/*
 * Holds the dashboard screen's parts: an optional summary row, the required BLIK code item, and an
 * optional section that exposes its header and operations as one item list.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation

import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class DashboardContent(
    val summary: MultiTitleRow?,
    val blik: BlikCodeItem,
    val sections: DashboardSection?
) {

    class DashboardSection(private val header: ButtonHeader, private val operations: List<Any>) : ItemsProvider {
        /**
         * Built once, when the section is constructed, with the header first; for example, header
         * H with operations [A, B] gives [H, A, B].
         */
        override val items = buildList<Any> {
            add(header)
            addAll(operations)
        }
    }
}
