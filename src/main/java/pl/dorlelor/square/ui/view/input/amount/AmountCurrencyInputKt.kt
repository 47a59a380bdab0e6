/*
 * Draws an amount field with a tappable currency selector at its end, plus a shimmer placeholder
 * for the loading state. AmountWithCurrencyInput passes the model to FormTextInputWithImeAction
 * and supplies the selector as trailing content. A single enabled flag read from currencyButton
 * drives the selector's clicks, semantics, label color and icon tint.
 * AmountWithCurrencyInputLoading stands alone and draws only placeholder blocks.
 */
package pl.dorlelor.square.ui.view.input.amount

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.icon.appIcon
import pl.dorlelor.square.ui.view.input.text.FormTextInputWithImeAction
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun AmountWithCurrencyInput(
    model: TextInputModel,
    currencyButton: TextAction,
    onCurrencyClick: () -> Unit = {},
) {
    // KeyboardType.Phone asks for a phone-style keypad instead of a full text keyboard.
    FormTextInputWithImeAction(model, KeyboardType.Phone) {
        // Collecting the flag as state makes the selector recompose whenever the button's enabled
        // flag changes.
        val enabled = currencyButton.isEnabled.collectAsState().value

        // The enabled flag is passed to appClickable, and indication is null, so no press
        // indication is requested.
        Row(
            modifier = Modifier
                .height(45.dp)
                .padding(end = spacing().padding.xxl)
                .appClickable(
                    enabled = enabled,
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                ) { onCurrencyClick() }
                .semantics {
                    // The row is a plain Row, not a Button, so the button role and the disabled
                    // flag are what let accessibility services announce it as a control with its
                    // state.
                    role = Role.Button
                    if (!enabled) disabled()
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {

            SegmentedText(
                text = currencyButton.text,
                style = AppTheme.typography.buttonLabel.withColor(
                    if (enabled)
                        AppTheme.colors.primary
                    else
                        AppTheme.colors.input.tertiary
                ),
            )

            Spacer(modifier = Modifier.size(spacing().gap.xxl))

            // The tint parameter takes the enabled flag itself rather than a color.
            appIcon(
                name = AppIcons.arrowDown,
                tint = enabled
            )

            Spacer(modifier = Modifier.size(spacing().gap.lg))
        }
    }
}

@Composable
fun AmountWithCurrencyInputLoading() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column {
            Shimmer(modifier = Modifier.requiredHeight(Sizes.large).size(100.dp))
            Shimmer(modifier = Modifier.requiredHeight(Sizes.regular).size(120.dp))
        }

        // The weighted spacer takes all leftover width and pushes the two trailing shimmers to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1.0f))
        Shimmer(modifier = Modifier.requiredHeight(Sizes.regular).size(28.dp))
        Spacer(modifier = Modifier.width(spacing().gap.xxxl))
        Shimmer(modifier = Modifier.requiredHeight(Sizes.regular).size(8.dp))
    }
}
