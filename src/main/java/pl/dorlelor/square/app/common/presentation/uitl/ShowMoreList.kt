package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.consumeState
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * Pages through an in-memory list, appending up to pageSize items to formConfig on each load.
 */
class ShowMoreList private constructor(
    title: RichText,
    items: List<ListItem>,
    private var allItems: List<Any?>,
    private val pageSize: Int,
) : EmptyStateSection(
    title,
    items,
) {

    private val offsetFlow = MutableStateFlow(0)
    private var totalCount = allItems.size

    override fun load(): GuardedTask {
        return GuardedTask {
            val offset = offsetFlow.value
            // pageSize is expected to be positive; a negative value makes subList throw. With 5
            // items and pageSize 2, loads take [0,2), [2,4), [4,5) and formSettings becomes true,
            // true, false.
            val endIndex = pageSize + offset
            val newItems = allItems.subList(offset, minOf(endIndex, totalCount))
            formConfig.consumeState(formConfig.currentState() + newItems)
            formSettings.consumeState(endIndex < totalCount)
            // Advancing by the actual count keeps offset at most totalCount, so a further load
            // yields an empty slice instead of throwing.
            offsetFlow.value = offset + newItems.size
            newItems
        }
    }

    companion object {

        suspend fun createWithHeader(
            title: RichText = Translations.strings.showMore,
            header: RichText? = null,
            subtitle: RichText,
            items: List<Any?>,
            pageSize: Int,
        ): ShowMoreList {
            return ShowMoreList(
                title = title,
                items = listOfNotNull(
                    header?.let(::ButtonHeader),
                    TaggedFlagRow(subtitle),
                ),
                allItems = items,
                pageSize = pageSize,
            ).also {
                it.load().runSuspending()
            }
        }

        fun createBlocking(
            showMoreText: RichText = Translations.strings.showMore,
            header: RichText? = null,
            emptyItemsText: RichText,
            items: List<Any?>,
            pageSize: Int,
        ): ShowMoreList {
            // Blocks the calling thread until the first page has been loaded.
            return runBlocking {
                createWithHeader(
                    title = showMoreText,
                    header = header,
                    subtitle = emptyItemsText,
                    items = items,
                    pageSize = pageSize,
                )
            }
        }

        suspend fun createWithMoreButton(
            title: RichText = Translations.strings.showMore,
            header: RichText,
            items: List<Any?>,
            pageSize: Int,
        ): ShowMoreList {
            return ShowMoreList(
                title = title,
                items = listOf(SpacedDescriptionRow(header.toText())),
                allItems = items,
                pageSize = pageSize,
            ).also {
                it.load().runSuspending()
            }
        }
    }
}
