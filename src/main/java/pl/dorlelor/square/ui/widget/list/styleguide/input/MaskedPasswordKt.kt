/*
 * Renders a masked input of twenty numbered cells in two rows of ten, backed by a CellInputState
 * built from an ActiveInputItem model. Two effects feed that state: one clears every cell when the
 * model's text becomes empty, and the other routes keyboard actions from LocalKeyboardEventFlow
 * into submit or inputChar. Cell width and horizontal gap come from two composition locals, which
 * switch to other InputDimens values when the available width is below InputDimens.width. Each
 * cell is drawn as inactive, focused with a blinking cursor, filled with a dot, or empty, based on
 * its flags.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.collectLatest

import pl.dorlelor.square.app.common.domain.getValue
import pl.dorlelor.square.app.common.util.rich
import pl.dorlelor.square.app.widget.ActiveInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.input.FakeTextField
import pl.dorlelor.square.ui.view.keyboard.KeyboardAction
import pl.dorlelor.square.ui.view.keyboard.LocalKeyboardEventFlow

/**
 * Width of every cell box. It defaults to InputDimens.minCellSize and is overridden in
 * MaskedPassword from the measured width.
 */
private val minCellSizeState = compositionLocalOf {
    InputDimens.minCellSize
}

/**
 * Read as the width of the gap between neighbouring cells in a row. The vertical gap under each
 * cell uses InputDimens.maxCellSize directly, so narrow layouts do not change it.
 */
private val maxCellSizeState = compositionLocalOf {
    InputDimens.maxCellSize
}

/**
 * The default FocusRequester is remembered at the call site. A requester passed in is the one
 * attached to the FakeTextField and requested on every cell click.
 */
@Composable
fun ActiveInputItem<*>.Widget(
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    MaskedPassword(this, focusRequester)
}

