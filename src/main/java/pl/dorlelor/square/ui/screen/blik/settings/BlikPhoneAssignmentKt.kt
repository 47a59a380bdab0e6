/*
 * Renders the phone assignment screen as a layout with a content area and a bottom section. The
 * model's list items go in the content area and its buttons in the bottom section. Clicks from
 * both go through the single onItemClick callback. BlikActivationPhoneRegulationsLoading draws the
 * matching skeleton with two shared skeleton composables.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

/**
 * One callback serves both the option rows and the buttons, so it has to tell them apart by the
 * id its widget reports.
 */
@Composable
fun BlikPhoneAssignment(
    model: PhoneAssignmentScreen2,
    onItemClick: (Placeholder) -> Unit,
) {
    // Content and bottomSection are separate slots, so the buttons stay outside the column that
    // holds the item sections.
    ScreenWithBottomSection(
        content = {
            Column {
                Spacer(Modifier.height(getPadding().spacing.medium))
                // Only the items that are StateHolder instances are shown, and any other entry in
                // model.items is dropped without notice. If none match, the content area holds
                // only the spacer.
                ListSectionsColumn(
                    model.items.filterIsInstance<StateHolder>(),
                    onClickListener = onItemClick,
                )
            }
        },
        bottomSection = {
            StyleguideList(
                model.buttons.items,
                onClick = onItemClick,
            )
        },
    )
}

@Composable
fun BlikActivationPhoneRegulationsLoading() {
    // Fills the same two slots as the loaded screen, so the skeleton's content and bottom areas
    // match its layout.
    screenWithBottomSectionSkeleton(
        content = BlikPhoneAssignmentSingletons.regulationsComposable,
        bottomContent = BlikPhoneAssignmentSingletons.activationComposable,
    )
}
