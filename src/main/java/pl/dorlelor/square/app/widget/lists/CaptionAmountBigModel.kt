package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.RichText

/**
 * A caption over a large amount (the title), with a description below them, as the styleguide's
 * big-amount row draws it.
 */
class CaptionAmountBigModel(
    val caption: RichText,
    val title: RichText,
    val description: RichText,
)
