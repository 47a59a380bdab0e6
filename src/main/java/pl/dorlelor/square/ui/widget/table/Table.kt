/*
 * Draws a table inside a ComponentCard whose columns all share one width, or a centred label when
 * there are no rows. EvenDistributedTable picks between the label and TableImpl. TableImpl
 * measures the header and the row block in a SubcomposeLayout, derives the column width from the
 * measured width and passes that Dp value back into the header and rows lambdas, which hand it to
 * every Cell. The withStartPadding flag travels from EvenDistributedTable through TableImpl into
 * TableRows, where it turns on vertical scrolling and, in TableImpl, limits the rows and the table
 * to the available height.
 */
package pl.dorlelor.square.ui.widget.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard

/**
 * Only EvenDistributedTable, EvenDistributedTableLoading and the item data classes are public; the
 * cell, label, header and rows composables serve them.
 */
object Table {

    /**
     * A cell with withStartPadding is a leading column: it is start-aligned and inset by the inner
     * medium padding, and that inset sits inside its fixed width. Every other cell is end-aligned
     * with no inset.
     */
    @Composable
    private fun Cell(
        text: RichText,
        style: TextStyle,
        width: Dp,
        withStartPadding: Boolean = false
    ) {
        SegmentedText(
            text,
            modifier = Modifier
                .width(width)
                .padding(start = if (withStartPadding) getPadding().inner.medium else 0.dp),
            textAlign = if (withStartPadding) TextAlign.Start else TextAlign.End,
            style = SegmentedTextStyle(
                style
            )
        )
    }

    /**
     * Replaces the whole card when RowItems has no rows, centred across the full width below a
     * large outer top padding.
     */
    @Composable
    private fun EmptySearchLabel(label: RichText) {
        SegmentedText(
            label,
            modifier = Modifier
                .padding(top = getPadding().outer.large)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = SegmentedTextStyle(
                AppTheme2.typography.body.normal.copy(color = AppTheme2.colors.neutral.textSecondary)
            )
        )
    }

