package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

internal object SectionCardShimmerLambda {
    /**
     * The same spacer with the vertical item padding goes before, between and after the two shimmers. Change all three
     * together to keep them even.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical().item()))
        Shimmer(Modifier.padding(horizontal = getPadding().horizontal().screen()).size(150.dp).requiredHeight(PaddingTokens.paddingLarge))
        Spacer(Modifier.height(getPadding().vertical().item()))
        // This shimmer uses PaddingTokens.paddingLarge times three where the first uses it once. It
        // has no fixed 150.dp size.
        Shimmer(Modifier.padding(horizontal = getPadding().horizontal().screen()).requiredHeight(PaddingTokens.paddingLarge * 3).fillMaxWidth())
        Spacer(Modifier.height(getPadding().vertical().item()))
    }
}
