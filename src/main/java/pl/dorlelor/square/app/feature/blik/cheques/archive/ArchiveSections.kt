package pl.dorlelor.square.app.feature.blik.cheques.archive

import pl.dorlelor.square.app.widget.EmptyStateSection

/**
 * Holds the archive screen's section, which may show an empty state.
 */
class ArchiveSections(val sections: EmptyStateSection)

/** The archive tab's presentation under the name the cheques screens give it (the active tab's is ActiveChequesPresentation). */
typealias ArchiveChequesPresentation = ArchiveChequesScreen
