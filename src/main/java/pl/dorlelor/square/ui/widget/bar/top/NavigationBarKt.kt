package pl.dorlelor.square.ui.widget.bar.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText

/** Index of the top bar item shown as selected; null selects none. */
val LocalSelectedTopBarItem = compositionLocalOf<Int?> { null }

/**
 * Top bar of a navigation stack: the start items (the back item) at the start, the title in the
 * middle, the end items at the end and, while progressValue is set, a progress line under them.
 */
@Composable
fun NavigationBar(state: TopBarState) {
    val title = state.title.collectAsState().value
    val startItems = state.startItems.collectAsState().value
    val endItems = state.endItems.collectAsState().value
    val progress = state.progressValue.collectAsState().value
    Column(state.modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().height(TopBarSizes.topBarHeight)) {
            Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) {
                startItems.forEach { it.Widget() }
            }
            SegmentedText(title, Modifier.align(Alignment.Center), style = AppTheme.typography.title)
            Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
                endItems.forEach { it.Widget() }
            }
        }
        progress?.let { LinearProgressIndicator(progress = it, modifier = Modifier.fillMaxWidth()) }
    }
}
