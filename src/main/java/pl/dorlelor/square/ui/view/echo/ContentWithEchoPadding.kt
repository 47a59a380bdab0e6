/*
 * Gives its content the part of the echo height that lies below where this layout sits, by
 * measuring the layout's vertical offset from the root and subtracting it from the echo height.
 */
package pl.dorlelor.square.ui.view.echo

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ContentWithEchoPadding(
    echo: EchoModel,
    content: @Composable (height: Dp?) -> Unit,
) {
    // Stays null until the first positioning pass, so nothing is composed in the first frame;
    // later positioning passes overwrite it.
    val echoHeight = remember { mutableStateOf<Dp?>(null) }

    Box(
        modifier = Modifier
            .onEchoPositioned(echo = echo) { echoHeight.value = it },
    ) {
        // Content is only ever called with a non-null height.
        echoHeight.value?.let { content(it) }
    }
}

fun Modifier.onEchoPositioned(
    echo: EchoModel,
    onEchoPositioned: (Dp) -> Unit,
): Modifier = composed {
    val echoValue = echo.height.value
    val density = LocalDensity.current

    onGloballyPositioned { coordinates ->
        val topOffsetDp = (coordinates.positionInRoot().y / density.density).dp
        onEchoPositioned((echoValue - topOffsetDp))
    }
}
