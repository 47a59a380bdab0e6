/*
 * Draws an on-screen keyboard in Jetpack Compose and sends each key press as a KeyboardAction into
 * a shared flow held in a CompositionLocal. VeloKeyboardImpl holds the shift state, the current
 * layout and the open alternative-character list, picks the key list from KeyboardLayouts and
 * hands everything to a stateless composable. That composable emits either the regular or the
 * numeric key composables as children of one custom Layout and positions them with the placers
 * here. Numeric keys go in a three-column grid; regular keys go in fixed index ranges per row,
 * with child 0 kept for the alternative-character popup. Setter lambdas carry key handlers'
 * changes to shift, layout or popup back up to the holder.
 */
package pl.dorlelor.square.ui.view.keyboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.toTaggedRichText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dpToPx

/**
 * The default flow is used wherever no provider is set. The key handlers only call tryEmit, which
 * never suspends here: with one extra buffer slot and DROP_OLDEST, a slow collector loses the
 * older pending event rather than blocking the tap. With replay 0, a collector that subscribes
 * later does not see earlier presses.
 */
val LocalEventFlow = compositionLocalOf {
    MutableSharedFlow<KeyboardAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}

/** [LocalEventFlow] under the name the masked password reads the keys from. */
val LocalKeyboardEventFlow get() = LocalEventFlow

/**
 * Sum of the measured widths only, without any gaps.
 */
private fun List<Placeable>.totalItemWidth() =
    sumOf { it.width }

/**
 * Adds one gap fewer than there are items, so 4 items of width 50 with space 10 give 200 + 30 =
 * 230, and a single item gets no gap.
 */
private fun List<Placeable>.totalWidthWithGaps(space: Int) =
    totalItemWidth() + space * (size - 1)

// Returns the offset of the first item and the gap between items, centring the row in availableWidth
private fun List<Placeable>.computeSpacing(availableWidth: Int, maxSpace: Int): Pair<Int, Int> {
    // Worked case: 3 items of width 100 in 400 px with maxSpace 20 give a gap of (400 - 300) / 2 =
    // 50, capped to 20. The row is then 340 wide and starts at (400 - 340) / 2 = 30.
    val totalItemWidth = totalItemWidth()
    // One item has no gap to share, so the whole leftover goes into startOffset and centres it.
    val calculatedSpace = if (size == 1) 0 else ((availableWidth - totalItemWidth) / (size - 1)).coerceAtMost(maxSpace)
    val totalWidthWithSpacing = totalWidthWithGaps(calculatedSpace)
    // Integer division, so an odd leftover loses one pixel on the right side.
    val startOffset = (availableWidth - totalWidthWithSpacing) / 2
    return Pair(startOffset, calculatedSpace)
}

/**
 * Height of the numeric keyboard: four key rows, three gaps between them, and one verticalSpacing
 * above and below.
 */
private val keyboardPadding: Dp
    get() = KeyboardValues.numericKeyHeight * 4 + KeyboardValues.numericKeySpacing * 3 + KeyboardValues.verticalSpacing * 2

/**
 * Height of the regular keyboards. paddingVertical is the key height passed by the caller. The
 * vertical-spacing gaps number one more than the rows, covering the top, the gaps between rows and
 * the bottom.
 */
private fun computeRowHeight(layout: KeyboardLayout, paddingVertical: Dp): Dp {
    return when (layout) {
        // Five key rows, matching the five ranges placed by placeRegularRows.
        KeyboardLayout.Regular -> paddingVertical * 5 + KeyboardValues.verticalSpacing * 6
        // Four key rows, matching the four ranges placed by placeSpecialRows.
        KeyboardLayout.Special, KeyboardLayout.SpecialAlternative -> paddingVertical * 4 + KeyboardValues.verticalSpacing * 5
    }
}

// Layout

