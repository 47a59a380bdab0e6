/*
 * Draws the app's outlined (secondary) buttons in Compose, with matching shimmer placeholders for
 * use while they load. Every public button funnels into the private SecondaryButton, which hands
 * colors, branding, enabled state and click handler to BaseSecondaryButton and fills it with
 * ButtonContent. The TextAction overloads read their enabled flag from the model's flow with
 * collectAsStateWithLifecycle, and bind the model's action into a no-argument click handler. The
 * remaining public functions only forward fixed argument sets under other names.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.util.collectAsStateWithLifecycle
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
public fun SecondaryNormalButton(
    modifier: Modifier = Modifier,
    model: TextAction,
    textColor: Color = AppTheme2.colors.brand.uiPrimary,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = AppTheme2.colors.brand.uiPrimary,
    branding: BrandedResources? = null,
    onClick: (Placeholder) -> Unit
) {
    // The click lambda is remembered with onClick and model as keys, so the same instance is
    // reused across recompositions until either changes; model.action is read when the click
    // happens, not when the lambda is built.
    SecondaryButton(
        modifier,
        model.text,
        backgroundColor,
        borderColor,
        textColor,
        branding,
        collectAsStateWithLifecycle(model.isEnabled).value,
        remember(onClick, model) { { onClick(model.action) } }
    )
}

@Composable
public fun SecondaryFullWidthButton(
    modifier: Modifier = Modifier,
    model: TextAction,
    textColor: Color = AppTheme2.colors.brand.uiPrimary,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = AppTheme2.colors.brand.uiPrimary,
    branding: BrandedResources? = null,
    onClick: (Placeholder) -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the caller's own modifiers are kept
    // and width filling is added on top.
    SecondaryButton(
        modifier.fillMaxWidth(),
        model.text,
        backgroundColor,
        borderColor,
        textColor,
        branding,
        collectAsStateWithLifecycle(model.isEnabled).value,
        remember(onClick, model) { { onClick(model.action) } }
    )
}

/**
 * Unlike the TextAction overload, enabled is a plain value here and defaults to true, so no flow
 * is collected.
 */
@Composable
public fun SecondaryNormalButton(
    modifier: Modifier = Modifier,
    text: RichText,
    textColor: Color = AppTheme2.colors.brand.uiPrimary,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = AppTheme2.colors.brand.uiPrimary,
    branding: BrandedResources? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    SecondaryButton(
        modifier,
        text,
        backgroundColor,
        borderColor,
        textColor,
        branding,
        enabled,
        onClick
    )
}

@Composable
public fun SecondaryFullWidthButton(
    text: RichText,
    textColor: Color = AppTheme2.colors.brand.uiPrimary,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = AppTheme2.colors.brand.uiPrimary,
    branding: BrandedResources? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // This overload takes no modifier, so the button always fills the width and callers cannot add
    // padding or other modifiers.
    SecondaryButton(
        Modifier.fillMaxWidth(),
        text,
        backgroundColor,
        borderColor,
        textColor,
        branding,
        enabled,
        onClick
    )
}

@Composable
private fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: RichText,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
    branding: BrandedResources? = null,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The same backgroundColor fills two argument slots, and branding only contributes whether it
    // is non-null.
    BaseSecondaryButton(
        modifier,
        borderColor,
        backgroundColor,
        backgroundColor,
        enabled,
        branding != null,
        onClick
    ) {
        // Branding is passed as the icon; the enabled flag picks the content state, true giving
        // Normal and false giving Disabled.
        ButtonContent(
            text = text,
            textStyle = AppTheme2.typography.button.withColor(textColor),
            icon = branding,
            viewState = if (enabled) ButtonState.Normal else ButtonState.Disabled
        )
    }
}

@Composable
public fun FullWidthButtonLoading() {
    // Height matches the 40dp used by the normal-width placeholder, while the width follows the
    // parent.
    Shimmer(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
    )
}

@Composable
public fun NormalButtonLoading() {
    // requiredWidth fixes the shimmer at 89dp even if the parent's constraints are narrower or
    // wider.
    Shimmer(
        Modifier
            .requiredWidth(89.dp)
            .height(40.dp)
    )
}

/**
 * The full-width secondary buttons under the names the screens use.
 */
@Composable
public fun secondaryFullWidthButtonText(
    text: RichText,
    enabled: Boolean = true,
    onClick: () -> Unit
) = SecondaryFullWidthButton(text = text, enabled = enabled, onClick = onClick)

/**
 * Only the modifier can be set here; the text, background and border colors keep their theme
 * defaults.
 */
@Composable
public fun secondaryFullWidthButtonModel(
    model: TextAction,
    modifier: Modifier = Modifier,
    onClick: (Placeholder) -> Unit
) = SecondaryFullWidthButton(modifier = modifier, model = model, onClick = onClick)

/**
 * The outlined button ([SecondaryNormalButton]) under the name and argument names its screens use:
 * the text as text or label.
 */
@Composable
public fun OutlinedButton(
    text: RichText? = null,
    modifier: Modifier = Modifier,
    label: RichText? = null,
    onClick: () -> Unit,
) {
    // text wins when both are given; with text null and label set, label is shown, and with both
    // null requireNotNull throws IllegalArgumentException.
    SecondaryNormalButton(modifier = modifier, text = requireNotNull(text ?: label), onClick = onClick)
}

/** [OutlinedButton] under the name the drawers call. */
@Composable
public fun OutlinedButtons(
    text: RichText,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    SecondaryNormalButton(modifier = modifier, text = text, onClick = onClick)
}

/** [OutlinedButton] under the name the date picker's cancel button calls. */
@Composable
public fun OutlinedSmallButton(
    text: RichText,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    SecondaryNormalButton(modifier = modifier, text = text, onClick = onClick)
}

/** [OutlinedButton] under the name and argument order the keep-client offer drawer calls it by. */
@Composable
public fun OutlinedActionButton(
    modifier: Modifier,
    text: RichText,
    onClick: () -> Unit,
) {
    // Here modifier has no default, so every caller must pass one.
    SecondaryNormalButton(modifier = modifier, text = text, onClick = onClick)
}
