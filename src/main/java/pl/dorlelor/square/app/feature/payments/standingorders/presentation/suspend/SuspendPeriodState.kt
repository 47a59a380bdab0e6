/*
 * Holds the widgets of the standing-order suspension screen and acts as the root of its error
 * reporting. It reports itself as its own parent, and only the two date inputs are listed as
 * children, so only they take field errors.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem

class SuspendPeriodState(
    val screenTitle: RichText,
    val suspensionPeriodTitle: RichText,
    val suspensionPeriodDescription: RichText,
    val suspensionStartDate: CaptionedInput,
    val setEndDate: ToggleItem,
    val suspensionEndDate: CaptionedInput,
    val confirm: TextAction,
) : ErrorContainer, ErrorSource {
    override val details = FlowFactory.createEmptyHolder<Any?>()
    /**
     * Pointing the parent at itself makes this state the top of the error tree, with no enclosing
     * source.
     */
    override val parent: ErrorSource = this
    /**
     * A getter rather than a stored list, so it is rebuilt on each read from the current inputs;
     * the toggle and the confirm action are never children.
     */
    override val children
        get() = listOf(
            suspensionStartDate,
            suspensionEndDate,
        )

    /** The state with the set-end-date switch as its checkbox bridge hands it out: the ToggleItem the form builds. */
    constructor(
        screenTitle: RichText,
        suspensionPeriodTitle: RichText,
        suspensionPeriodDescription: RichText,
        suspensionStartDate: CaptionedInput,
        setEndDate: SelectionItem,
        suspensionEndDate: CaptionedInput,
        confirm: TextAction,
    ) : this(
        screenTitle, suspensionPeriodTitle, suspensionPeriodDescription, suspensionStartDate,
        setEndDate as ToggleItem, suspensionEndDate, confirm,
    )
}
