/*
 * Plain holder of a block's title, optional texts and button, with a new WidgetId by default.
 */
package pl.dorlelor.square.app.widget

open class ContentBlock(
    val id: WidgetId = WidgetId.create(),
    val title: RichText,
    val subtitle: RichText? = null,
    val description: RichText? = null,
    private val badge: RichText? = null,
    val button: TextAction? = null,
    val testTag: String
)
