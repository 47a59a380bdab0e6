/*
 * Supplies composables for the defined-recipients screen: a renderer for DefinedRecipientsView, a
 * header loading placeholder and a nested skeleton. The skeleton builds inward. skeletonLambda
 * wraps pagerContentLambda in a PagerContentColumn, which repeats ScreenComponent twice, and each
 * component holds a ComponentCard whose body is a placeholder list.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

internal object DefinedRecipientsScreenLambdas {

    val renderLambda: @Composable RenderContext.(DefinedRecipientsView) -> Unit = { view ->
        DefinedRecipients(view)
    }

    val headerLambda: @Composable () -> Unit = {
        RecipientsScreenLoading()
    }

    /**
     * Draws one list header placeholder and three option placeholders, with itemSpacing before the
     * header, between items and after the last option, so four rows get five spacers.
     */
    val bodyLambda: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().list.itemSpacing))
            ListHeaderLoading()

            Spacer(Modifier.height(getPadding().list.itemSpacing))
            repeat(3) {
                ListOptionDescriptionLoading()
                Spacer(Modifier.height(getPadding().list.itemSpacing))
            }
        }
    }

    val componentLambda: @Composable BoxScope.() -> Unit = {
        ComponentCard(
            content = bodyLambda
        )
    }

    /**
     * Both components are identical, so the full skeleton shows 2 cards, 2 header placeholders and
     * 6 option placeholders.
     */
    val pagerContentLambda: @Composable ColumnScope.() -> Unit = {
        repeat(2) {
            ScreenComponent(
                content = componentLambda
            )
        }
    }

    val skeletonLambda: @Composable ColumnScope.() -> Unit = {
        PagerContentColumn(
            content = pagerContentLambda,
        )
    }
}
