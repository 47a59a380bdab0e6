/*
 * Lays out the BLIK activation actions as a primary full-width button and a secondary full-width
 * button with spacing between them. Both buttons report through one shared onItemClick callback,
 * and each passes the id of its own model. The loading variant keeps the same structure: two
 * loading placeholder buttons with the same spacer height.
 */
package pl.dorlelor.square.ui.widget.blik.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading

@Composable
fun BlikActivationButtonsSection(
    buttonPrimary: TextAction,
    buttonSecondary: TextAction,
    onItemClick: (Placeholder) -> Unit,
) {

    ScreenComponent {

        Column {
            // remember keyed on onItemClick returns the same lambda across recompositions until
            // the callback changes. A tap reports the button's own id.
            val primaryClick: (Placeholder) -> Unit = remember(onItemClick, buttonPrimary) {
                { onItemClick(buttonPrimary.id) }
            }
            // The Placeholder that the button passes to primaryClick is ignored; only
            // buttonPrimary.id is reported.
            PrimaryFullWidthButtonModel(model = buttonPrimary, onClick = primaryClick)
            // The spacer height uses the same dimension as the loading variant, so both layouts
            // space their buttons equally.
            Spacer(modifier = Modifier.height(getPadding().dimensions().buttonSpacing()))
            // buttonSecondary is also a key, so a new model with a different id creates a new
            // lambda instead of reporting the old id.
            val secondaryClick: (Placeholder) -> Unit = remember(onItemClick, buttonSecondary) {
                { onItemClick(buttonSecondary.id) }
            }
            secondaryFullWidthButtonModel(model = buttonSecondary, onClick = secondaryClick)
        }
    }
}

@Composable
fun BlikActivationButtonsSectionLoading() {
    ScreenComponentLoading {
        Column {
            FullWidthButtonLoading()
            Spacer(modifier = Modifier.height(getPadding().dimensions().buttonSpacing()))
            FullWidthButtonLoading()
        }
    }
}
