package pl.dorlelor.square.app.screen.finance.balance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter
import pl.dorlelor.square.app.nav.Setup
import pl.dorlelor.square.app.nav.createDefaultRenderer
import pl.dorlelor.square.app.screen.datepicker.pushDatePickerScreen
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.app.feature.balance.presentation.BalanceSettings
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun MyBalanceScreen(
    navigator: RenderContext,
    presentation: BalancePresenter,
) {
    // Toolbar setup sits outside SkeletonLoading, so it applies while the skeleton is still
    // showing.
    Setup(navigator, presentation.toolbar)

    SkeletonLoading(
        navigator = navigator,
        action = presentation.action,
        skeleton = { MyBalanceScreenLoading() },
    ) { balance ->
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            Spacer(modifier = Modifier.height(currentTheme().spacing.control))

            ScreenComponent {
                BalanceSettings(
                    presentation = balance.balanceSettingsSection,
                    onClick = { navigator.pushDatePickerScreen(presentation.datePicker) }
                )
            }

            // The summary appears only after saveRequest emits a non-null request; until then
            // nothing is shown below the settings.
            val action2 = presentation.saveRequest.collectState().value
            if (action2 != null) {
                val content = presentation.saveConfiguration(action2)
                // Keyed on the request, so a different request counts as a new load rather than
                // reusing the previous result.
                SkeletonLoading(
                    navigator = navigator,
                    action = content,
                    key = action2,
                    skeleton = { MyBalanceSummaryLoading() },
                ) { balanceItems ->
                    Column {
                        // This `balance` shadows the outer lambda parameter; inside the loop it
                        // refers to a single item.
                        for (balance in balanceItems) {
                            BalancePositionListItem(balance, onClick = {})
                            SectionDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun MyBalanceScreenLoading() {
    FullColumnSkeleton(
        sectionCardContent = {
            Column {
                // Two placeholder rows, with a divider only between them (i == 1 is the last row).
                for (i in 0..1) {
                    ScreenContent {
                        Skeletonable {
                            BalancePositionListItem(
                                balance = null,
                                onClick = {}
                            )
                        }
                    }

                    if (i != 1) {
                        SectionDivider()
                    }
                }
            }
        }
    )
}

@Composable
internal fun MyBalanceSummaryLoading() {
    SectionCard {
        Column {
            // Same two-row layout as the full-screen skeleton, without the surrounding column
            // skeleton.
            for (i in 0..1) {
                ScreenContent {
                    Skeletonable {
                        BalancePositionListItem(
                            balance = null,
                            onClick = {}
                        )
                    }
                }

                if (i != 1) {
                    SectionDivider()
                }
            }
        }
    }
}

/**
 * Opens the balance screen with a navigation bar; it can always be dismissed.
 */
fun RenderContext.pushMyBalanceScreen(presentation: BalancePresenter) {
    renderWithOptions(
        NavOptions(
            NavigationBarFeature(),
            AlwaysDismissible,
        ),
        createDefaultRenderer(
            presentation = presentation,
            content = { navigator, balance ->
                MyBalanceScreen(navigator, balance)
            }
        )
    )
}
