/*
 * Holds composable lambdas that draw a placeholder skeleton of the document approval screen while
 * content loads. containerLambda puts listLambda inside a ComponentCard, and headerLambda
 * delegates to showLoadingScreen.
 */
package pl.dorlelor.square.app.screen.login.documents

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionBoldLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading

internal object DocumentApprovalComposables {
    /** The documents' loading screen, shown by the loader until the documents arrive. */
    val headerLambda: @Composable () -> Unit = {
        showLoadingScreen()
    }

    /**
     * Draws, top to bottom, one loading header, two bold loading rows and four medium loading
     * rows, with section spacing between the groups.
     */
    val listLambda: @Composable () -> Unit = {
        Column {
            // The spacing is read from getPadding() on every call, so the gaps follow whatever
            // padding getPadding() supplies at that point in the composition.
            Spacer(Modifier.height(getPadding().vertical.section))
            ListHeaders.ListHeaderLoading()
            Spacer(Modifier.height(getPadding().vertical.section))
            ListRowDescriptionBoldLoading()
            ListRowDescriptionBoldLoading()
            Spacer(Modifier.height(getPadding().vertical.section))

            // Each medium row is followed by a row-height spacer, so the column ends with a gap
            // after the fourth row.
            repeat(4) {
                ListRowDescriptionMediumLoading()
                Spacer(Modifier.height(getPadding().vertical.row))
            }
        }
    }

    /** The loading screen's content: a card holding [listLambda]. */
    val containerLambda: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = listLambda)
    }
}
