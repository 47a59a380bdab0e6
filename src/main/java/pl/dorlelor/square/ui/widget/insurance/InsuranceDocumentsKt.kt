package pl.dorlelor.square.ui.widget.insurance

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.d2
import androidx.compose.runtime.i
import androidx.compose.runtime.internal.c
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel.DocumentsSection
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsModel.DocumentsSection.DocumentsGroup
import pl.dorlelor.square.app.widget.lists.button.ListButtonModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.SectionDivider
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.widget
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons

/**
 * InsuranceDocuments (4 args: section, onItemClick, composer, $changed)
 */
fun insuranceDocuments(
    section: DocumentsSection?,
    onItemClick: (ListButtonModel) -> Unit,
    composer: l,
    changed: Int
) {
    // Every exit registers a restart lambda through x()?.a that calls this function again with the
    // incoming changed plus bit 0. The null-section path registers its own lambda and returns
    // early, so it never registers twice.
    val composer = composer.p(-1243294325)

    // changed and 0xE: section
    val dirty = if ((changed and 0xE) == 0) {
        // The slot at mask 0xE belongs to section. When the caller left it at 0, it becomes 4 if
        // R(section) is true and 2 otherwise. onItemClick uses the next slot (0x70) the same way,
        // with 32 or 16.
        changed or (if (composer.R(section)) 4 else 2)
    } else {
        changed
    }
    // changed and 0x70: onItemClick
    val dirty1 = if ((changed and 0x70) == 0) {
        dirty or (if (composer.l(onItemClick)) 32 else 16)
    } else {
        dirty
    }

    // 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 is 2 + 16. So B() is reached only when the slots
    // read exactly 2 and 16, bit 0 is clear, and s() is true. Example: dirty1 = 18 can skip, but
    // 19 or 20 always runs the body.
    if (dirty1 and 0x5b != 18 || !composer.s()) {
        // Composer tracing
        if (n.D()) {
            n.P(-1243294325, dirty1, -1, "pl.dorlelor.square.ui.widget.insurance.InsuranceDocuments (insurance_documents.kt:30)")
        }

        // A null section draws nothing. n.O() runs here because this path returns before the n.O()
        // at the end of the branch.
        if (section == null) {
            if (n.D()) {
                n.O()
            }
            composer.x()?.a { scopeComposer: l, _: Int ->
                insuranceDocuments(section, onItemClick, scopeComposer, d2.a(changed or 1))
            }
            return
        }

        ScreenComponent(
            null, 0.0f, 0.0f,
            c.b(composer, -513247137, true, { _: j, screenComposer: l, screenChanged: Int ->
                if (screenChanged and 0x51 != 16 || !screenComposer.s()) {
                    if (n.D()) {
                        n.P(-513247137, screenChanged, -1, "pl.dorlelor.square.ui.widget.insurance.InsuranceDocuments.<anonymous> (insurance_documents.kt:33)")
                    }
                    ComponentCard(
                        null, null, 0L, 0.0f, null,
                        c.b(screenComposer, 1216319778, true, { cardComposer: l, cardChanged: Int ->
                            if (cardChanged and 0xb != 2 || !cardComposer.s()) {
                                if (n.D()) {
                                    n.P(1216319778, cardChanged, -1, "pl.dorlelor.square.ui.widget.insurance.InsuranceDocuments.<anonymous>.<anonymous> (insurance_documents.kt:34)")
                                }
                                // Column
                                val modifier = f1.h(h.a, 0.0f, 1, null)
                                cardComposer.e(-483455358)
                                val measurePolicy = o.a(e.g(), androidx.compose.ui.b.a.k(), cardComposer, 0)
                                cardComposer.e(-1323940314)
                                val hash = i.a(cardComposer, 0)
                                val components1 = cardComposer.F()
                                val composeUiNode = g.a
                                val factory = composeUiNode.a()
                                val applier = w.c(modifier)
                                if (cardComposer.v() !is androidx.compose.runtime.e<*>) {
                                    i.c()
                                }
                                cardComposer.r()
                                if (cardComposer.m()) {
                                    cardComposer.y(factory)
                                } else {
                                    cardComposer.H()
                                }
                                val updater = s3.a(cardComposer)
                                s3.c(updater, measurePolicy, composeUiNode.e())
                                s3.c(updater, components1, composeUiNode.g())
                                val set = composeUiNode.b()
                                if (updater.m() || updater.f() != hash) {
                                    updater.J(hash)
                                    updater.A(hash, set)
                                }
                                applier.w(o2.a(o2.b(cardComposer)), cardComposer, 0)
                                cardComposer.e(2058660585)
                                val columnScope = androidx.compose.foundation.layout.q
                                // Only onItemClick's slot is forwarded. The group slot arrives as
                                // 0, so each child works out its group's state itself through R().
                                val changed1 = dirty1 and 0x70
                                // ImportantDocuments
                                importantDocuments(section.importantDocuments, onItemClick, cardComposer, changed1)
                                // OtherDocuments
                                otherDocuments(section.otherDocuments, onItemClick, cardComposer, changed1)
                                // end
                                cardComposer.O()
                                // This block opened three e() calls, and they are matched by three
                                // O() calls plus one P(). Keep the counts matched when adding
                                // content.
                                cardComposer.P()
                                cardComposer.O()
                                cardComposer.O()

                                if (n.D()) {
                                    n.O()
                                }
                            } else {
                                cardComposer.B()
                            }
                        }),
                        screenComposer, 196608, 31
                    )

                    if (n.D()) {
                        n.O()
                    }
                } else {
                    screenComposer.B()
                }
            }),
            composer, 3072, 7
        )

        if (n.D()) {
            n.O()
        }
    } else {
        composer.B()
    }

    composer.x()?.a { scopeComposer: l, _: Int ->
        insuranceDocuments(section, onItemClick, scopeComposer, d2.a(changed or 1))
    }
}

