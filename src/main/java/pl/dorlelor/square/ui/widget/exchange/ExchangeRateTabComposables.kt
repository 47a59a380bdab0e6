/*
 * Draws one currency's row of the exchange rate list as an accordion. The accordion's title is a
 * header with the flag, the currency name and two rates, each with a trend icon. Its content shows
 * two buttons and, when plot data exists, a rate chart. The RateItem extensions at the end give
 * the model's fields the names these composables read, and cast several of them to typed
 * StateHolders that collectAsUiState reads. ExchangeRateTabLoading is a separate shimmer row with
 * the header's overall shape, for use while no model exists.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppIcon
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.CountryCodeFlagImage
import pl.dorlelor.square.ui.view.buttons.secondaryNormalButtonModel
import pl.dorlelor.square.ui.view.icon.Icon
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.accordion.Accordion

@Composable
fun ExchangeRateTab(modelWrapper: ExchangeRateTabModelWrapper) {
    // The header needs only the RateItem, while the content takes the whole wrapper because its
    // buttons also need the wrapper's listener.
    val model = modelWrapper.model
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Accordion(
            titleBackgroundColor = AppTheme.colors.backgrounds.primary,
            contentBackgroundColor = AppTheme.colors.backgrounds.primary,
            title = {
                ExchangeRateTabHeader(
                    model,
                )
            },
            content = {
                ExchangeRateTabContent(
                    modelWrapper = modelWrapper,
                )
            },
        )
    }
}

@Composable
fun ExchangeRateTabContent(modelWrapper: ExchangeRateTabModelWrapper) {
    // There is no top padding, so the button row sits directly under the accordion title; the
    // bottom padding separates this tab from the next row.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = appDimensions().spacing.screenPadding,
                    end = appDimensions().spacing.screenPadding,
                    bottom = appDimensions().spacing.sectionPadding,
                ),
    ) {
        ButtonRow(modelWrapper)
        // The list is read once per composition from the collected state, so the branch below is
        // picked again whenever the holder emits a new list.
        val exchangeRates = modelWrapper.model.exchangeRates.collectAsUiState().value
        // With plot data the buttons get an itemSpacing gap and then the chart. With an empty list
        // there is no chart, and the larger sectionSpacing gap alone closes the column.
        if (exchangeRates.isNotEmpty()) {
            Spacer(modifier = Modifier.height(appDimensions().spacing.itemSpacing))
            ExchangeRateChart(
                modelWrapper = modelWrapper,
                plotData = exchangeRates,
            )
        } else {
            Spacer(modifier = Modifier.height(appDimensions().spacing.sectionSpacing))
        }
    }
}

@Composable
private fun ButtonRow(modelWrapper: ExchangeRateTabModelWrapper) {
    val namesModel = modelWrapper.model

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This resolves to the file-private Button below. Both buttons get the same listener, so a
        // tap is told apart only by the placeholder that each action hands over.
        Button(
            text = namesModel.leftButtonLabel,
            onClick = modelWrapper.onButtonClick,
        )

        Spacer(Modifier.width(appDimensions().spacing.itemSpacing))

        Button(
            text = namesModel.rightButtonLabel,
            onClick = modelWrapper.onButtonClick,
        )
    }
}

@Composable
fun ExchangeRateTabHeader(
    model: CurrencyRateModel.RateListView.RateItem,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights split the width left after the two spacers 1.5 : 1 : 1. On 350dp of free width,
        // the name gets 150dp and each rate 100dp, so long names cannot push the rates off screen.
        Row(modifier = Modifier.weight(1.5f), verticalAlignment = Alignment.CenterVertically) {
            // Loading and error both show the circular shimmer, so a flag that fails to load keeps
            // a placeholder of the same size instead of an empty slot.
            CountryCodeFlagImage(
                modifier =
                    Modifier
                        .requiredSize(CountryCodeFlagImageDefaults.iconSize())
                        .align(Alignment.CenterVertically),
                data = model.flagPath,
                loading = { IconShimmer() },
                error = { IconShimmer() },
            )
            Spacer(modifier = Modifier.width(appDimensions().spacing.itemSpacing))
            AppText(
                text = model.currencyLabel,
                style = AppTheme.typography.headerText,
            )
        }

        Spacer(Modifier.width(appDimensions().spacing.columnSpacing))

        // Each rate and its trend are collected separately, and the by delegate reads the current
        // value when it is passed to the indicator below.
        val exchangeRate by model.firstRate.collectAsUiState()
        val exchangeRateTrend by model.firstRateTrend.collectAsUiState()
        CurrentExchangeRateIndicator(
            modifier = Modifier.weight(1f),
            exchangeRate = exchangeRate,
            trend = exchangeRateTrend,
        )
        Spacer(modifier = Modifier.width(appDimensions().spacing.columnSpacing))

        val rate by model.secondRate.collectAsUiState()
        val rateTrend by model.secondRateTrend.collectAsUiState()
        CurrentExchangeRateIndicator(
            modifier = Modifier.weight(1f),
            exchangeRate = rate,
            trend = rateTrend,
        )
    }
}

@Composable
private fun CurrentExchangeRateIndicator(
    modifier: Modifier,
    exchangeRate: String,
    trend: CurrencyExchangeList.CurrencyExchange.Trend,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The weighted Box takes all the width the 10dp trend icon leaves, so the icon stays at
        // the row's right edge and the rate text is centred in the rest.
        Box(modifier = Modifier.weight(1f)) {
            Text(
                text = exchangeRate,
                style = AppTheme.typography.rateText,
                textAlign = TextAlign.Center,
            )
        }
        Icon(
            icon = getIconForTrend(trend),
            size = 10.dp,
        )
    }
}

/**
 * FALLING maps to the down icon and RISING to the up icon; any other Trend value falls to else and
 * gets the neutral icon.
 */
