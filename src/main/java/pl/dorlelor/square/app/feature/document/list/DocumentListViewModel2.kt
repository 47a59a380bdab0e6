/*
 * Presents the document list screen: it loads documents through the repository, keeps the
 * resulting DocumentListState, and serves rows and navigation from it. getDocuments suspends until
 * a getTitle task has stored that state. It then maps the state's documents with the passed
 * filters and keeps the result in filterResult. createEditor turns toolbar and row events into
 * actions. Opening document pages requires that filterResult was set by an earlier getDocuments.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createStateFromMutable
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.pages.DocumentPages
import pl.dorlelor.square.app.feature.document.repository.DocumentRepository
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class DocumentListViewModel2(
    private val documentsRepository: DocumentRepository,
    private val presentationFactory: AppPresentationFactory2,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(), DocumentListScreen {

    /**
     * Stays null until a getTitle task completes, and getDocuments waits for it.
     */
    private val documentDetailsFlow = MutableStateFlow<DocumentListState?>(null)

    // region Filters
    
    private var filterResult: FormDataSource? = null

    /**
     * One flow is handed to every DocumentListState and to the filter screen's callback, so
     * changes from either side land in the same value.
     */
    private val filterFlow = MutableStateFlow(DocumentFilters())

    private val filterStateFlow = filterFlow.createStateFromMutable()

    // endregion

    private val headerText = Translations.Documents.documentList.screenTitle

    override fun getPicker(): RichText = headerText

    override fun getFormState() = filterStateFlow

    override fun getTitle(): GuardedTask {
        // Every run loads the documents again and replaces the stored state. Only the new state's
        // toolbar is returned.
        return GuardedTask(function = {
            val response = documentsRepository.loadDocuments()
            DocumentListState(filterFlow, documentsRepository, lifecycle, dateTimeProvider, response).also {
                documentDetailsFlow.value = it
            }.listState
        })
    }

    override fun getDocuments(filterEntity: Placeholder): GuardedTask {
        return GuardedTask(function = {
            documentDetailsFlow.filterNotNull().first().let {
                // A filterEntity that is not a DocumentFilters reaches the mapper as null.
                DocumentRowMapper(dateTimeProvider).buildState(it.documentsResponse.documents, filterEntity as? DocumentFilters)
            }.also { filterResult = it }
        })
    }

    /**
     * For OpenDocument, requireNotNull throws IllegalArgumentException if no getDocuments task has
     * completed yet.
     */
    override fun createEditor(entity: Placeholder): DocumentListAction {
        return when (entity) {
            // The filter screen opens with the current filters and writes its result straight back
            // into filterFlow.
            FilterAction.SearchAction -> DocumentListAction.OpenFilters(
                presentationFactory.createFilters(filterFlow.value) {
                    filterFlow.value = it
                }
            )
            FilterAction.ApplyAction -> {
                // If no state has been built yet, the safe-call chain skips the form reset. The
                // filters are still set back to their defaults.
                documentDetailsFlow.value?.content?.form?.uiModel?.reset()
                filterFlow.value = DocumentFilters()
                DocumentListAction.NoOp
            }
            is DocumentListEvent.OpenDocument -> DocumentListAction.OpenPages(
                presentationFactory.createPages(
                    DocumentPages.PaginatedDocumentPages(entity.document, requireNotNull(filterResult))
                )
            )
            else -> {
                // Other entities go to handleUnhandledInteraction, and the lambda supplies NoOp as
                // the action.
                InteractionUtils.handleUnhandledInteraction(entity) {
                    DocumentListAction.NoOp
                }
            }
        }
    }
}

/** The document filters screen under the name the list calls it by. */
private fun AppPresentationFactory2.createFilters(filter: DocumentFilters, onFiltersChanged: (DocumentFilters) -> Unit) =
    createDocumentFiltersPresentation(filter, onFiltersChanged)

/** The document pages screen under the name the list calls it by. */
private fun AppPresentationFactory2.createPages(params: DocumentPages) = createDocumentPagesPresentation(params)
