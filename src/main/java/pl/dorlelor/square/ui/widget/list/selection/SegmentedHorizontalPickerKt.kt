package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.h1
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.s0
import androidx.compose.material.a2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d2
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Corners
import pl.dorlelor.square.ui.Texts
import pl.dorlelor.square.ui.ThemeLocals
import pl.dorlelor.square.ui.util.StateUtil
import pl.dorlelor.square.ui.view.FadingEdges
import pl.dorlelor.square.ui.view.buttons.Buttons
import pl.dorlelor.square.ui.view.buttons.SolidButtons
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.Tooltips

private fun renderItem(item: ToggleItem, onClick: () -> Unit, parentComposer: Composer, changed: Int) {
    var dirty = changed
    val composer = parentComposer.p(888269851)
    // Bits 1-3 of changed (mask 0xe) hold the state of item. When they are 0, dirty gets 4 if
    // composer.R(item) is true, else 2.
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.R(item)) 4 else 2) or changed
    }
    // Bits 4-6 (mask 0x70) hold the same for onClick: 32 if composer.l(onClick) is true, else 16.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.l(onClick)) 32 else 16)
    }
    // 0x5b covers bit 0 and two bits of each parameter field. The result equals 18 (2 | 16) only
    // when both fields read "unchanged" and bit 0 is clear, so any change to item or onClick runs
    // the body.
    if ((dirty and 0x5b) == 18 && composer.s()) {
        composer.B()
    } else {
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(888269851, dirty, -1, "pl.dorlelor.square.ui.widget.list.selection.Item (segmented_horizontal_picker.kt:115)")
        }
        composer.e(693286680)
        val modifier = Modifier
        val measurePolicy = b1.a(Arrangement.f(), Alignment.l(), composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
        val compositionLocalMap = composer.F()
        val factory = ComposeUiNode
        val ctor = factory.a()
        val materialized = w.c(modifier)
        if (composer.v() !is Applier<*>) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(ctor)
        } else {
            composer.H()
        }
        val node = s3.a(composer)
        s3.c(node, measurePolicy, factory.e())
        s3.c(node, compositionLocalMap, factory.g())
        val setBlock = factory.b()
        if (node.m() || node.f() != compositeKeyHash) {
            node.J(compositeKeyHash)
            node.A(compositeKeyHash, setBlock)
        }
        materialized(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val column = d1.a
        // The defaults mask 13 = 1 + 4 + 8 leaves only bit 2 clear, the position holding itemGap.
        // All other padding values fall back to their defaults.
        val paddedModifier = s0.o(modifier, 0.0F, ThemeLocals.dimens(composer, 0).spacing().itemGap(), 0.0F, 0.0F, 13, null)
        val elevation = PickerDefaults.instance.elevation(composer, 6)
        val shape = androidx.compose.foundation.shape.g.c(Corners.instance.radius())
        val flags = dirty
        a2.a(paddedModifier, shape, 0L, 0L, null, elevation, androidx.compose.runtime.internal.c.b(composer, 1803783099, true) { innerComposer: Composer, innerChanged: Int ->
            if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                innerComposer.B()
            } else {
                if (androidx.compose.runtime.n.D()) {
                    androidx.compose.runtime.n.P(1803783099, innerChanged, -1, "pl.dorlelor.square.ui.widget.list.selection.Item.<anonymous>.<anonymous> (segmented_horizontal_picker.kt:124)")
                }
                // A checked item draws a solid button in onPrimary on the primary background. An
                // unchecked one goes through renderPickerButton. Both read item.getText()
                // separately inside their own branch.
                if (StateUtil.collectState(item.isChecked(), null, innerComposer, 0, 1).value as Boolean) {
                    innerComposer.e(1064998794)
                    val value = StateUtil.collectState(item.getText(), null, innerComposer, 0, 1).value as RichText?
                    val theme = AppTheme.instance
                    val themeBits = AppTheme.stable
                    val bg = theme.getColors(innerComposer, themeBits).background().primary()
                    val fg = theme.getColors(innerComposer, themeBits).content().onPrimary()
                    val action = onClick
                    innerComposer.e(1157296644)
                    val changedAction = innerComposer.R(action)
                    var remembered = innerComposer.f()
                    // The lambda is rebuilt only when composer.R(action) is true or the slot still
                    // holds Composer.Empty. Otherwise the stored instance is reused across
                    // recompositions.
                    if (changedAction || remembered == Composer.Empty) {
                        remembered = { action() }
                        innerComposer.J(remembered)
                    }
                    innerComposer.O()
                    SolidButtons.solidButton(null, value, fg, bg, 0L, null, false, remembered as () -> Unit, innerComposer, 0, 113)
                    innerComposer.O()
                } else {
                    innerComposer.e(1064999160)
                    val value = StateUtil.collectState(item.getText(), null, innerComposer, 0, 1).value as RichText?
                    val action = onClick
                    innerComposer.e(1157296644)
                    val changedAction = innerComposer.R(action)
                    var remembered = innerComposer.f()
                    if (changedAction || remembered == Composer.Empty) {
                        remembered = { action() }
                        innerComposer.J(remembered)
                    }
                    innerComposer.O()
                    renderPickerButton(null, value, remembered as () -> Unit, innerComposer, 0, 1)
                    innerComposer.O()
                }
                if (androidx.compose.runtime.n.D()) {
                    androidx.compose.runtime.n.O()
                }
            }
        }, composer, 1572864, 28)
        // Each item is followed by an element sized with itemGap, so the last item also carries a
        // trailing gap.
        i1.a(f1.v(modifier, ThemeLocals.dimens(composer, 0).spacing().itemGap()), composer, 0)
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.O()
        }
    }
    val scope = composer.x()
    if (scope != null) {
        // changed is passed on with bit 0 set. The skip test above only matches with bit 0 clear.
        scope.updateScope { innerComposer, _ ->
            renderItem(item, onClick, innerComposer, d2.a(changed or 1))
        }
    }
}

