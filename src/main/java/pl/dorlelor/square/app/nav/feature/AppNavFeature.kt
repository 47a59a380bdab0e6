package pl.dorlelor.square.app.nav.feature

/**
 * The global notification feature under the name the tickets purchase details route reads it by: the route requires
 * it with the navigation bar and dismissal and expels AlwaysVisibleNavFeature, as TicketsPurchaseNavOptions does.
 */
typealias AppNavFeature = GlobalNotificationFeature2
