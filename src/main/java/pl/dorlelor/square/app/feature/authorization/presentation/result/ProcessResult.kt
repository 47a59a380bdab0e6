/*
 * A closed set of outcomes a process can end with: dismissed with nothing to show, a summary
 * presenter to display, or a snackbar message.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.widget.SnackbarModel

sealed class ProcessResult {
    object Dismissed : ProcessResult()

    class SummaryProcessResult(
        val processSummaryPresentation: SummaryPresenter
    ) : ProcessResult()

    class SnackbarResult(
        val snackbarMessage: SnackbarModel
    ) : ProcessResult()
}
