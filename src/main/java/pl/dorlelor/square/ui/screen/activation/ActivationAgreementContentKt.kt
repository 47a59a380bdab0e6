/*
 * Renders the activation agreement screen from an AgreementContent model, with its list sections
 * in the main area and its action buttons in a bottom section. Every click, from a list row or
 * from either button, goes through the single onClick callback as the Placeholder id of the
 * clicked item, so the caller maps ids to actions. The confirm button's enabled flag is read
 * through collectAsState, so the button follows changes to that value.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections

@Composable
fun ActivationAgreementContent(
    model: AgreementContent,
    onClick: (Placeholder) -> Unit,
) {
    ScreenWithBottomSection(
        content = {
            Column {
                Spacer(modifier = Modifier.height(getPadding().vertical.regular))
                ListSections(sections = model.sections, onClickListener = onClick)
                // The larger trailing gap keeps the last section apart from the end of the content
                // area.
                Spacer(modifier = Modifier.height(getPadding().vertical.extraLarge))
            }
        },
        bottomSection = {
            ButtonsSection(
                secondaryButton = model.secondaryButton,
                confirmButton = model.confirmButton,
                onClick = onClick
            )
        }
    )
}

@Composable
fun ButtonsSection(secondaryButton: TextAction?, confirmButton: TextAction, onClick: (Placeholder) -> Unit) {
    // Reading the value here ties the section's recomposition to changes in isEnabled, so the
    // confirm button updates without the parent recomposing.
    val isEnabled = (confirmButton.isEnabled.collectAsState()).value
    ScreenComponent {
        Column {
            PrimaryFullWidthButton(
                text = confirmButton.text,
                enabled = isEnabled,
                onClick = { onClick(confirmButton.id) }
            )
            // The secondary button is optional; when it is null, neither it nor its spacer is
            // drawn and only the confirm button shows.
            if (secondaryButton != null) {
                Spacer(modifier = Modifier.height(getPadding().vertical.regular))
                secondaryFullWidthButtonText(
                    text = secondaryButton.text,
                    onClick = { onClick(secondaryButton.id) }
                )
            }
        }
    }
}
