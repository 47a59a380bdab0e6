/*
 * Holds what a QR scanning screen shows: a title, the scanner widget state and an optional
 * collapsible header with a text input and a button. The presenter is also its own error source
 * and error container. It names itself as parent, exposes an empty details holder, and lists the
 * header's text input as its only child error, so without a header it has no children.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.scanner

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ScanWidgetState
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionTextItem
import pl.dorlelor.square.app.widget.lists.button.Button

class QrScannerPresenter(
    val screenTitle: RichText,
    val qrCodeScannerModel: ScanWidgetState,
    val header: ScannerHeader?,
) : ErrorContainer, ErrorSource {

    /**
     * An accordion whose title row shows the given title and whose expandable content is the input
     * followed by the button, using the inverted icon style.
     */
    class ScannerHeader(
        private val title: RichText,
        val input: TextInputModel,
        private val button: Button,
    ) : Accordion(
        header = AccordionTextItem(
            title = title,
        ),
        content = listOf(
            input,
            button,
        ),
        icon = Accordion.AccordionIconStyle.INVERTED,
    )

    override val details: ReadOnlyStateHolder<Nothing> = FlowFactory.createEmptyHolder()
    /**
     * Points at the presenter itself rather than at an outer source.
     */
    override val parent: ErrorSource = this
    /**
     * Recomputed on each read so it follows the current header; without a header the list is
     * empty.
     */
    override val children: List<AppError>
        get() = listOfNotNull(
            header?.input
        )

    /**
     * Runs ErrorContainer's default reset, chosen by the qualified super call.
     */
    override fun reset() {
        super<ErrorContainer>.reset()
    }
}
