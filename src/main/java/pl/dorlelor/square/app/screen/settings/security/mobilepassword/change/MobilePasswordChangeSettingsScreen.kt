/*
 * Opens and draws the screen for changing the mobile password. navigateToMobilePasswordChange
 * pushes the screen with its navigation options and a renderer that builds
 * MobilePasswordChangeSettingsScreen from the presentation. That composable waits for the
 * presentation's model to load, then shows either a pattern input or a password row with optional
 * buttons, depending on the current section. Events from the widgets go to the presentation's
 * onEvent, and the action it returns goes to handleEffectNavigation, which opens the type picker
 * once a result arrives, goes back, or does nothing.
 */
package pl.dorlelor.square.app.screen.settings.security.mobilepassword.change

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.ChangeMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeAction
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeScreen
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.MobilePasswordTypePickerView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.security.mobilepassword.typepicker.navigateToTypePicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.VeloKeyboardFeature
import pl.dorlelor.square.ui.nav.feature.observeResult
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.input.pattern.PatternInput
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Renders the screen under a fixed route key with four features: global notifications, a
 * navigation bar, always-dismissible behaviour and VeloKeyboardFeature.
 */
public fun RenderContext.navigateToMobilePasswordChange(presentation: ChangeMobilePasswordView): Unit {
  renderWithOptions(
    NavOptions("pl.dorlelor.user.home.tab_user.user.mobile_password_change") {
      features(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible, VeloKeyboardFeature())
    },
    RendererFactory(presentation) { MobilePasswordChangeSettingsScreen(it) },
  )
}

/**
 * Sets the title, then picks the layout from the loaded model's section.
 */
@Composable
private fun RenderContext.MobilePasswordChangeSettingsScreen(view: ChangeMobilePasswordView): Unit {
  // remember(view) keeps the same lambda across recompositions until the view changes, so the
  // child widgets are not given a new handler on each pass.
  val onEvent: (Placeholder) -> Unit = remember(view) {
    { handleEffectNavigation(view.onEvent(it)) }
  }
  setupTitle(view.title)
  // The skeleton is empty, so nothing is drawn while passwordSource is still loading.
  SkeletonLoading(view.passwordSource, skeleton = {}) { model ->
    // The loaded model is the change screen's sections.
    model as PasswordChangeScreen
    // The cast above lets model.section be read. Any section other than the two handled here draws
    // nothing.
    when (val section = model.section) {
      is PasswordChangeScreen.PasswordInputSection -> ContentPattern(section, onEvent)
      is PasswordChangeScreen.PasswordInputRow -> ContentInputPassword(section, model.buttons, onEvent)
      else -> {}
    }
  }
}

/**
 * Handles only interactions that need to interact with navigation.
 */
private fun RenderContext.handleEffectNavigation(action: PasswordChangeAction): Unit {
  // For RunAction, the request's result is observed through the navigation feature, and each
  // MobilePasswordTypePickerView that arrives opens the type picker. Dismiss goes back one screen.
  when (action) {
    is PasswordChangeAction.RunAction ->
      getNavFeature().observeResult(action.request) { result: MobilePasswordTypePickerView ->
        navigateToTypePicker(result)
      }
    is PasswordChangeAction.Dismiss -> navigator.back()
    is PasswordChangeAction.NoOp -> Unit
  }
}

/**
 * Pattern step: a header, then the pattern input below it.
 */
@Composable
private fun ContentPattern(
  passwordInput: PasswordChangeScreen.PasswordInputSection,
  onEvent: (Placeholder) -> Unit,
): Unit {
  ScreenComponent {
    Column {
      // Medium vertical padding comes before the header.
      Spacer(Modifier.height(getPadding().vertical.medium))
      SectionItem(passwordInput.header)
      // The 140 dp bottom padding keeps the pattern input above the bottom of the screen, and the
      // input is centred horizontally.
      Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 140.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        PatternInput(passwordInput.pattern, onEvent)
      }
    }
  }
}

/**
 * Text-password step: the row sits in the scrolling content, and the buttons sit in the fixed
 * bottom section.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContentInputPassword(
  passwordInput: PasswordChangeScreen.PasswordInputRow,
  buttonsSection: PasswordChangeScreen.ActionButtons?,
  onEvent: (Placeholder) -> Unit,
): Unit {
  // The content lambda scrolls. The trailing lambda is the bottom section.
  ScreenWithBottomSectionScrollable(
    content = {
      Column {
        Spacer(Modifier.height(getPadding().vertical.small))
        SectionItem(passwordInput)
      }
    },
  ) {
    Column {
      // The buttons section is optional. Without it, the bottom section holds only the large
      // spacer.
      if (buttonsSection != null) {
        ListItem(buttonsSection, onEvent = onEvent)
      }
      Spacer(Modifier.height(getPadding().vertical.large))
    }
  }
}

// The presentation's parts and the shared widgets under the names this screen reads them by: the
// title, the current section, the run action's task, the pattern step's description and pattern,
// the host it closes through, the description row and the buttons' click handler.
private val ChangeMobilePasswordView.title get() = state
private val PasswordChangeScreen.section get() = passwordSection
private val PasswordChangeAction.RunAction.request get() = action
private val PasswordChangeScreen.PasswordInputSection.header get() = description
private val PasswordChangeScreen.PasswordInputSection.pattern get() = input
private val RenderContext.navigator get() = host

/**
 * A description row is drawn by passing only the row to ListItem.
 */
@Composable
private fun SectionItem(row: SpacedDescriptionRow) = ListItem(row)

/** The buttons' section, drawn as the sections of a list are, its clicks handed to [onEvent]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ListItem(item: PasswordChangeScreen.ActionButtons, onEvent: (Placeholder) -> Unit) = SectionItem(item, onClickListener = onEvent)
