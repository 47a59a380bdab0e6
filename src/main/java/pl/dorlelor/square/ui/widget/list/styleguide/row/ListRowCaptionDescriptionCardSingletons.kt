/*
 * Publishes the internal card placeholder lambda through a public object for use outside the
 * module.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.runtime.Composable

object ListRowCaptionDescriptionCardSingletons {
  val `captionDescriptionCardLambda`: @Composable () -> Unit = ListRowCaptionDescriptionCardLambda
}
