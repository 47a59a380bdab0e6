/*
 * Holds the mapped contact dashboard: a quick-actions section that is always present and an
 * optional contact section that exposes its title and rows as one flat list.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow

/**
 * actionsSection is null when the response lists no other options.
 */
class DashboardContent(
    val quickActionsSection: QuickActionsSection,
    val actionsSection: ContactSection?,
) {
    class QuickActionsSection(
        val title: FlaggedDescriptionRow,
        val actions: List<IconBadgeButtonItem>,
    )

    /**
     * actions is List<Any> because the mapper fills it with rows of different types,
     * ImageDescriptionOption values and an Accordion for the helpline.
     */
    class ContactSection(
        val title: FlaggedDescriptionRow,
        val actions: List<Any>,
    ) : ItemsProvider {

        // Title row followed by the action rows, built once
        override val items: List<Any> = buildList {
            add(title)
            actions.forEach { add(it) }
        }
    }
}
