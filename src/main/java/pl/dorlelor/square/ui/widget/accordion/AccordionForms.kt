package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * [Accordion] in the form the editable agreement consent calls it: [id] is its identifier in the
 * group, [header] the header row and [body] what it shows while open.
 */
@Composable
fun Accordion(id: String, header: @Composable () -> Unit, body: @Composable () -> Unit) =
    Accordion(identifier = id, headerContent = { header() }, itemContent = { body() })

/** [Accordion] in the form the agreement summary calls it: [id] its identifier, [title] the header row, [content] the open part. */
@Composable
fun Accordion(id: String, title: @Composable BoxScope.() -> Unit, content: @Composable BoxScope.() -> Unit) =
    Accordion(identifier = id, headerContent = title, itemContent = content)

/**
 * [Accordion] in the form the exchange rate tab calls it: the header ([title]) drawn on
 * [titleBackgroundColor] while open, the open part ([content]) on [contentBackgroundColor].
 */
@Composable
fun Accordion(
    titleBackgroundColor: Color,
    contentBackgroundColor: Color,
    title: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = Accordion(
    backgroundColor = titleBackgroundColor,
    contentColor = contentBackgroundColor,
    headerContent = title,
    itemContent = content,
)
