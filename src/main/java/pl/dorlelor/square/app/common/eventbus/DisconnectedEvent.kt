package pl.dorlelor.square.app.common.eventbus

/**
 * An object, so this is the only instance.
 */
object DisconnectedEvent : EventBusEvent()
