/*
 * Wraps the buttons layout in a screen component inside a column scope. This is the outer layer of
 * the nested loading skeleton.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal val SkeletonLambda: @Composable ColumnScope.() -> Unit = {
    ScreenComponent(content = InstallmentListScreenLambdas.buttonsLambda)
}
