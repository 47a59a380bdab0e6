/*
 * Lays out the BLIK activation form as a screen with scrolling content and a separate bottom
 * section. The content stacks three sections in a column: source account, disclaimer and
 * add-shortcut. The bottom section holds the presenter's proceed and resign buttons. Every section
 * gets the same presenter and forwards taps to the single onItemClick callback.
 * BlikActivationSkeleton mirrors this layout with loading placeholders.
 */
package pl.dorlelor.square.ui.screen.blik.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.blik.activation.BlikActivationButtonsSection
import pl.dorlelor.square.ui.widget.blik.activation.BlikActivationButtonsSectionLoading
import pl.dorlelor.square.ui.widget.blik.activation.main.BlikActivationDisclaimerSection
import pl.dorlelor.square.ui.widget.blik.activation.main.BlikActivationDisclaimerSectionLoading
import pl.dorlelor.square.ui.widget.blik.activation.main.BlikActivationSourceAccountSection
import pl.dorlelor.square.ui.widget.blik.activation.main.BlikActivationSourceAccountSectionLoading
import pl.dorlelor.square.ui.widget.card.BlikActivationAddShortcutSection
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

/**
 * All sections share one click callback, so the value passed to it is what tells the
 * handler which item was tapped.
 */
@Composable
internal fun BlikActivation(
    model: BlikActivationFormPresenter,
    onItemClick: (Any?) -> Unit,
) {
    // The column becomes the content and the buttons become the bottomSection of this container.
    ScreenWithBottomSectionScrollable(
        content = {
            Column {
                // A section-sized gap above the first section. The skeleton's column has no such
                // spacer.
                Spacer(
                    modifier = Modifier
                        .height(padding.spacing.section),
                )
                // Sections appear top to bottom in the order they are called here.
                BlikActivationSourceAccountSection(
                    model = model,
                    onItemClick = onItemClick
                )
                // This section names its parameter onClick, but it gets the same callback as the
                // others.
                BlikActivationDisclaimerSection(
                    model = model,
                    onClick = onItemClick
                )
                BlikActivationAddShortcutSection(
                    model = model,
                    onClick = onItemClick
                )
            }
        },
        bottomSection = {
            BlikActivationButtonsSection(
                buttonPrimary = model.proceed,
                buttonSecondary = model.resign,
                onItemClick = onItemClick
            )
        }
    )
}

/**
 * Takes no parameters, so it can be shown before a presenter exists.
 */
@Composable
fun BlikActivationSkeleton() {
    screenWithBottomSectionSkeleton(
        content = {
            Column {
                // Only the source account and disclaimer get placeholders. The add-shortcut
                // section has no loading counterpart here.
                BlikActivationSourceAccountSectionLoading()
                BlikActivationDisclaimerSectionLoading()
            }
        },
        bottomContent = {
            BlikActivationButtonsSectionLoading()
        }
    )
}