@Composable
fun MaskedPassword(
    model: ActiveInputItem<*>,
    focusRequester: FocusRequester
) {
    // Keyed on model, so a new model instance starts with fresh cell values and focus.
    val state = remember(model) {
        CellInputState(model)
    }

    // Restarts when model changes. Each emission is cast to TextValue, so any other type throws
    // here. Only an empty text clears the cells; non-empty text never writes into them.
    LaunchedEffect(model) {
        model.input.text.stateFlow.collect {
            if ((it as TextValue).segmentedText.text.isEmpty()) {
                state.clearValues()
            }
        }
    }

    val eventFlow = LocalKeyboardEventFlow.current

    // collectLatest cancels handling of an action when a newer one arrives. The flow is read once
    // above, and the effect is keyed only on model.
    LaunchedEffect(model) {
        eventFlow.collectLatest { action ->
            when (action) {
                KeyboardAction.BackspaceKey,
                KeyboardAction.BackspaceLongPressKey,
                KeyboardAction.SpaceKey -> {
                    // Backspace, long-press backspace and space all end up in submit, not in a
                    // delete step.
                    state.submit()
                }

                is KeyboardAction.CharacterKey -> {
                    // Only the first character is used, so a key carrying "ab" inputs 'a'. An
                    // empty string makes first() throw NoSuchElementException.
                    state.inputChar(action.char.first())
                }

                // Enter and Shift are consumed with no effect on the cells.
                KeyboardAction.EnterKey -> {
                }

                KeyboardAction.ShiftKey -> {
                }
            }
        }
    }

    // Remembered with no key, so it survives a change of model.
    val inputValue = remember {
        TextInputModel(
            tagBase = ""
        )
    }

    FakeTextField(
        model = inputValue,
        testTag = "",
        focusRequester = focusRequester
    )

    // maxWidth from these constraints picks the dimensions. For example, below InputDimens.width
    // cells take InputDimens.labelEnd as width and InputDimens.paddingTop as gap; otherwise
    // minCellSize and maxCellSize.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Narrow screens get smaller cells and tighter spacing
        CompositionLocalProvider(
            minCellSizeState provides if (maxWidth < InputDimens.width) InputDimens.labelEnd else InputDimens.minCellSize,
            maxCellSizeState provides if (maxWidth < InputDimens.width) InputDimens.paddingTop else InputDimens.maxCellSize,
        ) {
            Box {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row {
                        // Labels 1 to 10 map to state.cells indices 0 to 9, so state.cells needs
                        // at least twenty entries. A spacer follows every cell but the tenth,
                        // giving nine gaps.
                        for (index in 1..10) {
                            Cell(
                                cell = state.cells[index - 1].value,
                                onValueClick = {
                                    focusRequester.requestFocus()
                                    if (model.input.domainError.getValue() != null) {
                                        model.input.focus()
                                    }
                                    state.focusCell(it)
                                }
                            )

                            if (index < 10) {
                                Spacer(
                                    modifier = Modifier
                                        .width(maxCellSizeState.current)
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(getPadding().spacing.medium))

                    Row {
                        // Labels 11 to 20 read indices 10 to 19. Clicks here skip the domain-error
                        // focus step of the first row.
                        for (index in 11..20) {
                            Cell(
                                cell = state.cells[index - 1].value,
                                onValueClick = {
                                    focusRequester.requestFocus()
                                    state.focusCell(it)
                                }
                            )

                            if (index < 20) {
                                Spacer(
                                    modifier = Modifier
                                        .width(maxCellSizeState.current)
                                )
                            }
                        }
                    }

                    // The error is collected as state, so it updates without a new model. It shows
                    // only when non-null and its plain text has a non-whitespace character.
                    val cellError = model.input.domainError.collectAsState().value

                    if (cellError != null && !cellError.plainText.isBlank()) {
                        Spacer(
                            modifier = Modifier
                                .height(getPadding().spacing.large)
                        )

                        SegmentedText(
                            text = cellError,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            textAlign = TextAlign.Center,
                            style = AppTheme2.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Cell(
    cell: CellInputState.Cell,
    onValueClick: (Int) -> Unit
) {
    // Non-editable cells take no clicks and never show a value or the focus cursor.
    if (cell.isEditable) {
        ActiveCell(
            cell = cell,
            onClick = remember(onValueClick, cell) { { onValueClick(cell.number) } }
        )
    } else {
        InactiveCell(
            number = cell.number
        )
    }
}

@Composable
private fun InactiveCell(
    number: Int
) {
    // Drawn as a solid block in the border colour, rather than an outlined box like the active
    // states.
    Column {
        Box(
            modifier = Modifier
                .width(minCellSizeState.current)
                .height(InputDimens.fieldHeight)
                .background(
                    color = AppTheme2.colors.input.border,
                    shape = RoundedCornerShape(InputDimens.paddingBottom)
                )
        ) {
        }

        Spacer(modifier = Modifier.height(InputDimens.maxCellSize))

        CellNumber(
            number = number
        )
    }
}

@Composable
private fun ActiveCell(
    cell: CellInputState.Cell,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .debounceClickable(
                onClick = { onClick() }
            )
    ) {
        Box(
            modifier = Modifier
                .width(minCellSizeState.current)
                .height(InputDimens.fieldHeight),
        ) {
            // Focus wins over content: a focused cell that already holds a value shows the cursor,
            // not the dot.
            if (cell.isFocused) {
                ActiveFocusedCell()
            } else {
                if (cell.value != null) {
                    ActiveFilledCell()
                } else {
                    EnabledCell()
                }
            }
        }

        Spacer(modifier = Modifier.height(InputDimens.maxCellSize))

        CellNumber(
            number = cell.number
        )
    }
}

@Composable
private fun ActiveFocusedCell() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = InputDimens.borderWidth,
                color = AppTheme2.colors.brand.uiPrimary,
                shape = RoundedCornerShape(InputDimens.paddingBottom)
            )
    ) {
        // Alpha runs from 1 to 0 in 500 ms and back in reverse mode, so one full blink takes 1000
        // ms. The easing starts slowly and speeds up toward the end of each half.
        val infiniteTransition = rememberInfiniteTransition()

        val alpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 500, easing = CubicBezierEasing(0.4f, 0f, 1f, 1f)),
                repeatMode = RepeatMode.Reverse
            )
        )

        // Blinking cursor
        Box(
            modifier = Modifier
                .padding(7.dp)
                .width(1.dp)
                .height(21.dp)
                .alpha(alpha)
                .background(
                    color = AppTheme2.colors.brand.uiPrimary
                )
        )
    }
}

@Composable
private fun ActiveFilledCell() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = InputDimens.borderWidth,
                color = AppTheme2.colors.input.border,
                shape = RoundedCornerShape(InputDimens.paddingBottom)
            )
    ) {
        // A fixed dot stands in for any entered character. The cell's value is never drawn.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(InputDimens.dotSize)
                .background(
                    color = AppTheme2.colors.input.content,
                    shape = CircleShape
                )
        ) {
        }
    }
}

@Composable
private fun EnabledCell() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = InputDimens.borderWidth,
                color = AppTheme2.colors.input.border,
                shape = RoundedCornerShape(InputDimens.paddingBottom)
            )
    )
}

/**
 * The ColumnScope receiver is what allows align(CenterHorizontally) under the cell box. The label
 * comes from cell.number, so numbering follows the state rather than the loop index.
 */
@Composable
private fun ColumnScope.CellNumber(
    number: Int
) {
    SegmentedText(
        text = number.toString().rich(),
        modifier = Modifier
            .align(Alignment.CenterHorizontally),
        style = AppTheme2.typography.caption,
    )
}
