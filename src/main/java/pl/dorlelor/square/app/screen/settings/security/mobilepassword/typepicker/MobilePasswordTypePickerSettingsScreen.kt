/*
 * Shows the mobile password type picker settings screen and registers its route.
 * navigateToTypePicker opens the screen with notification, navigation bar and always-dismissible
 * features, and draws the presentation through the private composable. The composable lays out the
 * picker section as scrolling content and the buttons section at the bottom. A button click goes
 * to the view's onEvent, and handleEffect acts on the returned TypePickerAction: it launches a
 * request and then opens the define screen, routes back to settings, or does nothing on Confirm.
 */
package pl.dorlelor.square.app.screen.settings.security.mobilepassword.typepicker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.MobilePasswordTypePickerView
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.TypePickerAction
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.settings.security.mobilepassword.define.navigateToDefine
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.launch
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RenderContext.MobilePasswordTypePickerSettingsScreen(view: MobilePasswordTypePickerView) {
  // remember keyed on view keeps one callback across recompositions and builds a new one only when
  // a different view is passed, so the buttons section always reports to the current view.
  val onAction = remember(view) {
    fun(action: Placeholder) {
      handleEffect(view.onEvent(action))
    }
  }
  setupTitle(view.state)
  val startSection = @Composable() {
    Column {
      Spacer(modifier = Modifier.height(getPadding().spacing.sectionTop))
      SectionItem(section = view.navigator.pickerSection)
    }
  }
  val endSection = @Composable() {
    Column {
      SectionItem(section = view.navigator.buttonsSection, onClickListener = onAction)
      Spacer(modifier = Modifier.height(getPadding().spacing.sectionBottom))
    }
  }
  ScreenWithBottomSectionScrollable(
    content = { startSection() },
    bottomSection = { endSection() },
  )
}

/**
 * Called with whatever onEvent returns for a button action.
 */
private fun RenderContext.handleEffect(action: TypePickerAction) {
  when (action) {
    is TypePickerAction.ActionRequest -> {
      // The completion callback casts the launch result to DefineMobilePasswordView, so a result
      // of any other type fails here instead of navigating.
      getNavFeature().launch(action.action) { result ->
        navigateToDefine(result as DefineMobilePasswordView)
      }
    }
    is TypePickerAction.Dismiss -> {
      // Return to the settings screen.
      host.renderer.routeToNamed("pl.dorlelor.user.home.tab_user.user.settings")
    }
    is TypePickerAction.Confirm -> Unit
  }
}

public fun RenderContext.navigateToTypePicker(presentation: MobilePasswordTypePickerView) {
  // The route opens only with all three listed features, and the content lambda receives the same
  // presentation passed in.
  renderWithOptions(
    NavOptions("pl.dorlelor.user.home.tab_user.user.mobile_password_type_picker") {
      addRequiredFeatures(
        GlobalNotificationFeature2,
        NavigationBarFeature(),
        AlwaysDismissible,
      )
    },
    render(presentation, content = { MobilePasswordTypePickerSettingsScreen(it) }),
  )
}
