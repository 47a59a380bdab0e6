/*
 * Opens the currency exchange screen by building navigation options that require a navigation bar
 * and a CurrencyExchangeScreen for the given presentation, then rendering with those options.
 */
package pl.dorlelor.square.app.screen.exchange

import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.form.TransactionTabConfiguration
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

/**
 * A null transactionForm, the default that openCurrencyExchange relies on, gives the screen no
 * form configuration.
 */
public fun RenderContext.navigateToTransactionForm(presentation: CurrencyExchangeContract, transactionForm: TransactionTabConfiguration? = null) {
    val options = NavOptions {
        addRequiredFeatures(NavigationBarFeature())
        addRequiredFeatures(
            CurrencyExchangeScreen(
                presentation = presentation,
                formConfig = transactionForm
            )
        )
    }

    // The options are fully built before this call, so both required features are registered
    // before rendering starts.
    renderWithOptions(options, Renderer.empty())
}

/** The currency exchange a notification operation opens (Screen.OpenCurrencyExchange), as the navigation router opens it. */
fun RenderContext.openCurrencyExchange(presentation: CurrencyExchangeContract) = navigateToTransactionForm(presentation)
