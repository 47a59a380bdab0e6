/*
 * Renders a swipeable login echo that encourages activating available funds, driven by one swipe
 * value from 0 to 1. createAvailableFundsEncouragementEchoState builds the EchoModel, and its
 * content lambda passes echoParams.currentSwipeState to CollapsedContent, ExpandedContent and
 * ButtonsContent. Those three cross-fade: the short header fades out as the value rises, while the
 * detailed text and buttons fade in. ExpandedContent also takes echoParams.expandedHeight, minus
 * fixed gaps, as the height its collapsing column may use.
 */
package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.pxToDp
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.isSmallScreen
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenContainer
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.LazyCollapsingColumn

/**
 * Reads collapseExpandState.value during composition, so it recomposes as the swipe moves. At
 * exactly 0 nothing is emitted. Otherwise the column is pinned to the bottom centre of the
 * caller's BoxScope, with an alpha equal to the swipe value, so the buttons fade in linearly.
 */
@Composable
private fun ButtonsContent(
    boxScope: BoxScope,
    collapseExpandState: State<Float>,
    content: StartModel.FundsState.AvailableFundsEncouragement,
    onActivateClicked: (Placeholder) -> Unit
) {

    //Do not show buttons and info if hidden or hiding
    if (collapseExpandState.value == 0F) {
        return
    }
    Column(
        modifier = with(boxScope) {
            Modifier
                .alpha(collapseExpandState.value)
                .align(Alignment.BottomCenter)
        },
    ) {
        if (collapseExpandState.value != 0F) {
            Column(
                modifier = Modifier.padding(horizontal = spacing().horizontal.extra),
            ) {
                // The primary button forwards its own action placeholder to onActivateClicked,
                // while the link button calls the model's onClick directly.
                PrimaryFullWidthButtonModel(
                    model = content.details.primary,
                    onClick = { onActivateClicked(content.details.primary.action) }
                )
                Spacer(Modifier.height(spacing().vertical.s4))

                val button = content.details.button
                ButtonLink(
                    model = button.textButton,
                    onClickListener = { button.onClick() }
                )
                Spacer(Modifier.height(40.dp))
            }
        }
        // Takes the navigation-bar inset as its height, so the buttons stay above the system
        // navigation bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Always appends fillMaxWidth to the given modifier, so TextAlign.Center centres the text across
 * the full width and not just within the text's own bounds.
 */
@Composable
fun CenteredSegmentedText(
    modifier: Modifier = Modifier,
    text: RichText,
    fontStyle: SegmentedTextStyle = AppTheme.typography.subStyle,
    textColor: Color = AppTheme.colors.text.primary,
) {
    SegmentedText(
        text = text,
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = fontStyle,
        color = textColor,
    )
}

/**
 * The top gap shrinks from 80dp to 45dp on small screens, leaving more room for the swipe area
 * below.
 */
@Composable
fun HeaderContent(header: RichText) {
    Column {
        //Space between header and top of the screen
        Spacer(
            modifier = Modifier.height(
                if (isSmallScreen) 45.dp
                else 80.dp
            ),
        )
        CenteredSegmentedText(
            text = header,
            textColor = AppTheme.colors.ui.ui100,
        )
    }
}

/**
 * Emits two sibling columns into the caller's layout; inside a Box they overlap, placing the back
 * button 70dp down, just above the header at 80dp. The back icon's branding is set to an
 * accessibility label built from the translated back text.
 */
@Composable
fun HeaderContentWithBack(header: RichText, onBackClickListener: () -> Unit) {
    Column {
        //Space between header and top of the screen
        Spacer(Modifier.height(80.dp))
        //Header
        Box {
            CenteredSegmentedText(
                text = header,
                textColor = AppTheme.colors.ui.ui100,
            )
        }
    }
    Column {
        Spacer(Modifier.height(70.dp))
        Box {
            val arrowStyle = AppIcons.back
            arrowStyle.branding = AccessibilityProvider.fromText(Translations.common.back)
            IconButton(
                appIcon = arrowStyle,
                testTag = Tag.of(""),
                onClickListener = onBackClickListener
            )
        }
    }
}

/**
 * Emits nothing only when the value is exactly 1. Alpha is 1 minus the swipe value, so 0.25 gives
 * 0.75 opacity.
 */
@Composable
private fun CollapsedContent(
    content: StartModel.FundsState.AvailableFundsEncouragement,
    collapseExpandState: State<Float>
) {
    //Do not show header if expanding or expanded
    if (collapseExpandState.value == 1F) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            //Change header opacity
            .alpha(1F - collapseExpandState.value),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(30.dp))
        CenteredSegmentedText(
            text = content.header,
        )
    }
}

