/*
 * Holds the ready-to-render onboarding model: the close button, the styled header, the ordered
 * slides and the action used for going back.
 */
package pl.dorlelor.square.app.feature.onboarding

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowDescriptionModel
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

class OnboardingScreen(
  val closeButton: ContentDescriptorModel, val header: RichText, val slides: List<Slide>, val backEntity: Placeholder
) {

  /**
   * One page of the onboarding. Its button's next value is CloseAction on the last slide and
   * Placeholder.empty() on every other slide.
   */
  class Slide(
    val icon: ImageSource.DocumentImage,
    val title: ListRowDescriptionModel,
    val description: SpacedDescriptionRow,
    val button: Button
  )
}
