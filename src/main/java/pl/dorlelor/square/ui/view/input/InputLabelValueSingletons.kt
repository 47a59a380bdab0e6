/*
 * Supplies spacer lambdas sized to the theme's small spacing. InputLabelValue subcomposes
 * valuePreviewLambda, which delegates to labelPreviewLambda, as its spacer slot.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding

object InputLabelValueSingletons {
    val labelPreviewLambda: @Composable () -> Unit = {
        Spacer(
            Modifier.height(
                getPadding().spacing.small
            )
        )
    }

    val valuePreviewLambda: @Composable () -> Unit = {
        labelPreviewLambda()
    }

}
