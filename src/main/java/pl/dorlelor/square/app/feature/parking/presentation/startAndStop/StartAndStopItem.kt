package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.action.ActionItem

/**
 * Interactions of the start/stop screen that StartAndStopPresentation turns into actions: the
 * vehicle, city, zone and time rows, the start button, the location button and its dialogs.
 */
sealed class StartAndStopItem : ActionItem {
    object Vehicles : StartAndStopItem()
    object Cities : StartAndStopItem()
    object Zones : StartAndStopItem()
    object Time : StartAndStopItem()
    object Start : StartAndStopItem()
    object Location : StartAndStopItem()
    object LocationPermission : StartAndStopItem()
    object Dismiss : StartAndStopItem()
}

/** Interactions the injected StartAndStopFactory handlers act on before the screen's own. */
sealed class StartAndStopEntity : ActionItem {
    object ActivateParking : StartAndStopEntity()
}
