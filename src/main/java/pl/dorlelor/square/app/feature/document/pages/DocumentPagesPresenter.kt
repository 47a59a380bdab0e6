/*
 * Presents a swipeable set of document details under a fixed screen title. getConfig builds,
 * inside a GuardedTask, one of two shapes. For a fixed list it builds a PagerState with one detail
 * presentation per document and a mutable index that starts at selectedIndex. For a paginated
 * source it builds a PaginatedList that turns loaded pages into detail presentations.
 */
package pl.dorlelor.square.app.feature.document.pages

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.FlowFactory.newMutableCell
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.common.presentation.usecase.LocalPaginatedUseCase
import pl.dorlelor.square.app.feature.document.domain.Document2
import pl.dorlelor.square.app.widget.PagerState
import pl.dorlelor.square.lib.translations.Translations

class DocumentPagesPresenter(
    private val entryModel: DocumentPages,
    private val presentationFactory: AppPresentationFactory2
) : BasePresentation(
),
    DocumentPagesView {

    private val titleState: StateHolder<*> = createReadOnlyValue(Translations.DocumentTranslations.detail.screenTitle)

    /**
     * The same read-only title holder is returned on every call.
     */
    override fun getDomainData(): StateHolder<*> = titleState

    override fun getConfig(): GuardedTask = GuardedTask {
        // In the paginated branch selectedIndex is passed as maxOptions. The mapper flattens every
        // response page, applying the same cast and Document2 filter as DocumentPages, so a page
        // that is not a LocalPaginateResponse throws.
        when (entryModel) {
            is DocumentPages.FixedDocumentPages -> PagerState(
                pages = entryModel.items
                    .map {
                        // A presentation is created for every document when the config runs, not
                        // only for the page on screen.
                        PagerState.PageContent(
                            presentationFactory.createDocumentDetailPresentation(it)
                        )
                    },
                index = newMutableCell(entryModel.selectedIndex)
            )

            is DocumentPages.PaginatedDocumentPages -> PaginatedList(
                maxOptions = entryModel.selectedIndex,
                paginator = entryModel.paginator,
                mapper = { it.flatMap { (it as LocalPaginatedUseCase.LocalPaginateResponse).list.filterIsInstance<Document2>() }.map { presentationFactory.createDocumentDetailPresentation(it) } }
            )
        }
    }

}
