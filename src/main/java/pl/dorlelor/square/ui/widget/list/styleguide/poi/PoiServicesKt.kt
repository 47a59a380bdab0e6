/*
 * Renders a services block for a point of interest: a caption, then one smaller text line per
 * title entry, then a row of service icons. Each icon opens a tooltip when tapped. During layout,
 * each icon writes its on-screen position into remembered state. The click handler passes that
 * state to showTooltip, along with the service's tooltip model and the tooltip host read from
 * LocalTooltip.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.poi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import pl.dorlelor.square.app.widget.lists.poi.PoiServicesModel
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.tooltip.LocalTooltip
import pl.dorlelor.square.ui.view.tooltip.layoutToRect
import pl.dorlelor.square.ui.view.tooltip.showTooltip
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

@Composable
fun PoiServicesModel.Widget() {
    Column(
        modifier = Modifier
            .horizontalInset(spacing)
            .padding(horizontal = getPadding().horizontal.xLarge, vertical = getPadding().vertical.small)
    ) {
        SegmentedText(
            text = caption,
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme2.typography.body,
        )

        title.forEach { line ->
            SegmentedText(
                text = line,
                modifier = Modifier.fillMaxWidth(),
                style = AppTheme2.typography.bodySmall,
            )
        }

        // The gap above the icon row is added only when there are services, so an empty list
        // leaves no blank space under the text.
        if (services.isNotEmpty()) {
            Spacer(Modifier.size(getPadding().horizontal.medium))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(getPadding().horizontal.small)
        ) {
            services.forEach { service ->
                val icon = service.icon
                val tooltipModel = service.tooltipModel

                // This is read during composition because the click lambda runs outside
                // composition and cannot read a composition local itself.
                val tooltipState = LocalTooltip.current
                // Last known position of the icon, used to anchor its tooltip
                val bounds = remember { mutableStateOf<Rect?>(null) }
                // showTooltip receives the state object rather than its value, so a tap sees the
                // bounds from the latest layout pass. Before the first layout, those bounds are
                // still null.
                Image(
                    imageSource = icon,
                    modifier = Modifier
                        .onGloballyPositioned { bounds.value = layoutToRect(it) }
                        .clickable(onClick = { showTooltip(tooltipState, tooltipModel, bounds) }),
                )
            }
        }
    }
}
