/*
 * Holds the widgets of the survey's second step: text rows, the source and origin pickers, the
 * wealth value choice, state holders for optional inputs, and the send and skip actions. The model
 * is both its own error container and its own error source. Its children list gathers the fields
 * whose errors apply and reads the holders' current values on every access. The companion invoke
 * lets callers build it with their own argument names, which are passed on by position.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class SecondStepModel(

    val info: AbstractTextRow,
    val surveyTitle: ButtonHeader,


    val wealthSourcesLabel: AbstractTextRow,
    val selectWealthSources: CaptionedField,
    val otherWealthSources: StateHolder<*>,

    val wealthSourcesOriginLabel: AbstractTextRow,
    val selectWealthSourcesOrigin: CaptionedField,
    val otherWealthSourcesOrigin: StateHolder<*>,

    val soleBusinessActivityType: StateHolder<*>,

    val selectWealthValue: SelectFieldWithHeader,
    val wealthValue: StateHolder<*>,

    val sendButton: TextAction,
    val skipButton: TextAction

) : ErrorContainer, ErrorSource {

    /**
     * Starts as an empty holder, so the model has no error details of its own until something
     * writes them.
     */
    override val details: ReadOnlyStateHolder<Any?> = createEmptyHolder()

    /**
     * Points at the model itself, so the model is the root of its own error tree.
     */
    override val parent: ErrorSource = this

    /**
     * A getter rather than a stored list, so each read picks up whichever inputs are currently
     * shown. A holder that currently holds nothing adds a null entry. The wealth value's current
     * content is taken as a TextInputItem, and its item is used, or null when nothing is shown.
     * Rows, the title and the buttons are left out, so they never carry errors.
     */
    override val children: List<Any?>
        get() = listOf(
            selectWealthSources,
            otherWealthSources.readCurrent(),
            selectWealthSourcesOrigin,
            otherWealthSourcesOrigin.readCurrent(),
            soleBusinessActivityType.readCurrent(),
            selectWealthValue,
            (wealthValue.readCurrent() as TextInputItem?)?.item
        )

    /**
     * The model under the names the second step's mapper passes, in the same order as the model's fields: the title
     * row as the info row, the sources header, label and picker, the "other source" input, the origin label and
     * picker, the "other origin" and sole business inputs, the wealth value choice and its amount input, the send and
     * skip actions.
     */
    companion object {
        operator fun invoke(
            surveyTitle: AbstractTextRow,
            wealthSourcesLabelTitle: ButtonHeader,
            wealthSourcesLabel: AbstractTextRow,
            wealthSourcesLabelSelection: CaptionedField,
            wealthSourcesOriginSelection: StateHolder<*>,
            wealthSourcesOriginTitle: AbstractTextRow,
            localWealthSource: CaptionedField,
            wealthSourcesValueSelection: StateHolder<*>,
            originTextFieldVisible: StateHolder<*>,
            wealthSourcesOriginTextField: SelectFieldWithHeader,
            wealthSourceCounter: StateHolder<*>,
            sendAction: TextAction,
            skipAction: TextAction,
        ) = SecondStepModel(
            surveyTitle, wealthSourcesLabelTitle, wealthSourcesLabel, wealthSourcesLabelSelection, wealthSourcesOriginSelection,
            wealthSourcesOriginTitle, localWealthSource, wealthSourcesValueSelection, originTextFieldVisible,
            wealthSourcesOriginTextField, wealthSourceCounter, sendAction, skipAction,
        )
    }
}
