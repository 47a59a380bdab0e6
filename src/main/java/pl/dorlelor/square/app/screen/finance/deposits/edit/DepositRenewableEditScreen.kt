/*
 * Registers and draws the route for editing how a deposit renews. addRenewableEditRoute registers
 * the screen under a named route, and createDefault hands the render context and the option
 * presentation to DepositRenewanleEditScreen. That screen sets the title, then waits for the
 * option's title task to produce a RenewalOptionsScreen, which ScreenContent lays out as a
 * scrollable body with a confirm button at the bottom. On confirm, the option's description task
 * is shown through the navigation feature and its result goes to handleAuthorizationResult. The
 * private wrappers at the end adapt the widget calls to the argument forms used here, casting
 * untyped values to concrete widget models.
 */
package pl.dorlelor.square.app.screen.finance.deposits.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionScreen
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionsScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.session
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.proposals.deposits.InfoTipCurrencyExchange
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.widget.list.selection.RadioGroup
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.row.drawLightRowWithTooltip
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.picker.DropdownPicker

/**
 * Lays out the loaded options model in one section card in a fixed order: description list,
 * options header, radio group, then the optional picker, input and currency tip. onOpenRates is
 * used only by the currency tip.
 */
@Composable
private fun Content(renewalOptions: RenewalOptionsScreen, onOpenRates: (Placeholder) -> Unit) {
    Box(
        modifier = Modifier
            .padding(vertical = appTheme.spacing.sectionGap)
    ) {
        SectionCard {
            // The click handler does nothing, so the description items are display-only.
            ListItems(
                presentation = renewalOptions.descriptionSection,
                onItemClicked = {}
            )

            // The header row sits between the description list and the radio options, and the
            // spacer below separates it from the radio group.
            drawLightRowWithTooltip(renewalOptions.optionsSection.header)
            Spacer(modifier = Modifier.height(appTheme.spacing.sectionGap))

            RadioGroup(data = renewalOptions.optionsSection.options)

            // collectAsState subscribes to the picker's state, so the picker is recomposed on each
            // change. When the value is null, the spacer and the picker both drop out, so a spacer
            // never appears without its widget.
            renewalOptions.optionsSection.picker.collectAsState().value?.let {
                Separators.Spacers.Default()
                DropdownPicker(picker = it)
            }

            // The account input follows the same rule: it is shown, with its leading spacer, only
            // while its state holds a non-null value.
            renewalOptions.optionsSection.input.collectAsState().value?.let {
                Separators.Spacers.Default()
                Input(input = it)
            }

            // Unlike the picker and the input, the currency tip gets no spacer before it.
            renewalOptions.optionsSection.currencyExchangeInfo.collectAsState().value?.let {
                InfoTipCurrencyExchange(it, onOpenRates)
            }
        }
    }
}

/**
 * Runs with navRenderContext as the receiver, so setupTitle and the SkeletonLoading overload with
 * the RenderContext receiver resolve against it.
 */
@Composable
private fun DepositRenewanleEditScreen(navRenderContext: RenderContext, renewalOption: RenewalOptionScreen) =
    navRenderContext.run {

        setupTitle(renewalOption.picker)

        // The skeleton is empty, so nothing is drawn until the title task delivers the options
        // screen, which is passed to ScreenContent as it.
        SkeletonLoading(title = renewalOption.title, lambdas = {}) {
            ScreenContent(it, renewalOption)
        }
    }

/**
 * Uses two models: the loaded model supplies the body and the button text, and renewalOption
 * supplies the description task run on confirm.
 */
@Composable
private fun RenderContext.ScreenContent(model: RenewalOptionsScreen, renewalOption: RenewalOptionScreen) {
    // The body is scrollable and the confirm button stays in the bottom section.
    ScreenWithBottomSectionScrollable(
        content = {
            Content(
                renewalOptions = model,
                onOpenRates = {
                    navigateToForeignRates(session.foreignRatesParams(null))
                }
            )
        },
        bottomSection = {
            ScreenComponent(
                component = {
                    Column(
                        modifier = Modifier.padding(bottom = appTheme.spacing.bottomGap)
                    ) {
                        // Each tap shows the description task with default settings, and whatever
                        // result it completes with is passed to handleAuthorizationResult.
                        PrimaryFullWidthButtonModel(
                            text = model.confirmButton,
                            onConfirm = {
                                navFeature.showWithDefaults(
                                    richText = renewalOption.description,
                                    onCompleted = { handleAuthorizationResult(it) }
                                )
                            }
                        )
                    }
                }
            )
        }
    )
}

/**
 * The caller supplies the option presentation once, and createDefault passes it back, together
 * with the render context, each time the route renders.
 */
