/*
 * Builds the loading skeleton for the defined recipient screen. skeletonContent adds a spacer,
 * then a ScreenComponent holding screenContent, then the screen's loading content. screenContent
 * wraps cardContent in a ComponentCard. Each lambda is stored once in the object, so every
 * composition reuses the same instance.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.screen.definedrecipient.DefinedRecipient_loading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

object DefinedRecipientSingletons {
  /** Loading placeholder shown inside the card. */
  val cardContent: @Composable () -> Unit = {
    Column {
      // Adds half the content padding above the header placeholder.
      Spacer(modifier = Modifier.height(getPadding().content.half))
      ListHeaderLoading()
      AccountNumberRowLoading()
      ButtonRowsLoading()
    }
  }
  /**
   * Takes BoxScope as its receiver because ScreenComponent invokes its content with that scope.
   */
  val screenContent: @Composable BoxScope.() -> Unit = {
    ComponentCard(content = cardContent)
  }
  val skeletonContent: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(getPadding().content.regular))
    ScreenComponent(content = screenContent)
    DefinedRecipient_loading()
  }
}