private fun renderPickerButton(modifier: Modifier?, text: RichText?, onClick: () -> Unit, parentComposer: Composer, changed: Int, defaults: Int) {
    var dirty = changed
    val composer = parentComposer.p(-1904286932)
    val modifierDefault = defaults and 1
    var resolvedModifier: Modifier?
    if (modifierDefault != 0) {
        dirty = changed or 6
        resolvedModifier = modifier
    } else if ((changed and 0xe) == 0) {
        resolvedModifier = modifier
        dirty = (if (composer.R(modifier)) 4 else 2) or changed
    } else {
        resolvedModifier = modifier
    }
    // Bit 1 of defaults (text omitted) forces 0x30, and bit 2 (onClick omitted) forces 0x180, in
    // place of the comparisons.
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.R(text)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.l(onClick)) 256 else 128)
    }
    // 0x2db masks three parameter fields plus bit 0. 146 = 2 | 16 | 128 is all three "unchanged"
    // with bit 0 clear.
    if ((dirty and 0x2db) == 146 && composer.s()) {
        composer.B()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = Modifier
        }
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(-1904286932, dirty, -1, "pl.dorlelor.square.ui.widget.list.selection.PickerButton (segmented_horizontal_picker.kt:189)")
        }
        val bg: Long
        // The dark theme uses the secondary background for unselected buttons. The light theme
        // uses the primary one.
        if (composer.C(ThemeLocals.localDarkTheme()) as Boolean) {
            composer.e(-124961565)
            bg = AppTheme.instance.getColors(composer, AppTheme.stable).background().secondary()
        } else {
            composer.e(-124961532)
            bg = AppTheme.instance.getColors(composer, AppTheme.stable).background().primary()
        }
        composer.O()
        val theme = AppTheme.instance
        val themeBits = AppTheme.stable
        val flags = dirty
        Buttons.button(resolvedModifier, bg, theme.getColors(composer, themeBits).background().primary(), theme.getColors(composer, themeBits).content().primary(), true, false, onClick, androidx.compose.runtime.internal.c.b(composer, -1284295985, true) { innerComposer: Composer, innerChanged: Int ->
            if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                innerComposer.B()
            } else {
                if (androidx.compose.runtime.n.D()) {
                    androidx.compose.runtime.n.P(-1284295985, innerChanged, -1, "pl.dorlelor.square.ui.widget.list.selection.PickerButton.<anonymous> (segmented_horizontal_picker.kt:199)")
                }
                // flags shl 6 moves text's field from bits 4-6 to bits 10-12 (0x1c00), the slot of
                // buttonText's fourth argument. 0x180 is a fixed pattern for the literal true in
                // third position.
                Buttons.buttonText(null, null, true, text, AppTheme.instance.getTypography(innerComposer, AppTheme.stable).button(), null, innerComposer, flags shl 6 and 0x1c00 or 0x180, 35)
                if (androidx.compose.runtime.n.D()) {
                    androidx.compose.runtime.n.O()
                }
            }
        }, composer, 0xc36000 or (dirty and 0xe) or (dirty shl 12 and 0x380000), 0)
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.O()
        }
    }
    val scope = composer.x()
    if (scope != null) {
        // This captures resolvedModifier, which stays as the passed modifier when the body was
        // skipped. The defaults value is forwarded too, so the substitution still applies on
        // re-invocation.
        val finalModifier = resolvedModifier
        scope.updateScope { innerComposer, _ ->
            renderPickerButton(finalModifier, text, onClick, innerComposer, d2.a(changed or 1), defaults)
        }
    }
}