/**
 * Hidden at exactly 0. Alpha is the swipe value to the fifth power, so the details stay faint
 * until late in the swipe: 0.5 gives about 0.03, and 0.9 gives about 0.59.
 */
@Composable
private fun ExpandedContent(
    availableHeight: Float,
    content: StartModel.FundsState.AvailableFundsEncouragement,
    collapseExpandState: State<Float>,
) {
    //Do not show expanding or expanded content if hiding
    if (collapseExpandState.value == 0F) {
        return
    }

    // Subtracts the top gap (16dp + 64dp) and the bottom gap (48dp), 128dp in all, from the pixel
    // height. At density 2 that is 256px, so an available height of 1600px leaves 1344px.
    val expandedContentHeight =
        availableHeight -
                dpToPx(EchoLoginSpacing.s8 + EchoLoginSpacing.extendedExtra) -
                dpToPx(EchoLoginSpacing.extraExtraLarge)

    // The items lambda receives a pixel height. At 0 the column keeps its natural size. Any other
    // value fixes its height to that many pixels, converted to dp, and makes it scroll vertically
    // so details taller than that stay reachable.
    LazyCollapsingColumn(
        heightToCollapse = expandedContentHeight.toInt(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .alpha(collapseExpandState.value.pow(5)),
        items = {
            Column(
                modifier = if (it == 0) Modifier
                else Modifier
                    .height(pxToDp(it.toFloat()))
                    .verticalScroll(rememberScrollState()),
            ) {
                CenteredSegmentedText(
                    text = content.details.left,
                    textColor = AppTheme.colors.ui.ui100,
                )
                Spacer(Modifier.height(20.dp))
                // Every segment, including the last, is followed by an s4 gap.
                content.details.segments.forEach {
                    CenteredSegmentedText(text = it)
                    Spacer(Modifier.height(spacing().vertical.s4))
                }
            }
        },
        bottomItems = {
            CenteredSegmentedText(
                text = content.details.description,
            )
        }
    )
}

/**
 * Children of the same Box draw in order, so the QR content sits beneath the header column. Within
 * the full-size Box, the buttons are drawn last and lie over the collapsed and expanded text.
 */
fun createAvailableFundsEncouragementEchoState(
    header: RichText,
    content: StartModel.FundsState.AvailableFundsEncouragement,
    onActivateClicked: (Placeholder) -> Unit,
    qr: TextAction,
    onQrCodeClicked: () -> Unit,
): EchoModel = EchoModel(
    true,
    content = { echoParams ->
        Box {
            QrLoginContent(qr, onQrCodeClicked)

            Column {
                HeaderContent(header)

                Box(
                    Modifier
                        .fillMaxSize()
                ) {
                    CollapsedContent(
                        content,
                        echoParams.currentSwipeState
                    )
                    ExpandedContent(
                        echoParams.expandedHeight,
                        content,
                        echoParams.currentSwipeState
                    )

                    // this@Box hands ButtonsContent the scope of the full-size Box, so its
                    // BottomCenter alignment is measured against that Box and not against
                    // ScreenContainer's content.
                    ScreenContainer(content = {}) {
                        ButtonsContent(
                            boxScope = this@Box,
                            collapseExpandState = echoParams.currentSwipeState,
                            content = content,
                            onActivateClicked = { onActivateClicked(it) },
                        )
                    }
                }
            }
        }
    }
)

/** The login echo's gaps, in dp, that the expanded content leaves free above and below it. */
private object EchoLoginSpacing {
    // s8 and extendedExtra are only used as a sum in ExpandedContent; extraExtraLarge is
    // subtracted separately.
    val s8 = 16.dp
    val extendedExtra = 64.dp
    val extraExtraLarge = 48.dp
}
