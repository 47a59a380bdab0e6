/*
 * Builds the front face of a dashboard account card from a DashboardCardModel. AccountCardFront
 * fills FrontCardContent's top slot with the title row and a middle text block, and its bottom
 * slot with a row of action buttons. Every button, plain or primary, reports through the one
 * onActionClick callback with its own id, so the caller tells them apart by id. The default flag
 * and the primary button's enabled state come from state flows, so those parts recompose when the
 * flows emit.
 */
package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.BlikButton
import pl.dorlelor.square.ui.view.buttons.PlainButton
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Plain buttons are laid out in list order and the primary button goes last, if there is one; an
 * empty list with no primary button gives an empty full-width row.
 */
@Composable

private fun AccountCardButtonsRow(
  buttonsRow: List<ContentDescriptorModel>,
  buttonPrimary: ContentDescriptorModel?,
  onClick: (Placeholder) -> Unit
) {

  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    buttonsRow.forEach { button ->
      PlainButton(
        onClick = { onClick(button.id) },
        text = button.text,
      )
      // A spacer follows every plain button, the last one too, so the primary button keeps the
      // same gap from them.
      Spacer(modifier = Modifier.width(dimensions.spacing.m))
    }

    buttonPrimary?.let {
      // This is collected inside the let, so the enabled state is only observed while a primary
      // button exists.
      val isEnabled by buttonPrimary.isEnabled.collectAsState()
      BlikButton(
        onClick = { onClick(buttonPrimary.id) },
        text = buttonPrimary.contentDescriptor.text,
        isEnabled = isEnabled
      )
    }
  }
}


/**
 * onTitleClickListener goes to the switch-card button in the top row and defaults to a no-op.
 * onCardClickListener is passed to FrontCardContent unchanged.
 */
@Composable
fun AccountCardFront(
  modifier: Modifier = Modifier,
  model: DashboardCardModel,
  onCardClickListener: () -> Unit,
  onTitleClickListener: () -> Unit = {},
  onActionClick: (Placeholder) -> Unit,
) {
  // The default flag starts as false, so ProductNameRow hides its icon until the flow emits true.
  FrontCardContent(
    modifier = modifier,
    onCardClickListener = onCardClickListener,
    topContent = {
      AccountCardTopRow(
        title = model.frontTitle,
        icon = AppIcons.switchCardIcon(),
        isDefault = model.isDefault.flow.collectAsState(false).value as Boolean,
        onClickListener = onTitleClickListener,
        accountNumber = model.isDefaultTestTag,
        accessibility = model.defaultIconContentDescriptor,
        switchCardButton = model.frontSwitchCardButtonModel,
      )
      AccountCardMiddleRow(model.firstLine, model.secondLine)
    },
    bottomContent = {
      AccountCardButtonsRow(
        buttonsRow = model.actionButtons,
        buttonPrimary = model.primaryButton,
        onClick = onActionClick
      )
    },
  )
}

/**
 * Both lines are cut to a single line: the first in the xS1 style and the second in the hero
 * style.
 */
@Composable
private fun AccountCardMiddleRow(first: RichText, second: RichText?) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.Start,
  ) {
    SegmentedText(
      text = first,
      textAlign = TextAlign.Start,
      maxLines = MaxLinesOption.SINGLE,
      style = AppTheme.typography.xS1,
    )
    // A null second line leaves only the first line in the column.
    second?.apply {
      SegmentedText(
        text = this,
        textAlign = TextAlign.Start,
        maxLines = MaxLinesOption.SINGLE,
        style = AppTheme.typography.hero,
      )
    }
  }
}

// The card's buttons under the names this row reads them by.

/** A plain button's text: its descriptor's label. */
private val ContentDescriptorModel.text get() = contentDescriptor.label

/** A descriptor's text: its label (which carries the button's test tag). */
private val pl.dorlelor.square.app.common.domain.AccessibilityProvider.text get() = label

/** The primary BLIK button: the BLIK icon tagged with the button's label, enabled as the model says. */
@Composable
private fun BlikButton(onClick: () -> Unit, text: RichText, isEnabled: Boolean) =
  BlikButton(testTag = text, enabled = isEnabled, onClickListener = onClick)
