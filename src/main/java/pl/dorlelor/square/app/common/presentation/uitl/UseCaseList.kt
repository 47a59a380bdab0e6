package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.consumeState
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * items holds every mapped item so far, formSettings whether another page exists, options one raw
 * page value per load, and formConfig loads the next page.
 */
class UseCaseList private constructor(
    title: RichText,
    items: ItemListModel,
    private val useCase: PaginatedUseCase<*>,
    private val mapper: UseCaseList.(Any?) -> List<Any?>,
) : EmptyStateSection(title, createReadOnlyValue(items)), FormDataSource {

    override var options: List<Any?> = emptyList()
        private set

    private val loaded = true

    /**
     * Starts empty so that each load only appends.
     */
    init {
        this.items.consumeState(emptyList())
    }

    /**
     * Each call fetches exactly one page and grows options by one entry, which PaginatedList
     * relies on when it takes the last element.
     */
    override val formConfig: GuardedTask get() = load()

    @Suppress("UNCHECKED_CAST")
    fun load(): GuardedTask {
        return GuardedTask {
            val page = useCase.execute()
            val newItems = mapper(this@UseCaseList, page.value)
            items.consumeState((items.currentState() + newItems) as List<StateProvider>)
            formSettings.consumeState(page.hasNext)
            options = options + listOf(page.value)
            newItems
        }
    }

    /**
     * Counts mapped items, not pages.
     */
    val itemCount get() = items.currentState().size

    /**
     * The items cell, for mappers that read it as a call.
     */
    fun items() = items

    companion object {

        suspend fun createWithTitle(
            title: RichText,
            useCase: PaginatedUseCase<*>,
            mapper: UseCaseList.(Any?) -> List<Any?>
        ): UseCaseList {
            return createWithContent(
                title,
                useCase,
                ItemListModel(
                    listOf(
                        ButtonHeader("".toRichText())
                    )
                ),
                mapper
            )
        }

        /**
         * Every factory runs the first load before returning, so a returned list already holds one
         * page and options is not empty.
         */
        suspend fun createWithContent(
            title: RichText = Translations.common.downloadMore,
            useCase: PaginatedUseCase<*>,
            content: ItemListModel,
            mapper: UseCaseList.(Any?) -> List<Any?>
        ): UseCaseList {
            val list = UseCaseList(
                title,
                content,
                useCase,
                mapper
            )
            list.load().runSuspending()
            return list
        }

        suspend fun createWithHeader(
            title: RichText = Translations.common.downloadMore,
            header: RichText? = null,
            subtitle: RichText,
            useCase: PaginatedUseCase<*>,
            mapper: UseCaseList.(Any?) -> List<Any?>
        ): UseCaseList {
            return UseCaseList(
                title = title,
                items = ItemListModel(
                    listOfNotNull(
                        header?.let(::ButtonHeader),
                        TaggedFlagRow(subtitle),
                    )
                ),
                useCase = useCase,
                mapper = mapper,
            ).also {
                it.load().runSuspending()
            }
        }

        /**
         * The callers' names for the same three parts: the first RichText is the list title, a list
         * model the empty-state content (an empty-state text or title alone gives createWithHeader's
         * rows, with a content it follows the content's rows), a filter button leads the content, and
         * the mapper turns each page value of the use case into rows.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun <T : PagedSource> create(
            title: RichText? = null,
            useCase: PaginatedUseCase<T>? = null,
            content: ListModel? = null,
            contentTitle: RichText? = null,
            listId: RichText? = null,
            desc: RichText? = null,
            emptyTitle: RichText? = null,
            emptyText: RichText? = null,
            emptyStateText: RichText? = null,
            serverMessage: RichText? = null,
            pagingUseCase: PaginatedUseCase<T>? = null,
            response: PaginatedUseCase<T>? = null,
            useCaseFactory: PaginatedUseCase<T>? = null,
            flagRow: ListModel? = null,
            itemList: ListModel? = null,
            emptyState: ListModel? = null,
            topStaticContent: ListModel? = null,
            preProcess: ListModel? = null,
            initialData: ListModel? = null,
            additionalItems: ListModel? = null,
            filterButton: StateProvider? = null,
            map: (UseCaseList.(T) -> List<Any?>)? = null,
            additionalParams: (UseCaseList.(T) -> List<Any?>)? = null,
            postProcess: (UseCaseList.(T) -> List<Any?>)? = null,
            mapper: (UseCaseList.(T) -> List<Any?>)? = null,
        ): UseCaseList {
            val listTitle = title ?: contentTitle ?: listId ?: desc ?: Translations.common.downloadMore
            val pages = requireNotNull(useCase ?: pagingUseCase ?: response ?: useCaseFactory)
            val toRows = requireNotNull(mapper ?: map ?: additionalParams ?: postProcess)
            val rows: UseCaseList.(Any?) -> List<Any?> = { toRows(it as T) }
            val given = content ?: flagRow ?: itemList ?: emptyState ?: topStaticContent ?: preProcess ?: initialData
                ?: additionalItems
            val text = emptyText ?: emptyStateText ?: serverMessage
            if (given == null && filterButton == null && text != null) {
                return createWithHeader(listTitle, emptyTitle, text, pages, rows)
            }
            val givenRows = when (given) {
                is ItemListModel -> given.items.currentState() as List<Any?>
                is ItemList -> given.items.currentState() as List<Any?>
                else -> emptyList()
            }
            val emptyRows = listOfNotNull(filterButton, emptyTitle?.let(::ButtonHeader)) + givenRows +
                listOfNotNull(text?.let(::TaggedFlagRow))
            return createWithContent(listTitle, pages, ItemListModel(emptyRows), rows)
        }

        /**
         * createWithContent under the names of the callers that give the content as the rows shown
         * before the loaded ones; a server message takes the list title's place, as the first argument
         * of the positional form (the BLIK cheque archive's; as an empty text it showed its key under the
         * archive's own empty rows).
         */
        suspend fun <T : PagedSource> createWithContent(
            useCase: PaginatedUseCase<T>? = null,
            useCaseFactory: PaginatedUseCase<T>? = null,
            preProcess: ListModel? = null,
            initialData: ListModel? = null,
            additionalItems: ListModel? = null,
            serverMessage: RichText? = null,
            postProcess: (UseCaseList.(T) -> List<Any?>)? = null,
            mapper: (UseCaseList.(T) -> List<Any?>)? = null,
        ): UseCaseList = create(
            useCase = useCase ?: useCaseFactory,
            content = preProcess ?: initialData ?: additionalItems,
            title = serverMessage,
            mapper = mapper ?: postProcess,
        )
    }
}
