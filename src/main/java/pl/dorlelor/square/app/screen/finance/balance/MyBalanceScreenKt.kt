/*
 * Renders the balance screen and pushes it onto the navigation stack. The screen first sets up the
 * presenter's toolbar. It then shows a full skeleton until the presenter's action yields a
 * BalanceModel, and draws the settings section from that model. While the presenter holds a save
 * request, the screen also draws a second skeleton-guarded block of summary rows built from
 * saveConfiguration. The private SkeletonLoading overloads cast the untyped task results: one to
 * BalanceModel, the other to a SaveResult whose items become the rows. The saveRequest property
 * casts the presenter's content to a holder of a nullable request.
 */
package pl.dorlelor.square.app.screen.finance.balance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.balance.presentation.BalancePresenter2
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
import pl.dorlelor.square.ui.widget.balance.MyBalanceSettings
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel
import pl.dorlelor.square.app.feature.balance.presentation.BalanceModel.BalanceSection.BalanceSummary.SummaryItem
import pl.dorlelor.square.app.feature.balance.presentation.SaveResult
import pl.dorlelor.square.ui.view.Dividers
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.row.LabelValueRow

@Composable
internal fun MyBalanceScreen(
    navigator: RenderContext,
    presentation: BalancePresenter2,
) {
    // The toolbar is set up from the presenter before any loading state, so it is drawn outside
    // the skeleton.
    Setup(navigator, presentation.toolbar)

    SkeletonLoading(
        navigator = navigator,
        action = presentation.action,
        skeleton = { MyBalanceScreenLoading() },
    ) { balance ->
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            // Leaves a gap above the settings section, sized by the theme's control spacing.
            Spacer(modifier = Modifier.height(currentTheme().spacing.control))

            ScreenComponent {
                // Tapping the calendar pushes the date picker with the presenter's datePicker, on
                // the same navigator that draws this screen.
                BalanceSettings(
                    presentation = balance.balanceSettingsSection,
                    onClick = { navigator.pushDatePickerScreen(presentation.datePicker) }
                )
            }

            // A null request means nothing has been requested yet, so no summary block or summary
            // skeleton is drawn.
            val saveRequest = presentation.saveRequest.collectState().value
            if (saveRequest != null) {
                // saveConfiguration runs on each composition that reaches this line; saveRequest
                // is passed below as the key, which ties the loading to that request.
                val content = presentation.saveConfiguration(saveRequest)
                SkeletonLoading(
                    navigator = navigator,
                    action = content,
                    key = saveRequest,
                    skeleton = { MyBalanceSummaryLoading() },
                ) { balanceItems ->
                    Column {
                        // This loop variable shadows the outer lambda's balance, which is the
                        // BalanceModel. Each item gets a divider after it, the last one included,
                        // so three items draw three dividers.
                        for (balance in balanceItems) {
                            // Summary rows do nothing when tapped.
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
    // The screen-wide placeholder: two loading rows in a section card inside the full-column
    // skeleton.
    FullColumnSkeleton(
        sectionCardContent = {
            Column {
                // The range 0..1 gives two rows; the i != 1 check puts one divider between them
                // and none after the second.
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
    // The same two placeholder rows as the screen skeleton, but only in a section card, so it fits
    // under the already loaded settings.
    SectionCard {
        Column {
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
 * The screen is pushed with the navigation bar feature and as always dismissible, and its content
 * is built by the default renderer around the presenter.
 */
fun RenderContext.pushMyBalanceScreen(presentation: BalancePresenter2) {
    renderWithOptions(
        NavOptions(
            NavigationBarFeature(),
            AlwaysDismissible,
        ),
        createDefaultRenderer(
            presentation = presentation,
            content = { balance ->
                MyBalanceScreen(this, balance)
            }
        )
    )
}

// The names this screen draws with, joined to what the balance contract, its model and the widgets hold.

/** The loaded settings model ([BalancePresenter2.getAction] yields the presenter's [BalanceModel]) under the screen's argument names. */
@Composable
private fun SkeletonLoading(
    navigator: RenderContext,
    action: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (BalanceModel) -> Unit,
) = navigator.SkeletonLoading(action, skeleton = skeleton) { content(it as BalanceModel) }

/** A save's summary rows ([BalancePresenter2.saveConfiguration] yields the saved period's [SaveResult]), reloaded for each [key]. */
@Composable
private fun SkeletonLoading(
    navigator: RenderContext,
    action: GuardedTask,
    key: Any?,
    skeleton: @Composable () -> Unit,
    content: @Composable (List<SummaryItem>) -> Unit,
) = navigator.SkeletonLoading(action, key, skeleton) { content((it as SaveResult).items) }

/** The request the settings currently make: the contract's content follows the request the form builds next. */
@Suppress("UNCHECKED_CAST")
private val BalancePresenter2.saveRequest
    get() = content as StateHolder<SaveBalanceConfigurationRequest?>

/** The settings section (accounts, period, custom range), its calendar opening the range picker. */
@Composable
private fun BalanceSettings(presentation: BalanceModel.BalanceSection.BalanceSettings, onClick: () -> Unit) =
    MyBalanceSettings(presentation, onClick)

/** The full-screen skeleton with its rows in a section card. */
@Composable
private fun FullColumnSkeleton(sectionCardContent: @Composable ColumnScope.() -> Unit) =
    FullColumnSkeleton(content = { SectionCard(sectionCardContent) })

/** One summary row: the item's label and amount, or the row's loading placeholder while there is no item. */
@Composable
private fun BalancePositionListItem(balance: SummaryItem?, onClick: () -> Unit) {
    // The loading composables pass null here to get the row's own placeholder rather than a label
    // and value.
    if (balance == null) {
        ListRowDescriptionMediumLoading()
    } else {
        // Both the shown label and the value come from the item's label: its title and its value.
        LabelValueRow(labelOriginal = balance.label.title, valueOriginal = balance.label.value, onClick = onClick)
    }
}

/** A placeholder row: the row draws its own loading form (see [BalancePositionListItem]). */
@Composable
private fun Skeletonable(content: @Composable () -> Unit) = content()

/** A row inside the screen's padding. */
@Composable
private fun ScreenContent(content: @Composable BoxScope.() -> Unit) = ScreenComponent(content = content)

/**
 * The horizontal divider drawn between summary rows and between placeholder rows.
 */
@Composable
private fun SectionDivider() = Dividers.Horizontal()

/** The options that require [requiredFeatures] ([NavOptions.of]), in the constructor form the push above writes. */
private fun NavOptions(vararg requiredFeatures: pl.dorlelor.square.ui.nav.Dismissible) = NavOptions.of(*requiredFeatures)
