package pl.dorlelor.square.app.common.eventbus

/** The event bus under the name the presenters give it (post, publish, events). */
typealias EventRepository = EventBus
