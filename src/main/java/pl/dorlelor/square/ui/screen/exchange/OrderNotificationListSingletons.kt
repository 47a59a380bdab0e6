package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once and kept here, so every caller gets the same instance.
 */
object OrderNotificationListSingletons {
   val lambda1: @Composable () -> Unit = { OrderNotificationListLambda1() }

   val lambda2: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda2() }

   val lambda3: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda3() }

   val lambda4: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda4() }
}
