package pl.dorlelor.square.ui.widget.insurance

import androidx.compose.foundation.h1
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.d2
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceStandaloneScheduleModel
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCaptionDescriptionKt
import pl.dorlelor.square.ui.widget.list.table.HeaderAmountKt

/**
 * insuranceScheduleTable (3 args: model, composer, $changed)
 *
 * Scrollable column with the header, the table header and the schedule rows.
 */
fun insuranceScheduleTable(model: InsuranceStandaloneScheduleModel, composer: l, changed: Int) {
	// The only input slot is model (mask 0xE). If the caller left it at 0, it becomes 4 when
	// R(model) is true and 2 otherwise.
	val composer = composer.p(-1546349025)
	// changed and 0xE: model
	val dirty = if ((changed and 0xE) == 0) {
		changed or (if (composer.R(model)) 4 else 2)
	} else {
		changed
	}
	// 0xB keeps bits 0, 1 and 3. B() is reached only when that result is 2 and s() is true. For
	// example, dirty 2 can skip, while 3 or 4 cannot.
	if (dirty and 0xB != 2 || !composer.s()) {
		// Composer tracing
		if (n.D()) {
			n.P(-1546349025, dirty, -1, "pl.dorlelor.square.ui.widget.insurance.InsuranceScheduleTable (insurance_schedule_table.kt:19)")
		}

		val modifier = h.a
		val modifier2 = h1.f(
			f1.h(s0.o(modifier, 0.0f, 0.0f, 0.0f, getPadding(composer, 0).spacing.itemSpacing, 7, null), 0.0f, 1, null),
			h1.c(0, composer, 0, 1),
			false, null, false, 14, null)

		composer.e(-483455358)

		// Column
		val measurePolicy = o.a(e.g(), androidx.compose.ui.b.a.k(), composer, 0)
		composer.e(-1323940314)
		val hash = i.a(composer, 0)
		val components1 = composer.F()
		val composeUiNode = g.a
		val factory = composeUiNode.a()
		val applier = w.c(modifier2)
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
		ListHeaders.ListHeader(
			model.header,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			false, composer, 0, 510)

		val rowPadding = getPadding(composer, 0).spacing.contentPadding
		// headerRow must be a TwoColumnRowModel, because any other type makes this cast throw
		// ClassCastException.
		HeaderAmountKt.tableHeader2Column(
			s0.m(modifier, 0.0f, rowPadding, 1, null),
			model.table.headerRow as TwoColumnRowModel,
			composer, 0, 0
		)

		composer.e(616767998)

		val rows = model.table.rows
		val size = rows.size
		for (i in 0 until size) {
			val row: TrailingDescriptionRow = rows.get(i)
			val rowModifier = h.a
			// Each row sits between two i1.a calls sized by itemSpacing, so adjacent rows are
			// separated by two of them. Three rows produce six.
			i1.a(f1.l(rowModifier, getPadding(composer, 0).spacing.itemSpacing), composer, 0)
			ListRowCaptionDescriptionKt.ListRowCaptionDescription(row, composer, 0)
			i1.a(f1.l(rowModifier, getPadding(composer, 0).spacing.itemSpacing), composer, 0)
		}

		// The first O() matches e(616767998), which was opened before the loop. Together with the
		// next three O() calls and the P(), it balances the four e() calls above.
		composer.O()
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
		insuranceScheduleTable(model, scopeComposer, d2.a(changed or 1))
	}
}
