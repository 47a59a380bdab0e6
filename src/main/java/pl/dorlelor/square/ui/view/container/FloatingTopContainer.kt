package pl.dorlelor.square.ui.view.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The card ([ComponentCard]) a section such as the last transactions floats in. */
@Composable
fun FloatingTopContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    ComponentCard(modifier, content = content)
