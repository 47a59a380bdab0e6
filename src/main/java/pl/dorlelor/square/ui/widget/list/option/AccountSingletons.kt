/*
 * Holds one reassignable composable lambda that draws the loading placeholder for an account
 * option row. It shows a column of two stacked 120dp Shimmer bars next to a 40dp Shimmer, with a
 * 160dp gap between them. Callers read it through the field or through getLoading. They invoke it
 * with a BoxScope receiver, meaning inside a Box's content, although the body uses no BoxScope
 * members.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Both the field and getLoading expose the same value. The field is a mutable var, so reassigning
 * it changes what every later getLoading call returns.
 */
object AccountSingletons {
    @JvmField
    var loading: @Composable BoxScope.() -> Unit = {
        Row {
            Column {
                Shimmer(Modifier.requiredHeight(PaddingTokens.paddingRegular).requiredWidth(120.dp))
                Spacer(Modifier.height(getPadding().spacing.regular))
                Shimmer(Modifier.requiredHeight(PaddingTokens.paddingRegular).requiredWidth(120.dp))
            }
            // The row asks for 120 + 160 + 40 = 320dp of width. The Shimmer widths use
            // requiredWidth, so a parent narrower than that does not shrink them and the row can
            // overflow.
            Spacer(Modifier.width(160.dp))
            Shimmer(
                Modifier.padding(top = getPadding().spacing.regular)
                    .requiredHeight(PaddingTokens.paddingRegular)
                    .requiredWidth(40.dp)
            )
        }
    }

    fun getLoading(): @Composable BoxScope.() -> Unit {
        return loading
    }
}
