/*
 * Holds three composable lambdas whose bodies are empty. The first takes a RichText and the other
 * two take no arguments.
 */
package pl.dorlelor.square.ui.widget.tab

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText

internal object TabComposableSingletons {
  val lambda1: @Composable (RichText) -> Unit = { }

  val lambda2: @Composable () -> Unit = { }

  val lambda3: @Composable () -> Unit = { }
}
