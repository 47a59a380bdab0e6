package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText

/**
 * A centered headline: the fixed caption above a text that may change while shown (the list
 * header's widget draws both lines centered and follows the text's state).
 */
class HeadlineCenteredRow(
    val caption: RichText,
    val text: StateHolder<RichText>,
)