private fun MeasureScope.buildNumericLayout(constraints: Constraints, placer: List<Placeable>): MeasureResult =
    layout(constraints.maxWidth, keyboardPadding.roundToPx()) {
        // The first row starts one verticalSpacing below the top, which is part of the
        // keyboardPadding height.
        var y = KeyboardValues.verticalSpacing.roundToPx()
        var x = KeyboardValues.numericHorizontalPadding.roundToPx()
        // Expects the children in reading order, already measured to equal widths by the caller,
        // so that placeable.width is also the column pitch.
        placer.forEachIndexed { index, placeable ->
            placeable.placeRelative(x, y)
            x = x + KeyboardValues.numericKeySpacing.roundToPx() + placeable.width
            // After the third and sixth keys the cursor wraps to the left padding of the next row.
            if (index == 2 || index == 5) {
                x = KeyboardValues.numericHorizontalPadding.roundToPx()
                y = y + KeyboardValues.numericKeyHeight.roundToPx() + KeyboardValues.numericKeySpacing.roundToPx()
            }
            // After the ninth key the next row begins one column in, so the tenth key sits under
            // the middle column and an eleventh key goes to the right column.
            if (index == 8) {
                // The last row starts in the second column
                x = KeyboardValues.numericHorizontalPadding.roundToPx() + KeyboardValues.numericKeySpacing.roundToPx() + placeable.width
                y = y + KeyboardValues.numericKeyHeight.roundToPx() + KeyboardValues.numericKeySpacing.roundToPx()
            }
        }
    }

/**
 * Every regular layout expects child 0 to be the alternative-character popup and the keys to
 * follow from index 1.
 */
private fun MeasureScope.buildRegularLayout(
    constraints: Constraints,
    placer: List<Placeable>,
    hasAlternative: Boolean,
    paddingVertical: Dp,
    keyboardLayout: KeyboardLayout,
): MeasureResult = layout(constraints.maxWidth, computeRowHeight(keyboardLayout, paddingVertical).roundToPx()) {
    // Child 0 is the AlternativeCharChooser, since RegularKeyboardContent always emits it before
    // the keys, even when its list is empty.
    val functionItem = placer[0]
    val itemSpace = KeyboardValues.horizontalSpacing.roundToPx()
    val verticalSpace = KeyboardValues.verticalSpacing.roundToPx()

    // Special and SpecialAlternative share row boundaries, so their key lists must have the same
    // row sizes.
    when (keyboardLayout) {
        KeyboardLayout.Regular -> placeRegularRows(constraints, placer, itemSpace, verticalSpace)
        KeyboardLayout.Special -> placeSpecialRows(constraints, placer, itemSpace, verticalSpace)
        KeyboardLayout.SpecialAlternative -> placeSpecialRows(constraints, placer, itemSpace, verticalSpace)
    }
    // When the popup is closed its child is measured but never placed, so it is not drawn.
    if (hasAlternative) placeCenteredItem(constraints, functionItem)
}

private fun Placeable.PlacementScope.placeRegularRows(
    constraints: Constraints,
    placer: List<Placeable>,
    itemSpace: Int,
    verticalSpace: Int,
) {
    // Exclusive end indices of rows 1 to 4: keys 1–10, 11–20, 21–29 and 30–38, with row 5 taking
    // everything from 39 to the end.
    val rows = listOf(11, 21, 30, 39)

    val row1 = placer.subList(1, rows[0])
    // Width of row 1 with full gaps. This equals its placed width whenever the row fits at full
    // spacing, so the justified rows can span the same width.
    val row1Spacing = row1.totalWidthWithGaps(itemSpace)
    var y: Int
    // The first row starts one verticalSpace below the top. Each call returns the y just below its
    // row plus one gap, which the next row starts from.
    y = placeSpacedRow(constraints, verticalSpace, placer.subList(1, rows[0]), itemSpace, verticalSpace)
    y = placeSpacedRow(constraints, y, placer.subList(rows[0], rows[1]), itemSpace, verticalSpace)
    y = placeSpacedRow(constraints, y, placer.subList(rows[1], rows[2]), itemSpace, verticalSpace)
    // The last two rows are stretched to row 1's span, so their edge keys line up under row 1's
    // outer keys.
    y = placeJustifiedRow(constraints, y, placer.subList(rows[2], rows[3]), row1Spacing, itemSpace, verticalSpace)
    placeJustifiedRow(constraints, y, placer.subList(rows[3], placer.size), row1Spacing, itemSpace, verticalSpace)
}

