/*
 * Lays out an account card's top row: the product name with its optional default icon at the
 * start, and a switch-card button at the end.
 */
package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.view.container.StartEndContainer
import pl.dorlelor.square.ui.widget.card.CardSwitchButton
import pl.dorlelor.square.ui.widget.card.ProductNameRow

/**
 * isDefault decides whether ProductNameRow shows its icon, and accountNumber becomes that row's
 * isDefaultTestTag. By default the icon is hidden and the tag is empty.
 */
@Composable
internal fun AccountCardTopRow(
  title: RichText,
  icon: BrandedResources,
  isDefault: Boolean = false,
  onClickListener: () -> Unit,
  accountNumber: String = "",
  accessibility: AccessibilityProvider? = null,
  switchCardButton: ContentDescriptorModel,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth(),
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.SpaceBetween,
  ) {
    // The end side calls icon.resolve with the button's descriptor first. It then passes the same
    // icon to CardSwitchButton, labelled with that descriptor's label.
    StartEndContainer(
      startContent = {
        ProductNameRow(
          title = title,
          showIcon = isDefault,
          isDefaultTestTag = accountNumber,
          accessibilityProvider = accessibility,
        )
      },
      endContent = {
        icon.resolve(switchCardButton.contentDescriptor)
        CardSwitchButton(
          text = switchCardButton.contentDescriptor.label,
          onClickListener = onClickListener,
          icon = icon
        )
      },
    )
  }
}
