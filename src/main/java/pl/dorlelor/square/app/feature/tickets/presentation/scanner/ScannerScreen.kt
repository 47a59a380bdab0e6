/*
 * Holds the scanner screen's parts: a title and torch flag in state holders, the camera scan
 * state, and an optional countdown timer and manual-entry item. It is its own error parent, and
 * the manual-entry text input is its one error child.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.scanner

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.progress.countdownTimer.CountdownTimerModel

class ScannerScreen(
    val screenTitle: StateHolder<String>,
    val countdownTimer: CountdownTimerModel?,
    val cameraScannerModel: ScanWidgetState,
    val displayTorch: StateHolder<Boolean>,
    val inputItem: ScannerInputItem?
) : ErrorContainer, ErrorSource {

    /**
     * Starts as an empty holder from FlowFactory, and nothing in this class writes to it.
     */
    override val details: ReadOnlyStateHolder<Any> = FlowFactory.createEmptyHolder()

    override val parent: ErrorSource = this

    /**
     * Always a one-element list, whose element is null when there is no input item.
     */
    override val children: List<TextInputModel?>
        get() = listOf(inputItem?.input)

    /**
     * Runs ErrorContainer's reset through a qualified super call.
     */
    override fun reset() {
        super<ErrorContainer>.reset()
    }

    /**
     * Manual entry shown as an accordion: the title is the header, and the input followed by the
     * button forms the content.
     */
    class ScannerInputItem(
        val title: RichText,
        val input: TextInputModel,
        val button: Button
    ) : Accordion(
        header = AccordionTextItem(title), content = listOf(input, button),
        icon = Accordion.AccordionIconStyle.INVERTED
    )
}
