/*
 * Publishes the internal light row placeholder lambda through a public object.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.runtime.Composable

object ListRowLightSingletons {
  val `lightLambda`: @Composable () -> Unit = ListRowLightLambda
}
