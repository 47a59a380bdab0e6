/*
 * Maps each app permission to one card event from the event bus.
 */
package pl.dorlelor.square.app.common.apppermissions

import pl.dorlelor.square.app.common.eventbus.EventBusEvent.CardEvent

/**
 * The when has no else branch, so a new permission constant needs its own mapping here.
 */
fun AppPermission.toEventState(): CardEvent = when (this) {
    AppPermission.LOCATION -> CardEvent.CardBlocked
    AppPermission.PHONE_CONTACTS -> CardEvent.CardLimitChanged
    AppPermission.NOTIFICATION -> CardEvent.CardDetailsOpened
    AppPermission.CAMERA -> CardEvent.CardActivated
    AppPermission.MICROPHONE -> CardEvent.CardUnblocked
}
