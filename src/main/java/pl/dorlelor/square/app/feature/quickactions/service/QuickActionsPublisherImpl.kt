/*
 * Turns the permitted operations into quick action models and publishes them as one propagation
 * event on the event bus.
 */
package pl.dorlelor.square.app.feature.quickactions.service

import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.quickactions.QuickActionsListener
import pl.dorlelor.square.lib.translations.Translations

class QuickActionsPublisherImpl(
    private val eventRepository: EventBus
) : QuickActionsListener {

    override fun onOperationsChanged(permittedOperations: PermittedOperations) {
        permittedOperations
            .map { it.name }
            .flatMap { name -> QuickActionModel.QuickActionType.values().filter { it.name == name } }
            .map {
                QuickActionModel(
                    Translations.common.quickActions.translate(it.name),
                    type = it
                )
            }
            .let { eventRepository.publish(EventBusEvent.PropagationEvent.Propagate(it)) }
    }

}
