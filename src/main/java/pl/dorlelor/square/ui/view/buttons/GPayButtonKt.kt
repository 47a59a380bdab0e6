/*
 * Draws a full-width outlined button of the standard button height that runs the listener on
 * click. Inside, a translated label and the Google Pay icon sit side by side in a row centred in
 * the box. The corner radius of the border reuses the button spacing value.
 */
package pl.dorlelor.square.ui.view.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.FontAwesomeIcon
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.icon.appIconStyled

/**
 * The caller's modifier wraps everything. The border is drawn on the box after it has been
 * stretched to full width and fixed height, and the click modifier comes last, so the whole
 * bordered area responds to taps.
 */
@Composable
fun GPayButton(modifier: Modifier = Modifier, onClickListener: () -> Unit) =
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(ButtonDefaults.height)
            .border(ButtonDefaults.borderWidth, ButtonDefaults.outlineColor, RoundedCornerShape(ButtonValues.spacing))
            .appClickable { onClickListener() },
        contentAlignment = Alignment.Center
    ) {
        // Centring vertically lines up the text and the icon even when their heights differ, while
        // the box centres the row horizontally.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SegmentedText(
                Translations.MobilePaymentsTranslations.inactiveCards.addTo,
                style = AppTheme2.typography.headlineTextStyle
            )
            // A small horizontal gap separates the label from the icon.
            Spacer(modifier = Modifier.width(padding.horizontal.small))
            appIconStyled(
                icon = FontAwesomeIcon.GPAY,
            )
        }
    }
