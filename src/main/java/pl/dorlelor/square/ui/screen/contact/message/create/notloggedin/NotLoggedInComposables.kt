package pl.dorlelor.square.ui.screen.contact.message.create.notloggedin

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.selection.CheckboxShortLoading

internal object NotLoggedInComposables {

    /**
     * Each integer key here equals the one passed to n.P inside the matching object. Change them
     * together.
     */
    val loadingContent = androidx.compose.runtime.internal.c.c(-187054663, false, LoadingContent)
    val sectionHeaderContent = androidx.compose.runtime.internal.c.c(1976316859, false, SectionHeaderContent)
    val selectionContent = androidx.compose.runtime.internal.c.c(1984380822, false, SelectionContent)
    val sectionContent = androidx.compose.runtime.internal.c.c(1251823524, false, SectionContent)
    val layoutContent = androidx.compose.runtime.internal.c.c(522386059, false, LayoutContent)
    val buttonContent = androidx.compose.runtime.internal.c.c(-650977154, false, ButtonContent)
    val containerContent = androidx.compose.runtime.internal.c.c(-1661889878, false, ContainerContent)

    /**
     * This is the placeholder body of each of the five rows in SectionHeaderContent.
     */
    private object LoadingContent : Lambda<Unit>(3), Function3<j, l, Int, Unit> {
        override fun invoke(scope: j, composer: l, changed: Int) {
            // Masking with 81 keeps bits 64, 16 and 1. The body is passed over only when exactly
            // bit 16 is set and composer.s() returns true. Otherwise it always draws.
            if ((changed and 81) == 16 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    // Runs only when n.D() is true. It must stay paired with the n.O() call at the
                    // end of this same branch.
                    n.P(-187054663, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-1.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:71)")
                }

                FormTextInputLoading(composer, 0)

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    /**
     * This is the header card: a loading header, a spacer, a caption, then five loading input
     * rows, separated by inner spacing.
     */
    private object SectionHeaderContent : Lambda<Unit>(3), Function3<p, l, Int, Unit> {
        override fun invoke(scope: p, composer: l, changed: Int) {
            if ((changed and 81) == 16 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(1976316859, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-2.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:61)")
                }

                // The inner spacing is read again for each spacer, so every gap in this card uses
                // the current padding value.
                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0
                )

                ListHeaders.ListHeaderLoading(composer, 0)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0,
                )

                Separators.Spacers.spacer(0.0f, composer, 48, 1)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0,
                )

                ListRowCaptionLoading.render(false, composer, 6, 0)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0,
                )

