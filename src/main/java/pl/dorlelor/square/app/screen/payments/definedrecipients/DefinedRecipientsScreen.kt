/*
 * Builds the defined-recipients screen from a DefinedRecipientsView. A skeleton is shown as the
 * loading content. Otherwise the task's result, cast to DefinedRecipientsState, fills a scrollable
 * column with an optional frequently-chosen card and the defined-recipients card. Clicks go back
 * through the view: a popular row adds a transfer route, a defined row pushes the details list,
 * and the header button opens the add-recipient form. navigateToDefinedRecipients registers the
 * screen with its route id and required features. The private wrappers at the end map shared
 * widgets and state fields to the names used above.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Mirrors the shape of the loaded screen, drawn in this order inside fullColumnSkeleton: a title
 * line, the search input's placeholder, then two lists of two and three 60-dp rows.
 */
@Composable
fun RecipientsScreenLoading() {
    fullColumnSkeleton {
        ViewUnit.Loader(
            skeleton.Loaders.TextLine2of3(),
            skeleton.Loaders.InputLoader(),
            skeleton.Loaders.ListLoader(2, 60.0f),
            skeleton.Loaders.ListLoader(3, 60.0f),
        )
    }

}

@Composable
fun RenderContext.DefinedRecipients(
    presentation: DefinedRecipientsView,
) {
    // The title is set before the loading switch, so it is in place while the skeleton shows too.
    setupTitle(this, title = presentation.title)

    // presentation.emptyText is the task given to the local SkeletonLoading wrapper. The state
    // lambda only receives a result, and a result of any other type than DefinedRecipientsState
    // makes the wrapper's cast throw.
    SkeletonLoading(
        presentation.emptyText,

        emptyContent = {
            RecipientsScreenLoading()
        },
    ) { state ->
        ScrollToTopColumn(Modifier.fillMaxSize()) {
            // Equal large vertical spacers frame both cards inside the scrolling column.
            Spacer(Modifier.height(getPadding().vertical.large))
            // this@DefinedRecipients passes the outer RenderContext explicitly, because inside the
            // column lambda the plain receiver is the column's scope.
            PopularRecipientsSection(this@DefinedRecipients, presentation, state.frequentlyChosen)
            DefinedRecipientsSection(this@DefinedRecipients, presentation, state.defined)
            Spacer(Modifier.height(getPadding().vertical.large))
        }

    }
}

@Composable
private fun PopularRecipientsSection(
    renderContext: RenderContext, presentation: DefinedRecipientsView,
    itemsList: DefinedRecipientsState.RecipientsSection.FrequentlyChosenSection?,
) {
    // The section is shown only when there are frequently chosen recipients.
    if (itemsList == null) return
    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(itemsList.text)
                Separators.StartingLeft()

                // remember, keyed on renderContext and presentation, keeps one click lambda across
                // recompositions. A change to either key builds a new one. Each click turns the
                // chosen placeholder into a transfer and adds its route.
                ListItems(
                    items = itemsList.placeholders,
                    onClick = remember(renderContext, presentation) {
                        { item ->
                            renderContext.addTransferRoute(presentation.createTransfer(item))
                        }
                    },
                )
            }
        }
    }
}


@Composable
private fun DefinedRecipientsSection(
    renderContext: RenderContext, presentation: DefinedRecipientsView,
    recipients: DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection,
) {
    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(
                    recipients.text,
                    state = recipients.buttonModel,
                    onClick = remember(renderContext, presentation) {
                        {
                            // The header's action opens the add-recipient form that the
                            // presentation builds, through the private navigateToForm wrapper.
                            navigateToForm(renderContext, presentation.createAddScreen())
                        }
                    },
                )
                val inputModel = recipients.search
                // The search input is optional. When present, it is inset by medium horizontal
                // padding and its keyboard offers a Search action.
                if (inputModel != null) {
                    Box(
                        modifier = Modifier.padding(
                            horizontal = getPadding().horizontal.medium,
                        )
                    ) {
                        SearchInput(
                            model = inputModel,
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                        )
                    }
                }

                // collectAsState subscribes during composition, so this section recomposes
                // whenever items emits a new list.
                val list = recipients.items.collectAsState().value

                // The separator is drawn only when no search input sits between the header and the
                // rows.
                if (inputModel == null) {
                    Separators.StartingLeft()

                }
                // An empty list replaces the rows with the help text, which is also collected as
                // state and padded extra-large horizontally and medium vertically.
                if (list.isNotEmpty()) {
                    // Same keyed remember as the popular rows. A click pushes the details list
                    // screen that the presentation builds for that row.
                    ListItems(items = list, onClick = remember(renderContext, presentation) {
                        { item ->
                            renderContext.pushRecipientsDetailsListScreen(presentation.createDetails(item))
                        }
                    })
                } else {
                    SegmentedText(
                        modifier = Modifier.padding(
                            horizontal = getPadding().horizontal.extraLarge,
                            vertical = getPadding().vertical.medium,
                        ),
                        annotatedString = recipients.helpText.collectAsState().value,
                        color = AppTheme.colors.secondaryBase)
                }

            }
        }
    }


}

/**
 * Renders the screen under a fixed route id. The navigation bar and AlwaysDismissible are required
 * features, and createDefault draws DefinedRecipients with the view it is handed.
 */
