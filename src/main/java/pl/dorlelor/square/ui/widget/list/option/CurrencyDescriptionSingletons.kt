/*
 * Holds a reassignable loading placeholder for a currency description row, invoked with a BoxScope
 * receiver. It draws three Shimmers of 40dp square, 112×58dp and 48×20dp, separated by two compact
 * spacings.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object CurrencyDescriptionSingletons {
    @JvmField
    var loading: @Composable BoxScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Shimmer(Modifier.size(40.dp))
            Spacer(Modifier.width(getPadding().spacing.compact))
            Shimmer(Modifier.width(112.dp).height(58.dp))
            Spacer(Modifier.width(getPadding().spacing.compact))
            Shimmer(Modifier.width(48.dp).height(20.dp))
        }
    }

    fun getLoading(): @Composable BoxScope.() -> Unit {
        return loading
    }
}
