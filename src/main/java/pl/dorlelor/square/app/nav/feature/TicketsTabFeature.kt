package pl.dorlelor.square.app.nav.feature

/**
 * The tickets tab's feature under the name the tickets list's route requires it by: the tickets tab stack
 * registers the same route (pl.dorlelor.user.home.tickets.main) with GlobalNotificationFeature2.
 */
typealias TicketsTabFeature = GlobalNotificationFeature2
