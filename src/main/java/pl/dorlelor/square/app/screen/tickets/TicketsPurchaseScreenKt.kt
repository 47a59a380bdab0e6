package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.d2
import androidx.compose.runtime.m2
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.layout.e0
import kotlinx.coroutines.m0
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchasePickers
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseState
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.payments.transfer.openSinglePicker
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.ItemPickerLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.SnackbarLoading
import pl.dorlelor.square.ui.widget.picker.ItemPicker
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicket

// Loading content shown while the purchase form is not ready yet.
val skeletonLambda = androidx.compose.runtime.internal.c.c(-822297675, false) { composer: androidx.compose.runtime.l, changed: Int ->
    if ((changed and 0xb) == 2 && composer.s()) {
        // Mask 0xb keeps bit 0 and bits 1 and 3. A result of 2 means bit 0 is clear, so the
        // loading content is left as is when composer.s() also holds.
        composer.B()
    } else {
        ticketsPurchaseFormLoading(composer, 0)
    }
}

// Navigation content rendering the purchase screen for the given presentation.
val navLambda = androidx.compose.runtime.internal.c.c(694864086, false) { context: RenderContext, presentation: PurchaseSummaryScreen, composer: androidx.compose.runtime.l, changed: Int ->
    if ((changed and 0x5b) == 18 && composer.s()) {
        // 0x5b keeps bit 0 plus two bits of the context slot (bits 1–3) and of the presentation
        // slot (bits 4–6). 18 is 2 + 16, both slots marked unchanged with bit 0 clear.
        composer.B()
    } else {
        // 0x7e passes both three-bit slots through and drops bit 0.
        ticketsPurchaseScreen(context, presentation, composer, changed and 0x7e)
    }
}

// Row content for the loading picker.
val fullSkeletonLambda = androidx.compose.runtime.internal.c.c(-1649745331, false) { _: Int, _: androidx.compose.runtime.l, _: Int ->
}

/**
 * Shows the extra picker sections for entity inside SnackbarLoading. The sections and their two
 * spacers appear only when the collected list is non-empty.
 */
private fun loadAdditionalPickers(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
    parentComposer: androidx.compose.runtime.l,
    changed: Int,
) {
    val composer = parentComposer.p(-1516892506)
    SnackbarLoading(
        context,
        presentation.getSummary(entity),
        entity,
        androidx.compose.runtime.internal.c.b(composer, -864682223, true) { pickerList: PurchasePickers.TicketList, listComposer: androidx.compose.runtime.l, listChanged: Int ->
            var dirty = listChanged
            // The list slot is filled only when the caller left bits 1–3 at zero: 4 if
            // listComposer.R(pickerList) is true, 2 otherwise.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (listComposer.R(pickerList)) 4 else 2)
            }
            if ((dirty and 0x5b) == 18 && listComposer.s()) {
                listComposer.B()
            } else {
                val pickersState = collectAsState(pickerList.getList(), null, listComposer, 0, 1)
                // An empty list draws nothing here, not even the spacers around the sections.
                if (!(pickersState.value as Collection<*>).isEmpty()) {
                    val modifier = androidx.compose.ui.h.a_5
                    i1.a(f1.i(modifier, getPadding(listComposer, 0).getSpacing().getBetweenItems()), listComposer, 0)
                    val pickers = pickersState.value as List<*>
                    val navContext = context
                    val screen = presentation
                    listComposer.e(511388516)
                    // The handler captures navContext and screen, so a new one is built when
                    // either check is true. Otherwise the stored instance is reused.
                    val invalid = listComposer.R(navContext) or listComposer.R(screen)
                    var onSelect = listComposer.f()
                    if (invalid || onSelect == androidx.compose.runtime.l.a_5.a()) {
                        onSelect = AdditionalPickerSelectionHandler(navContext, screen)
                        listComposer.J(onSelect)
                    }
                    listComposer.O()
                    ListSections(pickers, null, onSelect as (Placeholder) -> Unit, listComposer, 8, 2)
                    i1.a(f1.i(modifier, getPadding(listComposer, 0).getSpacing().getBetweenItems()), listComposer, 0)
                }
            }
        },
        composer,
        changed and 0xe or 0xe00,
        0,
    )
    // On restart the same three arguments are replayed with bit 0 set in changed.
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            renderAdditionalPickers(context, presentation, entity, restartComposer, d2.a(changed or 1))
        }
    }
}