private fun Placeable.PlacementScope.placeSpecialRows(
    constraints: Constraints,
    placer: List<Placeable>,
    itemSpace: Int,
    verticalSpace: Int,
) {
    // Exclusive end indices: keys 1–10, 11–19 and 20–28, with the last row from 29 to the end.
    // That makes four rows, as computeRowHeight expects.
    val rows = listOf(11, 20, 29)

    val row1 = placer.subList(1, rows[0])
    val row1Spacing = row1.totalWidthWithGaps(itemSpace)
    var y: Int
    y = placeSpacedRow(constraints, verticalSpace, placer.subList(1, rows[0]), itemSpace, verticalSpace)
    y = placeSpacedRow(constraints, y, placer.subList(rows[0], rows[1]), itemSpace, verticalSpace)
    y = placeJustifiedRow(constraints, y, placer.subList(rows[1], rows[2]), row1Spacing, itemSpace, verticalSpace)
    placeJustifiedRow(constraints, y, placer.subList(rows[2], placer.size), row1Spacing, itemSpace, verticalSpace)
}

// Centres the item horizontally just above the keyboard
private fun Placeable.PlacementScope.placeCenteredItem(
    constraints: Constraints,
    placeable: Placeable,
) {
    // The negative y puts the popup fully above the Layout's top edge, outside the keyboard's own
    // bounds. place, unlike placeRelative, is not mirrored in right-to-left layouts.
    placeable.place(constraints.maxWidth / 2 - placeable.width / 2, placeable.height * -1)
}

// The first and last items sit at the row edges, the inner items are spread between them
private fun Placeable.PlacementScope.placeJustifiedRow(
    constraints: Constraints,
    consumedHeight: Int,
    itemsToPlace: List<Placeable>,
    maxSize: Int,
    itemSpace: Int,
    verticalSpace: Int,
): Int {
    // Centres a band of width maxSize in the full width; the first key starts at its left edge.
    val x = (constraints.maxWidth - maxSize) / 2
    // Width left for the inner keys once both edge keys are taken out. The row needs at least two
    // items, because first() and last() both read it.
    val justifyAvailableWidth =
        maxSize - itemsToPlace.first().width - itemsToPlace.last().width
    // Only the inner keys are spaced. startSpace is then the margin between each edge key and the
    // inner group, and betweenSpace is the gap within the group.
    val (startSpace, betweenSpace) = itemsToPlace
        .subList(1, itemsToPlace.size - 1)
        .computeSpacing(justifyAvailableWidth, itemSpace)

    var accX = x
    var accY = consumedHeight
    itemsToPlace.forEachIndexed { index, placeable: Placeable ->
        placeable.placeRelative(accX, accY)
        accX += placeable.width
        // Index 0 is followed by the left margin and the second-to-last key by the right margin.
        // Every other inner key is followed by the inner gap.
        accX += when (index) {
            0, itemsToPlace.size - 2 -> startSpace
            else -> betweenSpace
        }
        // The row height is taken from the last key alone, so all keys in a row are assumed to
        // have the same height.
        if (index == itemsToPlace.size - 1) {
            accY += placeable.height + verticalSpace
        }
    }
    return accY
}

