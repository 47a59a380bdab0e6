package pl.dorlelor.square.app.screen.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.Presentation
import pl.dorlelor.square.app.common.presentation.StatefulPresentation
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.PageModel
import pl.dorlelor.square.ui.nav.NavAnimation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showSnackbar
import pl.dorlelor.square.ui.nav.featureContext
import pl.dorlelor.square.ui.util.bindAsMutableState
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.widget.loader.Skeleton
import pl.dorlelor.square.ui.widget.pager.PagerHost

/**
 * Keeps one RenderStack per page item, in the order of the model's page list, and exposes them as
 * an indexed stack host for the pager.
 */
class HorizontalPagingListFeature<PAGE : PageModel.Page> internal constructor(
    presentation: StatefulPresentation<*, *>,
    val placeholderFactory: @Composable () -> Unit,
    private val renderStackNameFactory: (PageModel.Item<PAGE>) -> String,
    val contentPagePushHandler: RenderStack.(PageModel.PageContent<PAGE>) -> Unit,
) : NavFeature, Renderer, NavStackHost.Indexed {

    private val pageStack: SnapshotStateList<RenderStack> = mutableStateListOf<RenderStack>()
    private val pagesFlow = MutableStateFlow<List<PageModel.Item<PAGE>>>(emptyList())

    override val renderer: Renderer = render(presentation) { Content(this, it) }

    /**
     * Starts at -1, so no placeholder counts as the selected page until the pager reports an
     * index.
     */
    override val pageIndexFlow: MutableStateFlow<Int> = MutableStateFlow(-1)

    override val host: NavStackHost = this

    override val stackEntries: List<RenderStack>
        get() = pageStack

    private fun pushPlaceholder(
        stack: RenderStack,
        index: Int,
        placeholder: PageModel.PagePlaceholder<PAGE>
    ) {
        stack.push(
            NavOptions {
                named(stack)
                setAnimation(NavAnimation.None)
            },
            object : Renderer {
                @Composable
                override fun Render(renderContext: RenderContext) {
                    super.Render(renderContext)
                    val currentIndex = pageIndexFlow.collectAsState().value
                    // Keyed on the selected index, so the snackbar is shown again each time this
                    // page becomes current.
                    LaunchedEffect(currentIndex) {
                        // Only the placeholder of the currently selected page reports its state
                        if (currentIndex == index) {
                            showSnackbar(stack.featureContext(), true, placeholder.action)
                        }
                    }
                    placeholderFactory()
                }
            }
        )
    }

    @Composable
    private fun Content(context: RenderContext, presentation: StatefulPresentation<*, *>) {
        context.SetTitle(presentation = presentation)
        Skeleton(
            context = context,
            placeholder = remember(presentation) { presentation.config },
            placeholderContent = { placeholderFactory() },
        ) { model ->
            InnerPagingContent(context, model)
        }
    }

    @Composable
    private fun RenderContext.SetTitle(presentation: StatefulPresentation<*, *>) {
        // If getFeature throws, the title is skipped instead of failing the render.
        val navigationBar = try {
            getFeature(NavigationBarFeature::class)
        } catch (e: Exception) {
            null
        }
        navigationBar?.setTitle(
            this,
            title = presentation.domainData.collectState().value,
        )
    }

    @Composable
    private fun InnerPagingContent(context: RenderContext, model: PageModel<PAGE>) {
        PagesRenderStackListHandler(context, model)
        context.PagerHostStateful(model)
    }

    @Composable
    fun RenderContext.PagerHostStateful(model: PageModel<PAGE>) {
        val page = model.indexBindable.bindAsMutableState()
        PagerHost(
            context = this,
            page = page.value,
            bindPage = remember(page) { { value: Int -> page.value = value } },
            pageIndex = pageIndexFlow.collectAsMutableState().value,
            bindPageIndex = remember(this@HorizontalPagingListFeature) { { value: Int -> pageIndexFlow.value = value } },
            pageStack = pageStack,
        )
    }

    private fun createNavRoute(
        context: RenderContext,
        model: PageModel.Item<PAGE>,
        index: Int,
    ): RenderStack {
        // The index is fixed when the route is built. Items that are neither content nor
        // placeholder push nothing.
        return RenderStack(
            name = context.host.getName(),
            stack = renderStackNameFactory(model),
            builder = {
                if (model is PageModel.PageContent<*>) {
                    @Suppress("UNCHECKED_CAST")
                    contentPagePushHandler(this, model as PageModel.PageContent<PAGE>)
                } else if (model is PageModel.PagePlaceholder<*>) {
                    @Suppress("UNCHECKED_CAST")
                    pushPlaceholder(
                        stack = this,
                        index = index,
                        placeholder = model as PageModel.PagePlaceholder<PAGE>
                    )
                }
            },
        )
    }

    @Composable
    private fun PagesRenderStackListHandler(context: RenderContext, model: PageModel<PAGE>) {
        // Collection restarts for each new model, and the previous collection is cancelled with
        // the old effect.
        LaunchedEffect(model) {
            model.pagesObservable.flow
                .onEach { result ->
                    val oldPages = pagesFlow.value
                    // The stored list is replaced before diffing, so the next emission is compared
                    // against this one.
                    pagesFlow.value = result
                    updatePageStack(context, oldPages, result)
                }
                .flowOn(Dispatchers.Default)
                .launchIn(this)
        }
    }

    // Applies the difference between the old and new page lists to the page stack
    private fun updatePageStack(
        context: RenderContext,
        oldPages: List<PageModel.Item<PAGE>>,
        result: List<PageModel.Item<PAGE>>,
    ) {
        // calculateDiff with the default settings also detects moves, so onMoved can be
        // dispatched.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(PageDiffCallback(oldPages, result))
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                repeat(count) { offset ->
                    val index = position + offset
                    pageStack.add(index, createNavRoute(context, result[index], index))
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                repeat(count) {
                    // Each removal shifts the later entries left, so the same position is removed
                    // count times.
                    pageStack.removeAt(position)
                }
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                // The existing stack is reused rather than rebuilt, so a moved page keeps its
                // pushed entries.
                val page = pageStack.removeAt(fromPosition)
                pageStack.add(toPosition, page)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                repeat(count) { offset ->
                    val index = position + offset
                    pageStack[position] = createNavRoute(context, result[index], index)
                }
            }
        })
    }

    /**
     * Identity and content use the same equality. An item is either unchanged or treated as a
     * different item, so an edited item shows up as a removal plus an insertion.
     */
    private class PageDiffCallback(
        private val old: List<PageModel.Item<*>>,
        private val new: List<PageModel.Item<*>>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition] == new[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return old[oldItemPosition] == new[newItemPosition]
        }
    }

    companion object {

        /**
         * Content pages are pushed with pageFactory and no animation. navNameFactory returns null
         * by default, which passes a null name to NavOptions.
         */
        fun <PAGE> create(
            presentation: StatefulPresentation<*, *>,
            placeholderFactory: @Composable () -> Unit,
            renderStackNameFactory: (PageModel.Item<PAGE>) -> String,
            pageFactory: @Composable (PAGE) -> Unit,
            navNameFactory: (PageModel.Page) -> String? = { null },
        ): HorizontalPagingListFeature<PAGE> where PAGE : PageModel.Page, PAGE : Presentation = HorizontalPagingListFeature(
            presentation = presentation,
            placeholderFactory = placeholderFactory,
            renderStackNameFactory = renderStackNameFactory,
            contentPagePushHandler = handler@{ pageType ->
                val page = pageType.page
                push(
                    NavOptions(navNameFactory(page)) {
                        named(this@handler)
                        setAnimation(NavAnimation.None)
                    },
                    render(page) { pageFactory(it) },
                )
            },
        )
    }
}
