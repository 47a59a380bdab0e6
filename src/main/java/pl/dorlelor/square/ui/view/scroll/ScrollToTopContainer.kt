/*
 * Lets outer UI scroll a column back to its top. A composition local holds a replaceable callback.
 * Each ScrollToTopColumn stores into it an action that animates its own scroll state to zero. A
 * caller reading the holder and invoking its value triggers that scroll.
 */
package pl.dorlelor.square.ui.view.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.view.scroll.ScrollState as ScrollToTopState

/**
 * The default callback does nothing, so invoking it before any column has registered has no
 * effect.
 */
private val scrollHolderState = compositionLocalOf {
    ValueHolder<() -> Unit> {
        // nop
    }
}

/**
 * Exposes the local so callers can provide their own holder, or read the current one to run the
 * stored action.
 */
fun getScrollHolderState(): ProvidableCompositionLocal<ValueHolder<() -> Unit>> = scrollHolderState

@Composable
fun ScrollToTopColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    scrollState: ScrollState = rememberScrollState(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    val scrollHolder = scrollHolderState.current
    val coroutineScope = rememberCoroutineScope()

    // Registers an action that scrolls this column back to the top.
    LaunchedEffect(scrollState) {
        // The effect is keyed on scrollState, so a new state registers again; each assignment
        // overwrites the previous action, so only the last column to register is reachable.
        scrollHolder.value = {
            coroutineScope.launch {
                scrollState.animateScrollTo(0)
            }
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(scrollState, enabled)
            .padding(contentPadding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
fun ScrollToTopOrPlainColumn(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    scrollState: ScrollState = rememberScrollState(),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    scrollToTopState: ScrollToTopState = ScrollToTopState.Enabled,
    content: @Composable ColumnScope.() -> Unit
) {
    // Absent gives a column without verticalScroll that never registers and ignores scrollState;
    // other states register, but only Enabled allows gesture scrolling.
    if (scrollToTopState == ScrollToTopState.Absent) {
        Column(
            modifier = modifier
                .padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
    } else {
        ScrollToTopColumn(
            modifier = modifier,
            contentPadding = contentPadding,
            scrollState = scrollState,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            enabled = scrollToTopState == ScrollToTopState.Enabled,
            content = content
        )
    }
}