private fun Placeable.PlacementScope.placeSpacedRow(
    constraints: Constraints,
    consumedHeight: Int,
    itemsToPlace: List<Placeable>,
    itemSpace: Int,
    verticalSpace: Int,
): Int {
    // The row is centred in the full width, with its gap capped at itemSpace. A row too wide for
    // full gaps gets tighter ones instead.
    val (startSpace, betweenSpace) = itemsToPlace.computeSpacing(constraints.maxWidth, itemSpace)

    var accX = startSpace
    var accY = consumedHeight
    itemsToPlace.forEachIndexed { index, placeable: Placeable ->
        placeable.placeRelative(accX, accY)
        accX += placeable.width
        accX += betweenSpace
        // Resetting accX after the last key only matters inside this row, since each call starts
        // again from startSpace.
        if (index == itemsToPlace.size - 1) {
            accY += placeable.height + verticalSpace
            accX = startSpace
        }
    }
    return accY
}

@Composable
private fun AlternativeCharChooser(
    alternativeChars: List<String>,
    onCharClicked: (String) -> Unit,
) {
    // Emitted even with an empty list, as a padded row of one spacer, so that child 0 of the
    // keyboard Layout is always this popup.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(KeyboardValues.popupCornerRadius))
            .background(KeyboardValues.backgroundColor)
            .padding(vertical = KeyboardValues.verticalSpacing, horizontal = KeyboardValues.horizontalSpacing),
    ) {
        // A 5 dp spacer comes before each choice and one more after the last one, so n choices get
        // n + 1 spacers.
        for (char in alternativeChars) {
            Spacer(
                modifier = Modifier.width(5.dp)
            )
            // Choices are always enabled, while the keyboard keys are disabled as long as the
            // popup is open.
            CharButton(
                char = char,
                enabled = true,
                onClick = { onCharClicked(char) },
            )
        }
        Spacer(
            modifier = Modifier.width(5.dp)
        )
    }
}

@Composable
private fun Char(
    char: String,
) {
    SegmentedText(
        char.toRichText(),
        style = AppTheme.typography.keyLabel,
    )
}

