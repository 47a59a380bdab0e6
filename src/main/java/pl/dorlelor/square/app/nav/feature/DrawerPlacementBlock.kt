/*
 * Places the one chosen drawer placeable at the top-left corner, mirrored under right-to-left
 * layout.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.ui.layout.Placeable

internal class DrawerPlacementBlock(private val placeable: Placeable) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