@Composable
private fun getIconForTrend(trend: CurrencyExchangeList.CurrencyExchange.Trend): AppIcon =
    when (trend) {
        CurrencyExchangeList.CurrencyExchange.Trend.FALLING -> AppIcons.TREND_DOWN
        CurrencyExchangeList.CurrencyExchange.Trend.RISING -> AppIcons.TREND_UP
        else -> AppIcons.TREND_NONE
    }

@Composable
internal fun IconShimmer(
    modifier: Modifier = Modifier,
) {
    // The required size comes first and the caller's modifier is chained after it with then, so
    // extra modifiers cannot shrink the circle below the flag icon's size.
    Shimmer(
        modifier =
            Modifier
                .requiredHeight(CountryCodeFlagImageDefaults.iconSize())
                .requiredWidth(CountryCodeFlagImageDefaults.iconSize())
                .then(modifier),
        shape = CircleShape,
    )
}

/**
 * Unlike the header's weighted columns, the bars after the flag use fixed dp widths and gaps
 * (28+25+60+25+60+50+30 = 278dp), so the row does not stretch with the screen.
 */
@Composable
fun ExchangeRateTabLoading() {
    // Placeholder row laid out like the header: flag, name and two rates
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = appDimensions().spacing.screenPadding,
                    vertical = appDimensions().spacing.sectionPadding,
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Shimmer(
            modifier = Modifier.size(CountryCodeFlagImageDefaults.iconSize()),
            shape = CircleShape,
        )

        Spacer(modifier = Modifier.width(appDimensions().spacing.itemSpacing))

        Shimmer(modifier = Modifier.requiredHeight(18.dp).requiredWidth(28.dp))
        Spacer(modifier = Modifier.width(25.dp))
        Shimmer(modifier = Modifier.requiredHeight(18.dp).requiredWidth(60.dp))
        Spacer(modifier = Modifier.width(25.dp))
        Shimmer(modifier = Modifier.requiredHeight(18.dp).requiredWidth(60.dp))
        Spacer(modifier = Modifier.width(50.dp))
        Shimmer(modifier = Modifier.requiredHeight(18.dp).requiredWidth(30.dp))
    }
}

// The rate row under the names the tab reads: the flag is the currency's icon, the label its name, and the first and
// second rate with their trends are the buy and sell prices, in the order the list's column headers give (currency,
// buy, sell; the mapper writes the prices as text and the trends as Trend values). The two buttons are the row's
// details (left) and buy (right) actions, and a tap reports the tapped button's action to the wrapper's listener.
private val CurrencyRateModel.RateListView.RateItem.flagPath get() = currencyIconPath

/**
 * These getters only rename RateItem fields for the composables above, so changing which field
 * feeds a column means editing just these lines.
 */
private val CurrencyRateModel.RateListView.RateItem.currencyLabel get() = currencyText

/**
 * Generics are erased, so this cast checks only that buyText is a StateHolder; its String element
 * type is not checked at runtime. The same holds for the trend, sell and plot data casts below.
 */
@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.RateListView.RateItem.firstRate get() = buyText as StateHolder<String>

@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.RateListView.RateItem.firstRateTrend
    get() = buyTrend as StateHolder<CurrencyExchangeList.CurrencyExchange.Trend>

@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.RateListView.RateItem.secondRate get() = sellText as StateHolder<String>

@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.RateListView.RateItem.secondRateTrend
    get() = sellTrend as StateHolder<CurrencyExchangeList.CurrencyExchange.Trend>

/**
 * The left button takes buyButton and the right one takes sellButton, both as TextAction values
 * that the private Button turns into secondary buttons.
 */
private val CurrencyRateModel.RateListView.RateItem.leftButtonLabel get() = buyButton

private val CurrencyRateModel.RateListView.RateItem.rightButtonLabel get() = sellButton

/**
 * This is the one listener shared by both buttons in ButtonRow.
 */
private val ExchangeRateTabModelWrapper.onButtonClick get() = listener

/** The rates of the last hours the table draws (the mapper's plot data: empty when there are none). */
@Suppress("UNCHECKED_CAST")
private val CurrencyRateModel.RateListView.RateItem.exchangeRates
    get() = plotData as StateHolder<List<CurrencyRateModel.RateListView.RateItem.RateBarItem>>

/** A rate row button: the action's text on a secondary button; a tap hands the action's placeholder to [onClick]. */
@Composable
private fun Button(text: TextAction, onClick: (Placeholder) -> Unit) = secondaryNormalButtonModel(text, onClick)

/** A rate as plain text in the typography's rate style (its normal weight). */
@Composable
private fun Text(text: String, style: pl.dorlelor.square.ui.SegmentedTextStyle, textAlign: TextAlign) =
    Text(text = text, style = style.normal, textAlign = textAlign)
