/*
 * Builds the loading skeleton of the gift card history list and stores the resulting composables
 * once in a singleton object. The full-column lambda adds a section gap and wraps the section-card
 * lambda in a SectionCard. That lambda draws a search field placeholder followed by three
 * placeholder history groups. The header lambda only delegates to HistoryListSkeletonLoading.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.historyCaptionLoading

/** Shared composable lambdas of the gift card history list screen. */
internal object GiftCardsListSingletons {
    /**
     * Created once on first access of the object, so every use shares the same lambda instance.
     */
    val listHeaderLambda = renderListHeaderLambda()
    val listSectionCardLambda = renderListSectionCardLambda()
    val listFullColumnSkeletonLambda = renderListFullColumnSkeletonLambda()
}

/**
 * Search placeholder, then three groups, each made of a header placeholder, a separator and
 * caption placeholders. The groups hold one, two and three captions, six in all, and each group
 * ends with a section gap.
 */
fun renderListSectionCardLambda(): @Composable ColumnScope.() -> Unit =
        {
            Spacer(
                    modifier = Modifier.height(getPadding().vertical.section)
            )
            SearchInputLoading()
            Spacer(
                    modifier = Modifier.height(getPadding().vertical.section)
            )
            Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
            ) {
                // First group, with a single caption row.
                ListHeaderLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
                // The separator sits between the header gap and the group's first caption.
                Separators.StartingLeft()
                historyCaptionLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
                // Second group: two caption rows with no gap between them.
                ListHeaderLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
                Separators.StartingLeft()
                historyCaptionLoading()
                historyCaptionLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
                // Third group: three caption rows, followed by the last section gap at the bottom
                // of the card.
                ListHeaderLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
                Separators.StartingLeft()
                historyCaptionLoading()
                historyCaptionLoading()
                historyCaptionLoading()
                Spacer(
                        modifier = Modifier.height(getPadding().vertical.section)
                )
            }
        }

/**
 * listSectionCardLambda is read when this lambda runs, after the object has finished initializing,
 * so its field is already set.
 */
fun renderListFullColumnSkeletonLambda(): @Composable ColumnScope.() -> Unit =
        {
            Spacer(
                    modifier = Modifier.height(getPadding().vertical.section)
            )
            SectionCard(content = GiftCardsListSingletons.listSectionCardLambda)
        }

/**
 * Delegates to HistoryListSkeletonLoading without adding any spacing of its own.
 */
private fun renderListHeaderLambda(): @Composable () -> Unit =
        {
            HistoryListSkeletonLoading()
        }
