package pl.dorlelor.square.app.feature.platform.pay

/** The pay events that PayEventsProvider hands out under the name its readers use. */
typealias PayEvent = PayState
