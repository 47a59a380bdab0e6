/*
 * Holds the composable lambdas used by the encouragement screen. renderLambda passes its
 * RenderContext receiver and the contract to ContactMessagesEncouragementScreen, and previewLambda
 * draws the loading skeleton. The skeleton is built in layers: skeletonLambda puts a full-width
 * shimmer bar above a SectionCard, and sectionCardLambda fills that card with loaderLambda inside
 * headerBox, placed between two ListHeaderLoading rows.
 */
package pl.dorlelor.square.app.screen.contact.message

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementContract
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.header.headerBox

internal object EncouragementScreenComposables {

    /**
     * Because the receiver is RenderContext, navigateToEncouragement can hand this lambda straight
     * to createDefault as content, and the receiver is forwarded as the render context.
     */
    val renderLambda: @Composable RenderContext.(EncouragementContract) -> Unit = {
        ContactMessagesEncouragementScreen(this, it)
    }

    /**
     * Used as the loading argument of SkeletonLoading in ContactMessagesEncouragementScreen.
     */
    val previewLambda: @Composable () -> Unit = {
        MessagesEncouragementScreenLoading()
    }

    // Shimmer placeholder for a single list header.
    val loaderLambda: @Composable (Modifier) -> Unit = { modifier ->
        Shimmer(Modifier.requiredWidth(300.dp).requiredHeight(60.dp).then(modifier))
    }

    /**
     * The same itemSpacing gap separates the three placeholders and frames them top and bottom,
     * which gives four spacers.
     */
    val sectionCardLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing.itemSpacing))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.itemSpacing))
        headerBox(content = loaderLambda)
        Spacer(Modifier.height(getPadding().spacing.itemSpacing))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.itemSpacing))
    }

    // Skeleton shown while the encouragement content is loading.
    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
            // requiredHeight keeps the bar at 70dp whatever the parent constraints are, and the
            // horizontal padding insets it within the full width.
            Shimmer(
                Modifier.requiredHeight(70.dp)
                    .fillMaxWidth()
                    .padding(horizontal = getPadding().spacing.horizontalPadding)
            )
            Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
            // The card body comes from sectionCardLambda, so changing that lambda changes the
            // lower half of the skeleton.
            SectionCard(sectionCardLambda)
        }
    }
}
