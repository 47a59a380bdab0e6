package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l

/**
 * Each lambda is built once and kept here, so every caller gets the same instance. Each numeric
 * key must equal the id that lambda's body passes to n.P.
 */
object OrderNotificationListSingletons {
   @JvmField
   var lambda1: (l, Int) -> Unit = androidx.compose.runtime.internal.c.c(-431322579, false, OrderNotificationListLambda1)
   @JvmField
   var lambda2: (p, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(-1068951051, false, OrderNotificationListLambda2)
   @JvmField
   var lambda3: (p, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(761037484, false, OrderNotificationListLambda3)
   @JvmField
   var lambda4: (p, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(228112027, false, OrderNotificationListLambda4)

   /**
    * Callers reach the lambdas through these getters; the getters hold no other logic.
    */
   fun getLambda1(): (l, Int) -> Unit {
      return lambda1
   }

   fun getLambda2(): (p, l, Int) -> Unit {
      return lambda2
   }

   fun getLambda3(): (p, l, Int) -> Unit {
      return lambda3
   }

   fun getLambda4(): (p, l, Int) -> Unit {
      return lambda4
   }
}
