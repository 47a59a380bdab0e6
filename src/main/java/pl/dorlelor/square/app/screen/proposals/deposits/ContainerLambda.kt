/*
 * Builds the top part of the deposit form skeleton: a gap of the theme's top spacing, then a
 * ScreenComponent holding the three loading sections of SpacedColumnLambda.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal object ContainerLambda {
    val content: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().dimensions().topSpacing()))
            // spacedColumnLambda is looked up only when this content runs, so the two objects do
            // not read each other while they initialize.
            ScreenComponent(content = DepositCreateScreenLambdas2.spacedColumnLambda)
        }
    }
}
