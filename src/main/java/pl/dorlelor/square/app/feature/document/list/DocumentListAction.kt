/*
 * The actions the document list can emit: do nothing, open a document's pages view, or open the
 * filters screen, each carrying the screen to show.
 */
package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesView
import pl.dorlelor.square.app.feature.filters.FiltersScreen

interface DocumentListAction : CommonMarker {
    object NoOp : DocumentListAction
    class OpenPages(val presentation: DocumentPagesView) : DocumentListAction
    class OpenFilters(val presentation: FiltersScreen) : DocumentListAction
}