fun RenderContext.navigateToDefinedRecipients(
    presentation: DefinedRecipientsView,
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.defined_recipients") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        }, createDefault(presentation) { view ->
            DefinedRecipients(view)
        }

    )

}

/**
 * A second entry point that behaves exactly like navigateToDefinedRecipients.
 */
fun RenderContext.pushDefinedRecipientsScreen(presentation: DefinedRecipientsView) = navigateToDefinedRecipients(presentation)

// The recipients list under the names this screen reads it by: the list task yields the coordinator's
// DefinedRecipientsState, whose sections are read as text (the title), placeholders (the popular rows), items (the
// defined rows' cell), buttonModel (the add button), search (the filter input) and helpText (the empty-list text);
// the rows, the header and the help text in the forms called here (the help text in the secondary text colour).

@Composable
private fun SkeletonLoading(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    emptyContent: @Composable () -> Unit,
    content: @Composable (DefinedRecipientsState) -> Unit,
) = SkeletonLoading(task, loading = emptyContent) { content(it as DefinedRecipientsState) }

/**
 * Each of these getters only forwards to a field of the state and keeps nothing of its own.
 */
private val DefinedRecipientsState.defined get() = definedRecipientsSection

private val DefinedRecipientsState.RecipientsSection.FrequentlyChosenSection.text get() = title

private val DefinedRecipientsState.RecipientsSection.FrequentlyChosenSection.placeholders get() = recipients

private val DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection.text get() = title

/**
 * buttonModel reaches the ListHeader wrapper as state, which passes it on as the header's action.
 */
private val DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection.buttonModel get() = actionButton

private val DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection.search get() = searchInput

private val DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection.items get() = recipients

private val DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection.helpText get() = noRecipientsText

/**
 * Forwards the add-recipient view to the context's form navigation.
 */
private fun navigateToForm(renderContext: RenderContext, presentation: pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView) =
    renderContext.NavigateToForm(presentation)

/**
 * Renames onClick to onClickListener. The ColumnScope receiver means it can only be called inside
 * a Column, as both sections do.
 */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    items: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>,
    onClick: (pl.dorlelor.square.app.widget.Placeholder) -> Unit,
) = ListItems(items, onClickListener = onClick)

/**
 * Maps state to the header's action parameter. The action is nullable, so a header may carry no
 * button.
 */
@Composable
private fun ListHeader(
    text: pl.dorlelor.square.app.widget.RichText,
    state: pl.dorlelor.square.app.widget.TextAction?,
    onClick: () -> Unit,
) = ListHeader(text = text, action = state, onClick = onClick)

/**
 * Maps annotatedString to the widget's text parameter and passes the modifier and colour through
 * unchanged.
 */
@Composable
private fun SegmentedText(
    modifier: Modifier,
    annotatedString: pl.dorlelor.square.app.widget.RichText,
    color: androidx.compose.ui.graphics.Color,
) = SegmentedText(text = annotatedString, modifier = modifier, color = color)

/**
 * A ReadOnlyComposable getter, because it only reads text.secondary from the theme colours and
 * writes nothing to the composition.
 */
private val pl.dorlelor.square.ui.AppColors.secondaryBase: androidx.compose.ui.graphics.Color
    @Composable @androidx.compose.runtime.ReadOnlyComposable get() = text.secondary

/**
 * The recipients skeleton's pieces under the names [RecipientsScreenLoading] lists them by, each a
 * placeholder that [ViewUnit.Loader] draws in turn: a text line two thirds of the width wide, the
 * search input's placeholder, and [count][skeleton.Loaders.ListLoader] list rows of the given height.
 */
@Suppress("ClassName")
private object skeleton {
    object Loaders {
        /**
         * A shimmer line two thirds of the parent width wide and one Dimens.lineHeight tall.
         */
        fun TextLine2of3(): @Composable () -> Unit = {
            pl.dorlelor.square.ui.view.shimmer.Shimmer(
                Modifier.fillMaxWidth(2f / 3f).height(pl.dorlelor.square.ui.Dimens.lineHeight)
            )
        }

        /**
         * Reuses the search input's own loading placeholder, so its size follows that widget.
         */
        fun InputLoader(): @Composable () -> Unit = { pl.dorlelor.square.ui.view.input.SearchInputLoading() }

        /**
         * For example, ListLoader(3, 60.0f) repeats three SkeletonLoadingItem rows of 60.dp, each
         * holding one full-width shimmer line. A count of zero or less draws no rows.
         */
        fun ListLoader(count: Int, rowHeight: Float): @Composable () -> Unit = {
            repeat(count) {
                pl.dorlelor.square.ui.widget.loader.SkeletonLoadingItem(rowHeight.dp) {
                    pl.dorlelor.square.ui.view.shimmer.Shimmer(
                        Modifier.fillMaxWidth().height(pl.dorlelor.square.ui.Dimens.lineHeight)
                    )
                }
            }
        }
    }
}

/** Draws the given skeleton pieces one under another. */
private object ViewUnit {
    /**
     * Invokes the pieces in argument order. The vertical stacking comes from the enclosing column,
     * not from Loader itself, and no pieces draw nothing.
     */
    @Composable
    fun Loader(vararg pieces: @Composable () -> Unit) = pieces.forEach { it() }
}
