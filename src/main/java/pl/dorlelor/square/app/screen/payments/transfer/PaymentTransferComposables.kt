/*
 * Holds the loading-skeleton content for the payment transfer screen as fixed lambda properties of
 * a singleton object. lambda4 builds the full skeleton from top to bottom: a section gap, a card
 * holding the six option placeholders from lambda2, an item gap, a list header placeholder, and a
 * screen component wrapping the row of two shortcut-card placeholders from lambda3. lambda1 only
 * calls Loading().
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.carousel.shortcut.ShortcutCardLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/**
 * Cached Compose lambda blocks for the payment transfer screen.
 *
 * Keeps the skeleton and placeholder UI as singletons instead of
 * recreating inline lambdas on every recomposition.
 */
@Suppress(names = ["ObjectPropertyName"])
internal object PaymentTransferComposables {

    /**
     * Stored once on the object, so every read returns the same lambda instance rather than a new
     * one per recomposition.
     */
    val lambda1: @Composable () -> Unit = {
        Loading()
    }

    val lambda2: @Composable ColumnScope.() -> Unit = {
        repeat(times = 6) {
            // The count of six is fixed here; changing it changes how many placeholder rows appear
            // inside the section card.
            ListOptionDescriptionLoading()
        }
    }

    val lambda3: @Composable BoxScope.() -> Unit = {
        Row {
            ShortcutCardLoading()

            // The horizontal gap between the two cards uses the theme's itemGap, read from
            // getPadding() each time the lambda composes.
            Spacer(
                modifier = Modifier.width(getPadding().spacing.itemGap),
            )

            ShortcutCardLoading()
        }
    }

    /**
     * lambda2 and lambda3 are read when this lambda runs, not when the object is initialised,
     * because the references sit inside the lambda body.
     */
    val lambda4: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(getPadding().spacing.sectionGap),
        )

        SectionCard(
            content = lambda2,
        )

        Spacer(
            modifier = Modifier.height(getPadding().spacing.itemGap),
        )

        ListHeaderLoading()

        ScreenComponent(
            content = lambda3,
        )
    }
}