@Composable
private fun Char(
    char: RichText,
) {
    SegmentedText(
        char,
        style = AppTheme.typography.keyLabel,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CharButton(
    char: String,
    enabled: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
) {
    // Keyed on char, so a key whose label changes, such as after a shift change, gets a fresh
    // interaction source and pressed state.
    val interactionSource = remember(char) { MutableInteractionSource() }
    // Pressed state is read during placement below, so a press or release re-runs placement to
    // show or hide the indicator.
    val isPressed by interactionSource.collectIsPressedAsState()
    val keyWidth = KeyboardValues.charKeyWidth
    val widthPx = dpToPx(KeyboardValues.charKeyWidth)
    val heightPx = dpToPx(KeyboardValues.keyHeight)
    // A two-child layout: child 0 is the key itself and child 1 is the enlarged indicator that is
    // only placed while pressed.
    Layout(
        content = {
            Box(
                modifier = Modifier
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        enabled = enabled,
                        onLongClick = onLongClick,
                        onClick = onClick,
                    )
                    .requiredWidth(KeyboardValues.charKeyWidth)
                    .height(KeyboardValues.keyHeight)
                    .clip(RoundedCornerShape(KeyboardValues.keyCornerRadius))
                    .background(KeyboardValues.charKeyColor),
                contentAlignment = Alignment.Center,
            ) {
                // The tag built from the char gives each key label its own identifier.
                Char(
                    char = char.toTaggedRichText("keyboard_$char"),
                )
            }
            CharButtonIndicator(char)
        },
    ) { measurables, constraints ->
        val placer = measurables.map { it.measure(constraints) }
        // The reported size is always one key, so the indicator overflows the bounds instead of
        // growing the key's slot in the row.
        layout(widthPx.toInt(), heightPx.toInt()) {
            placer.forEachIndexed { index, placeable ->
                if (index == 0) {
                    // The key fills the slot at its origin.
                    placeable.place(0, 0)
                } else if (isPressed) {
                    // The indicator pops up above the pressed key
                    placeable.place(
                        x = -((KeyboardValues.indicatorSize - keyWidth) / 2).roundToPx(),
                        y = -placeable.height - KeyboardValues.verticalSpacing.roundToPx(),
                    )
                }
            }
        }
    }
}

@Composable
private fun CharButtonIndicator(
    char: String,
) {
    Box(
        modifier = Modifier
            .size(KeyboardValues.indicatorSize)
            .background(KeyboardValues.functionalKeyColor, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Char(char)
    }
}

/**
 * Width, colour and glyph are all chosen from the functional key.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FunctionalButton(
    functionalKey: KeyboardKey,
    isSpecialLayout: Boolean,
    enabled: Boolean,
    shiftState: KeyboardShift,
    onClick: () -> Unit,
    onDoubleClick: (() -> Unit)? = null,
    onLongClick: () -> Unit,
) {
    val width = when (functionalKey) {
        KeyboardKey.OK -> KeyboardValues.actionKeyWidth
        KeyboardKey.Backspace -> KeyboardValues.editKeyWidth
        KeyboardKey.Shift -> KeyboardValues.editKeyWidth
        KeyboardKey.SwitchToSpecial -> KeyboardValues.actionKeyWidth
        KeyboardKey.SwitchToNormal -> KeyboardValues.actionKeyWidth
        // Space is narrower or wider depending on whether a symbol layout is shown, because those
        // rows hold a different number of keys.
        KeyboardKey.Space -> if (isSpecialLayout) KeyboardValues.spaceKeyWidthSpecial else KeyboardValues.spaceKeyWidth
        KeyboardKey.SwitchToSpecialAlt -> KeyboardValues.altSwitchKeyWidth
        KeyboardKey.SwitchToSpecialNormal -> KeyboardValues.altSwitchKeyWidth
    }
    val color = when (functionalKey) {
        KeyboardKey.OK -> KeyboardValues.okKeyColor
        KeyboardKey.Space -> KeyboardValues.charKeyColor
        else -> KeyboardValues.functionalKeyColor
    }
    // Because of the requiredWidth modifier, the key keeps its width even when the incoming
    // constraints are tighter.
    Box(
        modifier = Modifier
            .requiredWidth(width)
            .height(KeyboardValues.keyHeight)
            .combinedClickable(
                enabled = enabled,
                onLongClick = { onLongClick() },
                onDoubleClick = onDoubleClick,
                onClick = onClick,
            )
            .clip(RoundedCornerShape(KeyboardValues.keyCornerRadius))
            .background(color),
        contentAlignment = Alignment.Center,
    ) {
        // shiftState only changes the glyph drawn for the Shift key.
        Glyph(functionalKey, shiftState)
    }
}

@Composable
private fun Glyph(
    functionalKey: KeyboardKey,
    shiftState: KeyboardShift = KeyboardShift.SMALL,
) {
    // Space draws no glyph, so it shows only its background colour.
    when (functionalKey) {
        KeyboardKey.OK -> {
            SegmentedText(
                "Ok".toRichText(),
                style = AppTheme.typography.keyLabel.withColor(KeyboardValues.okTextColor),
            )
        }

        KeyboardKey.Backspace -> {
            Char(
                char = RichText(RichText.Segment.Badge.regular("f55a"), "keyboard_backspace")
            )
        }

        KeyboardKey.Shift -> {
            // Both non-small shift states are tinted with the accent colour; the solid badge marks
            // BIG and the regular badge marks one capital letter.
            val icon = when (shiftState) {
                KeyboardShift.BIG -> RichText.Segment.TextColor.accent(RichText.Segment.Badge.solid("f357"))
                KeyboardShift.SMALL -> RichText.Segment.Badge.regular("f357")
                KeyboardShift.FIRST_BIG_OTHER_SMALL -> RichText.Segment.TextColor.accent(RichText.Segment.Badge.regular("f357"))
            }
            Char(
                char = RichText(icon, "keyboard_shift"),
            )
        }

        KeyboardKey.SwitchToSpecial -> {
            Char(char = "?123")
        }

        KeyboardKey.SwitchToNormal -> {
            Char(char = "ABC")
        }

        KeyboardKey.Space -> Unit
        KeyboardKey.SwitchToSpecialAlt -> {
            // The backslash is escaped, so the label reads as three characters.
            Char(char = "=\\<")
        }

        KeyboardKey.SwitchToSpecialNormal -> {
            Char("?123")
        }
    }
}

@Composable
private fun NumericButton(
    keyboardKey: KeyboardItem,
    onClick: () -> Unit
) {
    // Numeric keys get their size from the caller's measurement, not from a modifier of their own.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(KeyboardValues.keyCornerRadius))
            .background(
                color = when (keyboardKey) {
                    is KeyboardItem.TextKey -> KeyboardValues.charKeyColor
                    else -> KeyboardValues.functionalKeyColor
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Items that are neither text nor action keys draw an empty key.
        when (keyboardKey) {
            is KeyboardItem.TextKey -> SegmentedText(
                keyboardKey.text.toRichText(),
                style = AppTheme.typography.keyLabel,
            )
            is KeyboardItem.ActionKey -> {
                // No shiftState is passed, so the default SMALL is used.
                Glyph(functionalKey = keyboardKey.key)
            }
            else -> Unit
        }
    }
}

@Composable
private fun NumericKeyboardContent(
    items: List<KeyboardItem>,
) {
    // Read once per composition; each click lambda emits to this same flow.
    val eventProducer = LocalEventFlow.current
    // Emission order is the child order, which buildNumericLayout turns into the grid.
    for (keyboardKey in items) {
        NumericButton(
            keyboardKey = keyboardKey,
            onClick = {
                when (keyboardKey) {
                    is KeyboardItem.TextKey -> eventProducer.tryEmit(KeyboardAction.CharacterKey(keyboardKey.text))
                    is KeyboardItem.ActionKey -> when (keyboardKey.key) {
                        KeyboardKey.OK -> eventProducer.tryEmit(KeyboardAction.ShiftKey)
                        // Backspace sends a single delete event; numeric keys have no long-press.
                        KeyboardKey.Backspace -> eventProducer.tryEmit(KeyboardAction.BackspaceKey)
                        else -> Unit
                    }
                    else -> Unit
                }
            },
        )
    }
}

@Composable
private fun RegularKeyboardContent(
    alternativeChars: List<String>,
    keys: List<KeyboardItem>,
    shiftState: KeyboardShift,
    setAlternativeChars: (List<String>) -> Unit,
    setShiftState: (KeyboardShift) -> Unit,
    layout: KeyboardLayout,
    setCurrentLayout: (KeyboardLayout) -> Unit,
) {
    // Every handler here uses tryEmit, which returns at once and never suspends the click.
    val eventProducer = LocalEventFlow.current
    // Must stay the first child emitted, because the regular placers take child 0 as this popup.
    AlternativeCharChooser(
        alternativeChars = alternativeChars,
        onCharClicked = {
            eventProducer.tryEmit(KeyboardAction.CharacterKey(it))
            setAlternativeChars(emptyList())
        },
    )
    // Keys are emitted in list order, and that order must match the row index ranges in
    // placeRegularRows or placeSpecialRows.
    for (key in keys) {
        when (key) {
            is KeyboardItem.TextKey -> CharButton(
                char = key.text,
                enabled = alternativeChars.isEmpty(),
                onClick = {
                    if (shiftState == KeyboardShift.FIRST_BIG_OTHER_SMALL) setShiftState(KeyboardShift.SMALL)
                    eventProducer.tryEmit(KeyboardAction.CharacterKey(key.text))
                },
                onLongClick = { setAlternativeChars(key.alternatives ?: emptyList()) },
            )
            is KeyboardItem.ActionKey -> {
                // Disabled while the popup is open, so only a popup choice or a tap on the overlay
                // can be acted on.
                FunctionalButton(
                    functionalKey = key.key,
                    isSpecialLayout = layout != KeyboardLayout.Regular,
                    enabled = alternativeChars.isEmpty(),
                    shiftState = shiftState,
                    onClick = {
                        when (key.key) {
                            KeyboardKey.OK -> eventProducer.tryEmit(KeyboardAction.ShiftKey)
                            KeyboardKey.Backspace -> eventProducer.tryEmit(KeyboardAction.BackspaceKey)
                            // A single tap goes from SMALL to one capital letter, and tapping
                            // again goes back to SMALL. From BIG, a single tap also returns to
                            // SMALL.
                            KeyboardKey.Shift -> setShiftState(
                                when (shiftState) {
                                    KeyboardShift.FIRST_BIG_OTHER_SMALL -> KeyboardShift.SMALL
                                    KeyboardShift.SMALL -> KeyboardShift.FIRST_BIG_OTHER_SMALL
                                    KeyboardShift.BIG -> KeyboardShift.SMALL
                                }
                            )

                            KeyboardKey.SwitchToSpecial -> {
                                setCurrentLayout(KeyboardLayout.Special)
                            }
                            KeyboardKey.SwitchToNormal -> {
                                setCurrentLayout(KeyboardLayout.Regular)
                            }
                            // Space is sent as an ordinary character event holding one blank.
                            KeyboardKey.Space -> eventProducer.tryEmit(KeyboardAction.CharacterKey(" "))
                            KeyboardKey.SwitchToSpecialAlt -> {
                                setCurrentLayout(KeyboardLayout.SpecialAlternative)
                            }
                            KeyboardKey.SwitchToSpecialNormal -> {
                                setCurrentLayout(KeyboardLayout.Special)
                            }
                        }
                    },
                    onDoubleClick = if (key.key == KeyboardKey.Shift) {
                        { setShiftState(KeyboardShift.BIG) }
                    } else null,
                    onLongClick = {
                        if (key.key == KeyboardKey.Backspace) {
                            // Only Backspace reacts to a long press; the lambda does nothing for
                            // every other functional key.
                            eventProducer.tryEmit(KeyboardAction.BackspaceLongPressKey)
                        }
                    },
                )
            }
            else -> Unit
        }
    }
}

// Container

@Composable
fun VeloKeyboardImpl(
    modifier: Modifier = Modifier,
    type: KeyboardMode,
) {
    // These three states live here and only change through the setter lambdas passed down. They
    // stay remembered across changes of type, so going from Numeric back to Regular restores the
    // last layout.
    var shiftState by remember { mutableStateOf(KeyboardShift.SMALL) }
    var currentLayout: KeyboardLayout by remember { mutableStateOf(KeyboardLayout.Regular) }
    // A non-empty list opens the popup with these choices, disables the keys and shows the dimming
    // overlay.
    var alternativeChars by remember { mutableStateOf(listOf<String>()) }

    // Rebuilt only when the mode, shift state or layout changes; changing shift rebuilds the
    // letter keys, for example for capital labels.
    val items: List<KeyboardItem> =
        remember(type, shiftState, currentLayout) {
            when (type) {
                KeyboardMode.Regular -> when (currentLayout) {
                    KeyboardLayout.Regular -> KeyboardLayouts.keysForCharType(shiftState)
                    KeyboardLayout.Special -> KeyboardLayouts.getSymbolKeys()
                    KeyboardLayout.SpecialAlternative -> KeyboardLayouts.getAlternateSymbolKeys()
                }

                // Numeric mode ignores currentLayout and shiftState for choosing keys.
                KeyboardMode.Numeric -> KeyboardLayouts.getNumericKeys()
            }
        }

    VeloKeyboardImplStateless(
        modifier = modifier,
        shiftState = shiftState,
        currentLayout = currentLayout,
        alternativeChars = alternativeChars,
        mode = type,
        items = items,
        setAlternativeChars = { chars -> alternativeChars = chars },
        setShiftState = { state -> shiftState = state },
        setCurrentLayout = { layout -> currentLayout = layout }
    )
}

@Composable
private fun VeloKeyboardImplStateless(
    modifier: Modifier = Modifier,
    shiftState: KeyboardShift,
    currentLayout: KeyboardLayout,
    alternativeChars: List<String>,
    mode: KeyboardMode,
    items: List<KeyboardItem>,
    setAlternativeChars: (List<String>) -> Unit,
    setShiftState: (KeyboardShift) -> Unit,
    setCurrentLayout: (KeyboardLayout) -> Unit,
) {
    val keyHeight = KeyboardValues.keyHeight
    // The clickable with an empty onClick and no indication takes taps that land between keys, so
    // they do not reach the content behind the keyboard.
    Box(
        modifier = modifier
            .background(KeyboardValues.backgroundColor)
            .padding(horizontal = KeyboardValues.horizontalSpacing)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {}
            ),
    ) {
        // One Layout measures and places all keys, so the key composables are only content and do
        // not size or place themselves.
        Layout(
            content = {
                when (mode) {
                    KeyboardMode.Regular -> RegularKeyboardContent(
                        alternativeChars = alternativeChars,
                        keys = items,
                        shiftState = shiftState,
                        setAlternativeChars = setAlternativeChars,
                        setShiftState = setShiftState,
                        layout = currentLayout,
                        setCurrentLayout = setCurrentLayout,
                    )

                    KeyboardMode.Numeric -> NumericKeyboardContent(items = items)
                }
            },
        ) { measurables, constraints ->
            val placer = measurables.map {
                // Numeric keys are forced to one fixed size here. Regular keys keep the incoming
                // constraints and size themselves through requiredWidth and height.
                if (mode == KeyboardMode.Numeric) {
                    // Three equal columns between the side paddings
                    val maxWidth = constraints.maxWidth
                    // Worked case: a maxWidth of 1080 px with 48 px padding and 24 px spacing
                    // gives (1080 - 96 - 48) / 3 = 312 px per key. constraints.maxWidth is already
                    // reduced by the Box's horizontal padding.
                    val keyWidth = (maxWidth - KeyboardValues.numericHorizontalPadding.roundToPx() * 2 -
                        KeyboardValues.numericKeySpacing.roundToPx() * 2) / 3
                    // Used as the maximum height, the same value as the minimum, so every numeric
                    // key is exactly numericKeyHeight tall.
                    val paddingVertical = KeyboardValues.numericKeyHeight.roundToPx()
                    it.measure(
                        constraints.copy(
                            minWidth = keyWidth,
                            maxWidth = keyWidth,
                            minHeight = KeyboardValues.numericKeyHeight.roundToPx(),
                            maxHeight = paddingVertical,
                        )
                    )
                } else {
                    it.measure(constraints)
                }
            }
            when (mode) {
                // keyHeight fills the paddingVertical slot, so computeRowHeight counts whole key
                // rows.
                KeyboardMode.Regular -> buildRegularLayout(
                    constraints,
                    placer,
                    alternativeChars.isNotEmpty(),
                    keyHeight,
                    currentLayout,
                )

                KeyboardMode.Numeric -> buildNumericLayout(constraints, placer)
            }
        }
        // Added after the Layout so it draws over the keys, while the popup sits above the
        // Layout's top edge and stays uncovered. A tap on the dimmed area closes the popup without
        // emitting anything.
        if (alternativeChars.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.5f))
                    .matchParentSize()
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            setAlternativeChars(emptyList())
                        },
                    )
            )
        }
    }
}

/** [LocalEventFlow] under the name the fake text field reads. */
val eventFlowLocal
    get() = LocalEventFlow
