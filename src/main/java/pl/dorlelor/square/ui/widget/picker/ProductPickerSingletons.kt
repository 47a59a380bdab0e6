package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.SkeletonDimens
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

/**
 * Holds three fixed placeholder layouts for the product picker. None takes parameters, and each is
 * a val of an object, so every lambda is built once and then shared.
 */
internal object ProductPickerSingletons {
    // Loading skeleton: title shimmer, separator, then the accordion placeholder
    val lambda_1: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            // The title shimmer is sized from SkeletonDimens.lineHeight() and a fixed 150, inside
            // the medium inset and the medium gap read here. lambda_2 repeats the same values, so
            // both skeletons start alike.
            Shimmer(
                Modifier
                    .padding(horizontal = dimens().insets().medium(), vertical = dimens().gaps().medium())
                    .height(SkeletonDimens.lineHeight())
                    .width(150.dp)
            )
            // The separator comes straight after the title. lambda_2 puts a description row and a
            // medium gap before it, and that is the only difference between the two skeletons.
            Separators.StartingLeft()
            // In both skeletons the large gap comes between the separator and the accordion
            // placeholder.
            Spacer(Modifier.height(dimens().gaps().large()))
            // AccordionPickerLoading is the only child of the box, so it shares the box's medium
            // inset with nothing else.
            Box(Modifier.padding(horizontal = dimens().insets().medium())) {
                AccordionPickerLoading()
            }
        }
    }

    // Loading skeleton with an extra description row before the separator
    val lambda_2: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            Shimmer(
                Modifier
                    .padding(horizontal = dimens().insets().medium(), vertical = dimens().gaps().medium())
                    .height(SkeletonDimens.lineHeight())
                    .width(150.dp)
            )
            // The extra description placeholder and its medium gap sit between the title shimmer
            // and the separator. Everything after this point is the same as in lambda_1.
            ListRowDescriptionMediumLoading()
            Spacer(Modifier.height(dimens().gaps().medium()))
            Separators.StartingLeft()
            Spacer(Modifier.height(dimens().gaps().large()))
            Box(Modifier.padding(horizontal = dimens().insets().medium())) {
                AccordionPickerLoading()
            }
        }
    }

    // Loading skeleton of a single option row: text shimmer, flexible gap, small square shimmer
    val lambda_3: @Composable () -> Unit = {
        // The column's only modifier here is the medium gap, with no inset, and the row inside
        // uses the bare modifier, unlike the other two skeletons.
        Column(Modifier.padding(dimens().gaps().medium())) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Shimmer(Modifier.height(SkeletonDimens.lineHeight()).width(200.dp))
                // This spacer is the flexible gap between the two shimmers.
                Spacer(Modifier.weight(1f))
                // The same 14 goes to both sizes, so the second shimmer is a 14 by 14 square.
                Shimmer(
                    Modifier
                        .padding(start = dimens().gaps().medium())
                        .height(14.dp)
                        .width(14.dp)
                )
            }
        }
    }
}
