/*
 * Supplies one shared loading placeholder, built from shimmer shapes, for a list option row. It is
 * a composable lambda with a BoxScope receiver. Because it is a val on an object, every caller
 * reuses the same lambda instance.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object ListAmountProgressSingletons {

    // Loading placeholder: two shimmer labels side by side above a full-width shimmer bar
    val loading: @Composable BoxScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each half gets weight 1f, so the two boxes split the row's width equally. For
            // example, a 300dp row gives each box 150dp.
            Row {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The start alignment pins this label placeholder to the left edge of its
                    // half.
                    Shimmer(Modifier.width(100.dp).height(Dimens.lineHeight))
                }
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // The end alignment pushes this label to the far edge, mirroring the first
                    // label.
                    Shimmer(Modifier.width(100.dp).height(Dimens.lineHeight))
                }
            }

            // The gap comes from the theme's medium spacing, so it follows the app's spacing
            // scale.
            Spacer(modifier = Modifier.height(appTheme().spacing.medium))

            // The bar is a fixed 20dp tall and spans the full column width.
            Shimmer(Modifier.fillMaxWidth().height(20.dp))
        }
    }
}
