/*
 * Provides a composable lambda that draws shimmer placeholders in a padded column. There are two
 * groups, each opening with a 100dp by 16dp bar followed by 18dp-high bars. The spacing comes from
 * getPadding.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object VerticalTicketLoadingComposables {
    val verticalLoadingLambda: @Composable () -> Unit = {
        val modifier = Modifier
        Column(modifier = modifier.padding(getPadding().dimens.contentPadding)) {
            // Every element starts from the bare Modifier, so sizes set on one bar never carry
            // over to the next.
            Shimmer(modifier.width(100.dp).height(16.dp))
            Spacer(modifier = modifier.height(getPadding().dimens.itemSpacing))

            // A full-width bar and a 150dp bar stack directly, with no spacer between them.
            Shimmer(modifier.fillMaxWidth().height(18.dp))
            Shimmer(modifier.width(150.dp).height(18.dp))
            // The larger contentPadding gap separates the first group from the second.
            Spacer(modifier = modifier.height(getPadding().dimens.contentPadding))

            Shimmer(modifier.width(100.dp).height(16.dp))
            Spacer(modifier = modifier.height(getPadding().dimens.itemSpacing))
            Shimmer(modifier.width(200.dp).height(18.dp))
        }
    }
}
