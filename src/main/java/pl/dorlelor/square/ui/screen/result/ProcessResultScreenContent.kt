/*
 * Renders a process result screen from a ProcessResultModel: a centred title message, then info
 * items, then text actions, all in a scrolling area, with destination buttons pinned in a bottom
 * section. Every clickable element reports its target through the one navigationListener as an
 * untyped value, so the caller decides how to route it. ProcessResultScreenContent lays out the
 * sections, and ConfirmButtons, InfoContent and ActionContent each render one list from the model.
 * No state is kept here, so the output follows whatever model is passed on each recomposition.
 */
package pl.dorlelor.square.ui.screen.result

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.currentDimensions
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonText
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip

@Composable
fun ProcessResultScreenContent(
    model: ProcessResultModel,
    navigationListener: (navigator: Any) -> Unit,
) {
    ScreenComponent {
        // The content scrolls above the static bottom section: on a short screen the infotip keeps its height,
        // and the top gap scrolls with it, so that the buttons keep theirs.
        ScreenWithBottomSection(
            Modifier.padding(bottom = currentDimensions.paddings.large),
            rememberScrollState(),
            content = {
                Column(
                    modifier = Modifier.padding(top = 170.dp + currentDimensions.paddings.small)
                ) {
                    SegmentedText(
                        modifier = Modifier.fillMaxWidth(),
                        text = model.message,
                        textAlign = TextAlign.Center,
                        maxLines = MaxLinesOption.UNLIMITED,
                        style = AppTheme2.typography.title
                    )
                    // The centring modifier only reaches navigation links inside InfoContent; text
                    // and value items fill the width and centre their text themselves.
                    InfoContent(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        info = model.info,
                        onNavigate = navigationListener
                    )
                    // ActionContent applies this modifier to each action's Row, so every link is
                    // centred on its own line.
                    ActionContent(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        action = model.action,
                        onNavigate = navigationListener
                    )
                    // Keeps a large gap between the last scrolled item and the bottom section when
                    // scrolled to the end.
                    Spacer(modifier = Modifier.height(currentDimensions.paddings.large))
                }
            },
            bottomSection = {
                ConfirmButtons(model = model, onNavigate = navigationListener)
            }
        )
    }
}

@Composable
private fun ConfirmButtons(
    model: ProcessResultModel,
    onNavigate: (navigator: Any) -> Unit
) {
    Column {
        // Each button gets a large spacer above and below, so two neighbouring buttons sit two
        // large paddings apart; an empty list leaves an empty column.
        model.destinationButtons.forEachIndexed { index, item ->
            Spacer(
                modifier = Modifier.height(currentDimensions.paddings.large)
            )
            // Only the first destination is drawn as the primary button; all later ones use the
            // secondary style, whatever their order means in the model.
            if (index == 0) {
                PrimaryFullWidthButton(
                    text = item.text,
                    onClick = { onNavigate(item.destination) })
            } else {
                secondaryFullWidthButtonText(
                    text = item.text,
                    onClick = { onNavigate(item.destination) })
            }
            Spacer(
                modifier = Modifier.height(currentDimensions.paddings.large)
            )
        }
    }
}


@Composable
private fun InfoContent(
    modifier: Modifier = Modifier,
    info: List<ProcessResultItem>,
    onNavigate: (navigator: Any) -> Unit
) {
    // The leading spacer is skipped for an empty list, so no gap appears; otherwise three items
    // produce four medium spacers, one before and one after each.
    if (info.isNotEmpty()) {
        Spacer(modifier = Modifier.height(currentDimensions.paddings.medium))
    }
    info.forEach {
        when (it) {
            is ProcessResultItem.ProcessResultTextItem -> {
                SegmentedText(
                    modifier = Modifier.fillMaxWidth(),
                    text = it.value,
                    textAlign = TextAlign.Center,
                    maxLines = MaxLinesOption.UNLIMITED,
                    style = AppTheme2.typography.normal
                )
            }

            is ProcessResultItem.ProcessResultValueItem -> {
                // Value items stack a thin title over a bold value; no maxLines is passed here, so
                // both use SegmentedText's default.
                Column {
                    SegmentedText(
                        modifier = Modifier.fillMaxWidth(),
                        text = it.value.title,
                        textAlign = TextAlign.Center,
                        style = AppTheme2.typography.thin,
                    )
                    SegmentedText(
                        modifier = Modifier.fillMaxWidth(),
                        text = it.value.value,
                        textAlign = TextAlign.Center,
                        style = AppTheme2.typography.bold,
                    )
                }
            }

            is ProcessResultItem.ProcessResultWidgetItem -> {
                BorderedInfotip(it.model)
            }

            is ProcessResultItem.ProcessResultNavigationItem -> {
                // Navigation items pass their own destination to the listener and take the
                // caller's centring modifier.
                ButtonLink(
                    modifier = modifier,
                    text = it.model.text,
                    onClickListener = { onNavigate(it.model.destination) })
            }

            else -> {}
        }
        // Added after every item, including types matched by the empty else branch, so an
        // unhandled item still leaves a blank medium gap.
        Spacer(modifier = Modifier.height(currentDimensions.paddings.medium))
    }
}

@Composable
private fun ActionContent(
    modifier: Modifier = Modifier,
    action: List<TextAction>,
    onNavigate: (navigator: Any) -> Unit
) {
    action.forEach {
        Row(modifier = modifier) {
            // A ProcessResultNavigationMessage sends its destination, while any other TextAction
            // sends its action value; a navigation message whose destination is null also falls
            // back to its action value through the elvis operator.
            ButtonLink(text = it.text, onClickListener = { onNavigate((it as? ProcessResultNavigationMessage)?.destination ?: it.action) })
        }
    }
}

/** [ProcessResultScreenContent] under the name the selfie progress screen calls it by: the result, then its listener. */
@Composable
fun processResultScreenContent(model: ProcessResultModel, navigationListener: (navigator: Any) -> Unit) =
    ProcessResultScreenContent(model, navigationListener)