fun renderLoadingControl(count: Int, parentComposer: Composer, changed: Int) {
    val composer = parentComposer.p(-933456414)
    // count is compared through composer.i. A changed count gives 4 and an unchanged one gives 2
    // in the low field.
    val dirty = if ((changed and 0xe) == 0) (if (composer.i(count)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composer.s()) {
        composer.B()
    } else {
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(-933456414, dirty, -1, "pl.dorlelor.square.ui.widget.list.selection.SegmentedControlLoading (segmented_horizontal_picker.kt:222)")
        }
        val modifier = f1.h(s0.m(Modifier, ThemeLocals.dimens(composer, 0).padding().horizontal(), 0.0F, 2, null), 0.0F, 1, null)
        composer.e(693286680)
        val measurePolicy = b1.a(Arrangement.f(), Alignment.l(), composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
        val compositionLocalMap = composer.F()
        val factory = ComposeUiNode
        val ctor = factory.a()
        val materialized = w.c(modifier)
        if (composer.v() !is Applier<*>) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(ctor)
        } else {
            composer.H()
        }
        val node = s3.a(composer)
        s3.c(node, measurePolicy, factory.e())
        s3.c(node, compositionLocalMap, factory.g())
        val setBlock = factory.b()
        if (node.m() || node.f() != compositeKeyHash) {
            node.J(compositeKeyHash)
            node.A(compositeKeyHash, setBlock)
        }
        materialized(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val column = d1.a
        composer.e(1540705623)
        // This draws count shimmer placeholders, each followed by an itemGap-sized element. A
        // count of 0 or below leaves the row empty.
        for (index in 0 until count) {
            val modifierA = Modifier
            Shimmer.box(f1.v(f1.i(modifierA, androidx.compose.ui.unit.h.n(40f)), androidx.compose.ui.unit.h.n(63f)), null, composer, 6, 2)
            i1.a(f1.v(modifierA, ThemeLocals.dimens(composer, 0).spacing().itemGap()), composer, 0)
        }
        composer.O()
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.O()
        }
    }
    val scope = composer.x()
    if (scope != null) {
        scope.updateScope { innerComposer, _ ->
            renderLoadingControl(count, innerComposer, d2.a(changed or 1))
        }
    }
}

