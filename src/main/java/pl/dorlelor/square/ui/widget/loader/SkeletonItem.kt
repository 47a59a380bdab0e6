package pl.dorlelor.square.ui.widget.loader

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.styleguide.row.TwoColumnRowTextLoading

/**
 * The skeleton pieces the BLIK transfer request's loading layout is built of, each a shimmer padded
 * like the row it stands for: a text line, an icon, an action chip and a table row (one [SkeletonItem]
 * call with a modifier is the plain block of that size).
 */
object SkeletonItem {
    @Composable
    fun text() = Shimmer(
        Modifier.padding(getPadding().content().edge()).width(150.dp).height(Dimens.lineHeight)
    )

    @Composable
    fun icon() = Shimmer(Modifier.padding(getPadding().content().edge()).size(Sizes.iconSize))

    /** A rounded chip; the flag the request's card passes for its own chip draws the same placeholder. */
    @Composable
    fun actionChip(inCard: Boolean = false) = Shimmer(
        Modifier.padding(getPadding().content().edge()).width(120.dp).height(32.dp),
        RoundedCornerShape(50),
    )

    @Composable
    fun table() = TwoColumnRowTextLoading()
}
