/*
 * Builds a Compose echo for the start screen's available funds: a header, a message and an amount,
 * plus an optional overlay with the last transactions. createLastTransactionsEchoState assembles
 * the echo's content. When expanded content exists and the screen is tall enough, it places
 * LastTransactionsSection in an overlay, positioned from the dialog offset. That section switches
 * between a floating SpeedActionButton and the expanded content through one local Boolean, which
 * it also copies into the echo model's isIconVisible on every recomposition. The expanded content
 * is either a message or a pager of transactions, and each is headed by a clickable icon that
 * switches the Boolean back.
 */
package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.R
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.IconColorSet
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.isSmallScreen
import pl.dorlelor.square.ui.toDp
import pl.dorlelor.square.ui.animation.easeInOutTween
import pl.dorlelor.square.ui.animation.fastTween
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.view.buttons.SpeedActionButton
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.EchoParams
import pl.dorlelor.square.ui.view.icon.appIconStyled

/**
 * Stacks the clickable icon above a caption holding the message; the caller passes an onClick that
 * collapses the section again.
 */
@Composable
private fun NoTransactions(
    model: StartModel.FundsState.AvailableFunds.ExpandedContent.Message,
    onClick: () -> Unit,
) {
    TransactionIconContent(onClick)

    // Starts hidden and is switched to visible right away, so the message animates in
    val visibleState = remember { MutableTransitionState(false) }
    // Because remember keeps the same state object, setting the target again on later
    // recompositions changes nothing, so the fade runs only while this composable enters
    // composition.
    visibleState.targetState = true

    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(fastTween()),
        exit = fadeOut(fastTween()),
    ) {
        LoginText(
            modifier = Modifier,
            text = model.message,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * A null expandedContent leaves the column empty, and any subtype other than Message or
 * Transactions reaches the else branch and draws nothing.
 */
@Composable
private fun LastTransactionsContent(
    state: StartModel.FundsState.AvailableFunds,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        state.expandedContent?.let { content ->
            when (content) {
                is StartModel.FundsState.AvailableFunds.ExpandedContent.Message -> NoTransactions(
                    model = content,
                    onClick = onClick,
                )

                is StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions -> {
                    LastTransactionsCarousel(
                        transactions = content,
                        onClick = onClick,
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * The modalOffset value goes through toDp, and boxScope supplies the full box width used for the
 * horizontal positions.
 */
@Composable
private fun LastTransactionsSection(
    boxScope: BoxWithConstraintsScope,
    modalOffset: Float,
    state: StartModel.FundsState.AvailableFunds,
    echoModel: EchoModel,
) {
    var showTransactions by remember { mutableStateOf(false) }
    // This write runs during composition, so isIconVisible in the shared echo model holds true for
    // exactly as long as the transactions are requested.
    echoModel.isIconVisible.value = showTransactions

    val transition = updateTransition(
        targetState = showTransactions,
        label = "Icon's X offset animation",
    )

    // 1 while collapsed, 0 once the transactions are shown
    val iconXOffset = transition.animateFloat(
        transitionSpec = { fastTween() },
        label = "Icon's X offset animation",
    ) { value ->
        when (value) {
            true -> 0f
            false -> 1f
        }
    }

    // With maxWidth 360dp, large padding 16dp and MEDIUM 48dp, minX is 164dp. The collapsed offset
    // (progress 1) is 164 + 132 = 296dp, which is maxWidth minus large padding minus MEDIUM. The
    // expanded offset (progress 0) is 164dp.
    val minX = boxScope.maxWidth / 2 - getPadding().horizontal.large
    val widthHalf = boxScope.maxWidth / 2
    val xOffset = minX + (widthHalf - LoginSpacing.MEDIUM) * iconXOffset.value
    // Subtracting MEDIUM and the small vertical padding lifts the section above the dialog's top
    // edge, as given by the converted mainDialogOffset.
    val yOffset = toDp(modalOffset).dp - LoginSpacing.MEDIUM - getPadding().vertical.small

    Box(
        modifier = Modifier.offset(x = 0.dp, y = yOffset),
    ) {
        // The target is true only when the transition has settled on true. While the section
        // opens, the button slides until the offset animation ends and only then crossfades into
        // the content. While it closes, isRunning turns true at once, so the button returns
        // straight away and animates back.
        Crossfade(
            targetState = transition.currentState && !transition.isRunning,
            animationSpec = easeInOutTween(0),
        ) { visible ->
            if (visible) {
                LastTransactionsContent(
                    state = state,
                    onClick = {
                        showTransactions = !showTransactions
                    },
                )
            } else {
                // The same progress value drives the button's animation and its lift: it sits
                // MEDIUM higher when collapsed (progress 1) and at zero lift when expanded.
                SpeedActionButton(
                    Modifier
                        .offset(
                            x = xOffset,
                            y = -(LoginSpacing.MEDIUM * iconXOffset.value),
                        )
                        .withSemanticsTag(state.toggleButtonTestTag?.value ?: ""),
                    iconXOffset,
                    IconColorSet.ofDefault(R.drawable.ic_transactions),
                    IconColorSet.ofDefault(R.drawable.ic_close),
                    {
                        // Flipping the flag here starts the offset transition; the content appears
                        // only after that transition finishes.
                        showTransactions = !showTransactions
                    },
                )
            }
        }
    }
}

/**
 * Gives one page per transaction; the page count is read through a lambda, so the pager picks up
 * the list's current size.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LastTransactionsCarousel(
    transactions: StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions,
    onClick: () -> Unit,
) {
    BoxWithConstraints {
        val pagerState =
            rememberPagerState(pageCount = { transactions.transactions.size })

        // Centers a single item of SUPER_LARGE width in the available space
        val padding = (maxWidth - LoginSpacing.SUPER_LARGE) / 2 - LoginSpacing.LARGE

        // The side padding leaves room for neighbouring pages. For example, with maxWidth 360dp,
        // SUPER_LARGE 200dp and LARGE 16dp it is 64dp. Each page is 200dp plus 16dp on each side,
        // or 232dp, so 64 + 232 + 64 fills the 360dp.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                horizontal = padding,
            ),
        ) { page ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Every page repeats the clickable icon, so a tap on any page collapses the
                // section.
                TransactionIconContent(onClick)

                // Each page remembers its own visibility state, so a page fades in when the pager
                // first composes it.
                val visibleState = remember { MutableTransitionState(false) }
                visibleState.targetState = true

                AnimatedVisibility(
                    visibleState = visibleState,
                    enter = fadeIn(fastTween()),
                    exit = fadeOut(fastTween()),
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = LoginSpacing.LARGE)
                            .width(LoginSpacing.SUPER_LARGE),
                    ) {
                        // The page index stays inside the list because the page count comes from
                        // the same list.
                        LastTransactionItem(transaction = transactions.transactions[page])
                    }
                }
            }
        }
    }
}

/**
 * Emits three texts into the caller's column: a centred title cut to one line with an ellipsis,
 * the date as a caption and the amount as body text.
 */
@Composable
private fun LastTransactionItem(
    transaction: StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions.Transaction,
) {
    SegmentedText(
        text = transaction.title,
        modifier = Modifier
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = MaxLinesOption.SINGLE,
        style = AppTheme.typography.body,
    )
    LoginText(
        text = transaction.date,
        style = AppTheme.typography.caption,
    )
    LoginText(
        text = transaction.amount,
        style = AppTheme.typography.body,
    )
}

/**
 * The shadow is drawn unclipped before the circle clip, so it shows outside the circle. The
 * caller's modifier comes after the clip and background, so a clickable passed in is bounded by
 * the circle.
 */
@Composable
private fun TransactionIcon(
    modifier: Modifier,
) {
    Box(
        modifier = Modifier
            .shadow(elevation = 8.dp, shape = CircleShape, clip = false)
            .size(LoginSpacing.MEDIUM)
            .clip(CircleShape)
            .background(AppTheme.colors.backgrounds.primary)
            .then(modifier),
    ) {
        appIconStyled(
            Modifier.align(Alignment.Center),
            AppIcons.Transactions,
        )
    }
}

@Composable
private fun TransactionIconContent(
    onClick: () -> Unit,
) {
    TransactionIcon(
        modifier = Modifier.clickable(
            onClick = onClick,
        ),
    )

    // Keeps a small vertical gap between the icon and the message or transaction text below it.
    Spacer(
        modifier = Modifier
            .height(getPadding().vertical.small),
    )
}

/**
 * The echo blocks outside touches, and its content reads mainDialogOffset and the echo model from
 * the EchoParams it is given.
 */
fun createLastTransactionsEchoState(
    header: RichText,
    content: StartModel.FundsState.AvailableFunds,
    qr: TextAction,
    onQrCodeClicked: () -> Unit,
): EchoModel = EchoModel(
    allowOutsideTouch = false,
    content = { echoParams: EchoParams ->
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
        ) {
            // It is drawn before the column, so later children of the box stack above it.
            QrCodeButton(qr, onQrCodeClicked)
            Column {
                LoginHeader(header)
                Spacer(
                    modifier = Modifier
                        .height(getPadding().vertical.large),
                )

                LoginText(
                    text = content.message,
                    style = AppTheme.typography.headline,
                )
                LoginText(
                    text = content.amount,
                    style = AppTheme.typography.title,
                )
            }
            // The transactions overlay is only shown on screens tall enough to fit it
            if (
                content.expandedContent != null &&
                !isSmallScreen &&
                LocalConfiguration.current.screenHeightDp >= 650
            ) {
                // The outer BoxWithConstraints scope is passed on so the section measures against
                // the full box width rather than the overlay's own bounds.
                InOverlay {
                    LastTransactionsSection(
                        this@BoxWithConstraints,
                        echoParams.mainDialogOffset,
                        content,
                        echoParams.echoModel,
                    )
                }
            }
        }
    },
)

/**
 * The start screen's echo for available funds under the name the welcome screen calls it by.
 */
fun createAvailableFundsEchoState(
    header: RichText,
    content: StartModel.FundsState.AvailableFunds,
    qr: TextAction,
    onQrCodeClicked: () -> Unit,
): EchoModel = createLastTransactionsEchoState(header, content, qr, onQrCodeClicked)
