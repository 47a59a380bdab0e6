/*
 * Renders a row with a branded icon, a title and a balance side by side, padded vertically by the
 * medium spacing. Only the title is weighted, so it fills the space between the icon and the
 * balance and pushes the balance to the trailing edge. Both texts are centred vertically in the
 * Row.
 */
package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.view.icon.AppIcons

@Composable
fun ListRowInfoBalance(title: RichText, balance: RichText, icon: pl.dorlelor.square.ui.BrandedResources) {

    ListRowBox(

        modifier = Modifier.padding(
            vertical = dimens().spacing().medium()
        ),

        content = {

            Row {

                AppIcons.appIconStyled(icon = icon)

                // Small spacing separates the icon from the title, and no spacer is placed before
                // the balance.
                Spacer(Modifier.width(dimens().spacing().small()))

                SegmentedText(
                    text = title,
                    modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                    style = AppTheme2.typography.body
                )

                // Unweighted Row children are measured before weighted ones, so the balance keeps
                // its own width and a long title is the one that gets narrower.
                SegmentedText(
                    text = balance,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = AppTheme2.typography.body
                )
            }

        }

    )

}
