/*
 * Shows a 4 by 4 pattern grid that records the points the user drags across and draws a line
 * through them. PatternInput ties a PatternInputModel to a PatternTracker: drag callbacks feed
 * grid indices into the tracker, and releasing the finger passes tracker.formatIndices() to the
 * model before calling onLoginClick with the model id. The model's clearPattern and domainError
 * flows feed back into the tracker, resetting it or switching it to its error colours. PatternLine
 * and PatternCircleGrid redraw from the tracker's indices, counts and activeState, while
 * PatternConfiguration turns pixel positions into indices and indices into point centres.
 */
package pl.dorlelor.square.ui.view.input.pattern

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.PatternInputModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.lineToOffset
import pl.dorlelor.square.ui.moveToOffset
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.animation.defaultTween
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.echo.login.centeredSegmentedText

@Composable
fun PatternInput(
    model: PatternInputModel,
    onLoginClick: (LoginType) -> Unit,
) {
    // The tracker is keyed on the model, so a new model starts with an empty pattern; its 4 by 4
    // size has to match the configuration's columnCount and rowCount.
    val tracker = remember(model) { PatternTracker(columnCount = 4, rowCount = 4) }
    val configuration = patternConfiguration()
    val message = model.domainError.collectAsState().value

    // Both collectors run in the effect's scope, so they are cancelled and restarted together
    // whenever the model changes or the input leaves composition.
    LaunchedEffect(model) {
        model.clearPattern.asFlow()
            .onEach { tracker.clear() }
            .launchIn(this)
        // Any non-null error turns the tracker's active flag on and a null error turns it off,
        // which switches the line and selected circles between negative and positive colours.
        model.domainError.asFlow()
            .onEach { message -> tracker.setActive(isError = message != null) }
            .launchIn(this)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When there is no domain error an empty plain text is passed, so the text slot is still
        // composed above the grid.
        centeredSegmentedText(
            message = message ?: createPlainText(""),
            maxLines = MaxLinesOption.TWO,
            style = AppTheme2.typography.textSecondary,
        )
        Spacer(
            modifier = Modifier.height(getPadding().body.default),
        )
        // Passing the model as key restarts gesture detection and resets the drag offset when the
        // model changes, keeping the captured callbacks in line with the current tracker and
        // model.
        PatternView(
            key = model,
            configuration = configuration,
            tracker = tracker,
            onIndex = { tracker.recordIndex(it) },
            onTap = { model.onBeginEditing() },
            onRelease = {
                model.onEndEditing(tracker.formatIndices())
                onLoginClick(model.id)
            },
        )
    }
}

@Composable
private fun PatternView(
    key: Any? = null,
    configuration: PatternConfiguration,
    tracker: PatternTracker,
    onIndex: (Int) -> Unit,
    onTap: () -> Unit,
    onRelease: () -> Unit,
) {
    // Holds the finger position in pixels while a drag is in progress; it is null otherwise, which
    // stops PatternLine from drawing the trailing segment.
    var dragOffset by remember(key) { mutableStateOf<Offset?>(null) }
    Box(
        modifier = Modifier
            .size(
                width = PatternInputValues.patternWidth,
                height = PatternInputValues.patternHeight,
            )
            .pointerInput(key) {
                // Only a drag reaches these callbacks: start begins editing, each move records
                // whatever grid index lies under the finger, and end clears the offset before
                // releasing.
                detectDragGestures(
                    onDragStart = {
                        onTap()
                    },
                    onDragEnd = {
                        dragOffset = null
                        onRelease()
                    },
                    onDrag = { change, _ ->
                        dragOffset = change.position
                        configuration.indexAt(position = change.position)
                            ?.let(onIndex)
                    },
                )
            },
    ) {
        // The line is composed before the circles so the circles are drawn over it.
        PatternLine(
            dragOffset = dragOffset,
            configuration = configuration,
            tracker = tracker,
        )
        PatternCircleGrid(
            tracker = tracker,
            configuration = configuration,
        )
    }
}

@Composable
private fun patternConfiguration(): PatternConfiguration {
    val width = PatternInputValues.patternWidth.toPx()
    val height = PatternInputValues.patternHeight.toPx()
    val touchSize = PatternInputValues.touchSize.toPx()

    // Keyed on the pixel sizes, so a new configuration is built only when the density changes
    // them; the 4 by 4 counts must stay equal to the tracker's.
    return remember(width, height, touchSize) {
        PatternConfiguration(
            width = width,
            height = height,
            touchSize = touchSize,
            columnCount = 4,
            rowCount = 4,
        )
    }
}

