package pl.dorlelor.square.app.screen.contact.faq.list

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListAction
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState.CategoryItem
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListState.EmptyResultPrompt
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.screen
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.contact.faq.details.pushFaqDetailsListScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.column.LazyColumnTestable
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.TextInputWidgetSearch
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Recomposes only when render or presenter differ, or when restarted. The title and the list both
 * come from presenter.
 */
internal fun renderScreen(render: RenderContext, presenter: FaqListPresenter, parentComposer: Composer, changed: Int) {
  val composer = parentComposer.startRestartGroup(-1797138272)
  var dirty: Int
  if ((changed and 0b1110) == 0) {
    dirty = (if (composer.changed(render)) 4 else 2) or changed
  } else {
    dirty = changed
  }
  if ((changed and 0b01110000) == 0) {
    dirty = dirty or (if (composer.changed(presenter)) 32 else 16)
  }
  // Skips when both slots read "same" and bit 0 is clear. For example, render 2 plus presenter 16
  // gives 18, which equals the expected 0b00010010.
  if ((dirty and 0b01011011) != 0b00010010 || !composer.skipping) {
    if (isTraceInProgress()) {
      traceEventStart(
        -1797138272, dirty, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreen (FaqListScreen.kt:47)"
      )
    }
    val title = presenter.title
    val renderChanged = dirty and 0b1110
    // Only render's bits are forwarded, since title was not compared here.
    setupTitle(render, title, composer, renderChanged)
    val content = composableLambda(composer, 161818282, true) { model: FaqListState, contentComposer: Composer, contentChanged: Int ->
      var contentDirty = contentChanged
      if ((contentChanged and 0b1110) == 0) {
        contentDirty = contentDirty or (if (contentComposer.changed(model)) 4 else 2)
      }
      if ((contentDirty and 0b01011011) != 0b00010010 || !contentComposer.skipping) {
        if (isTraceInProgress()) {
          traceEventStart(
            161818282, contentDirty, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreen.<anonymous> (FaqListScreen.kt:53)"
          )
        }
        // The click handler is remembered until the render context or the presenter changes.
        contentComposer.startReplaceableGroup(511388516)
        val invalid = contentComposer.changed(render) or contentComposer.changed(presenter)
        var onClick = contentComposer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet, as on first composition.
        if (invalid || onClick === Composer.Empty) {
          onClick = { placeholder: Placeholder ->
            navigateToDetails(render, placeholder, presenter)
          }
          contentComposer.updateRememberedValue(onClick)
        }
        contentComposer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val content1 = onClick as (Placeholder) -> Unit
        // onClick's slot is left zero, so renderContent compares the handler instance itself.
        renderContent(model, content1, contentComposer, contentDirty and 0b1110)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        contentComposer.skipToGroupEnd()
      }
    }
    // previewLambda draws FaqListLoading and content draws a loaded FaqListState. SkeletonLoading
    // decides which one is shown for presenter.items.
    SkeletonLoading(render, presenter.items, null, FaqListComposables.previewLambda, content, composer, renderChanged or 0x6c00, 2)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    composer.skipToGroupEnd()
  }
  // A null scope means nothing read here can invalidate it, so no restart is registered.
  val scope = composer.endRestartGroup() ?: return
  // The restart ORs in bit 0, which makes the skip check fail, so the body always runs again.
  scope.updateScope { nextComposer: Composer, _: Int ->
    renderScreen(render, presenter, nextComposer, updateChangedFlags(changed or 1))
  }
}

