/*
 * List item that shows a code beside a circular progress. The code is read from a state holder
 * rather than passed as a fixed text.
 */
package pl.dorlelor.square.app.widget.blik

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource.IconImage
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.app.widget.progress.CircleProgress

/**
 * The copy, refresh and timer holders default to read-only holders of null, and footer, row and
 * badge default to null, so a caller needs only progress, header and code.
 */
class BlikCodeItem(
    val progress: CircleProgress,
    val header: RichText,
    val code: StateHolder<RichText>,
    val copyCodeButton: StateHolder<TextAction?> = FlowFactory.createReadOnlyValue(null),
    val refreshCodeButton: StateHolder<TextAction?> = FlowFactory.createReadOnlyValue(null),
    val codeTimer: StateHolder<RichText?> = FlowFactory.createReadOnlyValue(null),
    val footer: BorderedTextItem? = null,
    val row: SpacedDescriptionRow? = null,
    val badge: IconImage? = null,
) : StateProvider {

    /**
     * Spacing is fixed to the no-margin preset when the item is built, and no argument can
     * override it.
     */
    override val spacing: ListItemSpacing = ListItemSpacing.presetMarginNone()
}
