package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * The parking service status screen: the vehicle rows on the card and the buttons below it.
 */
class ParkingServiceStatusState(
    val items: List<ListItem>,
    val bottomItems: List<Button>,
)
