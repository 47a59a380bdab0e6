package pl.dorlelor.square.app.feature.tickets.presentation.archived

import pl.dorlelor.square.app.widget.EmptyStateSection

/**
 * The archived tickets screen's content: the paged list of archived tickets.
 */
class ArchivedTicketsSection(
    val tickets: EmptyStateSection,
)
