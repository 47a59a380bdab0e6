/*
 * Provides the Compose lambdas for the create-cheques route: one renders the route's content, one
 * fills the toolbar with a skeleton, and two draw shimmer placeholders. The skeleton lambdas nest,
 * because fullColumnSkeletonLambda adds a large top spacer and then passes
 * sectionCardSkeletonLambda to SectionCard as its content.
 */
package pl.dorlelor.square.app.screen.blik.cheques

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute
import pl.dorlelor.square.ui.SkeletonSizes
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Composable lambdas used by the BLIK create-cheques screen.
 */
internal object ChequesScreenComposables {

    /**
     * The route arrives as the lambda's only parameter and is passed as it is to
     * BlikCreateChequesContent, which runs with the RenderContext receiver.
     */
    val renderLambda: @Composable RenderContext.(CreateChequesRoute) -> Unit =
        { BlikCreateChequesContent(it) }

    /**
     * The toolbar shows only a loading skeleton, with no title or parameters.
     */
    val toolbarLambda: @Composable () -> Unit = { SkeletonLoading() }

    // Loading placeholder: one large shimmer block followed by six divided smaller blocks.
    val sectionCardSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = dimensions().padding.content), horizontalAlignment = Alignment.Start) {
            // Modifiers apply in order, so padding sits outside, requiredHeight fixes the height
            // at SkeletonSizes.block, and size(200.dp) can then only set the width, giving a 200dp
            // wide bar.
            Shimmer(Modifier.padding(vertical = dimensions().spacing.medium).requiredHeight(SkeletonSizes.block).size(200.dp))
            // Each of the six passes draws a divider before a 100dp wide bar, so a divider
            // separates every pair of bars and none follows the last.
            repeat(6) { Separators.Divider(); Shimmer(Modifier.padding(vertical = dimensions().spacing.medium).requiredHeight(SkeletonSizes.block).size(100.dp)) }
        }
    }

    /**
     * Adds a large gap above the card so the placeholder is not flush with the content above it.
     */
    val fullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(dimensions().spacing.large))
        SectionCard(sectionCardSkeletonLambda)
    }
}