@Composable
private fun PatternLine(
    dragOffset: Offset?,
    configuration: PatternConfiguration,
    tracker: PatternTracker,
) {
    val strokeWidth = PatternInputValues.strokeWidth.toPx()
    // The tracker's active flag is read here as an error flag, and the line colour animates
    // towards negative when it is set and towards positive otherwise.
    val isError = tracker.activeState.value
    val animationSpec = defaultTween<Color>()
    val borderColorTarget = if (isError) {
        AppTheme2.colors.statusNegative.middle
    } else {
        AppTheme2.colors.statusPositive.middle
    }

    val borderColor by animateColorAsState(
        targetValue = borderColorTarget,
        animationSpec = animationSpec,
    )

    val indices = tracker.indices.value

    Canvas(
        modifier = Modifier.fillMaxSize(),
    ) {
        val path = Path()
        // The path starts at the first recorded point; with no indices nothing is moved to and the
        // path stays empty.
        indices.firstOrNull()?.let {
            path.moveToOffset(configuration.pointOffset(index = it))
        }
        // Every recorded index, the first included, gets a segment to its point centre, so a
        // pattern of indices 0, 5, 10 becomes move to 0, then lines to 0, 5 and 10.
        repeat(indices.size) { position ->
            path.lineToOffset(configuration.pointOffset(index = indices[position]))
        }
        // While dragging, the line follows the finger from the last selected point.
        if (indices.isNotEmpty()) {
            dragOffset?.let { path.lineToOffset(it) }
        }
        drawPath(
            path = path,
            color = borderColor,
            style = Stroke(
                width = strokeWidth,
            ),
        )
    }
}

@Composable
private fun BoxScope.PatternCircleGrid(
    tracker: PatternTracker,
    configuration: PatternConfiguration,
) {
    // The error flag is read once here and passed to every circle as isActive.
    val isError = tracker.activeState.value
    val counts = tracker.counts.value
    // counts is indexed by every point index below pointCount, so it must hold at least that many
    // entries.
    repeat(configuration.pointCount) { index ->
        val offset = configuration.pointOffset(index = index)

        PatternCircle(
            offset = offset,
            count = counts[index],
            isActive = isError,
        )
    }
}

@Composable
private fun BoxScope.PatternCircle(
    offset: Offset, count: Int, isActive: Boolean,
) {
    // A count above zero means the point was recorded at least once.
    val isSelected = count > 0
    val animationSpec = defaultTween<Color>()

    val borderColor by animateColorAsState(
        targetValue = circleBorderColor(
            isSelected = isSelected,
            isActive = isActive,
        ),
        animationSpec = animationSpec,
    )

    val fillColor by animateColorAsState(
        targetValue = circleFillColor(
            isSelected = isSelected,
            isActive = isActive,
        ),
        animationSpec = animationSpec,
    )

    val color by animateColorAsState(
        targetValue = circleColor(
            isSelected = isSelected,
            isActive = isActive,
        ),
        animationSpec = animationSpec,
    )

    // This value is used as the inner dot's size, so the dot is 24.dp across when selected and
    // 16.dp otherwise.
    val circleRadius by animateDpAsState(
        targetValue = if (isSelected) 24.dp else 16.dp,
        animationSpec = defaultTween(),
    )

    Box(
        modifier = Modifier
            .background(
                color = fillColor,
                shape = CircleShape,
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = CircleShape,
            )
            .size(size = PatternInputValues.touchSize)
            .align(
                // Centres the circle on the point's offset.
                alignment = remember(offset) {
                    // The offset is in pixels relative to the grid box, and half the circle's size
                    // is subtracted to centre it: a point at (100, 100) with a 48 px circle is
                    // placed at (76, 76).
                    object : Alignment {
                        override fun align(
                            size: IntSize,
                            space: IntSize,
                            layoutDirection: LayoutDirection,
                        ): IntOffset {
                            return IntOffset(
                                x = offset.x.toInt() - size.width / 2,
                                y = offset.y.toInt() - size.height / 2,
                            )
                        }
                    }
                },
            ),
    ) {
        Box(
            modifier = Modifier
                .align(
                    alignment = Alignment.Center,
                )
                .size(size = circleRadius)
                .background(
                    color = color,
                    shape = CircleShape,
                ),
        )

        // The number is shown only for points recorded more than once, for example 2 when the drag
        // passes the same point twice.
        if (count > 1) {
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                text = count.toString(),
                style = AppTheme2.typography.headlineQuaternary.normal.copy(
                    color = AppTheme2.colors.statusNeutralGrey.background,
                ),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Unselected circles always use neutral grey, whatever the active flag says; only selected circles
 * switch between negative and positive.
 */
@Composable
private fun circleBorderColor(isSelected: Boolean, isActive: Boolean): Color {
    return when {
        isSelected -> when {
            isActive -> AppTheme2.colors.statusNegative.middle
            else -> AppTheme2.colors.statusPositive.middle
        }

        else -> AppTheme2.colors.statusNeutralGrey.border
    }
}

/**
 * Colour of the inner dot, chosen by the same selection and active rules as the border.
 */
@Composable
private fun circleColor(isSelected: Boolean, isActive: Boolean): Color {
    return when {
        isSelected -> when {
            isActive -> AppTheme2.colors.statusNegative.middle
            else -> AppTheme2.colors.statusPositive.middle
        }

        else -> AppTheme2.colors.statusNeutralGrey.content
    }
}

/**
 * Fill uses the background shade of each status colour, giving a lighter disc behind the stronger
 * dot and border.
 */
@Composable
private fun circleFillColor(isSelected: Boolean, isActive: Boolean): Color {
    return when {
        isSelected -> when {
            isActive -> AppTheme2.colors.statusNegative.background
            else -> AppTheme2.colors.statusPositive.background
        }

        else -> AppTheme2.colors.statusNeutralGrey.background
    }
}
