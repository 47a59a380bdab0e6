package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * lambda2 reaches lambda1 through the shared instance.
 */
object TransactionFormSingletons {
   val lambda1: @Composable BoxScope.() -> Unit = { TransactionFormLambda1() }

   val lambda2: @Composable ColumnScope.() -> Unit = { TransactionFormLambda2() }
}
