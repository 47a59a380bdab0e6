/*
 * Shows the deposit screen for editing how often interest is paid, and the route that opens it.
 * The navigation extension registers a named destination with its feature rules and renders the
 * composable with the screen presentation. The composable waits on a skeleton loader for a form,
 * then lays out a card with a description row and two dropdown pickers above a bottom confirm
 * button. Pressing the button shows screen.description through the navigation feature and passes
 * its result to the authorization result handler.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyForm
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

fun RenderContext.navigateToEditInterestFrequency(presentation: InterestPaymentFrequencyScreen) {
    // The name identifies this destination, and the block adds the navigation bar feature and
    // excludes the AlwaysVisibleNavFeature class while it is shown.
    renderWithOptions(navOptionsNamed("pl.dorlelor.user.home.deposit.editInterestPeriodFrequency") {
        addRequiredFeatures(NavigationBarFeature())
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }, createDefault(presentation, content = { screen ->
        val navigation = this
        DepositEditInterestFrequencyScreen(navigation, screen)
    }))
}

@Composable
internal fun DepositEditInterestFrequencyScreen(navigation: RenderContext, screen: InterestPaymentFrequencyScreen) {
    navigation.setupTitle(screen.picker)
    // Nothing is drawn while loading. The loaded value must be an InterestPaymentFrequencyForm, or
    // the cast throws ClassCastException.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(screen.title, loading = {}) {
        ScreenContent(navigation, it as InterestPaymentFrequencyForm, screen)
    }
}

@Composable
private fun ScreenContent(navigation: RenderContext, model: InterestPaymentFrequencyForm, screen: InterestPaymentFrequencyScreen) {
    ScreenWithBottomSectionScrollable(
        content = {
            Content(model)
        },
        bottomSection = {
            ScreenComponent {
                Column {
                    // Keyed on navigation and screen, so recompositions reuse the same lambda
                    // until either changes. The Placeholder argument is ignored, and the callback
                    // result must be a PresentationResult or the cast throws.
                    val onClick: (Placeholder) -> Unit = remember(navigation, screen) { {
                        navigation.getNavFeature().showWithDefaults(screen.description) {
                            navigation.handleAuthorizationResult(it as PresentationResult)
                        }
                    } }
                    PrimaryFullWidthButtonModel(model = model.confirmButton, onClick = onClick)
                }
            }
        }
    )
}

@Composable
private fun Content(model: InterestPaymentFrequencyForm) {
    ScreenComponent {
        ComponentCard {
            Column {
                // A spacer of the top vertical padding sits above the description row, and the
                // frequency picker is placed before the day picker.
                Spacer(modifier = Modifier.height(getPadding().vertical.top))
                model.descriptionSection.StyledRow()
                DropdownPicker(model = model.frequencyPickerModel)
                DropdownPicker(model = model.dayPickerModel)
            }
        }
    }
}
