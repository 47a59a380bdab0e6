/*
 * Holds a drawer's optional header row, optional item rows, test tag and selected flag.
 */
package pl.dorlelor.square.app.screen.drawer

import pl.dorlelor.square.ui.view.row.RowModelWithIcon

class DrawerModel(
    val rowItem: RowModelWithIcon? = null,
    val items: List<RowModelWithIcon>? = null,
    val testTag: String = "",
    val selected: Boolean = true,
)
