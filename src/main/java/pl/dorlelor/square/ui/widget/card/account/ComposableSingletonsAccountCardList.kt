/*
 * Keeps three stored composable lambdas for loading states. Two draw the same square icon shimmer,
 * and one draws a header shimmer above three separator-and-row placeholders.
 */
package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.IconShimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

/**
 * The suppression permits the backtick-quoted field names, which break the function naming rule.
 */
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsAccountCardList {
    @JvmField
    public var `lambda-1`: @Composable () -> Unit = {
        IconShimmer(
            width = dimens.iconSize,
            height = dimens.iconSize,
        )
    }

    /**
     * Identical to lambda-1. Width and height both come from dimens.iconSize, so the shimmer stays
     * square.
     */
    @JvmField
    public var `lambda-2`: @Composable () -> Unit = {
        IconShimmer(
            width = dimens.iconSize,
            height = dimens.iconSize,
        )
    }

    // Loading placeholder: a header followed by three separated card rows
    @JvmField
    public var `lambda-3`: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                ListHeaders.ListHeaderLoading()
                repeat(
                    times = 3,
                    action = {
                        Separators.Horizontal()
                        CardRowLoading()
                    },
                )
            },
        )
    }
}
