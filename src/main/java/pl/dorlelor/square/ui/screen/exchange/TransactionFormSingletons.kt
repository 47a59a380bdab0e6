package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l

/**
 * Keys -1161349391 and 14935365 match the ids passed to n.P in each body. lambda2 reaches lambda1
 * through getLambda1.
 */
object TransactionFormSingletons {
   @JvmField
   var lambda1: (j, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(-1161349391, false, TransactionFormLambda1)
   @JvmField
   var lambda2: (p, l, Int) -> Unit = androidx.compose.runtime.internal.c.c(14935365, false, TransactionFormLambda2)

   fun getLambda1(): (j, l, Int) -> Unit {
      return lambda1
   }

   fun getLambda2(): (p, l, Int) -> Unit {
      return lambda2
   }
}
