package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.consent.presentation.BundleDetailsConsentModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn

/**
 * Shows the details list in a card, then a single action button.
 */
@Composable
fun RenderContext.BundleTransferDetailsContent(
    model: BundleDetailsConsentModel,
    onForeignRatesAndFeesClick: (ExchangeRatesTableContract) -> Unit
) = TooltipScrollableColumn(
    Modifier
        .fillMaxWidth(),
    PaddingValues(
        vertical = dimensions().spacing.sectionGap
    )
) { ->

    ScreenComponent { ->

        ComponentCard { ->
            dataListSection(
                model.details,
                onForeignRatesAndFeesClick
            )
        }
    }

    // The spacer puts one sectionGap between the details card and the button, the same size as the
    // column's vertical padding.
    ScreenComponent { ->

        Spacer(
            Modifier
                .height(dimensions().spacing.sectionGap)
        )
        // The action button only calls host.goBack(); its label comes from the model, but pressing
        // it submits nothing from this screen.
        PrimaryFullWidthButton(text = model.action
            .label, onClick = { ->
            host.goBack()
        })
    }

}

// The bundle details under the names this screen reads them by: the details list is the model's
// data list, and the action button's label is its back button's text.
private val BundleDetailsConsentModel.details: ConsentItemMapper.DataListModel
    get() = dataList

private val BundleDetailsConsentModel.action
    get() = object {
        val label: RichText = backButton.text
    }

/**
 * [BundleTransferDetailsContent] in the call form the bundle details screen uses: the render
 * context and the bundle's details passed by name, with the chosen exchange rate handed on.
 */
@Composable
@JvmName("BundleTransferDetailsContentOf")
fun BundleTransferDetailsContent(
    renderContext: RenderContext,
    presentation: BundleDetailsConsentModel,
    onNavigateToDetails: (ExchangeRatesTableContract) -> Unit,
) = renderContext.BundleTransferDetailsContent(presentation, onNavigateToDetails)
