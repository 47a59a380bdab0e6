package pl.dorlelor.square.ui.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable

/** Shows [content] only while [visible] is true, animating it in and out. */
@Composable
fun Expandable(
    visible: Boolean,
    content: @Composable () -> Unit,
) = AnimatedVisibility(
    visible = visible,
    enter = expandVertically(defaultAnimationSpec()),
    exit = shrinkVertically(defaultAnimationSpec()),
    content = { content() },
)

/** [Expandable] under the name and argument the scheduled transactions' filters call it by. */
@Composable
fun expandable(isExpanded: Boolean, content: @Composable () -> Unit) = Expandable(isExpanded, content)
