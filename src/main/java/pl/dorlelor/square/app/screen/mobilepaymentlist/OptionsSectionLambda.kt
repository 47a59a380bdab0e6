/*
 * Draws one placeholder options section in a fixed vertical order: an i1.a call whose modifier
 * carries the theme gap, ListHeaderSkeleton, another gap call, a ShimmerLine built with 54.0f, a
 * third gap call, a separator and ListOptionSkeleton. FullColumnSkeletonLambda draws it three
 * times per column.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.ui.h
import pl.dorlelor.square.ui.themeDimens
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.ShimmerLine
import pl.dorlelor.square.ui.widget.list.header.ListHeaderSkeleton
import pl.dorlelor.square.ui.widget.list.option.ListOptionSkeleton

internal object OptionsSectionLambda {
    fun optionsSection(columnScope: p, composer: l, changed: Int) {
        if ((changed and 81) == 16 && composer.s()) {
            composer.B()
            return
        }
        if (n.D()) {
            n.P(
                -1481440610,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.ComposableSingletons\$MobilePaymentListScreenKt.lambda-5.<anonymous> (MobilePaymentListScreen.kt:164)"
            )
        }
        val modifier = h.a_5
        // themeDimens is read again for each gap call rather than once, so every gap call uses the
        // current spacing().gap().
        i1.a(f1.i(modifier, themeDimens(composer, 0).spacing().gap()), composer, 0)
        ListHeaderSkeleton(composer, 0)
        i1.a(f1.i(modifier, themeDimens(composer, 0).spacing().gap()), composer, 0)
        // The modifier nests three steps: f1.h on the base modifier, then s0.m with
        // content().horizontalPadding() as its second argument, then f1.l with 54.0f.
        val shimmerItemModifier = f1.l(
            s0.m(f1.h(modifier, 0.0f, 1, null), themeDimens(composer, 0).content().horizontalPadding(), 0.0f, 2, null),
            androidx.compose.ui.unit.h.n(54.0f)
        )
        ShimmerLine(shimmerItemModifier, null, composer, 0, 2)
        i1.a(f1.i(modifier, themeDimens(composer, 0).spacing().gap()), composer, 0)
        // StartingLeft gets 0.0f with the values 48 and 1, and it sits between the last gap call
        // and the option skeleton.
        Separators.StartingLeft(0.0f, composer, 48, 1)
        ListOptionSkeleton(composer, 0)
        if (n.D()) {
            n.O()
        }
    }
}
