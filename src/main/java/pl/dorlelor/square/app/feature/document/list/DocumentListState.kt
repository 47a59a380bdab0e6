/*
 * Builds the document list's toolbar state from one loaded DocumentDetailsResponse and keeps the
 * shared documentFilters flow in step with what the user types and picks. The inner
 * DocumentListContent creates the search field bridge and a title/SHA criterion bridge, then
 * assembles them into a DocumentListToolbar. The outer class builds content first and listState
 * second, because listState is made from content's bridges. The init block passes those same
 * bridges to a search binder and a FilterStateChain. When lifecycle.onStack attaches, it launches
 * two collectors that copy the typed text and the chosen criterion into documentFilters, the same
 * MutableStateFlow object the caller owns.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain.FilterStateChain
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.feature.document.repository.DocumentRepository
import pl.dorlelor.square.app.feature.filters.FilterAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputLabels
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class DocumentListState(
    private val documentFilters: MutableStateFlow<DocumentFilters>,
    private val documentsRepository: DocumentRepository,
    private val lifecycle: Lifecycle,
    private val dateTimeProvider: DateTimeProvider,
    val documentsResponse: DocumentDetailsResponse
) {

    /**
     * Declared inner so it can read documentsResponse and lifecycle from the enclosing state.
     */
    inner class DocumentListContent {

        /**
         * Computed once, when the content is built, and used to disable the search field and the
         * filter button. Nothing in this file writes emptyFlow again after it starts from this
         * value.
         */
        private val empty = documentsResponse.documents.isEmpty()
        /**
         * Passed to FilterStateChain as its emptyState.
         */
        val emptyFlow = MutableStateFlow(empty)

        /**
         * TITLE is listed first, so it is the option that listBridge selects at start.
         */
        private val options = listOf(
            SearchCriteriaCheckboxOption(DocumentFilters.SearchCriteria.TITLE),
            SearchCriteriaCheckboxOption(DocumentFilters.SearchCriteria.SHA)
        )
        
        /**
         * The search field starts disabled when the response has no documents, and it carries the
         * search placeholder and two help texts.
         */
        val form = FormBridge(
            initialValue = TextInputFactory.createDefaulted(
                value = Translations.Documents.documentList.searchField.placeholder,
                isEnabled = !empty,
                statusText = TextInputLabels(
                    Translations.Documents.documentList.searchHelp.primary,
                    Translations.Documents.documentList.searchHelp.secondary
                )
            ),
            formatter = TextLengthFormatter(100)
        )
        
        /**
         * The label lambda returns a when over the criterion, so the when must cover every
         * SearchCriteria value. A new value will not compile until it gets a branch here.
         */
        val listBridge = CheckboxFormBridge(
            coroutineScope = lifecycle.onStack,
            options = options,
            label = { it: SearchCriteriaCheckboxOption ->
                when (it.option) {
                    DocumentFilters.SearchCriteria.TITLE -> Translations.Documents.documentList.searchCriteria.title
                    DocumentFilters.SearchCriteria.SHA -> Translations.Documents.documentList.searchCriteria.sha
                }
            }
        ).also { it.selectEntity(options.first()) }

        /**
         * Each call builds a new toolbar. As a side effect it marks the first toggle of
         * listBridge.layout as checked. The cast to ToggleItem throws ClassCastException if that
         * first option is of another type.
         */
        fun createListState(): DocumentListToolbar {
            return DocumentListToolbar(
                header = ButtonHeader(
                    text = Translations.Documents.documentList.header,
                    button = pl.dorlelor.square.app.widget.lists.button.Button(
                        style = Button.ButtonStyle.icon(ImageSource.FontAwesomeImage("f0b0")),
                        text = Translations.Documents.documentList.filterButton,
                        off = stateOf(!empty),
                        action = FilterAction.SearchAction
                    )
                ),
                filter = SegmentedControlModel(
                    headerText = Placeholder.empty(),
                    selectFieldWithHeader = listBridge.layout.also {
                        (it.options[0] as ToggleItem).isChecked.current = true
                    }
                ),
                searchField = InputItem(form.uiModel),
                clearFilterButton = stateOf(null)
            )
        }
    }

    /**
     * Property initializers run in declaration order, so content exists before listState is built
     * from it, and both exist before the init block runs.
     */
    val content = DocumentListContent()

    val listState = content.createListState()

    init {
        // Built only for the work its constructor does, since the returned binder is not kept.
        DocumentListSearchBinder(
            listState = content.form,
            filterState = content.listBridge,
            coroutineScope = lifecycle.onStack
        )
        // Receives the filter and clear buttons, the number of non-ALL filters, the non-null
        // criterion selections and the empty flag. All of it runs in the same onStack scope.
        FilterStateChain(
            header = FilterStateChain.Controls(listState.header.button, listState.clearFilterButton),
            flow = FilterCountFlow(documentFilters),
            selection = content.listBridge.selection.flow.filterNotNull(),
            emptyState = content.emptyFlow,
            coroutineScope = lifecycle.onStack
        )
        
        // region Bind mutable flow
        
        lifecycle.onStack.attach {

            // Each new search text replaces only searchText through copy, so the type, period,
            // product and criterion fields keep their values.
            content.form.modelTextSource.indexFlow.onEach {
                documentFilters.value = documentFilters.value.copy(
                    searchText = it
                )
            }.launchIn(this)
            
            // filterNotNull skips a cleared selection, so documentFilters keeps the last criterion
            // that was chosen.
            content.listBridge.selection.flow.filterNotNull().onEach { it: SearchCriteriaCheckboxOption ->
                documentFilters.value = documentFilters.value.copy(
                    searchCriteria = it.option
                )
            }.launchIn(this)
        }
        
        // endregion
    }

    // The toolbar and the search binder in the argument names the state passes them by.

    private fun DocumentListToolbar(
        header: ButtonHeader,
        filter: SegmentedControlModel,
        searchField: InputItem,
        clearFilterButton: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    ) = pl.dorlelor.square.app.feature.document.list.DocumentListToolbar(header, filter, searchField, clearFilterButton)

    @Suppress("FunctionName")
    private fun DocumentListSearchBinder(
        listState: FormBridge,
        filterState: CheckboxFormBridge,
        coroutineScope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    ) = pl.dorlelor.square.app.feature.document.list.DocumentListSearchBinder(listState, filterState, coroutineScope)
}

