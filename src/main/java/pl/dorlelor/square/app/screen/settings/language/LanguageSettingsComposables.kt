/*
 * Assembles a language settings screen and a shimmer skeleton of it from composable lambdas kept
 * as object values. contentLambda places sectionCardLambda inside a SectionCard between large
 * spacers. sectionCardLambda draws two description placeholders plus three radio placeholder rows,
 * each produced by screenLambda through ListSelectionRadioDescriptionTallPreview. containerLambda
 * wraps screenComponentLambda, a loading button, in ScreenComponent.
 */
package pl.dorlelor.square.app.screen.settings.language

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

// Shared composable lambdas of the language settings screen and its loading placeholders.
internal object LanguageSettingsComposables {

  /**
   * The RenderContext receiver is passed on explicitly together with the dependencies.
   */
  val renderLambda: @Composable RenderContext.(LanguageDependencies) -> Unit = {
    LanguageSettingsScreen(this, it)
  }

  /**
   * Shows the whole-screen loading composable, not a toolbar.
   */
  val toolbarLambda: @Composable () -> Unit = {
    LanguageSettingsScreenLoading()
  }

  /**
   * The ColumnScope receiver lets this value serve directly as SectionCard's content slot.
   */
  val sectionCardLambda: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.height(padding.spacing.small))

    ListRowDescriptionMediumLoading()
    ListRowDescriptionMediumLoading()

    repeat(3) {
      ListSelectionRadioDescriptionTallPreview()
    }

    Spacer(Modifier.height(padding.spacing.small))
  }

  val contentLambda: @Composable () -> Unit = {
    Column {
      Spacer(Modifier.height(padding.spacing.large))

      SectionCard(content = sectionCardLambda)

      Spacer(Modifier.height(padding.spacing.large))
    }
  }

  /**
   * The BoxScope receiver matches ScreenComponent's content slot, which containerLambda fills with
   * this value.
   */
  val screenComponentLambda: @Composable BoxScope.() -> Unit = {
    FullWidthButtonLoading()
    Spacer(Modifier.height(padding.spacing.large))
  }

  val containerLambda: @Composable () -> Unit = {
    ScreenComponent(content = screenComponentLambda)
  }

  val screenLambda: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(
        horizontal = padding.spacing.extraLarge,
        vertical = padding.listRow.verticalPadding,
      ),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Shimmer(Modifier.size(padding.spacing.medium))
      // weight(1f) gives this bar all the width left over by the fixed-size shimmers and the
      // spacer. requiredHeight pins its height to medium spacing whatever the row's constraints.
      Shimmer(
        Modifier
          .padding(horizontal = padding.spacing.medium)
          .requiredHeight(padding.spacing.medium)
          .weight(1f),
      )
      Spacer(Modifier.width(padding.spacing.small))
      Shimmer(Modifier.size(padding.spacing.small))
    }
  }
}

/**
 * One loading row of a tall radio selection with description: the placeholder row screenLambda
 * draws.
 */
@Composable
private fun ListSelectionRadioDescriptionTallPreview() {
  // Invokes the lambda stored on the object, so every placeholder row draws the same layout.
  LanguageSettingsComposables.screenLambda()
}
