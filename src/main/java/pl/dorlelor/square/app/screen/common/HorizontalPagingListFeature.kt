/*
 * Shows a horizontal pager in which every page hosts its own navigation stack, built from a page
 * list that a loaded page model supplies. The first frame shows a skeleton until the
 * presentation's config yields that model. Each new page list is diffed against the previous one,
 * so pages that stay equal keep their existing stack and only new or changed pages get a fresh
 * one. A fresh stack pushes either a content screen or a placeholder screen. The pager's page is
 * kept in step with the model's page binding and with the host index flow, which placeholders read
 * to tell whether they are current.
 */
package pl.dorlelor.square.app.screen.common

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.presentation.LifecycleOwner as Presentation
import pl.dorlelor.square.app.common.presentation.StatefulPresentation
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.PagerState as PageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavAnimation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaultsFlag
import pl.dorlelor.square.ui.navigation.StackNavigationHost
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * A navigation host whose entries are the page stacks; the feature itself is the root host.
 */
class HorizontalPagingListFeature internal constructor(
    presentation: StatefulPresentation,
    val placeholderFactory: @Composable () -> Unit,
    private val renderStackNameFactory: (PageModel.Page) -> String,
    val contentPagePushHandler: RenderStack.(PageModel.PageContent) -> Unit,
) : NavFeature, NavStackHost.IndexedNavStackHost {

    /**
     * Snapshot list that the pager measures and recomposes on; after each update entry i belongs
     * to page i of the latest page list.
     */
    private val pageStack: SnapshotStateList<RenderStack> = mutableStateListOf<RenderStack>()
    /**
     * Last page list received, kept as the old side of the next diff; starting empty makes the
     * first list arrive as pure inserts.
     */
    private val pagesFlow = MutableStateFlow<List<PageModel.Page>>(emptyList())

    override val renderState: Renderer = render(presentation) { Content(this, it) }

    /**
     * Stays -1 until the pager first settles after syncing, so no placeholder counts as current
     * before that.
     */
    val pageIndexFlow: MutableStateFlow<Int> = MutableStateFlow(-1)

    override val indexFlow: MutableStateFlow<Int>
        get() = pageIndexFlow

    override val root: NavStackHost = this

    override val stackEntries: List<RenderStack>
        get() = pageStack

    private fun pushPlaceholder(
        stack: RenderStack,
        placeholder: PageModel.PagePlaceholder
    ) {
        // Pushes onto the same stack it serves, with no animation, so the placeholder is that
        // page's first screen.
        stack.push(
            NavOptions {
                stack(stack)
                setAnimationType(NavAnimation.None)
            },
            object : Renderer {
                @Composable
                override fun RenderCompose(renderContext: RenderContext) {
                    super.RenderCompose(renderContext)
                    val currentIndex = pageIndexFlow.collectAsState().value
                    // The position is read from the page stack, so it follows inserts, removals
                    // and moves of other pages.
                    val ownIndex = pageStack.indexOf(stack)
                    // Keyed on the selected index and this page's position, so the snackbar is
                    // shown again each time this page becomes current.
                    LaunchedEffect(currentIndex, ownIndex) {
                        // Only the placeholder of the currently selected page reports its state
                        if (currentIndex == ownIndex) {
                            stack.getNavFeature().showWithDefaultsFlag(true, placeholder.action)
                        }
                    }
                    // The placeholder UI is drawn whether or not this page is selected.
                    placeholderFactory()
                }
            }
        )
    }

    @Composable
    private fun Content(context: RenderContext, presentation: StatefulPresentation) {
        context.SetTitle(presentation = presentation)
        // Until the config delivers a model, the skeleton shows the placeholder UI; the delivered
        // value must be a PageModel for the cast below.
        context.SkeletonLoading(
            single = remember(presentation) { presentation.config },
            skeleton = { placeholderFactory() },
        ) { model ->
            InnerPagingContent(context, model as PageModel)
        }
    }

    @Composable
    private fun RenderContext.SetTitle(presentation: StatefulPresentation) {
        // Any failure to find a navigation bar feature yields null, and then no title is set.
        val navigationBar = try {
            getFeature(NavigationBarFeature::class) as NavigationBarFeature
        } catch (e: Exception) {
            null
        }
        // The title comes from the presentation's domain data, which must be RichText.
        navigationBar?.run { setTitle(
            title = presentation.domainData.collectState().value as RichText,
        ) }
    }

    @Composable
    private fun InnerPagingContent(context: RenderContext, model: PageModel) {
        // The page-list collection is started before the pager is hosted; both use the same model.
        PagesRenderStackListHandler(context, model)
        context.PagerHostStateful(model)
    }

    @Composable
    fun RenderContext.PagerHostStateful(model: PageModel) {
        // bindPage below writes through this state, so a settled page goes back to the model's
        // index binding.
        val page = model.indexBindable.collectAsMutableState()
        PagerHost(
            context = this,
            page = page.value,
            bindPage = remember(page) { { value: Int -> page.value = value } },
            pageIndex = pageIndexFlow.collectAsMutableState().value,
            bindPageIndex = remember(this@HorizontalPagingListFeature) { { value: Int -> pageIndexFlow.value = value } },
            pageStack = pageStack,
        )
    }

    /**
     * One page per stack, each showing its stack's top screen. The model's page scrolls the pager;
     * the page the user settles on is bound back to the model and to the host's index.
     */
    @Composable
    private fun PagerHost(
        context: RenderContext,
        page: Any?,
        bindPage: (Int) -> Unit,
        pageIndex: Int,
        bindPageIndex: (Int) -> Unit,
        pageStack: List<RenderStack>,
    ) {
        // The page count lambda reads the snapshot list, so the pager's count follows every page
        // stack update; a non-Int model page opens page 0.
        val pager = rememberPagerState((page as? Int) ?: 0) { pageStack.size }
        // Pages arrive after the first frame: the model's page is applied once it exists, and only
        // then does the settled page go back, so the opening page is not overwritten by page 0.
        val synced = remember { mutableStateOf(false) }
        // Reruns when the model's page or the page count changes. With page 2 and an empty stack,
        // 2 is out of range and nothing happens; once three stacks exist, the pager scrolls to
        // page 2 and syncing is marked done.
        LaunchedEffect(page, pageStack.size) {
            val target = (page as? Int) ?: 0
            if (target in pageStack.indices) {
                if (target != pager.currentPage) pager.scrollToPage(target)
                synced.value = true
            }
        }
        // Before syncing, the pager's initial settled page 0 would be written back and replace the
        // model's opening page, so it is ignored.
        LaunchedEffect(pager.settledPage, synced.value) {
            if (!synced.value || pager.settledPage !in pageStack.indices) return@LaunchedEffect
            bindPage(pager.settledPage)
            bindPageIndex(pager.settledPage)
        }
        // Each pager page renders the navigation host of the stack at the same position.
        HorizontalPager(pager) { index -> StackNavigationHost(pageStack[index]) }
    }

    /**
     * Builds a new stack named by the name factory; its push block chooses the first screen by the
     * page's type.
     */
    private fun createNavRoute(
        context: RenderContext,
        model: PageModel.Page,
    ): RenderStack {
        // Items that are neither content nor placeholder push nothing.
        return RenderStack(
            context.host.renderer,
            renderStackNameFactory(model),
            {
                if (model is PageModel.PageContent) {
                    @Suppress("UNCHECKED_CAST")
                    contentPagePushHandler(this, model)
                } else if (model is PageModel.PagePlaceholder) {
                    @Suppress("UNCHECKED_CAST")
                    pushPlaceholder(
                        stack = this,
                        placeholder = model
                    )
                }
            },
        )
    }

    @Composable
    private fun PagesRenderStackListHandler(context: RenderContext, model: PageModel) {
        // Keyed on the model, so a new model restarts collection and the old collection is
        // cancelled with the effect.
        LaunchedEffect(model) {
            // The pages arrive on the background dispatcher; the page stack, which the pager measures, changes on this
            // effect's (main) thread.
            model.pagesObservable.flow
                .flowOn(Dispatchers.Default)
                .onEach { result ->
                    val oldPages = pagesFlow.value
                    // The old list is captured first, so the diff compares the previous list with
                    // this one.
                    pagesFlow.value = result
                    updatePageStack(context, oldPages, result)
                }
                .launchIn(this)
        }
    }

    // Applies the difference between the old and new page lists to the page stack
    private fun updatePageStack(
        context: RenderContext,
        oldPages: List<PageModel.Page>,
        result: List<PageModel.Page>,
    ) {
        // Pages are matched only by equality, so a page keeps its stack only while an equal page
        // stays in the list.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(PageDiffCallback(oldPages, result))
        // Inserted and changed entries stay empty until all updates are applied, when their
        // positions match the new list.
        val stacks: MutableList<RenderStack?> = pageStack.toMutableList()
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                repeat(count) { stacks.add(position, null) }
            }

            // Stacks of removed pages are dropped from the list.
            override fun onRemoved(position: Int, count: Int) {
                repeat(count) {
                    stacks.removeAt(position)
                }
            }

            // A moved page keeps its existing stack object at its new position.
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val page = stacks.removeAt(fromPosition)
                stacks.add(toPosition, page)
            }

            // A changed page loses its stack, so it gets a new one built from the new page.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                repeat(count) { offset ->
                    stacks[position + offset] = null
                }
            }
        })
        // After all callbacks the list has the new list's size, so each null is filled with a
        // stack for the page at the same index.
        val updated = stacks.mapIndexed { index, stack ->
            stack ?: createNavRoute(context, result[index])
        }
        // The whole snapshot list is replaced so its order matches the new page list exactly.
        pageStack.clear()
        pageStack.addAll(updated)
    }

    /**
     * Both checks use the same equality, so a page is either kept as is or treated as a new item.
     */
    private class PageDiffCallback(
        private val old: List<PageModel.Page>,
        private val new: List<PageModel.Page>,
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
         * Builds the feature with a push handler that shows a content page's presentation through
         * the given page composable.
         */
        fun <PAGE> create(
            presentation: StatefulPresentation,
            placeholderFactory: @Composable () -> Unit,
            renderStackNameFactory: (PageModel.Page) -> String,
            pageFactory: @Composable (PAGE) -> Unit,
            navNameFactory: (PAGE) -> String? = { null },
        ): HorizontalPagingListFeature where PAGE : PageModel.Page, PAGE : Presentation = HorizontalPagingListFeature(
            presentation = presentation,
            placeholderFactory = placeholderFactory,
            renderStackNameFactory = renderStackNameFactory,
            contentPagePushHandler = handler@{ pageType ->
                @Suppress("UNCHECKED_CAST")
                val page = pageType.page as PAGE
                // Pushes onto the receiver stack with no animation, named by the name factory,
                // which defaults to null.
                push(
                    NavOptions(navNameFactory(page)) {
                        stack(this@handler)
                        setAnimationType(NavAnimation.None)
                    },
                    render(page) { pageFactory(it) },
                )
            },
        )
    }
}