fun RenderContext.addRenewableEditRoute(renewalOptionPresentation: RenewalOptionScreen) {
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.deposit.editRenewable") {
            // The route requires a navigation bar and the AlwaysDismissible feature.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
            // AlwaysVisibleNavFeature is excluded from this route, named by its class rather than
            // by an instance.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        createDefault(renewalOptionPresentation) { navRenderContext, option ->
            DepositRenewanleEditScreen(navRenderContext, option)
        }
    )
}

/**
 * The lowered call form of [DepositRenewanleEditScreen] that RenewableEditRenderLambda makes (trace
 * "DepositRenewableEditScreen.kt:57"): runs the composable with that composer; the flags name the
 * callee's slots, so the wrapping lambda gets none (0).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun RenewableEditScreen(
    navRenderContext: RenderContext,
    renewalOption: RenewalOptionScreen,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Wraps the screen in a composable lambda and calls it with the given composer. The changed
    // argument is not passed on; 0 is passed in its place.
    val content: @Composable () -> Unit = { DepositRenewanleEditScreen(navRenderContext, renewalOption) }
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}

// The options section's fields under the names the screen reads: the header row, the radio options,
// the product picker, the account number input and the currency exchange infotip.
private val RenewalOptionsScreen.RenewalOptionsSection.header get() = optionsHeader

private val RenewalOptionsScreen.RenewalOptionsSection.options get() = optionsRadioButtonModel

private val RenewalOptionsScreen.RenewalOptionsSection.picker get() = productPickerModel

private val RenewalOptionsScreen.RenewalOptionsSection.input get() = accountNumber

private val RenewalOptionsScreen.RenewalOptionsSection.currencyExchangeInfo get() = currencyInfotip

/**
 * The getter calls getDescription() on every read, so the confirm handler fetches the task at tap
 * time.
 */
private val RenewalOptionScreen.description get() = getDescription()

// The widgets in the argument forms the screen calls them with.
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    presentation: List<Any>,
    onItemClicked: (Placeholder) -> Unit,
) = pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList(presentation, onItemClicked)

/**
 * Renames the parameter to data and passes it on as model.
 */
@Composable
private fun RadioGroup(data: pl.dorlelor.square.app.widget.SelectFieldWithHeader) = RadioGroup(model = data)

/**
 * The cast throws ClassCastException for any other type. Content calls this only inside let, so
 * the value is never null here.
 */
@Composable
private fun DropdownPicker(picker: Any?) = DropdownPicker(picker as pl.dorlelor.square.app.widget.DropdownPickerWidget)

/**
 * The input value is cast to TextInputModel and otherwise behaves like the picker wrapper.
 */
@Composable
private fun Input(input: Any?) = Input(input as pl.dorlelor.square.app.widget.TextInputModel)

/**
 * Casts the item to BorderedTextItem, and casts each value the tip's callback emits to Placeholder
 * before passing it to onOpenRates.
 */
@Composable
private fun InfoTipCurrencyExchange(item: Any?, onOpenRates: (Placeholder) -> Unit) =
    InfoTipCurrencyExchange(item as pl.dorlelor.square.app.widget.lists.BorderedTextItem) { onOpenRates(it as Placeholder) }

/**
 * Passes the content on, wrapped in a new composable lambda.
 */
@Composable
private fun ScreenComponent(component: @Composable () -> Unit) = ScreenComponent { component() }

/**
 * Maps text to the button's model and onConfirm to its onClick.
 */
@Composable
private fun PrimaryFullWidthButtonModel(text: pl.dorlelor.square.app.widget.TextAction, onConfirm: () -> Unit) =
    PrimaryFullWidthButtonModel(model = text, onClick = { onConfirm() })

/** The option's title task loads the options screen; [lambdas] is the skeleton shown until then. */
@Composable
private fun RenderContext.SkeletonLoading(
    title: pl.dorlelor.square.app.common.domain.GuardedTask,
    lambdas: @Composable () -> Unit,
    content: @Composable (RenewalOptionsScreen) -> Unit,
) = SkeletonLoading(title, skeleton = lambdas) { content(it as RenewalOptionsScreen) }

/** The confirmation sheet for the option's description task, its result handed to [onCompleted]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    richText: pl.dorlelor.square.app.common.domain.GuardedTask,
    onCompleted: (Any?) -> Unit,
) = showWithDefaults(richText, onCompleted)

/** The general exchange rates table (no row context), as the deposit account selection opens it. */
private fun pl.dorlelor.square.app.common.session.AppComponent.foreignRatesParams(
    context: pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract?,
) = createExchangeRatesPresenter(context)

/** [createDefault] with the render context handed to [content] as its first argument. */
private fun createDefault(
    presentation: RenewalOptionScreen,
    content: @Composable (RenderContext, RenewalOptionScreen) -> Unit,
) = createDefault(presentation) { content(this, it) }
