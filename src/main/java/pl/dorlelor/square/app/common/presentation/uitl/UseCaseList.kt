package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.consumeState
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * formConfig holds every mapped item so far, formSettings whether another page exists, and options
 * one raw page value per load.
 */
class UseCaseList private constructor(
    title: RichText,
    items: StateHolder,
    private val useCase: PaginatedUseCase,
    private val mapper: (UseCaseList, Any?) -> List<Any?>,
) : EmptyStateSection(title, createReadOnlyValue(items)), FormDataSource {

    override var options: List<Any?> = emptyList()
        private set

    private val loaded = true

    /**
     * Starts empty so that each load only appends.
     */
    init {
        formConfig.consumeState(emptyList())
    }

    /**
     * Each call fetches exactly one page and grows options by one entry, which PaginatedList
     * relies on when it takes the last element.
     */
    override fun load(): GuardedTask {
        return GuardedTask {
            val page = useCase.fetchPage()
            val newItems = mapper(this@UseCaseList, page.value)
            formConfig.consumeState(formConfig.currentState() + newItems)
            formSettings.consumeState(page.hasNext)
            options = options + listOf(page.value)
            newItems
        }
    }

    /**
     * Counts mapped items, not pages.
     */
    val itemCount get() = formConfig.currentState().size

    companion object {

        suspend fun createWithTitle(
            title: RichText,
            useCase: PaginatedUseCase,
            mapper: (UseCaseList, Any?) -> List<Any?>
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
            title: RichText = Translations.strings.showMore,
            useCase: PaginatedUseCase,
            content: StateHolder,
            mapper: (UseCaseList, Any?) -> List<Any?>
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
            title: RichText = Translations.strings.showMore,
            header: RichText? = null,
            subtitle: RichText,
            useCase: PaginatedUseCase,
            mapper: (UseCaseList, Any?) -> List<Any?>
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
    }
}
