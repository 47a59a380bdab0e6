package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Also an ActionPresentation; getStatusList supplies the model for the status choices.
 */
interface TicketSettingsScreen : ActionPresentation, LifecycleOwner {
    val state: GuardedTask

    val statusList: TicketsInvoiceSettingsFirstModel

    val title: RichText

    fun init(entity: Placeholder): TicketsSettingsAction

    /** The entry for a tapped item under the name the settings presenter implements it by: [init]. */
    fun protocol(entity: Placeholder): TicketsSettingsAction = init(entity)
}
