package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.tooltip.LocalTooltip
import pl.dorlelor.square.ui.view.tooltip.TooltipState

/**
 * The content fills the screen above the bottom section, which stays at the bottom edge. With a
 * scroll state the content scrolls. Its rows may hold tooltip icons, which read the screen's
 * [LocalTooltip].
 */
@Composable
fun ScreenWithBottomSection(
    modifier: Modifier = Modifier,
    scrollState: ScrollState? = null,
    content: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit = {},
) = CompositionLocalProvider(LocalTooltip provides remember { TooltipState() }) {
    Column(modifier.fillMaxSize()) {
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .then(if (scrollState != null) Modifier.verticalScroll(scrollState) else Modifier),
            content = content
        )
        Column(Modifier.fillMaxWidth(), content = bottomSection)
    }
}

/**
 * The top section stays on top, the content between it and the bottom section scrolls.
 */
@Composable
fun ScreenWithBottomSectionScrollable(
    modifier: Modifier = Modifier,
    topSection: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit = {},
) {
    Column(modifier.fillMaxSize()) {
        Column(Modifier.fillMaxWidth(), content = topSection)
        ScreenWithBottomSection(
            modifier = Modifier.weight(1f),
            scrollState = rememberScrollState(),
            content = content,
            bottomSection = bottomSection
        )
    }
}

/**
 * [ScreenWithBottomSection] without scrolling, under the names the filter and result screens give
 * its two parts: the upper one as topSection, header, top or bottomSectionTop; the bottom one as
 * bottomSection, content, footer or bottomSectionBottom.
 */
@Composable
fun ScreenWithBottomSectionStatic(
    modifier: Modifier = Modifier,
    topSection: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSection: (@Composable ColumnScope.() -> Unit)? = null,
    header: (@Composable ColumnScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    top: (@Composable ColumnScope.() -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSectionTop: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSectionBottom: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val upper = topSection ?: header ?: top ?: bottomSectionTop
    val lower = bottomSection ?: content ?: footer ?: bottomSectionBottom
    ScreenWithBottomSection(
        modifier = modifier,
        content = { upper?.invoke(this) },
        bottomSection = { lower?.invoke(this) },
    )
}

/**
 * [ScreenWithBottomSection] under the slot names the settings and BLIK screens give its parts:
 * content above, bottomContent at the bottom edge.
 */
@Composable
fun ScreenWithBottomSection(
    content: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
) = ScreenWithBottomSection(modifier, null, content, bottomContent)

/**
 * [ScreenWithBottomSection] under the slot names the change-PIN screen gives its parts: the upper
 * child scrolls, the bottom child stays static at the bottom edge.
 */
@Composable
fun ScreenWithStaticBottomSection(
    upperChild: @Composable ColumnScope.() -> Unit,
    bottomChild: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
) = ScreenWithBottomSection(modifier, rememberScrollState(), upperChild, bottomChild)

/**
 * [ScreenWithBottomSection] under the name the parking time picker drawer calls: content above,
 * bottomContent at the bottom edge.
 */
@Composable
fun ScreenContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(modifier, null, content, bottomContent)

/** [ScreenWithBottomSection] with its upper part scrolling, under the slot name the ticket purchase details give it. */
@Composable
fun ScreenWithBottomSection(
    modifier: Modifier = Modifier,
    scrollableContent: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(modifier, rememberScrollState(), scrollableContent, bottomSection)

/** [ScreenWithBottomSection] under the slot name the BLIK received request details give the upper part. */
@Composable
fun ScreenWithBottomSection(
    onContent: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSection(Modifier, null, onContent, bottomContent)
