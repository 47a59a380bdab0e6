/*
 * Defines loading placeholder content as a full-width, start-aligned column: a fixed-size shimmer
 * line, then a label input placeholder, a date row placeholder and a notification type section
 * placeholder, each of the last three preceded by a starting-left separator.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.date.listRowDateLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading

internal val OrderNotificationSettingsLambda1: @Composable () -> Unit = {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.Start,
  ) {
    val verticalPadding = getPadding().vertical.regular
    // The shimmer is 150 dp wide and one shimmer line tall, with regular horizontal and vertical
    // padding; requiredHeight keeps that height even if the column's constraints differ.
    Shimmer(
      modifier = Modifier
            .padding(horizontal = getPadding().horizontal.regular, vertical = verticalPadding)
            .requiredHeight(Dimens.shimmerLineHeight)
            .width(150.dp),
    )
    Separators.StartingLeft()
    labelInputLoading()
    Separators.StartingLeft()
    listRowDateLoading()
    Separators.StartingLeft()
    NotificationTypeSectionLoading()
  }
}
