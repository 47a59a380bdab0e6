package pl.dorlelor.square.ui.widget.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.clickableItem
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.R
import pl.dorlelor.square.ui.view.outline

@Composable
fun Dropdown(modifier: Modifier = Modifier, enabled: Boolean = false, selected: Boolean = false, text: RichText? = null, onClickListener: () -> Unit, content: @Composable () -> Unit) {
     // Outlined while there is no text below the content, filled once there is
     val decoration = if (text == null) {
          Modifier.outline(enabled, AppTheme2.colors.neutral.border)
     } else {
          Modifier.background(AppTheme2.colors.backgrounds.container)
     }
     // The modifier order matters. The click handler comes before the decoration and padding, so
     // the padded area responds to taps too. It has no indication, so no ripple shows. The
     // caller's modifier comes last, so it acts inside the padding rather than on the outer row.
     Row(modifier = Modifier.fillMaxWidth().clickableItem(interactionSource = MutableInteractionSource(), indication = null, onClick = { onClickListener() }).then(decoration).padding(top = spacing.vertical.medium, bottom = spacing.vertical.medium, start = spacing.horizontal.medium, end = spacing.horizontal.medium).then(modifier)) {
          // Weight 1 gives the text column all the width the icon does not need, so long content
          // wraps instead of pushing the icon off the row.
          Column(modifier = Modifier.weight(1f)) {
               content()
               if (text != null) {
                    SegmentedText(text = text, textAlign = TextAlign.Start, style = AppTheme2.typography.label)
               }
          }
          Spacer(modifier = Modifier.width(spacing.vertical.medium))
          // The icon is decorative, with no content description. It is centred vertically so it
          // stays level as the column grows to two lines.
          Icon(painter = getImage(enabled), contentDescription = null, modifier = Modifier.align(Alignment.CenterVertically), tint = if (selected) AppTheme2.colors.brand.uiPrimary else AppTheme2.colors.neutral.icon)
     }
}

/**
 * Called with enabled, so an enabled dropdown shows the expanded arrow and a disabled one shows
 * the collapsed arrow.
 */
@Composable
private fun getImage(expanded: Boolean): Painter = if (expanded) painterResource(id = R.drawable.ic_dropdown_expanded) else painterResource(id = R.drawable.ic_dropdown_collapsed)
