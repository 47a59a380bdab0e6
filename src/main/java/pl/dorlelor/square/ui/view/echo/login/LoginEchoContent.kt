package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.isSmallScreen
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.echo.EchoModel

/**
 * Sizes of the login echo's last transactions: the round icon button (MEDIUM), the gap beside each
 * transaction page (LARGE) and a page's width (SUPER_LARGE).
 */
object LoginSpacing {
    val MEDIUM = 48.dp
    val LARGE = 16.dp
    val SUPER_LARGE = 240.dp
}

/**
 * The login echo's header, centred below the top of the screen; the gap shrinks from 80 dp to 45 dp
 * on small screens.
 */
@Composable
fun LoginEchoHeader(header: RichText) {
    Column {
        Spacer(Modifier.height(if (isSmallScreen) 45.dp else 80.dp))
        centeredSegmentedText(message = header, style = AppTheme.typography.titleBlock)
    }
}

/** The header under the name the last-transactions echo calls it by. */
@Composable
fun LoginHeader(header: RichText) = LoginEchoHeader(header)

/** The QR login link under the name the last-transactions echo calls it by. */
@Composable
fun BoxScope.QrCodeButton(qr: TextAction, onQrCodeClicked: () -> Unit) = QrLoginContent(qr, onQrCodeClicked)

/** A line of the login echo, centred across the width. */
@Composable
fun LoginText(
    modifier: Modifier = Modifier,
    text: RichText,
    style: SegmentedTextStyle,
) = centeredSegmentedText(message = text, style = style, modifier = modifier)

/**
 * A message of the echo or of a screen's section, centred across the width. With onClick the whole
 * text is the link (the login screen's restore-access prompt).
 */
@Composable
fun AvailableFundsEncouragementContent(
    text: RichText,
    style: SegmentedTextStyle = AppTheme.typography.subStyle,
    onClick: (() -> Unit)? = null,
) = centeredSegmentedText(
    message = text,
    style = style,
    modifier = if (onClick == null) Modifier else Modifier.clickable(onClick = onClick),
)

/**
 * The start screen's echo for funds that can be activated: the QR login link, the header, the
 * encouragement with its message lines, and the activate and "do not show again" buttons. A click on
 * the activate button hands its action to onActivateClicked.
 */
fun createFundsEncouragementEchoState(
    header: RichText,
    content: StartModel.FundsState.AvailableFundsEncouragement,
    onActivateClicked: (Placeholder) -> Unit,
    qr: TextAction,
    onQrCodeClicked: () -> Unit,
): EchoModel = EchoModel.createWithFlags {
    Box {
        QrLoginContent(qr, onQrCodeClicked)

        Column {
            LoginEchoHeader(header)
            Column(modifier = Modifier.padding(horizontal = 40.dp)) {
                Spacer(Modifier.height(30.dp))
                AvailableFundsEncouragementContent(content.header)
                Spacer(Modifier.height(20.dp))
                AvailableFundsEncouragementContent(content.details.left)
                content.details.segments.forEach {
                    Spacer(Modifier.height(8.dp))
                    AvailableFundsEncouragementContent(it)
                }
                Spacer(Modifier.height(20.dp))
                AvailableFundsEncouragementContent(content.details.description)
                Spacer(Modifier.height(20.dp))
                PrimaryFullWidthButtonModel(content.details.primary) { onActivateClicked(it) }
                Spacer(Modifier.height(8.dp))
                ButtonLink(model = content.details.button.textButton) { content.details.button.onClick() }
            }
        }
    }
}
