/*
 * Holds what the mapper builds for the screen: the item list, the back or close entity, and the
 * accept and reject buttons.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button

class MobileAuthorizationScreen(
    val section: ItemList,
    val backEntity: Placeholder,
    val buttons: List<Button>,
)
