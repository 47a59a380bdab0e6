/*
 * Keeps the transaction form's loading lambdas as single instances: content draws the placeholder
 * column, and shimmer fills its screen component.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * content reaches shimmer through the shared instance.
 */
object TransactionFormSingletons {
   val shimmer: @Composable BoxScope.() -> Unit = { TransactionFormLambda1() }

   val content: @Composable ColumnScope.() -> Unit = { TransactionFormLambda2() }
}
