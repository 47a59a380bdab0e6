/*
 * Builds the method list from the mode and collapsed flag once, at construction, and maps a chosen
 * entity to a ValidationResult: the second action creates a scanner presentation for the same
 * mode, the first yields no action, and any other entity goes to handleUnhandledInteraction with
 * IgnoredAction as the result.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TicketsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.mapper.SelectValidationMethodMapper
import pl.dorlelor.square.app.widget.Placeholder

class SelectValidationMethodPresenter(
    private val presentationFactory: TicketsPresentationFactory,
    private val mode: ValidationMode,
    collapsed: Boolean
) : BasePresentation(), SelectValidationMethodScreen {

    /**
     * Built once and collapsed is not kept, so getMethods returns this same model on every call.
     */
    private val model = SelectValidationMethodMapper(mode, collapsed).build()

    override fun getMethods(): SelectValidationMethodModel = model

    override fun init(entity: Placeholder): ValidationResult = when (entity) {
        is ValidationMethodAction.FirstAction -> ValidationResult.NoAction
        is ValidationMethodAction.SecondAction -> {
            val methodScreen = presentationFactory.createTicketsScannerPresentation(mode)

            ValidationResult.ScannerAction(methodScreen)
        }
        else -> handleUnhandledInteraction(entity) { ValidationResult.IgnoredAction }
    }
}
