package pl.dorlelor.square.ui.screen.settings.consents.thirdparty

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

@Composable
fun ThirdPartyConsentsSettingsScreenLoading() {
    // Shown while consents load; scrolling is on because the column stacks two full cards.
    FullColumnSkeleton(
        alignment = Alignment.g(),
        withScroll = true,
        content = ThirdPartyConsentsSingletons.thirdPartyLoadingSkeleton
    )
}
