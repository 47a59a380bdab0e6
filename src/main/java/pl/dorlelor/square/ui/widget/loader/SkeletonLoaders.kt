package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun fullRowSkeleton(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    scrollState: ScrollState = rememberScrollState(),
    enabled: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // The scroll modifier lets children keep their full width instead of being squeezed, and
    // anything past the edge is clipped. With enabled false by default, touch cannot scroll it,
    // but scrollState can still be moved from code.
    Row(
        modifier = modifier.horizontalScroll(scrollState, enabled = enabled),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = {
            content()
        }
    )
}

@Composable
fun fullColumnSkeleton(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    scrollState: ScrollState = rememberScrollState(),
    enabled: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // fillMaxWidth comes before verticalScroll so width stays bounded while height is not. Tall
    // placeholders overflow and are clipped rather than compressed, and touch scrolling stays off
    // unless enabled is true.
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(scrollState, enabled = enabled),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = {
            content()
        }
    )
}

@Composable
fun screenWithBottomSectionStaticSkeleton(
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    elevated: Boolean = false,
    scrollable: Boolean = false,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // The bottom section stays fixed under the content; the container has no expanded or
    // elevated variant, so those two flags change nothing here.
    ScreenWithBottomSection(
        modifier = modifier,
        scrollState = if (scrollable) rememberScrollState() else null,
        content = { content() },
        bottomSection = { bottomContent() }
    )
}

@Composable
fun screenWithBottomSectionSkeleton(
    modifier: Modifier = Modifier,
    scrollable: Boolean = false,
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Only a scrollable skeleton gets a scroll state; without one the content does not scroll.
    ScreenWithBottomSection(
        modifier = modifier,
        scrollState = if (scrollable) rememberScrollState() else null,
        content = { content() },
        bottomSection = { bottomContent() }
    )
}

/**
 * [screenWithBottomSectionSkeleton] under the name the BLIK screens call it by; some name the
 * bottom part [bottomSection], others [bottomContent].
 */
@Composable
fun ScreenWithBottomSectionSkeleton(
    content: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit = {},
    bottomSection: @Composable () -> Unit = bottomContent,
) = screenWithBottomSectionSkeleton(content = content, bottomContent = bottomSection)

/**
 * [fullColumnSkeleton] under the name the BLIK detail and prepaid transfer loaders call it by.
 */
@Composable
fun SkeletonColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = fullColumnSkeleton(modifier, content = content)

/**
 * [fullColumnSkeleton] under the name most screens call it by.
 */
@Composable
fun FullColumnSkeleton(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = fullColumnSkeleton(modifier, content = content)

/**
 * The skeleton pieces under the object name the screens call them by: a column of placeholders,
 * a card, boxes, an entry with its divider and a button, each a shimmer of the given size.
 */
object SkeletonLoaders {
    /** [content] laid out over [container] (the skeleton rows the screen shows while loading). */
    @Composable
    operator fun invoke(content: @Composable () -> Unit = {}, container: @Composable () -> Unit = {}) =
        fullColumnSkeleton {
            container()
            content()
        }

    @Composable
    fun fullColumnSkeleton(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit = {}) =
        pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton(modifier, content = content)

    /** [fullColumnSkeleton] in the form the inactive card list calls it, the rows as [fullColumnSkeleton]. */
    @Composable
    fun fullColumnSkeleton(fullColumnSkeleton: @Composable ColumnScope.() -> Unit) =
        fullColumnSkeleton(Modifier, content = fullColumnSkeleton)

    @Composable
    fun cardSkeleton(modifier: Modifier = Modifier, content: @Composable () -> Unit) =
        ComponentCard(modifier, content = content)

    @Composable
    fun skeletonRectBox(size: Dp) = Shimmer(Modifier.size(size))

    @Composable
    fun skeletonInfoBox(width: Dp) = Shimmer(Modifier.width(width).height(Dimens.lineHeight))

    @Composable
    fun skeletonEntry(modifier: Modifier = Modifier, isDividerVisible: Boolean = true) = Column(modifier) {
        Shimmer(Modifier.fillMaxWidth().height(Dimens.lineHeight))
        if (isDividerVisible) {
            Spacer(Modifier.height(Dimens.lineHeight))
            Separators.Horizontal()
        }
    }

    /** A button-sized shimmer; a [text] given is not drawn, the skeleton shows no words. */
    @Composable
    fun skeletonButton(modifier: Modifier = Modifier, text: RichText? = null) =
        Shimmer(modifier.fillMaxWidth().height(Dimens.buttonHeight))
}

/**
 * A screen's loading skeleton: its placeholder rows ([content]) in a [fullColumnSkeleton]; with no
 * content, one shimmer of the modifier's size.
 */
@Composable
fun SkeletonLoader(modifier: Modifier = Modifier, content: (@Composable ColumnScope.() -> Unit)? = null) {
    if (content == null) Shimmer(modifier) else fullColumnSkeleton(modifier, content = content)
}

/** One list item's placeholder ([SkeletonLoaders.skeletonEntry]) under the name the BLIK detail screens call it by. */
@Composable
fun SkeletonListItem(modifier: Modifier = Modifier) = SkeletonLoaders.skeletonEntry(modifier)

/** One placeholder block of the modifier's size ([SkeletonLoader] without content), under the name the vehicle form's skeleton calls it by. */
@Composable
fun SkeletonItem(modifier: Modifier = Modifier) = SkeletonLoader(modifier)

/** [SkeletonLoader] under the name the proposals and tickets screens call it by: [skeleton] holds the placeholder rows. */
@Composable
fun LoadingSkeleton(skeleton: @Composable ColumnScope.() -> Unit) = SkeletonLoader(content = skeleton)