// The widgets and bridges in the argument names the state builds them with.

/** The search field: [value] is the text shown while it is empty (the search placeholder), [statusText] its help tooltip. */
private fun TextInputFactory.createDefaulted(value: pl.dorlelor.square.app.widget.RichText, isEnabled: Boolean, statusText: TextInputLabels) =
    createDefaulted(placeholder = value, isEnabled = isEnabled, validator = statusText)

/**
 * Maps initialValue to uiModel and formatter to textFormatting.
 */
private fun FormBridge(initialValue: pl.dorlelor.square.app.widget.TextInputModel, formatter: pl.dorlelor.square.app.common.util.text.TextStyles) =
    FormBridge(uiModel = initialValue, textFormatting = formatter)

/** A single-choice checkbox group over [options], each labelled by [label]. */
@Suppress("UNCHECKED_CAST")
private fun <T : pl.dorlelor.square.app.widget.IdentifiablePlaceholder> CheckboxFormBridge(
    coroutineScope: pl.dorlelor.square.app.common.util.ChangeNotifier,
    options: List<T>,
    label: (T) -> pl.dorlelor.square.app.widget.RichText,
) = CheckboxFormBridge(coroutineScope, null, options, { label(it as T) })

/** The search criteria selector: the header placeholder is its id, the select field its radio group. */
private fun SegmentedControlModel(headerText: Placeholder, selectFieldWithHeader: pl.dorlelor.square.app.widget.SelectFieldWithHeader) =
    SegmentedControlModel(id = headerText, radioGroup = selectFieldWithHeader)

/** The filter chain in the argument names the state passes: the buttons, the filter count, the criterion, the empty flag. */
private fun FilterStateChain(
    header: FilterStateChain.ButtonPair,
    flow: kotlinx.coroutines.flow.Flow<Int>,
    selection: kotlinx.coroutines.flow.Flow<SearchCriteriaCheckboxOption>,
    emptyState: kotlinx.coroutines.flow.Flow<Boolean>,
    coroutineScope: pl.dorlelor.square.app.common.util.ChangeNotifier,
) = FilterStateChain(header, flow, selection, emptyState, coroutineScope)

/** The search text as it changes. */
private val pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource.indexFlow get() = textFlow

/** The chosen search criterion as it changes. */
private val CheckboxFormBridge.selection get() = SearchCriteriaSelection(formValue)

/**
 * The selection getter builds a new wrapper on each call, but every wrapper reads the same
 * formValue. The init block and the attach block therefore observe one source.
 */
private class SearchCriteriaSelection(source: pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource) {
    @Suppress("UNCHECKED_CAST")
    val flow = source.validationState as kotlinx.coroutines.flow.Flow<SearchCriteriaCheckboxOption?>
}
