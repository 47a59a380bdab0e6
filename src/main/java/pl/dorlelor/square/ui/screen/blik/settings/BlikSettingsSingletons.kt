package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants

/**
 * Each value here is built once with the object and shared by all callers.
 */
internal object BlikSettingsSingletons {
    /**
     * One card: a header, two medium description rows, then a separator and a single option row.
     * Every spacing value in this card is the inner one.
     */
    val lambda1: Function3<p, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1678458519, false) { sectionScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(1678458519, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikSettingsKt.lambda-1.<anonymous> (BlikSettings.kt:47)")
            }
            val modifier = androidx.compose.ui.h.a_5
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            ListHeaders.ListHeaderLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            ListRowDescriptionVariants.ListRowDescriptionMediumLoading(composer, 0)
            ListRowDescriptionVariants.ListRowDescriptionMediumLoading(composer, 0)
            i1.a(f1.i(modifier, getPadding(composer, 0).spacing().inner()), composer, 0)
            Separators.StartingLeft(0.0f, composer, 48, 1)
            ListOptionDescriptionLoading(composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }

    /**
     * The outer spacing value appears only at the top and bottom, so the cards follow one another
     * with nothing placed between them.
     */
    val lambda2: Function3<p, l, Int, Unit> = androidx.compose.runtime.internal.c.c(1352532461, false) { columnScope: p, composer: l, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.B()
        } else {
            if (n.D()) {
                n.P(1352532461, changed, -1, "pl.dorlelor.square.ui.screen.blik.settings.ComposableSingletons\$BlikSettingsKt.lambda-2.<anonymous> (BlikSettings.kt:44)")
            }
            i1.a(f1.i(androidx.compose.ui.h.a_5, getPadding(composer, 0).spacing().outer()), composer, 0)
            composer.e(-2078248181)
            // Always four identical cards. The count is fixed here and is not taken from any data.
            for (i in 0 until 4) {
                SectionCard(lambda1, composer, 6)
            }
            composer.O()
            i1.a(f1.i(androidx.compose.ui.h.a_5, getPadding(composer, 0).spacing().outer()), composer, 0)
            if (n.D()) {
                n.O()
            }
        }
    }
}