// OtherDocuments (4 args: group, onItemClick, composer, $changed)
private fun otherDocumentsContent(
    group: DocumentsGroup,
    onItemClick: (ListButtonModel) -> Unit,
    composer: l,
    changed: Int
) {
    val composer = composer.p(534937966)

    // changed and 0xE: group
    val dirty = if ((changed and 0xE) == 0) {
        changed or (if (composer.R(group)) 4 else 2)
    } else {
        changed
    }
    // changed and 0x70: onItemClick
    val dirty1 = if ((changed and 0x70) == 0) {
        dirty or (if (composer.l(onItemClick)) 32 else 16)
    } else {
        dirty
    }

    if (dirty1 and 0x5b != 18 || !composer.s()) {
        // Composer tracing
        if (n.D()) {
            n.P(534937966, dirty1, -1, "pl.dorlelor.square.ui.widget.insurance.OtherDocuments (insurance_documents.kt:57)")
        }

        // An empty group draws nothing, not even its header. importantDocumentsContent has no such
        // check, so it always draws its header and divider.
        if (group.items.isEmpty()) {
            if (n.D()) {
                n.O()
            }
            composer.x()?.a { scopeComposer: l, _: Int ->
                otherDocuments(group, onItemClick, scopeComposer, d2.a(changed or 1))
            }
            return
        }

        // The value passed keeps group's slot (0xe) and onItemClick's slot (0x70) from dirty1 and
        // drops every other bit.
        widget(group, onItemClick, composer, (dirty1 and 0xe) or (dirty1 and 0x70))

        if (n.D()) {
            n.O()
        }
    } else {
        composer.B()
    }

    composer.x()?.a { scopeComposer: l, _: Int ->
        otherDocuments(group, onItemClick, scopeComposer, d2.a(changed or 1))
    }
}

/**
 * ImportantDocuments (4 args: importantDocuments, onItemClick, composer, $changed)
 */
fun importantDocuments(
    importantDocuments: DocumentsGroup,
    onItemClick: (ListButtonModel) -> Unit,
    composer: l,
    changed: Int
) {
    // The restart lambdas in the content functions call these public wrappers, which forward
    // unchanged to the private bodies.
    importantDocumentsContent(importantDocuments, onItemClick, composer, changed)
}

/**
 * OtherDocuments (4 args: otherDocuments, onItemClick, composer, $changed)
 */
fun otherDocuments(
    otherDocuments: DocumentsGroup,
    onItemClick: (ListButtonModel) -> Unit,
    composer: l,
    changed: Int
) {
    otherDocumentsContent(otherDocuments, onItemClick, composer, changed)
}

// ImportantDocumentsContent (4 args: group, onItemClick, composer, $changed)
private fun importantDocumentsContent(
    group: DocumentsGroup,
    onItemClick: (ListButtonModel) -> Unit,
    composer: l,
    changed: Int
) {
    val composer = composer.p(796697600)

    // changed and 0xE: group
    val dirty = if ((changed and 0xE) == 0) {
        changed or (if (composer.R(group)) 4 else 2)
    } else {
        changed
    }
    // changed and 0x70: onItemClick
    val dirty1 = if ((changed and 0x70) == 0) {
        dirty or (if (composer.l(onItemClick)) 32 else 16)
    } else {
        dirty
    }

    if (dirty1 and 0x5b != 18 || !composer.s()) {
        // Composer tracing
        if (n.D()) {
            n.P(796697600, dirty1, -1, "pl.dorlelor.square.ui.widget.insurance.ImportantDocuments (insurance_documents.kt:45)")
        }

        // Column
        composer.e(-483455358)
        val modifier = h.a
        val measurePolicy = o.a(e.g(), androidx.compose.ui.b.a.k(), composer, 0)
        composer.e(-1323940314)
        val hash = i.a(composer, 0)
        val components1 = composer.F()
        val composeUiNode = g.a
        val factory = composeUiNode.a()
        val applier = w.c(modifier)
        if (composer.v() !is androidx.compose.runtime.e<*>) {
            i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(factory)
        } else {
            composer.H()
        }
        val updater = s3.a(composer)
        s3.c(updater, measurePolicy, composeUiNode.e())
        s3.c(updater, components1, composeUiNode.g())
        val set = composeUiNode.b()
        if (updater.m() || updater.f() != hash) {
            updater.J(hash)
            updater.A(hash, set)
        }
        applier.w(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val columnScope = androidx.compose.foundation.layout.q

        // ListHeader
        ListHeaders.ListHeader(group.header, null, null, null, null, null, null, null, false, composer, 0, 510)

        composer.e(1501405225)

        val value = group.items
        val size = value.size
        for (i in 0 until size) {
            val item = value.get(i)
            // Only onItemClick's slot from dirty1 is forwarded for each item.
            ListTextButtons.widget(item, onItemClick, null, composer, dirty1 and 0x70, 2)
            val contentPadding = getPadding(composer, 0).spacing.itemSpacing
            // An i1.a sized by itemSpacing follows every item, the last one included. So three
            // items produce three of them before the divider.
            i1.a(f1.l(h.a, contentPadding), composer, 0)
        }

        // end
        composer.O()
        SectionDivider.Content(0.0f, composer, 0x30, 1)
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        // end
        if (n.D()) {
            n.O()
        }
    } else {
        composer.B()
    }

    composer.x()?.a { scopeComposer: l, _: Int ->
        importantDocuments(group, onItemClick, scopeComposer, d2.a(changed or 1))
    }
}
