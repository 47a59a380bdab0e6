/*
 * Reveals a fixed list of items page by page inside an empty-state section, under header rows
 * built by the factories. Each load task appends the next pageSize items after the current offset
 * to the section's items, records in formSettings whether more remain, and advances the offset by
 * what it added. The factories build the header rows, then run one load so the first page is
 * already shown; createBlocking does this from non-suspending code by blocking the thread.
 */
package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.consumeState
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * Private so construction goes through the factories, which run the first load.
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

    /**
     * Index in allItems of the first item not yet shown; starts at 0.
     */
    private val offsetFlow = MutableStateFlow(0)
    /**
     * Taken once from allItems at construction; it bounds every slice.
     */
    private var totalCount = allItems.size

    /**
     * Each read builds a fresh task for the next page rather than reusing one.
     */
    override val formConfig: GuardedTask get() = load()

    fun load(): GuardedTask {
        return GuardedTask {
            val offset = offsetFlow.value
            // Example: pageSize 10, offset 20 and 25 items give endIndex 30, a slice from 20 until
            // 25 of five items, formSettings false, and offset 25.
            val endIndex = pageSize + offset
            // Once everything is shown, offset equals totalCount and the slice is empty, so a
            // further load adds nothing.
            val newItems = allItems.subList(offset, minOf(endIndex, totalCount))
            items.consumeState((items.currentState() + newItems) as List<StateProvider>)
            // True only while items remain past this page; because it uses endIndex, a last page
            // that exactly fills pageSize reports false.
            formSettings.consumeState(endIndex < totalCount)
            // Advances by the items actually taken, not by pageSize, so a short last page leaves
            // offset at totalCount.
            offsetFlow.value = offset + newItems.size
            newItems
        }
    }

    companion object {

        /**
         * Header rows: an optional button header with the header text, then a tagged flag row with
         * the subtitle.
         */
        suspend fun createWithHeader(
            title: RichText = Translations.common.downloadMore,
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
                // Shows the first page before the list is returned.
                it.load().runSuspending()
            }
        }

        /**
         * Same as createWithHeader, but blocks the calling thread until the first page is loaded.
         */
        fun createBlocking(
            showMoreText: RichText = Translations.common.downloadMore,
            header: RichText? = null,
            emptyItemsText: RichText,
            items: List<Any?>,
            pageSize: Int,
        ): ShowMoreList {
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

        /**
         * A single spaced description row with the header text is the fixed content before the
         * loaded items.
         */
        suspend fun createWithMoreButton(
            title: RichText = Translations.common.downloadMore,
            header: RichText,
            items: List<Any?>,
            pageSize: Int,
        ): ShowMoreList {
            return ShowMoreList(
                title = title,
                items = listOf(SpacedDescriptionRow(header)),
                allItems = items,
                pageSize = pageSize,
            ).also {
                it.load().runSuspending()
            }
        }

        /**
         * createBlocking under the callers' names: footer is the text under the header when nothing
         * is listed, visibleItemCount the page size.
         */
        fun create(
            showMoreText: RichText? = null,
            header: RichText? = null,
            emptyItemsText: RichText? = null,
            items: List<Any?>,
            pageSize: Int? = null,
            footer: RichText? = null,
            visibleItemCount: Int? = null,
        ): ShowMoreList = createBlocking(
            showMoreText ?: Translations.common.downloadMore,
            header,
            emptyItemsText ?: footer ?: RichText(),
            items,
            requireNotNull(pageSize ?: visibleItemCount),
        )

        /**
         * createWithHeader under the callers' names: the header as headerTitle or desc, the text
         * under it as headerDescription, msg or emptyText (none: an empty text), the items as
         * content, the page size as threshold, maxRows, maxItems or initialShowMore.
         */
        suspend fun createWithHeader(
            header: RichText? = null,
            items: List<Any?>? = null,
            headerTitle: RichText? = null,
            desc: RichText? = null,
            headerDescription: RichText? = null,
            msg: RichText? = null,
            emptyText: RichText? = null,
            content: List<Any?>? = null,
            threshold: Int? = null,
            maxRows: Int? = null,
            maxItems: Int? = null,
            initialShowMore: Int? = null,
        ): ShowMoreList = createWithHeader(
            header = header ?: headerTitle ?: desc,
            subtitle = headerDescription ?: msg ?: emptyText ?: RichText(),
            items = requireNotNull(items ?: content),
            pageSize = requireNotNull(threshold ?: maxRows ?: maxItems ?: initialShowMore),
        )

        /**
         * createWithMoreButton with the header as emptyText and the page size as
         * initiallyRevealedItems.
         */
        suspend fun createWithMoreButton(
            emptyText: RichText,
            items: List<Any?>,
            initiallyRevealedItems: Int,
        ): ShowMoreList = createWithMoreButton(header = emptyText, items = items, pageSize = initiallyRevealedItems)
    }
}
