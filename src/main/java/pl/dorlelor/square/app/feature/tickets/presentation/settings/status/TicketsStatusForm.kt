/*
 * Builds a checkbox form over every TicketStatus value, labelled by each status's label; the
 * mapper casts each value to TicketStatus.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings.status

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier

internal class TicketsStatusForm(
    scopeProvider: ChangeNotifier
) : CheckboxFormBridge(
    scopeProvider,
    values = TicketStatus.values().toList(),
    domainMapper = { (it as TicketStatus).label }
)