    @Composable
    private fun TableHeader(headerItems: HeaderItems, width: Dp) {
        Box(
            modifier = Modifier
                .background(AppTheme2.colors.neutral.background),
            contentAlignment = Alignment.TopStart
        ) {
            // The 56.dp minimum height matches the header height that EvenDistributedTableLoading
            // reserves.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .padding(vertical = getPadding().inner.medium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Only the first header item gets the padded, start-aligned style, so it lines up
                // with the row-name column in TableRows; the rest align to the end like the value
                // cells.
                headerItems.items.mapIndexed { index, richText ->
                    Cell(
                        text = richText,
                        style = AppTheme2.typography.title.normal,
                        width = width,
                        withStartPadding = index == 0
                    )
                }
            }
        }
    }

    /**
     * Here withStartPadding only decides whether the column scrolls vertically. The scroll state
     * is remembered either way, so it survives recomposition.
     */
    @Composable
    private fun TableRows(
        rowItems: RowItems,
        width: Dp,
        withStartPadding: Boolean
    ) {
        val state = rememberScrollState()

        Column(
            modifier = Modifier
                .padding(vertical = getPadding().outer.small)
                .then(
                    if (withStartPadding) {
                        Modifier.verticalScroll(state)
                    } else {
                        Modifier
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row has small spacers above and below it, so neighbouring rows sit two small
            // outer paddings apart. The name cell always comes first, then one cell per item. Rows
            // with more or fewer items than the header simply get more or fewer cells of the same
            // width.
            rowItems.rows.map { row ->

                Spacer(modifier = Modifier.height(getPadding().outer.small))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Cell(
                        text = row.name,
                        style = AppTheme2.typography.bodyBold.normal,
                        width = width,
                        withStartPadding = true
                    )

                    row.items.forEach { richText ->
                        Cell(
                            text = richText,
                            style = AppTheme2.typography.body.normal,
                            width = width
                        )
                    }
                }

                Spacer(modifier = Modifier.height(getPadding().outer.small))
            }
        }
    }

    @Composable
    fun EvenDistributedTable(
        headerItems: HeaderItems,
        rowItems: RowItems,
        emptySearchLabel: RichText,
        withStartPadding: Boolean = true
    ) {

        // The header alone sets the column count. It must be above zero, because TableImpl divides
        // the width by it.
        val columnCount = headerItems.items.size

        // With no rows, neither the card nor the header is drawn, only the label.
        if (rowItems.isEmpty) {
            EmptySearchLabel(emptySearchLabel)
        } else {
            TableImpl(
                withStartPadding = withStartPadding,
                columnCount = columnCount,
                header = { width ->
                    TableHeader(
                        headerItems = headerItems,
                        width = width
                    )
                },
                rows = { width, _withStartPadding ->
                    TableRows(
                        rowItems = rowItems,
                        width = width,
                        withStartPadding = _withStartPadding
                    )
                }
            )
        }
    }

    /**
     * A placeholder with four notional columns that never scrolls. The lambdas ignore the width
     * they receive, so only the 56.dp header spacer and the single 56.dp row spacer set its
     * height.
     */
    @Composable
    fun EvenDistributedTableLoading() {
        TableImpl(
            withStartPadding = false,
            columnCount = 4,
            header = { _ ->
                Spacer(modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp))
            },
            rows = { _, _ ->
                Spacer(modifier = Modifier.fillMaxWidth().height(56.dp))
            }
        )
    }

    @Composable
    private fun TableImpl(
        withStartPadding: Boolean,
        columnCount: Int,
        header: @Composable (Dp) -> Unit,
        rows: @Composable (Dp, Boolean) -> Unit,
    ) {
        // paddingWidth is one of the remember keys below, so a new padding value rebuilds the
        // measure policy, just as new header or rows lambda instances do.
        val paddingWidth = getPadding().inner.medium

        ComponentCard(
            content = {
                val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult =
                    remember(columnCount, paddingWidth, header, rows, withStartPadding) {
                        { constraints ->
                            val maxWidth = constraints.maxWidth
                            // every column gets an equal share of the width, minus its part of the padding
                            val columnWidth = (maxWidth / columnCount).toDp() - paddingWidth / columnCount

                            // Example for the width above: with a maxWidth of 1000 px at density
                            // 2.5 and four columns, 1000 / 4 = 250 px = 100.dp, and a 16.dp
                            // padding takes 4.dp from each column, leaving 96.dp. The integer
                            // division drops any remainder pixels. The header is subcomposed in
                            // slot 0 and measured with the card's own constraints. first() takes
                            // its single root, so the header lambda must emit at least one layout.
                            val headerPlaceable = subcompose(0) { header(columnWidth) }
                                .map { it.measure(constraints) }
                                .first()
                            // The rows are measured with the full width. When they scroll, their
                            // height is limited to the space left below the header. Only the Dp
                            // width passed in narrows the cells, not the constraints.
                            val rowsConstraints = if (withStartPadding && constraints.hasBoundedHeight) {
                                // Example: a maxHeight of 800 px and a 140 px header leave the
                                // rows at most 660 px. coerceAtLeast keeps the limit at zero when
                                // the header alone is taller than the space.
                                constraints.copy(
                                    minHeight = 0,
                                    maxHeight = (constraints.maxHeight - headerPlaceable.height).coerceAtLeast(0)
                                )
                            } else {
                                // Without scrolling, or with an unbounded height, the rows get the
                                // card's constraints unchanged and grow to their full content
                                // height.
                                constraints
                            }
                            // Slot 1 keeps the rows apart from the header's slot. As with the
                            // header, only the first root is measured and placed.
                            val rowsPlaceable = subcompose(1) { rows(columnWidth, withStartPadding) }
                                .map { it.measure(rowsConstraints) }
                                .first()

                            // Example: a 140 px header plus 660 px of rows gives 800 px, which the
                            // min below leaves as it is. A table that does not scroll reports the
                            // full sum even when that exceeds maxHeight.
                            val height = headerPlaceable.height + rowsPlaceable.height
                            // a scrollable table is clamped to the available height
                            layout(
                                maxWidth,
                                if (withStartPadding) min(height, constraints.maxHeight) else height
                            ) {
                                // Both parts start at x zero, so placeRelative's right-to-left
                                // mirroring changes nothing here.
                                headerPlaceable.placeRelative(0, 0)
                                // The rows start directly under the header, at its measured
                                // height.
                                rowsPlaceable.placeRelative(0, headerPlaceable.height)
                            }
                        }
                    }

                SubcomposeLayout(measurePolicy = measurePolicy)
            }
        )
    }

    /**
     * The number of labels here is the column count used to size every row cell.
     */
    data class HeaderItems(
        val items: List<RichText>
    )

    data class RowItems(
        val rows: List<Row>
    ) {
        /**
         * name fills the leading, start-aligned column, and each entry of items fills one of the
         * end-aligned columns after it.
         */
        data class Row(
            val name: RichText,
            val items: List<RichText>
        )

        /**
         * EvenDistributedTable checks this to show the empty label instead of the table.
         */
        val isEmpty: Boolean
            get() = rows.isEmpty()
    }
}
