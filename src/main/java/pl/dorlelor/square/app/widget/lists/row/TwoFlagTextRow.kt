/*
 * Text row with selected and enabled flags, both false by default. It exposes its tagged
 * description through a read-only cell rather than a TitleState.
 */
package pl.dorlelor.square.app.widget.lists.row

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class TwoFlagTextRow(
    description: RichText,
    val accessory: ClickableMessageModel? = null,
    val selected: Boolean = false,
    val enabled: Boolean = false,
    testTag: String = description.testTag,
    spacing: ListItemSpacing? = null,
) : ContentStateList {

    /**
     * The cell holds the description tagged "<testTag>.description". Because the type is
     * StateHolder<Any?>, readers do not see it as RichText.
     */
    val text: StateHolder<Any?> = FlowFactory.createReadOnlyCell(description.withTestTag("$testTag.description"))
    /**
     * A null spacing uses the ContentStateList default.
     */
    override val spacing: ListItemSpacing = spacing ?: super.spacing
}
