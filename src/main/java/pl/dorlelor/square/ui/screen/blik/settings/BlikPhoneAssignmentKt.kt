package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2
import pl.dorlelor.square.ui.elements
import pl.dorlelor.square.ui.view.container.ScreenContainer
import pl.dorlelor.square.ui.widget.list.styleguide.BaseItem
import pl.dorlelor.square.ui.widget.list.styleguide.ButtonsList
import pl.dorlelor.square.ui.widget.list.styleguide.OptionsList
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionSkeleton

/**
 * One callback serves both the option rows and the buttons, so it has to tell them apart by the
 * item it receives; it must also accept null.
 */
@Composable
fun BlikPhoneAssignment(
    model: PhoneAssignmentScreen2,
    onItemClick: (BaseItem?) -> Unit,
) {
    // Buttons go in the separate buttons slot, not in the Column with the options.
    ScreenContainer(
        content = {
            Column {
                // Only a top gap here.
                Spacer(Modifier.height(elements.spacings.contentTop))
                OptionsList(
                    model.items,
                    onClick = onItemClick,
                )
            }
        },
        buttons = {
            ButtonsList(
                model.buttons.items,
                onClick = onItemClick,
            )
        },
    )
}

@Composable
fun BlikActivationPhoneRegulationsLoading() {
    screenWithBottomSectionSkeleton(
        content = BlikPhoneAssignmentSingletons.regulationsComposable,
        bottomContent = BlikPhoneAssignmentSingletons.activationComposable,
    )
}
