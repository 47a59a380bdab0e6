package pl.dorlelor.square.ui.screen.basket.edit

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.screen.transfer.RecipientSectionLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Composable lambdas that make up the loading skeleton of the domestic transfer edit form.
object EditFormComposables {
    /**
     * Loading placeholder for the recipient section.
     */
    val transferSectionLambda: @Composable BoxScope.() -> Unit = {
        RecipientSectionLoading()
    }

    /**
     * Same placeholder as transferSectionLambda, so the skeleton shows two recipient-style blocks.
     */
    val transferSectionAltLambda: @Composable BoxScope.() -> Unit = {
        RecipientSectionLoading()
    }

    // Full-width shimmer of the extra-large padding token's height, standing in for the remaining
    // form fields.
    val shimmerLambda: @Composable BoxScope.() -> Unit = {
        Shimmer(Modifier.requiredHeight(PaddingTokens.paddingXLarge).fillMaxWidth())
    }

    /**
     * Root of the skeleton. It stacks three ScreenComponent containers in order: two recipient
     * placeholders, then the shimmer block.
     */
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = transferSectionLambda)
        ScreenComponent(content = transferSectionAltLambda)
        ScreenComponent(content = shimmerLambda)
    }
}