private fun renderContent(state: FaqListState, onClick: (Placeholder) -> Unit, parentComposer: Composer, changed: Int) {
  var dirty = changed
  val composer = parentComposer.startRestartGroup(1563424768)
  if ((changed and 0b1110) == 0) {
    dirty = (if (composer.changed(state)) 4 else 2) or changed
  }
  if ((changed and 0b01110000) == 0) {
    dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
  }
  if ((dirty and 0b01011011) != 0b00010010 || !composer.skipping) {
    if (isTraceInProgress()) {
      traceEventStart(
        1563424768, dirty, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreenContent (FaqListScreen.kt:70)"
      )
    }
    // Both flows are read as state, so a new categories list or prompt recomposes this function
    // and rebuilds the column's items.
    val categories = collectAsState(state.categories, null, composer, 0, 1).value as List<*>
    val emptyPrompt = collectAsState(state.emptyResultPrompt, null, composer, 0, 1).value as EmptyResultPrompt?
    LazyColumnTestable(f1.f(Modifier, 0.0f, 1, null), null, null, false, null, null, null, false,
      { lazyColumn: LazyListScope ->
        lazyColumn.item(null, null, composableLambdaInstance(-866899872, true) { item: LazyItemScope, itemComposer: Composer, itemChanged: Int ->
          if ((itemChanged and 0b01010001) != 0b00010000 || !itemComposer.skipping) {
            if (isTraceInProgress()) {
              traceEventStart(
                -866899872, itemChanged, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreenContent.<anonymous>.<anonymous> (FaqListScreen.kt:75)"
              )
            }
            i1.a(f1.i(Modifier, getPadding(itemComposer, 0).spacing.listEdge), itemComposer, 0)
            TextInputWidgetSearch(state.query, false, null, itemComposer, 0, 3)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            itemComposer.skipToGroupEnd()
          }
        })

        lazyColumn.item(null, null, composableLambdaInstance(-1069033335, true) { item: LazyItemScope, itemComposer: Composer, itemChanged: Int ->
          if ((itemChanged and 0b01010001) != 0b00010000 || !itemComposer.skipping) {
            if (isTraceInProgress()) {
              traceEventStart(
                -1069033335, itemChanged, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreenContent.<anonymous>.<anonymous> (FaqListScreen.kt:79)"
              )
            }
            // The prompt card is shown only while emptyPrompt is non-null. Otherwise this item
            // renders nothing.
            val prompt = emptyPrompt
            if (prompt != null) {
              SectionCard(composableLambda(itemComposer, 328813428, true) { cardScope: p, cardComposer: Composer, cardChanged: Int ->
                var cardDirty = cardChanged
                if ((cardChanged and 0b1110) == 0) {
                  cardDirty = cardDirty or (if (cardComposer.changed(cardScope)) 4 else 2)
                }
                if ((cardDirty and 0b01011011) != 0b00010010 || !cardComposer.skipping) {
                  if (isTraceInProgress()) {
                    traceEventStart(
                      328813428, cardDirty, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreenContent.<anonymous>.<anonymous>.<anonymous> (FaqListScreen.kt:81)"
                    )
                  }
                  // onClick's bits sit at positions 4-6 in dirty. Shifting by 6 moves them to bits
                  // 10-12, the fourth slot, which matches ListItems' fourth argument.
                  ListItems(cardScope, prompt.items, false, onClick, cardComposer, (cardDirty and 0b1110) or 64 or ((dirty shl 6) and 0b01110000000000), 2)
                  if (isTraceInProgress()) {
                    traceEventEnd()
                  }
                } else {
                  cardComposer.skipToGroupEnd()
                }
              }, itemComposer, 6)
            }
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            itemComposer.skipToGroupEnd()
          }
        })
        val list = categories
        // Category items have no content type.
        val noContentType: (Any?) -> Any? = { null }
        // Items have no key, so each category is identified by its position in the list.
        lazyColumn.items(list.size, null, { index: Int -> noContentType(list[index]) }, composableLambdaInstance(-632812321, true) { item: LazyItemScope, index: Int, itemComposer: Composer, itemChanged: Int ->
          var itemDirty: Int
          if ((itemChanged and 0b1110) == 0) {
            itemDirty = (if (itemComposer.changed(item)) 4 else 2) or itemChanged
          } else {
            itemDirty = itemChanged
          }
          if ((itemChanged and 0b01110000) == 0) {
            itemDirty = itemDirty or (if (itemComposer.changed(index)) 32 else 16)
          }
          if ((itemDirty and 0b1011011011) != 0b0010010010 || !itemComposer.skipping) {
            if (isTraceInProgress()) {
              traceEventStart(
                -632812321, itemDirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
              )
            }
            // Every element must be a CategoryItem, otherwise this cast throws.
            val category = list[index] as CategoryItem
            SectionCard(composableLambda(itemComposer, -166266454, true) { cardScope: p, cardComposer: Composer, cardChanged: Int ->
              if ((cardChanged and 0b01010001) != 0b00010000 || !cardComposer.skipping) {
                if (isTraceInProgress()) {
                  traceEventStart(
                    -166266454, cardChanged, -1, "pl.dorlelor.square.app.screen.contact.faq.list.FaqListScreenContent.<anonymous>.<anonymous>.<anonymous> (FaqListScreen.kt:87)"
                  )
                }
                // The first term is always zero: at most 14 shr 3 = 1, then masked by 0b1110.
                // Widget therefore compares category itself, while onClick's bits stay at 4-6 as
                // its second argument.
                widget(category, onClick, cardComposer, ((((itemDirty and 0b1110) shr 3) and 0b1110) or (dirty and 0b01110000)))
                if (isTraceInProgress()) {
                  traceEventEnd()
                }
              } else {
                cardComposer.skipToGroupEnd()
              }
            }, itemComposer, 6)
            if (isTraceInProgress()) {
              traceEventEnd()
            }
          } else {
            itemComposer.skipToGroupEnd()
          }
        })

        // The list ends with the shared itemLambda, which makes the same listEdge padding call as
        // the first item.
        lazyColumn.item(null, null, FaqListComposables.itemLambda)
      }, composer, 6, 254)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    composer.skipToGroupEnd()
  }
  val scope = composer.endRestartGroup() ?: return
  scope.updateScope { nextComposer: Composer, _: Int ->
    renderContent(state, onClick, nextComposer, updateChangedFlags(changed or 1))
  }
}

/**
 * Only OpenDetails navigates. Idle leaves this screen showing.
 */
private fun navigateToDetails(
  context: RenderContext,
  placeholder: Placeholder,
  presenter: FaqListPresenter,
) {
  when (
    val action = presenter.createPresenter(placeholder)
  ) {
    is FaqListAction.OpenDetails ->
      context.pushFaqDetailsListScreen(action.presentation)
    FaqListAction.Idle -> Unit
  }
}

/**
 * Pushes the list screen with the global notification, navigation bar, always-dismissible and echo
 * features required. It renders through renderLambda.
 */
fun RenderContext.navigate(presentation: FaqListPresenter) {
  renderWithOptions(
    NavOptions {
      addRequiredFeatures(GlobalNotificationFeature, NavigationBarFeature(), AlwaysDismissible, EchoFeature)
    },
    screen(presentation, renderLambda = FaqListComposables.renderLambda),
  )
}
