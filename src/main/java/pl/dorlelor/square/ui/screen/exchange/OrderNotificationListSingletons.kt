package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once and kept here, so every caller gets the same instance.
 */
object OrderNotificationListSingletons {
   val deleteBackground: @Composable () -> Unit = { OrderNotificationListLambda1() }

   val rowCard: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda2() }

   val listCard: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda3() }

   val content: @Composable ColumnScope.() -> Unit = { OrderNotificationListLambda4() }
}
