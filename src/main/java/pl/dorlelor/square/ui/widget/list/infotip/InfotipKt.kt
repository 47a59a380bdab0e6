/*
 * Draws infotips: a rounded panel holding an optional status icon, unlimited-line rich text and an
 * optional link button. Both public Infotip overloads, and through them BorderedInfotip and
 * InfotipBox, hand their data to the private InfotipBase. InfotipBase applies the outer padding,
 * the background panel and the layout. With the IconStyle overload, a click on the button runs the
 * action's WidgetAction through the caller's onClick. BorderedInfotip adds a border to the
 * modifier and drops clicks while disabled.
 */
package pl.dorlelor.square.ui.widget.list.infotip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.currentPaddings
import pl.dorlelor.square.ui.view.buttons.ButtonLinkDestructive
import pl.dorlelor.square.ui.view.icon.appIconStyled

/**
 * The plain form has no icon and no button, so InfotipBase falls back to its default no-op action.
 */
@Composable
fun Infotip(
    modifier: Modifier = Modifier,
    text: RichText,
    withoutTopPadding: Boolean = false,
    withoutSidePadding: Boolean = true,
) {
    InfotipBase(
        text = text,
        modifier = modifier,
        withoutTopPadding = withoutTopPadding,
        withoutSidePadding = withoutSidePadding,
        icon = null,
    )
}

/**
 * Takes its text from the IconStyle and its button label from the optional TextAction; a null
 * action gives a tip without a button.
 */
@Composable
fun Infotip(
    borderedText: IconStyle,
    modifier: Modifier = Modifier,
    action: TextAction? = null,
    withoutTopPadding: Boolean = false,
    withoutSidePadding: Boolean = true,
    onClick: ((WidgetAction) -> kotlin.Unit)? = null,
    paddingOverride: Dp? = null,
) {
    val textToDisplay = borderedText.text
    val textToDisplayRight = action?.text
    // The when lists every IconStyle case and has no else branch, so adding a case to IconStyle
    // stops this compiling until it is mapped. NoIcon maps to null, which leaves out both the icon
    // and its spacer.
    val icon = when (borderedText) {
        is IconStyle.AddIcon -> AppIcons.Status.add
        is IconStyle.BrandIcon -> AppIcons.Status.brand
        is IconStyle.NoIcon -> null
        is IconStyle.OrangeIcon -> AppIcons.Status.orange
        is IconStyle.RedIcon -> AppIcons.Status.red
    }

    // The lambda is kept across recompositions and rebuilt only when action or onClick changes, so
    // InfotipBase gets the same listener while neither of them changes.
    val onRightClicked = remember<() -> kotlin.Unit>(action, onClick) {
        {
            // Does nothing when the action, its WidgetAction or onClick is null.
            action?.action?.let { onClick?.invoke(it) }
        }
    }

    InfotipBase(
        text = textToDisplay,
        modifier = modifier,
        withoutTopPadding = withoutTopPadding,
        withoutSidePadding = withoutSidePadding,
        icon = icon,
        rightText = textToDisplayRight,
        action = onRightClicked,
        paddingOverride = paddingOverride,
    )
}

/**
 * The infotip inside a border, in the brand colour with primaryColor and the neutral one without.
 * While disabled its button reports nothing.
 */
@Composable
fun BorderedInfotip(
    borderedText: IconStyle,
    modifier: Modifier = Modifier,
    textButton: TextAction? = null,
    primaryColor: Boolean = false,
    enabled: Boolean = true,
    contentPadding: Dp? = null,
    onActionConfirmed: (WidgetAction) -> Unit = {},
) {
    val borderColor = if (primaryColor) AppTheme2.colors.brand.uiPrimary else AppTheme2.colors.neutral.chevron
    // The border goes on the caller's modifier, which InfotipBase applies after its own outer
    // padding. This draws the border inside that padding, around the panel. No withoutSidePadding
    // is passed, so the default of true applies.
    Infotip(
        borderedText = borderedText,
        modifier = modifier.border(1.dp, borderColor, RoundedCornerShape(CornerRadius.regular)),
        action = textButton,
        onClick = { if (enabled) onActionConfirmed(it) },
        paddingOverride = contentPadding,
    )
}

@Composable
private fun InfotipBase(
    text: RichText,
    modifier: Modifier = Modifier,
    withoutTopPadding: Boolean = false,
    withoutSidePadding: Boolean = true,
    icon: BrandedResources? = null,
    rightText: RichText? = null,
    action: () -> kotlin.Unit = {},
    paddingOverride: Dp? = null,
) {
    // The override only matters when withoutSidePadding is false. With true, both sides take the
    // screen-edge padding. With false and paddingOverride 8.dp, both sides are 8.dp, and with no
    // override they are 0.dp.
    val paddingStart = if (withoutSidePadding) currentPaddings.horizontal.screenEdge else paddingOverride ?: 0.dp
    val topPadding = if (withoutTopPadding) 0.dp else currentPaddings.vertical.content
    val paddingEnd = if (withoutSidePadding) currentPaddings.horizontal.screenEdge else paddingOverride ?: 0.dp
    // The outer padding is applied before the caller's modifier, so anything the caller adds, such
    // as a border or a size, sits inside that padding.
    Box(modifier = Modifier.padding(start = paddingStart, top = topPadding, end = paddingEnd).then(modifier)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.infotip.background, RoundedCornerShape(CornerRadius.regular))
                .padding(vertical = currentPaddings.vertical.content, horizontal = currentPaddings.horizontal.content),
        ) {
            if (icon != null) {
                // The Padding constant sets the icon size, 16.dp. The gap after the icon reuses
                // the vertical content padding as its width.
                appIconStyled(icon = icon, size = Padding)
                Spacer(modifier = Modifier.width(currentPaddings.vertical.content))
            }
            Column {
                SegmentedText(
                    text = text,
                    style = AppTheme.typography.infotip,
                    maxLines = MaxLinesOption.UNLIMITED,
                )
                // The button draws only when there is right-hand text. It shares the column with
                // the tip's text, so it sits below that text.
                if (rightText != null) {
                    ButtonLinkDestructive(text = rightText, onClickListener = action)
                }
            }
        }
    }
}

/**
 * Used only as the icon's size.
 */
private val Padding = 16.dp

/**
 * The bordered infotip under the names the limits item passes: [text] is the bordered text, [infotipTextButton] its
 * button. [limitDescription] marks the limits' description; this infotip draws it as any other.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun InfotipBox(text: IconStyle, infotipTextButton: TextAction? = null, limitDescription: Boolean = false) =
    BorderedInfotip(borderedText = text, textButton = infotipTextButton)
