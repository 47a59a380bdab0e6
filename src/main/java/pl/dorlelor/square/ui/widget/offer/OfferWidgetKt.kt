/*
 * Draws an OfferCardOption's labels and icon in a clickable column, passing the primary vertical
 * padding to ListLabelsIcon twice.
 */
package pl.dorlelor.square.ui.widget.offer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.option.OfferCardOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.common.ListLabelsIcon

@Composable
private fun OfferCardOption.Widget(onClick: ((String) -> Unit)? = null) {
  Column(
      modifier = Modifier.clickable { onClick?.invoke(id) }
  ) {
    this@Widget.ListLabelsIcon(
        PaddingValues(getPadding().primary.vertical),
        getPadding().primary.vertical
    )
  }
}
