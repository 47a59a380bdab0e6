package pl.dorlelor.square.app.screen.settings.pinchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

/**
 * Composable content used by the PIN change password step screen,
 * mostly its loading placeholders.
 */
internal object PinChangeComposables {
    val lambda1: @Composable () -> Unit = {
        renderSkeletonLoading()
    }

    // Header placeholder followed by three placeholder rows.
    val lambda2: @Composable () -> Unit = {
        Column(
            Modifier
                .padding(vertical = getPadding().spacing.listSpacing)
        ) {
            ListHeaderLoading()
            // The spacer comes before each row, so the header-to-first-row gap matches the gap
            // between rows, and there is no trailing spacer after the last row.
            repeat(3) {
                Spacer(
                    Modifier
                        .height(getPadding().spacing.listSpacing)
                )
                showLoadingRow()
            }
        }
    }

    val lambda3: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = lambda2)
    }

    /**
     * Nesting is screen placeholder, then card, then header and rows.
     */
    val lambda4: @Composable () -> Unit = {
        ScreenComponentLoading(content = lambda3)
    }

    // Two button placeholders separated by a spacer.
    val lambda5: @Composable BoxScope.() -> Unit = {
        Column {
            FullWidthButtonLoading()
            // Buttons use buttonSpacing rather than listSpacing, so their gap can differ from the
            // rows above.
            Spacer(
                Modifier
                    .height(getPadding().spacing.buttonSpacing)
            )
            FullWidthButtonLoading()
        }
    }

    /**
     * The buttons sit in their own screen placeholder, outside the card.
     */
    val lambda6: @Composable () -> Unit = {
        ScreenComponentLoading(content = lambda5)
    }
}

/**
 * The password step's loading skeleton: the card of header and rows above, the two button
 * placeholders in the bottom section.
 */
@Composable
internal fun renderSkeletonLoading() = screenWithBottomSectionSkeleton(
    content = PinChangeComposables.lambda4,
    bottomContent = PinChangeComposables.lambda6
)
