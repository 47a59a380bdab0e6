/*
 * Shows a single-choice picker screen, opened by navigateToSinglePick with the notification,
 * navigation bar and dismiss features required. The screen shows a shimmer skeleton until the
 * picker's result loads. Once loaded, the model's top-bar button goes into the navigation bar, and
 * a search field sits above a paged list whose source switches between the model's paging and a
 * search task as the query changes. Taps on the bar button or on a row become a PickerEffect
 * through createPickerItem and go to processEvent, which returns false only for Idle; a row whose
 * effect is Idle is opened by its id instead.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerEffect
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.announcement.navigateToAnnouncement
import pl.dorlelor.square.app.widget.IconButtonBase
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.bar.top.TopBarItemModel
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.pagingListLazy
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun SinglePickScreen(navRender: RenderContext, presentation: SinglePickerView) {
    val navFactory = presentation.pickerWidget
    // The title comes from the picker widget before the result loads, so it is visible during the
    // skeleton too.
    navRender.setupTitle(navFactory)
    // The loaded value is cast to PickerScreenModel, so any other loaded type throws a
    // ClassCastException inside the content lambda.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(presentation.pickerResult, loading = { SinglePickScreenLoading() }, content = { loaded -> val model = loaded as PickerScreenModel
        val rightTopBarButton = model.rightTopBarButton.collectAsState().value
        LaunchedEffect(rightTopBarButton) {
            // The effect is keyed on the button value, so the bar is rebuilt each time the model
            // emits a new button. A tap's id becomes an effect through the same createPickerItem
            // path that the list rows use.
            navRender.renderTopBar(rightTopBarButton) {
                navRender.processEvent(
                    presentation.createPickerItem(it), presentation
                )
            }
        }
        val searchQuery = presentation.searchState.collectAsState().value
        val screenAction = searchQuery?.let {
            // A non-null query makes the search task the page source; a null query falls back to a
            // task yielding the model's own paging, so clearing the search restores the full list.
            presentation.searchPicker(it)
        } ?: GuardedTask {
            model.paging
        }

        var currentData by remember {
            // Both states survive recomposition and change only in onSuccess below, so the list is
            // empty until the first task completes. After that, each new result replaces both the
            // items and the paging state together.
            mutableStateOf(emptyList<Any?>())
        }
        var pagingState by remember {
            mutableStateOf(model.paging)
        }

        SnackbarLoading(navRender, screenAction, searchQuery, onSuccess = {
            pagingState = it
            currentData = it.items.collectAsState().value
        })

        LazyColumnTestable(modifier = Modifier.fillMaxWidth()) {
            // The first lazy item holds the search field, drawn with a medium spacer above it only
            // when model.content is non-null. Otherwise the item is empty and the rows start at
            // the top.
            item {
                model.content?.also {
                    Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                    ScreenComponent {
                        SearchInput(model = it)
                    }
                }
            }
            // Each item is read through the uiModel and id extensions, which cast it to
            // PickerScreenModel.PickerItem, so items of another type throw here.
            pagingListLazy(navRender, currentData, pagingState) { index, item ->
                val itemModel = item.uiModel
                ListItem(itemModel) {
                    // processEvent reports whether the effect did anything. Only an Idle effect
                    // returns false, and that case alone falls through to opening the item by its
                    // id.
                    val result = navRender.processEvent(
                        presentation.createPickerItem(it), presentation
                    )
                    if (!result)
                        navRender.openItem(presentation, item.id)
                }
                // A separator follows every row, including the last one.
                Separators.StartingLeft()
            }
        }
    })
}

/**
 * Placeholder drawn while presentation.pickerResult is loading, laid out inside fullColumnSkeleton
 * with medium vertical padding.
 */