                // Each of the five rows is preceded by a spacer, so the last loading input has no
                // spacer after it.
                repeat(5) {
                    Separators.Spacers.spacer(0.0f, composer, 48, 1)

                    // All five rows reuse the single loadingContent instance rather than building
                    // a new lambda each time.
                    ScreenComponentLoading(null, 0.0f, 0.0f, loadingContent, composer, 3072, 7)
                }

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    private object SelectionContent : Lambda<Unit>(3), Function3<j, l, Int, Unit> {
        override fun invoke(scope: j, composer: l, changed: Int) {
            if ((changed and 81) == 16 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(1984380822, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-3.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:80)")
                }

                CheckboxShortLoading(composer, 0)

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    /**
     * The second card holds one loading header and a single loading checkbox row, with inner
     * spacing around the header.
     */
    private object SectionContent : Lambda<Unit>(3), Function3<p, l, Int, Unit> {
        override fun invoke(scope: p, composer: l, changed: Int) {
            if ((changed and 81) == 16 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(1251823524, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-4.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:76)")
                }

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0,
                )

                ListHeaders.ListHeaderLoading(composer, 0)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().inner(),
                    ),
                    composer, 0
                )

                ScreenComponentLoading(null, 0.0f, 0.0f, selectionContent, composer, 3072, 7)

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    private object LayoutContent : Lambda<Unit>(2), Function2<l, Int, Unit> {
        override fun invoke(composer: l, changed: Int) {
            // Two-argument bodies mask with 11 (8, 2 and 1) and compare with 2, instead of 81 and
            // 16.
            if ((changed and 11) == 2 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(522386059, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-5.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:58)")
                }

                // Inlined column: top arrangement, start alignment, plain modifier
                composer.e(-483455358)
                val measurePolicy = o.a(e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
                // The e calls and r() opened here are balanced by the O, P, O, O sequence after
                // the content. Nothing may return between them.
                composer.e(-1323940314)
                val compositeKeyHash = i.a(composer, 0)
                val localMap = composer.F()
                val node = g.e_3
                val factory = node.a()
                val skippableUpdate = w.c(h.a_5)
                if (composer.v() !is androidx.compose.runtime.e) {
                    i.c()
                }
                composer.r()
                // factory is used only when composer.m() is true; otherwise H() is called instead.
                if (composer.m()) {
                    composer.y(factory)
                } else {
                    composer.H()
                }
                val updater = s3.a(composer)
                s3.c(updater, measurePolicy, node.e())
                s3.c(updater, localMap, node.g())
                val setCompositeKeyHash = node.b()
                // The hash is written when updater.m() is true or the stored value differs. A pass
                // with an unchanged hash leaves it alone.
                if (updater.m() || updater.f() != compositeKeyHash) {
                    updater.J(compositeKeyHash)
                    updater.A(compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate(o2.a(o2.b(composer)), composer, 0)
                composer.e(2058660585)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().outer(),
                    ),
                    composer, 0
                )

                // The header card is placed above the section card, and outer spacing appears once
                // before and once after the pair.
                SectionCard(sectionHeaderContent, composer, 6)

                SectionCard(sectionContent, composer, 6)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().outer(),
                    ),
                    composer, 0
                )

                composer.O()
                composer.P()
                composer.O()
                composer.O()

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    private object ButtonContent : Lambda<Unit>(3), Function3<j, l, Int, Unit> {
        override fun invoke(scope: j, composer: l, changed: Int) {
            if ((changed and 81) == 16 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(-650977154, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-6.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:88)")
                }

                // Inlined column: top arrangement, start alignment, plain modifier
                composer.e(-483455358)
                val measurePolicy = o.a(e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
                composer.e(-1323940314)
                val compositeKeyHash = i.a(composer, 0)
                val localMap = composer.F()
                val node = g.e_3
                val factory = node.a()
                val skippableUpdate = w.c(h.a_5)
                if (composer.v() !is androidx.compose.runtime.e) {
                    i.c()
                }
                composer.r()
                if (composer.m()) {
                    composer.y(factory)
                } else {
                    composer.H()
                }
                val updater = s3.a(composer)
                s3.c(updater, measurePolicy, node.e())
                s3.c(updater, localMap, node.g())
                val setCompositeKeyHash = node.b()
                if (updater.m() || updater.f() != compositeKeyHash) {
                    updater.J(compositeKeyHash)
                    updater.A(compositeKeyHash, setCompositeKeyHash)
                }
                skippableUpdate(o2.a(o2.b(composer)), composer, 0)
                composer.e(2058660585)

                // The outer spacer follows the button only; nothing is added above it.
                FullWidthButtonLoading(composer, 0)

                i1.a(
                    f1.i(
                        h.a_5,
                        getPadding(composer, 0).spacing().outer(),
                    ),
                    composer, 0,
                )

                composer.O()
                composer.P()
                composer.O()
                composer.O()

                if (n.D()) {
                    n.O()
                }
            }
        }
    }

    /**
     * This wraps buttonContent in ScreenComponent, not the ScreenComponentLoading used for the
     * rows inside the cards.
     */
    private object ContainerContent : Lambda<Unit>(2), Function2<l, Int, Unit> {
        override fun invoke(composer: l, changed: Int) {
            if ((changed and 11) == 2 && composer.s()) {
                composer.B()
            } else {
                if (n.D()) {
                    n.P(-1661889878, changed, -1, "pl.dorlelor.square.ui.screen.contact.message.create.notloggedin.ComposableSingletons\$ContactMessagesCreateNotLoggedInKt.lambda-7.<anonymous> (ContactMessagesCreateNotLoggedIn.kt:87)")
                }

                ScreenComponent(null, 0.0f, 0.0f, buttonContent, composer, 3072, 7)

                if (n.D()) {
                    n.O()
                }
            }
        }
    }
}
