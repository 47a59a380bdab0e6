package pl.dorlelor.square.ui.screen.settings.security.mobilepassword.change

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun MobilePasswordChangeSettingsScreenLoading() {
  // Loading placeholder for the mobile password change screen; content supplies the single-card
  // column.
  fullColumnSkeleton(
    horizontalAlignment = Alignment.CenterHorizontally,
    content = MobilePasswordChangeSingletons.content
  )
}
