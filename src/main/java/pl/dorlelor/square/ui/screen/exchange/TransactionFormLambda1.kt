package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * The XLarge height is applied first, then the full width. This shimmer is the content of the
 * ScreenComponent in TransactionFormLambda2.
 */
@Composable
internal fun BoxScope.TransactionFormLambda1() {
   Shimmer(Modifier.requiredHeight(PaddingTokens.paddingXLarge).fillMaxWidth())
}
