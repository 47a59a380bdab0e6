package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.d2
import androidx.compose.runtime.l
import androidx.compose.runtime.m2
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.v
import androidx.compose.ui.h
import androidx.compose.ui.layout.e0
import androidx.compose.ui.layout.w
import kotlinx.datetime.o
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.isBetweenInclusive
import pl.dorlelor.square.ui.util.isInDateRange
import pl.dorlelor.square.ui.util.isYearInRange
import pl.dorlelor.square.ui.util.withDay

public fun calendar(model: CalendarModel, modifier: h?, composer: l, changed: Int, default: Int) {
    val composer = composer.p(-70615162)
    var dirty: Int
    // Two flag slots: model in 0x0E, modifier in 0x70. A defaulted model is marked 0x06.
    // Otherwise, unless the caller already set bits, composer.R(model) picks 0x04 or 0x02.
    if (default and 0x01 != 0) {
        dirty = changed or 0x06
    } else if (changed and 0x0E == 0) {
        dirty = (if (composer.R(model)) 0x04 else 0x02) or changed
    } else {
        dirty = changed
    }
    val modifierDefault = default and 0x02
    // A defaulted modifier is marked 0x30 and later replaced by h.a, whatever value was passed in.
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (composer.R(modifier)) 0x20 else 0x10)
    }
    var currentModifier = modifier
    // 0x12 means the slots hold 0x02 and 0x10. Dirty 0x12 with composer.s() true goes to
    // composer.B(); any other combination renders.
    if (dirty and 0x5B != 0x12 || !composer.s()) {
        if (modifierDefault != 0) {
            currentModifier = h.a
        }
        if (n.D()) {
            n.P(
                -70615162, dirty, -1, "pl.dorlelor.square.ui.widget.calendar.Calendar (calendar.kt:47)"
            )
        }
        val boxModifier: h = f1.v(
            s0.m(h.a, getPadding(composer, 0).horizontal().content(), 0.0f, 2, null),
            CalendarDimens.width()
        ).e(currentModifier)
        // Box layout node setup
        composer.e(733328855)
        val measurePolicy: e0 = androidx.compose.foundation.layout.i.h(androidx.compose.ui.b.a.o(), false, composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
        val localMap: v = composer.F()
        val uiNode = androidx.compose.ui.node.g.e
        val factory = uiNode.a()
        val materialized = w.c(boxModifier)
        if (composer.v() !is androidx.compose.runtime.e) {
            androidx.compose.runtime.i.c()
        }
        composer.r()
        if (composer.m()) {
            composer.y(factory)
        } else {
            composer.H()
        }
        val updater = s3.a(composer)
        s3.c(updater, measurePolicy, uiNode.e())
        s3.c(updater, localMap, uiNode.g())
        val setCompositeKeyHash = uiNode.b()
        if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.A(compositeKeyHash, setCompositeKeyHash)
        }
        materialized.invoke(o2.a(o2.b(composer)), composer, 0)
        composer.e(2058660585)
        val boxScope = androidx.compose.foundation.layout.k.a
        // The cast throws if level() holds anything other than a CalendarPickerLevel. Levels
        // outside the three handled ones render nothing but still open and close their own group.
        val value = model.level().getValue() as CalendarPickerLevel
        when (value) {
            CalendarPickerLevel.Decade -> {
                composer.e(536355639)
                val modelDirty = dirty and 0x0E
                composer.e(1157296644)
                val invalid = composer.R(model)
                var onSelected = composer.f()
                // The callback is rebuilt only when composer.R(model) reports a change or nothing
                // is cached yet, so it never closes over a stale model.
                if (invalid || onSelected == l.a.a()) {
                    onSelected = { selectedYear: o ->
                        if (isYearInRange(selectedYear, model.minDate(), model.maxDate())) {
                            model.setCurrentDate(selectedYear)
                            model.goToNextLevel()
                            model.decadeCallbacks().onYearSelected()
                        }
                    }
                    composer.J(onSelected)
                }
                composer.O()
                CalendarDecade(model, onSelected as (o) -> Unit, composer, modelDirty)
                composer.O()
            }

            CalendarPickerLevel.Year -> {
                composer.e(536356031)
                val modelDirty = dirty and 0x0E
                composer.e(1157296644)
                val invalid = composer.R(model)
                var onSelected2 = composer.f()
                if (invalid || onSelected2 == l.a.a()) {
                    onSelected2 = { selectedYear: o ->
                        if (isInDateRange(selectedYear, model.minDate(), model.maxDate())) {
                            model.setCurrentDate(selectedYear)
                            model.goToNextLevel()
                            model.callbacks().onUpdate()
                        }
                    }
                    composer.J(onSelected2)
                }
                composer.O()
                CalendarYear(model, onSelected2 as (o) -> Unit, composer, modelDirty)
                composer.O()
            }

            CalendarPickerLevel.Month -> {
                composer.e(536356424)
                val modelDirty = dirty and 0x0E
                composer.e(1157296644)
                val invalid = composer.R(model)
                var onSelected3 = composer.f()
                if (invalid || onSelected3 == l.a.a()) {
                    onSelected3 = { actualMonth: o ->
                        if (isBetweenInclusive(actualMonth, model.minDate(), model.maxDate())) {
                            // The stored date is moved to day 1 while onDateSelected gets
                            // actualMonth unmodified. For example, a value on the 17th is stored
                            // as the 1st.
                            model.setCurrentDate(withDay(actualMonth, 0x01))
                            model.callbacks().onDateSelected(actualMonth)
                            model.callbacks().onUpdate()
                        }
                    }
                    composer.J(onSelected3)
                }
                composer.O()
                CalendarMonth(model, onSelected3 as (o) -> Unit, composer, modelDirty)
                composer.O()
            }

            else -> {
                composer.e(536356778)
                composer.O()
            }
        }
        composer.O()
        composer.P()
        composer.O()
        composer.O()
        if (n.D()) {
            n.O()
        }
    } else {
        composer.B()
    }
    val endRestartGroupVar: m2? = composer.x()
    if (endRestartGroupVar != null) {
        // The restart passes the resolved modifier but the original default bits, so a defaulted
        // modifier becomes h.a again.
        val restartModifier = currentModifier
        // Restarts this function with the original change and default flags
        endRestartGroupVar.a(object : Function2<l, Int, Unit> {
            public override fun invoke(composer: l, changedIgnored: Int) {
                calendar(model, restartModifier, composer, d2.a(changed or 0x01), default)
            }
        })
    }
}
