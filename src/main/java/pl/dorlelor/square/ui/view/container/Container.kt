package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A plain container of [content] laid out by [modifier] (the mobile authorization skeleton). */
@Composable
fun Container(modifier: Modifier = Modifier, content: @Composable () -> Unit) = Box(modifier) { content() }

/** A screen's [header] above its [content], the two inside [contentPadding] (the mobile authorization screen). */
@Composable
fun ContainerContent(
    contentPadding: PaddingValues = PaddingValues(),
    header: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) = Column(Modifier.padding(contentPadding)) {
    header()
    content()
}