/**
 * One HorizontalTicket per collected ticket, each between two spacers, in a column inset by the
 * screen edge padding.
 */
private fun ticketsForPurchaseList(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
    parentComposer: androidx.compose.runtime.l,
    changed: Int,
) {
    val composer = parentComposer.p(-343392607)
    // Each argument has a three-bit slot: context in bits 1–3, model in 4–6, presentation in 7–9.
    // A slot is filled with its changed or same value only when the caller left it zero.
    var dirty: Int = if ((changed and 0xe) == 0) {
        (if (composer.R(context)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.R(model)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.R(presentation)) 256 else 128)
    }
    // 0x2db keeps bit 0 and two bits of each slot. 146 is 2 + 16 + 128, all three unchanged with
    // bit 0 clear; anything else runs the body.
    if ((dirty and 0x2db) != 146 || !composer.s()) {
        val columnModifier = s0.m(androidx.compose.ui.h.a_5, getPadding(composer, 0).getSpacing().getScreenEdge(), 0.0F, 2, null)
        composer.e(-483455358)
        val columnPolicy: e0 = androidx.compose.foundation.layout.o.a(
            androidx.compose.foundation.layout.e.a_5.g(),
            androidx.compose.ui.b.a_5.k(), composer, 0
        )
        composer.e(-1323940314)
        val compositeKey = androidx.compose.runtime.i.a(composer, 0)
        val locals = composer.F()
        val nodeCompanion = androidx.compose.ui.node.g.e_3
        val nodeConstructor = nodeCompanion.a()
        val materializer = androidx.compose.ui.layout.w.c(columnModifier)
        if (!(composer.v() is androidx.compose.runtime.e)) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(nodeConstructor)
        } else {
            composer.H()
        }
        val updater = s3.a(composer)
        s3.c(updater, columnPolicy, nodeCompanion.e())
        s3.c(updater, locals, nodeCompanion.g())
        val keySetter = nodeCompanion.b()
        if (updater.m() || !(updater.f() == compositeKey)) {
            updater.J(compositeKey)
            updater.A(compositeKey, keySetter)
        }
        materializer.w(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val columnScope = androidx.compose.foundation.layout.q.a
        composer.e(1068371089)
        // Every element must be a TicketsListModel.TicketItemModel, or the cast in the loop
        // throws.
        val tickets = collectAsState(model.getTickets(), null, composer, 0, 1).value as List<*>
        val size = tickets.size
        var index = 0
        while (true) {
            if (index < size) {
                val ticket = tickets[index] as TicketsListModel.TicketItemModel
                val modifier = androidx.compose.ui.h.a_5
                i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
                // The first callback given to each ticket does nothing; selection goes only
                // through onSelect.
                val onClick = NoOpAction
                composer.e(511388516)
                // The handler captures context and presentation, so it is rebuilt when either
                // check is true.
                val invalid = composer.R(context) or composer.R(presentation)
                var onSelect = composer.f()
                if (invalid || onSelect == androidx.compose.runtime.l.a_5.a()) {
                    onSelect = { entity: Placeholder ->
                        onEntitySelected(context, presentation, entity)
                    }
                    composer.J(onSelect)
                }
                composer.O()
                HorizontalTicket(ticket, onClick, onSelect as (Placeholder) -> Unit, composer, TicketsListModel.TicketItemModel.`$stable` or 0x30)
                i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
                index++
                continue
            }
            // These five calls pair, in reverse order, with the e, e, r, e, e sequence opened
            // above. Changing one side without the other breaks the nesting.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            break
        }
    } else {
        composer.B()
    }
    // On restart the same three arguments are replayed with bit 0 set in changed.
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            renderTicketsForPurchaseList(context, model, presentation, restartComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Routes PurchaseState effects from presentation.getFilter() to navigation. It then hands
 * presentation.getState() to SkeletonLoading, with skeletonLambda as loading content and the form
 * as content.
 */
private fun ticketsPurchaseContent(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    parentComposer: androidx.compose.runtime.l,
    changed: Int,
) {
    val composer = parentComposer.p(587467892)
    var dirty: Int = if ((changed and 0xe) == 0) {
        (if (composer.R(context)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.R(presentation)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.s()) {
        composer.B()
    } else {
        val effects: ReadOnlyStateHolder = presentation.getFilter()
        val contextFlags = dirty and 0xe
        composer.e(1157296644)
        val invalid = composer.R(context)
        var onEffect = composer.f()
        // The effect handler captures only context, so only that check decides a rebuild.
        if (invalid || onEffect == androidx.compose.runtime.l.a_5.a()) {
            onEffect = { _: m0, effect: PurchaseState ->
                onPurchaseEffect(context, effect)
            }
            composer.J(onEffect)
        }
        composer.O()
        PublishObservableEffect(effects, onEffect as (m0, PurchaseState) -> Unit, composer, 0)
        val formFlags = dirty
        SkeletonLoading(
            context, presentation.getState(), null, skeletonLambda,
            androidx.compose.runtime.internal.c.b(composer, -1781861454, true) { model: PurchasePickers, modelComposer: androidx.compose.runtime.l, modelChanged: Int ->
                var modelDirty = modelChanged
                if ((modelDirty and 0xe) == 0) {
                    modelDirty = modelDirty or (if (modelComposer.R(model)) 4 else 2)
                }
                if ((modelDirty and 0x5b) == 18 && modelComposer.s()) {
                    modelComposer.B()
                } else {
                    TooltipScrollableColumn(
                        f1.f(androidx.compose.ui.h.a_5, 0.0F, 1, null), null, null,
                        null, null, null,
                        androidx.compose.runtime.internal.c.b(modelComposer, -1533321935, true) { _: androidx.compose.foundation.layout.p, columnComposer: androidx.compose.runtime.l, columnChanged: Int ->
                            if ((columnChanged and 0x51) == 16 && columnComposer.s()) {
                                columnComposer.B()
                            } else {
                                // Remaps flags into the form's argument order. Context stays in
                                // bits 1–3, model moves from bits 1–3 to 4–6, and presentation
                                // moves from 4–6 to 7–9; for example, an unchanged presentation
                                // becomes 16 shl 3 = 128.
                                renderTicketsPurchaseForm(
                                    context, model, presentation, columnComposer,
                                    formFlags shl 3 and 0x380 or (formFlags and 0xe or (modelDirty shl 3 and 0x70))
                                )
                            }
                        },
                        modelComposer, 1572870, 62
                    )
                }
            },
            composer, contextFlags or 0x6c00, 2
        )
    }
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            renderTicketsPurchaseContent(context, presentation, restartComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Stacks the city card, an optional merchant card, the additional pickers and the ticket list in
 * one column inset by the screen edge.
 */
private fun ticketsPurchaseForm(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
    parentComposer: androidx.compose.runtime.l,
    changed: Int,
) {
    var partialDirty = changed
    val composer = parentComposer.p(-545475140)
    if ((changed and 0xe) == 0) {
        partialDirty = (if (composer.R(context)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        partialDirty = partialDirty or (if (composer.R(model)) 32 else 16)
    }
    // Same slot layout as the list: context in bits 1–3, model in 4–6, presentation in 7–9.
    val dirty = if ((changed and 0x380) == 0) partialDirty or (if (composer.R(presentation)) 256 else 128) else partialDirty
    if ((dirty and 0x2db) == 146 && composer.s()) {
        composer.B()
    } else {
        val modifier = androidx.compose.ui.h.a_5
        val columnModifier = s0.m(modifier, getPadding(composer, 0).getSpacing().getScreenEdge(), 0.0F, 2, null)
        composer.e(-483455358)
        val columnPolicy: e0 = androidx.compose.foundation.layout.o.a(
            androidx.compose.foundation.layout.e.a_5.g(),
            androidx.compose.ui.b.a_5.k(), composer, 0
        )
        composer.e(-1323940314)
        val compositeKey = androidx.compose.runtime.i.a(composer, 0)
        val locals = composer.F()
        val nodeCompanion = androidx.compose.ui.node.g.e_3
        val nodeConstructor = nodeCompanion.a()
        val materializer = androidx.compose.ui.layout.w.c(columnModifier)
        if (!(composer.v() is androidx.compose.runtime.e)) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(nodeConstructor)
        } else {
            composer.H()
        }
        val updater = s3.a(composer)
        s3.c(updater, columnPolicy, nodeCompanion.e())
        s3.c(updater, locals, nodeCompanion.g())
        val keySetter = nodeCompanion.b()
        if (updater.m() || !(updater.f() == compositeKey)) {
            updater.J(compositeKey)
            updater.A(compositeKey, keySetter)
        }
        materializer.w(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val columnScope = androidx.compose.foundation.layout.q.a
        i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getFormTop()), composer, 0)
        val cityCard = androidx.compose.runtime.internal.c.b(composer, -1254770615, true) { cardComposer: androidx.compose.runtime.l, cardChanged: Int ->
            if ((cardChanged and 0xb) == 2 && cardComposer.s()) {
                cardComposer.B()
            } else {
                val picker = model.getCityPicker()
                val navContext = context
                val screen = presentation
                val pickers = model
                cardComposer.e(1618982084)
                val invalid = cardComposer.R(navContext) or cardComposer.R(screen) or cardComposer.R(pickers)
                var onClick = cardComposer.f()
                if (invalid || onClick == androidx.compose.runtime.l.a_5.a()) {
                    // On click this reads pickers.getCityPicker() again rather than reusing the
                    // picker drawn in the card.
                    onClick = { onEntitySelected(navContext, screen, pickers.getCityPicker().getEntity()) }
                    cardComposer.J(onClick)
                }
                cardComposer.O()
                ItemPicker(picker, null, null, onClick as () -> Unit, cardComposer, 0, 6)
            }
        }
        val formDirty = dirty
        ComponentCard(null, null, 0L, 0.0F, null, cityCard, composer, 196608, 31)
        i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
        val merchantPicker = collectAsState(model.getMerchantPicker(), null, composer, 0, 1).value as CaptionedField?
        composer.e(170619464)
        if (merchantPicker != null) {
            i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
            val merchantCard = androidx.compose.runtime.internal.c.b(composer, -2092151602, true) { cardComposer: androidx.compose.runtime.l, cardChanged: Int ->
                if ((cardChanged and 0xb) == 2 && cardComposer.s()) {
                    cardComposer.B()
                } else {
                    val picker = merchantPicker
                    val navContext = context
                    val screen = presentation
                    cardComposer.e(1618982084)
                    // The picker is a dependency too, because the click reads picker.getEntity().
                    val invalid = cardComposer.R(navContext) or cardComposer.R(screen) or cardComposer.R(picker)
                    var onClick = cardComposer.f()
                    if (invalid || onClick == androidx.compose.runtime.l.a_5.a()) {
                        onClick = { onEntitySelected(navContext, screen, picker.getEntity()) }
                        cardComposer.J(onClick)
                    }
                    cardComposer.O()
                    ItemPicker(picker, null, null, onClick as () -> Unit, cardComposer, 0, 6)
                }
            }
            ComponentCard(null, null, 0L, 0.0F, null, merchantCard, composer, 196608, 31)
            i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
        }
        // Pairs with the e(170619464) opened before the null check, so the group count is the same
        // with or without a merchant picker.
        composer.O()
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        // A null value here fails the cast to the non-null Placeholder.
        val additionalEntity = collectAsState(model.getAdditionalPickersTrigger(), null, composer, 0, 1).value as Placeholder
        val contextFlags = formDirty and 0xe
        // Flags for (context, presentation, entity). Context stays in place, presentation moves
        // from bits 7–9 down to 4–6 (128 shr 3 = 16), and 0x200 fills the entity slot.
        loadAdditionalPickers(context, presentation, additionalEntity, composer, contextFlags or 0x200 or (formDirty shr 3 and 0x70))
        // The argument order matches this function's, so all three slots pass through unshifted.
        ticketsForPurchaseList(context, model, presentation, composer, formDirty and 0x380 or (formDirty and 0x70 or contextFlags))
        i1.a(f1.i(modifier, getPadding(composer, 0).getSpacing().getBetweenItems()), composer, 0)
    }
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            renderTicketsPurchaseForm(context, model, presentation, restartComposer, d2.a(changed or 1))
        }
    }
}

private fun ticketsPurchaseFormLoading(parentComposer: androidx.compose.runtime.l, changed: Int) {
    val composer = parentComposer.p(875278608)
    // With no parameters, any nonzero changed, including the restart bit, runs the body.
    if (changed == 0 && composer.s()) {
        composer.B()
    } else {
        ItemPickerLoading(
            s0.m(androidx.compose.ui.h.a_5, 0.0F, getPadding(composer, 0).getSpacing().getBetweenItems(), 1, null),
            null, null, null, false, fullSkeletonLambda, composer, 196608, 30
        )
    }
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            renderTicketsPurchaseFormLoading(restartComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Sets the screen title from presentation.getTitle() before drawing the content, passing the same
 * two slots on.
 */
fun ticketsPurchaseScreen(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    parentComposer: androidx.compose.runtime.l,
    changed: Int,
) {
    val composer = parentComposer.p(1269796689)
    var dirty: Int = if ((changed and 0xe) == 0) {
        (if (composer.R(context)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.R(presentation)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.s()) {
        composer.B()
    } else {
        val title: RichText = presentation.getTitle()
        val contextFlags = dirty and 0xe
        setupTitle(context, title, composer, contextFlags)
        ticketsPurchaseContent(context, presentation, composer, dirty and 0x70 or contextFlags)
    }
    val scope: m2? = composer.x()
    if (scope != null) {
        scope.a { restartComposer: androidx.compose.runtime.l, _: Int ->
            ticketsPurchaseScreen(context, presentation, restartComposer, d2.a(changed or 1))
        }
    }
}

/**
 * Used by the restart block of loadAdditionalPickers to replay the same call.
 */
fun renderAdditionalPickers(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
    composer: androidx.compose.runtime.l,
    changed: Int,
) {
    loadAdditionalPickers(context, presentation, entity, composer, changed)
}

fun renderTicketsForPurchaseList(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
    composer: androidx.compose.runtime.l,
    changed: Int,
) {
    ticketsForPurchaseList(context, model, presentation, composer, changed)
}

fun renderTicketsPurchaseContent(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    composer: androidx.compose.runtime.l,
    changed: Int,
) {
    ticketsPurchaseContent(context, presentation, composer, changed)
}

fun renderTicketsPurchaseForm(
    context: RenderContext,
    model: PurchasePickers,
    presentation: PurchaseSummaryScreen,
    composer: androidx.compose.runtime.l,
    changed: Int,
) {
    ticketsPurchaseForm(context, model, presentation, composer, changed)
}

fun renderTicketsPurchaseFormLoading(composer: androidx.compose.runtime.l, changed: Int) {
    ticketsPurchaseFormLoading(composer, changed)
}

fun onEntitySelected(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
) {
    selectEntity(context, presentation, entity)
}

fun onPurchaseEffect(
    context: RenderContext,
    effect: PurchaseState,
) {
    handlePurchaseEffect(context, effect)
}

/**
 * Asks presentation for the state that follows picking entity and acts on it at once.
 */
private fun selectEntity(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
    entity: Placeholder,
) {
    handlePurchaseEffect(context, presentation.pickEntity(entity))
}

/**
 * Opens the purchase route with TicketsPurchaseNavOptions; the screen content is navLambda bound
 * to presentation.
 */
fun navigateToTicketsPurchase(
    context: RenderContext,
    presentation: PurchaseSummaryScreen,
) {
    context.navigate(
        NavOptions("pl.dorlelor.user.home.tickets.purchase", TicketsPurchaseNavOptions),
        RendererFactory.createDefault(presentation, null, navLambda, 2, null)
    )
}

private fun handlePurchaseEffect(
    context: RenderContext,
    effect: PurchaseState,
) {
    // Each handled state carries the presentation for the next screen. IdleState and any other
    // state cause no navigation.
    if (effect is PurchaseState.AuthorizationState) {
        navigateToDetails(context, effect.presentation)
    } else if (effect is PurchaseState.ContentState) {
        openSinglePicker(context, effect.presentation)
    } else if (effect is PurchaseState.TicketState) {
        navigateToTicketsPurchaseDetails(context, effect.presentation)
    } else {
        val idle = effect is PurchaseState.IdleState
    }
}
