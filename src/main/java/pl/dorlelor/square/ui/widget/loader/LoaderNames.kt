package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

/**
 * [SkeletonLoading] under the names the screens call it by: [loading] stands in until [state] yields
 * the model, which [content] receives (the ticket invoice settings, the payments basket, the
 * currency exchange form).
 */
@Composable
fun ScreenComponentLoading(
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(state, loading = loading, content = content)

@Composable
fun LoaderContent(
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(state, loading = loading, content = content)

@Composable
fun LoaderSection(
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(state, loading = loading, content = content)

/** [LoadingContent] in the form the mobile payment list calls it: the task as [results], the skeleton as [skeletonLoading]. */
@Composable
fun <T> RenderContext.loadingAsyncStyledScreen(
    results: GuardedTask,
    skeletonLoading: @Composable () -> Unit,
    content: @Composable (T) -> Unit
) = LoadingContent(results, loading = skeletonLoading, content = content)

/** A screen's skeleton with its bottom part ([screenWithBottomSectionSkeleton]), as the start-screen settings call it. */
@Composable
fun SkeletonScreen(
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit = {}
) = screenWithBottomSectionSkeleton(content = content, bottomContent = bottomContent)

/** The placeholders of a list: three list items ([SkeletonListItem]). */
@Composable
fun SkeletonListItems() = repeat(3) { SkeletonListItem() }

/** A button's placeholder ([SkeletonLoaders.skeletonButton]). */
@Composable
fun SkeletonButton() = SkeletonLoaders.skeletonButton()

/** A heading's placeholder ([ListHeaderLoading]) under the name the card repayment skeleton calls it by. */
@Composable
fun HeadingSkeleton() = ListHeaderLoading()

/** [SkeletonLoading] in the form the ticket purchase details call it: [skeletonContainerContent] until [viewState] yields the model. */
@Composable
fun loaderBlock(
    render: RenderContext,
    viewState: GuardedTask,
    skeletonContainerContent: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = render.SkeletonLoading(viewState, skeleton = skeletonContainerContent, content = content)

/**
 * The column of a skeleton's rows: [hasPadding] pads it as a screen component, [hasSpacing] puts the
 * small vertical gap between the rows (otherwise they follow [arrangement]).
 */
@Composable
fun SkeletonLoadingContainer(
    arrangement: Arrangement.Vertical = Arrangement.Top,
    hasPadding: Boolean = false,
    hasSpacing: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) = Column(
    modifier = if (hasPadding) {
        modifier.padding(horizontal = spacing().horizontal.screen, vertical = spacing().vertical.loading)
    } else {
        modifier
    },
    verticalArrangement = if (hasSpacing) Arrangement.spacedBy(spacing().vertical.small) else arrangement,
) { content() }

/** One skeleton row of [height]: [content] centred in it, or a full-width shimmer of that height when there is none. */
@Composable
fun SkeletonLoadingItem(height: Dp, content: (@Composable () -> Unit)? = null) {
    if (content == null) {
        Shimmer(Modifier.fillMaxWidth().height(height))
    } else {
        Box(Modifier.fillMaxWidth().height(height), contentAlignment = Alignment.CenterStart) { content() }
    }
}

/** A text line's placeholder of [width] ([SkeletonLoaders.skeletonInfoBox]), as the ticket details skeleton calls it. */
@Composable
fun SkeletonLoading(width: Dp) = SkeletonLoaders.skeletonInfoBox(width)

/** [SkeletonLoading] in the form the mobile authorization screen calls it: [placeholder] until [state] yields the model. */
@Composable
fun ContentLoaderContent(
    renderContext: RenderContext,
    state: GuardedTask,
    placeholder: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = renderContext.SkeletonLoading(state, skeleton = placeholder, content = content)

/** [SkeletonLoading] in the form the last transactions call it: [renderLoading] until [task] yields the model. */
@Composable
fun Single(
    task: GuardedTask,
    renderLoading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(task, loading = renderLoading, content = content)

/** [SkeletonLoading] in the form the gift card purchase calls it: [loading] until [state] yields the model. */
@Composable
fun StateLoader(
    renderContext: RenderContext,
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = renderContext.SkeletonLoading(state, skeleton = loading, content = content)

/** The [skeleton] while [state] holds no value yet, then [content] with the value (the parking start-and-stop tariff). */
@Composable
fun loading(
    state: StateHolder<*>,
    skeleton: @Composable () -> Unit,
    content: @Composable (Any) -> Unit
) {
    val value = state.collectAsState().value
    if (value == null) skeleton() else content(value)
}
