/*
 * Draws a loading placeholder in the outline of a ticket: shimmer bars stacked inside a card whose
 * shadow, shape and clipping are set through a graphics layer. DynamicTopSectionHeightLayout gets
 * the same 20dp shimmer bar as a slot, then calls the content lambda with a size whose height goes
 * to TicketShape, so the card outline follows that value. Inside the card, two fixed 60dp blocks
 * sit on either side of a divider, with gaps taken from dimens.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Returns a new composable lambda that draws a full-width 20dp shimmer bar. Callers invoke the
 * result at once, as in defaultContent()(), both for the layout slot and for the first row of the
 * card.
 */
private fun defaultContent(): @Composable () -> Unit = {
    Shimmer(modifier = Modifier.fillMaxWidth().height(20.dp))
}

/**
 * Takes no parameters: every size is fixed in dp or comes from dimens, so each call draws the same
 * skeleton.
 */
@Composable
fun VerticalTicketSkeleton() {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // shadowElevation in a graphics layer is given in pixels, so the elevation token is
        // converted from dp first.
        val cardElevation = dpToPx(ElevationTokens.cardElevation)
        // The large spacers above and below leave room around the card, so its shadow is not cut
        // off by neighbouring content.
        Spacer(modifier = Modifier.height(dimens.spacing.large))
        // Kontener skeletona karty
        DynamicTopSectionHeightLayout(
            Modifier,
            { defaultContent()() },
        ) { size ->
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .graphicsLayer(
                        // Kształt biletu zależy od zmierzonej wysokości zawartości
                        remember<GraphicsLayerScope.() -> Unit>(cardElevation, size) {
                            {
                                // The block is remembered with cardElevation and size as keys, so
                                // it is rebuilt only when one of them changes. A new size
                                // therefore yields a new TicketShape.
                                shadowElevation = cardElevation
                                shape = TicketShape(height = size.height)
                                // Clipping to the ticket shape keeps the surface background and
                                // the shimmers inside the outline instead of a plain rectangle.
                                clip = true
                            }
                        }
                    )
                    .background(AppTheme.colors.base.surface)
                    .clipToBounds()
            ) {
                // Same bar as the one passed to DynamicTopSectionHeightLayout, so the top of the
                // card matches that slot.
                defaultContent()()

                // Row of fixed 40dp height holding one centred 40×40dp square.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Shimmer(
                        modifier = Modifier
                            .width(40.dp)
                            .height(40.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
                Spacer(modifier = Modifier.height(dimens.spacing.small))
                // 60dp block with a 20dp bar above a 35dp row. Together they are 55dp, so central
                // arrangement leaves 2.5dp above and below.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Shimmer(
                        modifier = Modifier
                            .width(80.dp)
                            .height(20.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    // Three placeholders side by side: 35dp, 50dp and 35dp wide, with a medium gap
                    // on each side of the middle one.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Shimmer(
                            modifier = Modifier
                                .padding(end = dimens.spacing.medium)
                                .width(35.dp)
                                .height(35.dp)
                                .align(Alignment.CenterVertically)
                        )
                        Shimmer(
                            modifier = Modifier
                                .width(50.dp)
                                .height(35.dp)
                                .align(Alignment.CenterVertically)
                        )
                        Shimmer(
                            modifier = Modifier
                                .padding(start = dimens.spacing.medium)
                                .width(35.dp)
                                .height(35.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
                // Small spacers on both sides of the divider keep it apart from the two 60dp
                // blocks.
                Spacer(modifier = Modifier.height(dimens.spacing.small))
                Dividers.Center()
                Spacer(modifier = Modifier.height(dimens.spacing.small))
                // Second block with the same 60dp layout, but with one 120dp bar in place of the
                // three-part row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Shimmer(
                        modifier = Modifier
                            .width(80.dp)
                            .height(20.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Shimmer(
                            modifier = Modifier
                                .width(120.dp)
                                .height(35.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
                // Bottom padding inside the card, so the last block does not touch the clipped
                // lower edge.
                Spacer(modifier = Modifier.height(dimens.spacing.small))
            }
        }
        Spacer(modifier = Modifier.height(dimens.spacing.large))
    }
}
