/*
 * Provides the loading skeletons for the own-transfer form as prebuilt composable lambdas. The two
 * BoxScope lambdas serve as ScreenComponent content inside fullColumnSkeletonLambda, and
 * skeletonScreenLambda stands alone as a padded column of Shimmer lines.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.picker.TransactionSourceDestinationPickerLoading

/**
 * Each lambda is built once when this object is first loaded, so callers receive a stable lambda
 * on every recomposition.
 */
object OwnTransferFormComposables {
    /**
     * Its BoxScope receiver is what lets it be passed as ScreenComponent content below.
     */
    val screenComponentLambda: @Composable BoxScope.() -> Unit = {
        TransferInputSectionLoading()
    }

    /**
     * A full-width Shimmer at Dimens.fieldHeight.
     */
    val shimmerLambda: @Composable BoxScope.() -> Unit = {
        Shimmer(Modifier.height(Dimens.fieldHeight).fillMaxWidth())
    }

    /**
     * Call order sets the vertical order: the picker skeleton, then the input section, then the
     * field shimmer. Passing the shared vals keeps each content lambda the same instance across
     * recompositions.
     */
    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        TransactionSourceDestinationPickerLoading(true)
        ScreenComponent(content = screenComponentLambda)
        ScreenComponent(content = shimmerLambda)
    }

    /**
     * Has no receiver, so it can be placed in any scope.
     */
    val skeletonScreenLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getPadding().horizontal().standard()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Vertical padding applies above and below, so the heading takes lineHeight plus twice
            // the standard vertical padding.
            Shimmer(
                Modifier
                    .padding(vertical = getPadding().vertical().standard())
                    .height(Dimens.lineHeight)
                    .width(200.dp)
            )
            repeat(5) {
                // Each of the 5 rows puts a separator above a 100dp shimmer: one 200dp heading
                // line plus 5 separator-and-line pairs.
                Separators.StartingLeft()
                // Each row's height is lineHeight plus twice the standard vertical padding, plus
                // the separator above it.
                Shimmer(
                    Modifier
                        .padding(vertical = getPadding().vertical().standard())
                        .height(Dimens.lineHeight)
                        .width(100.dp)
                )
            }
        }
    }
}