@Composable
private fun SinglePickScreenLoading() {
    fullColumnSkeleton(modifier = Modifier.padding(vertical = getPadding().spacing.medium)) {
        ScreenComponent(Modifier.fillMaxHeight()) {
            // A text placeholder and a 16 dp icon placeholder, pushed apart by a weighted spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = getPadding().horizontal.screenEdge, vertical = getPadding().vertical.sectionGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Shimmer(Modifier.height(PaddingTokens.paddingLarge).width(150.dp))
                }
                Spacer(Modifier.weight(1f))
                Shimmer(Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Builds at most one bar item: a back icon, only when the button is an IconButtonBase.Icon. For
 * null or any other button the list is empty, which clears whatever item an earlier call had set.
 */
private fun RenderContext.renderTopBar(
    topBarItem: IconButtonBase?, processEvent: (Placeholder) -> Unit
) {
    val leftTopBarButton = if (topBarItem is IconButtonBase.Icon) {
        TopBarItemModel(
            icon = AppIcons.back,
            onClickListener = {
                processEvent(topBarItem.action.target)
            },
        )
    } else null
    // Any Exception from getFeature becomes null, so a context without the navigation bar feature
    // silently skips setItems instead of failing.
    try {
        getFeature(NavigationBarFeature::class)
    } catch (t: Exception) {
        null
    }?.setItems(this, listOfNotNull(leftTopBarButton))
}

// Returns false when the effect is idle and nothing was handled.
private fun RenderContext.processEvent(effect: PickerEffect, presentation: SinglePickerView): Boolean {
    // Every branch except Idle falls through to the final return true, so callers treat sheets,
    // announcements, actions and popups all as handled.
    when (effect) {
        is PickerEffect.ShowSheet -> {
            // A choice made in the sheet goes back through processEvent, so a sheet can lead to
            // further sheets, actions or popups in a chain.
            getPopupHost().showWithClick(effect.style) {
                processEvent(
                    presentation.createPickerItem(it), presentation
                )
            }
        }
        is PickerEffect.ShowAnnouncement -> {
            navigateToAnnouncement(effect.presentation)
        }
        is PickerEffect.RunAction -> {
            // The action's result is handled again as an effect through the untyped overload,
            // which casts it to PickerEffect before dispatching.
            getNavigationFeature().showWithDefaults(effect.action) {
                processEvent(it, presentation)
            }
        }

        is PickerEffect.ShowPopup -> {
            // Confirming the popup runs its confirmAction, and the screen navigates back only once
            // that action's handler is called.
            getPopupHost().show(effect.popupModel) {
                getNavigationFeature().showWithDefaults(effect.confirmAction) {
                    host.navigateBack()
                }
            }
        }

        PickerEffect.Idle -> {
            return false
        }
    }
    return true
}

/**
 * Asks the presentation for the action that shows the chosen item, runs it with the default
 * navigation handling, and leaves the picker when it completes.
 */
fun RenderContext.openItem(presentation: SinglePickerView, item: Placeholder) {
    getNavigationFeature().showWithDefaults(presentation.showPickerItem(item)) {
        host.navigateBack()
    }
}

/**
 * The required NavigationBarFeature is what renderTopBar later looks up; AlwaysVisibleNavFeature
 * is expelled for this screen.
 */
fun RenderContext.navigateToSinglePick(initPresentation: SinglePickerView) {
    renderWithOptions(navOptions {
        addRequiredFeatures(
            GlobalNotificationFeature,
            NavigationBarFeature(),
            AlwaysDismissible
        )
        addExpelledFeatures(
            AlwaysVisibleNavFeature::class
        )
    }, RendererFactory.create(initPresentation) {
        // The factory hands the initial presentation to SinglePickScreen, together with the
        // context it renders in.
        SinglePickScreen(this, it)
    })
}

// The form the pickers of forms call, with the context as first argument.
@JvmName("navigateToSinglePickIn")
fun navigateToSinglePick(renderContext: RenderContext, initPresentation: SinglePickerView) =
    renderContext.navigateToSinglePick(initPresentation)

/**
 * Holds the screen as a composable lambda value, so that singlePickScreen can invoke it directly
 * with a composer and changed flags.
 */
private val singlePickContent: @Composable (RenderContext, SinglePickerView) -> Unit =
    { renderContext, presentation -> SinglePickScreen(renderContext, presentation) }

/**
 * Holds the loading placeholder as a lambda value for singlePickScreenLoading to call.
 */
private val singlePickLoadingContent: @Composable () -> Unit = { SinglePickScreenLoading() }

/** [SinglePickScreen] in the form the lowered singletons call it, with the composer and the changed flags passed on. */
@Suppress("UNCHECKED_CAST")
internal fun singlePickScreen(render: RenderContext, view: SinglePickerView, composer: androidx.compose.runtime.Composer, changed: Int) {
    (singlePickContent as androidx.compose.runtime.internal.ComposableLambda)(render, view, composer, changed)
}

/** [SinglePickScreenLoading] in the form the lowered singletons call it. */
@Suppress("UNCHECKED_CAST")
internal fun singlePickScreenLoading(composer: androidx.compose.runtime.Composer, changed: Int) {
    (singlePickLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
}

/** [navigateToSinglePick] for the tasks whose result, handed on untyped, is the picker to open. */
@JvmName("navigateToUntypedSinglePick")
fun RenderContext.navigateToSinglePick(initPresentation: Any?) = navigateToSinglePick(initPresentation as SinglePickerView)

/**
 * Same as the untyped extension form, but with the context as the first argument; an argument that
 * is not a SinglePickerView throws a ClassCastException.
 */
@JvmName("navigateToUntypedSinglePickIn")
fun navigateToSinglePick(renderContext: RenderContext, initPresentation: Any?) =
    renderContext.navigateToSinglePick(initPresentation as SinglePickerView)

// The picker's parts under the names this screen reads them by.

/** The rows the search and the paging load: each a picker item, drawn by its row model and opened by its id. */
private val Any?.uiModel get() = (this as PickerScreenModel.PickerItem).uiModel

/**
 * Casts the row to PickerItem and returns the id that openItem receives when the row's effect is
 * Idle.
 */
private val Any?.id get() = (this as PickerScreenModel.PickerItem).id

/** The search query as the search field holds it (the untyped search state), run as the picker's search. */
private fun SinglePickerView.searchPicker(query: Any) = searchPicker(query as String)

/** [SnackbarLoading] with the context first, the loaded page (the search's or the model's paging) handed to [onSuccess]. */
@Composable
private fun SnackbarLoading(
    renderContext: RenderContext,
    task: GuardedTask,
    key: Any?,
    onSuccess: @Composable (pl.dorlelor.square.app.widget.EmptyStateSection) -> Unit,
) = renderContext.SnackbarLoading(task, key) { onSuccess(it as pl.dorlelor.square.app.widget.EmptyStateSection) }

/** The top-bar button the model holds (typed Placeholder), drawn when it is an icon button. */
private fun RenderContext.renderTopBar(topBarItem: Placeholder?, processEvent: (Placeholder) -> Unit) =
    renderTopBar(topBarItem as? IconButtonBase, processEvent)

/** An icon button's action: its descriptor, whose id is the entity a tap hands on. */
private val IconButtonBase.action get() = iconButton

/**
 * The descriptor's id is the value a back-icon tap passes to createPickerItem.
 */
private val pl.dorlelor.square.app.widget.ContentDescriptorModel.target get() = id

/** The notice sheet's dialog. */
private val PickerEffect.ShowSheet.style get() = model

/** A task's result (the effect the picker's action yields), handled as an effect. */
private fun RenderContext.processEvent(effect: Any?, presentation: SinglePickerView) =
    processEvent(effect as PickerEffect, presentation)

/** The navigation bar feature the context hands back (as a Dismissible), given its end items. */
private fun pl.dorlelor.square.ui.nav.Dismissible.setItems(renderContext: RenderContext, items: List<TopBarItemModel>) =
    with(this as NavigationBarFeature) { renderContext.setItems(items) }
