package pl.dorlelor.square.ui.view.container

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The column a screen's skeleton places its placeholders in (the ticket invoice settings). */
@Composable
fun SkeletonContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) = Column(modifier, content = content)
