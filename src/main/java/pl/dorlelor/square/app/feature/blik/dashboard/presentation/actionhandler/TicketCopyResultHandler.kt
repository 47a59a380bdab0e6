/*
 * Handles only ticket copying: it runs the copy use case and returns a success snackbar event.
 * Every route operation is ignored by returning Idle.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction.DashboardOperation
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.translations.Translations

class TicketCopyResultHandler(
    private val copyCodeUseCase: ParamSupplierUseCase<String, Unit>
) : DashboardActionHandler {

    override fun onActionId(ticket: String): DashboardEvent {
        copyCodeUseCase(ticket)
        return DashboardEvent.ShowSnackbar(SnackbarModel(title = Translations.common.notificationCopy, type = Severity.SUCCESS))
    }

    /**
     * The return type is narrowed to DashboardEvent.Idle, which a covariant override allows, so
     * callers typed against this class know no navigation happens.
     */
    override fun onRoute(operation: DashboardOperation): DashboardEvent.Idle = DashboardEvent.Idle
}