fun SegmentedControlModel.renderWidget(parentComposer: Composer, changed: Int) {
    var dirty = changed
    val composer = parentComposer.p(371573182)
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.R(this)) 4 else 2) or changed
    }
    if ((dirty and 0xb) != 2 || !composer.s()) {
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(371573182, dirty, -1, "pl.dorlelor.square.ui.widget.list.selection.Widget (segmented_horizontal_picker.kt:62)")
        }
        val modifier = Modifier
        val fillModifier = f1.h(modifier, 0.0F, 1, null)
        composer.e(-483455358)
        val arrangement = Arrangement
        val vertical = arrangement.g()
        val alignment = Alignment
        val measurePolicy = androidx.compose.foundation.layout.o.a(vertical, alignment.k(), composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
        val compositionLocalMap = composer.F()
        val factory = ComposeUiNode
        val ctor = factory.a()
        val materialized = w.c(fillModifier)
        if (composer.v() !is Applier<*>) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(ctor)
        } else {
            composer.H()
        }
        val columnNode = s3.a(composer)
        s3.c(columnNode, measurePolicy, factory.e())
        s3.c(columnNode, compositionLocalMap, factory.g())
        val setBlock = factory.b()
        if (columnNode.m() || columnNode.f() != compositeKeyHash) {
            columnNode.J(compositeKeyHash)
            columnNode.A(compositeKeyHash, setBlock)
        }
        materialized(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val row = androidx.compose.foundation.layout.q.a
        // The tooltip is collected before the title row is built and is drawn after the title only
        // when non-null.
        val value = StateUtil.collectState(getTooltip(), null, composer, 0, 1).value as ClickableMessageModel?
        val verticalAlignment = alignment.i()
        composer.e(693286680)
        val measurePolicy2 = b1.a(arrangement.f(), verticalAlignment, composer, 48)
        composer.e(-1323940314)
        val compositeKeyHash2 = androidx.compose.runtime.i.a(composer, 0)
        val compositionLocalMap2 = composer.F()
        val applier2 = factory.a()
        val materialized2 = w.c(modifier)
        if (composer.v() !is Applier<*>) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(applier2)
        } else {
            composer.H()
        }
        val titleRowNode = s3.a(composer)
        s3.c(titleRowNode, measurePolicy2, factory.e())
        s3.c(titleRowNode, compositionLocalMap2, factory.g())
        val setBlock2 = factory.b()
        if (titleRowNode.m() || titleRowNode.f() != compositeKeyHash2) {
            titleRowNode.J(compositeKeyHash2)
            titleRowNode.A(compositeKeyHash2, setBlock2)
        }
        materialized2(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val column2 = d1.a
        val title = getTitle()
        composer.e(-1446010790)
        if (title != null) {
            val titleStyle = AppTheme.instance.getTypography(composer, AppTheme.stable).title()
            // The defaults mask 14 = 2 + 4 + 8 leaves only bit 1 clear, so only the leading
            // padding is set to leadingGap.
            Texts.text(title, s0.o(modifier, ThemeLocals.dimens(composer, 0).spacing().leadingGap(), 0.0F, 0.0F, 0.0F, 14, null), 0L, null, 0L, 0, false, null, null, null, titleStyle, composer, 0, 0, 1020)
        }
        composer.O()
        composer.e(520012310)
        if (value != null) {
            Tooltips.tooltip(null, null, value, false, false, composer, 0, 27)
        }
        composer.O()
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        // The scroll position starts at 0. The same scrollState feeds both the fading edges and
        // the horizontal scroll, so the fade follows the actual offset.
        val scrollState = h1.c(0, composer, 0, 1)
        // The final mask 5 = 1 + 4 leaves bits 2 and 8 clear, so only the two verticalGap values
        // apply.
        val scrollModifier = s0.o(f1.h(h1.b(FadingEdges.fadingEdge(modifier, scrollState, PickerDefaults.instance.edgeFade(composer, 6)), scrollState, false, null, false, 14, null), 0.0F, 1, null), 0.0F, ThemeLocals.dimens(composer, 0).spacing().verticalGap(), 0.0F, ThemeLocals.dimens(composer, 0).spacing().verticalGap(), 5, null)
        composer.e(693286680)
        val measurePolicy3 = b1.a(arrangement.f(), alignment.l(), composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash3 = androidx.compose.runtime.i.a(composer, 0)
        val compositionLocalMap3 = composer.F()
        val applier3 = factory.a()
        val materialized3 = w.c(scrollModifier)
        if (composer.v() !is Applier<*>) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(applier3)
        } else {
            composer.H()
        }
        val itemsRowNode = s3.a(composer)
        s3.c(itemsRowNode, measurePolicy3, factory.e())
        s3.c(itemsRowNode, compositionLocalMap3, factory.g())
        val setBlock3 = factory.b()
        if (itemsRowNode.m() || itemsRowNode.f() != compositeKeyHash3) {
            itemsRowNode.J(compositeKeyHash3)
            itemsRowNode.A(compositeKeyHash3, setBlock3)
        }
        materialized3(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        composer.e(520012946)
        // The items are read once per composition and drawn in list order. An empty list draws no
        // items and no leading gap.
        val list: List<ToggleItem> = getSegments().getItems()
        val size = list.size
        var index = 0
        while (true) {
            if (index < size) {
                val item = list[index]
                composer.e(-1446009753)
                // Only the first item gets a leading element. Mask 11 = 1 + 2 + 8 leaves bit 4
                // clear, the position holding leadingGap.
                if (index == 0) {
                    i1.a(s0.o(Modifier, 0.0F, 0.0F, ThemeLocals.dimens(composer, 0).spacing().leadingGap(), 0.0F, 11, null), composer, 0)
                }
                composer.O()
                composer.e(1157296644)
                val changedItem = composer.R(item)
                var remembered = composer.f()
                if (changedItem || remembered == Composer.Empty) {
                    // getAction() is called when the click happens, not when the lambda is stored.
                    // A new action on the same item is picked up without rebuilding the lambda.
                    remembered = { item.getAction()() }
                    composer.J(remembered)
                }
                composer.O()
                renderItem(item, remembered as () -> Unit, composer, 0)
                index++
                continue
            }
            // These nine calls pair, in reverse order, with the e and r calls opened since the
            // outer column began: the loop key, then the items row, then the column. P pairs with
            // r. Their count must stay matched to those calls.
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (androidx.compose.runtime.n.D()) {
                androidx.compose.runtime.n.O()
            }
            break
        }
    } else {
        composer.B()
    }
    val scope = composer.x()
    if (scope != null) {
        // Re-invocation passes this receiver again with bit 0 of changed set, so the skip test
        // above cannot match.
        scope.updateScope { innerComposer, _ ->
            renderWidget(innerComposer, d2.a(changed or 1))
        }
    }
}
