/*
 * Builds shimmer placeholders for the MiFID questionnaire settings screen while its data loads.
 * The container lambda passes a card lambda to the private ScreenComponentLoading, which puts it
 * in a Column; that card holds the skeleton of two shimmer bars and three
 * separator-plus-list-header rows. The header uses a single loading list header. The error
 * container puts only a loading full-width button in the same loading container.
 */
package pl.dorlelor.square.app.screen.settings.mifidquestionnaire

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

object MifidQuestionnaireSettingsComposables {
    val headerComposable: @Composable () -> Unit = {
        SkeletonHeader()
    }

    // Shimmer placeholder shown while the questionnaire settings are loading
    val loadingSkeletonComposable: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(vertical = getPadding().vertical.standard),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(getPadding().vertical.standard))
            // Full-width bar, three times Dimens.paddingLarge tall, inset by the standard
            // horizontal padding.
            Shimmer(
                modifier = Modifier
                    .padding(horizontal = getPadding().horizontal.standard)
                    .requiredHeight(Dimens.paddingLarge * 3)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(getPadding().vertical.standard))
            // size sets 150.dp square, then requiredHeight overrides the height, giving a 150.dp
            // wide bar only Dimens.paddingLarge tall.
            Shimmer(
                modifier = Modifier
                    .padding(horizontal = getPadding().horizontal.standard)
                    .size(150.dp)
                    .requiredHeight(Dimens.paddingLarge)
            )
            // Three identical rows, each a separator with standard spacing above and below, then a
            // loading list header.
            repeat(3) {
                Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                Separators.StartingLeft()
                Spacer(modifier = Modifier.height(getPadding().vertical.standard))
                ListHeaderLoading()
            }
        }
    }

    /**
     * A ColumnScope lambda, so ScreenComponentLoading can place it directly in its Column.
     */
    val loadingScreenComposable: @Composable ColumnScope.() -> Unit = {
        ComponentCard(composable = loadingSkeletonComposable)
    }

    val containerComposable: @Composable () -> Unit = {
        ScreenComponentLoading(composable = loadingScreenComposable)
    }

    /**
     * Also ColumnScope-typed, so the error container reuses the same Column wrapper.
     */
    val buttonComposable: @Composable ColumnScope.() -> Unit = {
        FullWidthButtonLoading()
    }

    val errorContainerComposable: @Composable () -> Unit = {
        ScreenComponentLoading(composable = buttonComposable)
    }
}

/** The header's placeholder: a list header's loading row. */
@Composable
private fun SkeletonHeader() = ListHeaderLoading()

/**
 * Adapts the lambda to the imported ComponentCard's content parameter.
 */
@Composable
private fun ComponentCard(composable: @Composable () -> Unit) = ComponentCard(content = composable)

/** The loading container holding [composable] as a column. */
@Composable
private fun ScreenComponentLoading(composable: @Composable ColumnScope.() -> Unit) =
    ScreenComponentLoading { Column(content = composable) }
