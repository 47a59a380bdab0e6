package unnamed

import androidx.compose.runtime.d2
import androidx.compose.runtime.e
import androidx.compose.runtime.i
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.ui.b
import androidx.compose.ui.h
import androidx.compose.ui.layout.w
import androidx.compose.ui.node.g
import androidx.compose.ui.text.style.j
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.ui.widget.card.insurance.InsuranceKeyValueRow

/**
 * In changed, modifier uses bits 1-3, range bits 4-6 and align bits 7-9; defaultFlags bits 0-2
 * mark the same parameters as omitted.
 */
fun ProtectionRangeRow(
  modifier: h,
  range: DetailsCardPresentation.TimeSection.ProtectionRange?,
  align: Int,
  composer: l,
  changed: Int,
  defaultFlags: Int
) {
  var modifier = modifier
  var align = align
  var changed = changed
  val helper = composer.p(54174047).apply {
    // Dirty flags: which parameters changed since the last composition
    var changed = changed
    if (defaultFlags and 0b1 != 0)
      changed = changed or 0b110
    else
      if (changed and 0b1110 == 0)
        changed = changed or
          if (R(modifier)) 0b100 else 0b10

    if (defaultFlags and 0b10 != 0)
      changed = changed or 0b110000
    else
      if (changed and 0b1110000 == 0)
        changed = changed or
          if (R(range)) 0b100000 else 0b10000

    if (changed and 0b1110000000 == 0)
      changed = changed or
        if (defaultFlags and 0b100 == 0 && i(align)) 0b100000000 else 0b10000000

    // 146 is 0b0010010010: the masked bits must show 0b10 in the low two bits of each three-bit
    // field, with bit 0 clear; only then does B() run instead of the body.
    if (changed and 0b1011011011 == 146 && s())
      B()
    else {
      o()

      if (changed and 0b1 != 0 && G().not()) {
        B()
        if (defaultFlags and 0b100 != 0)
          changed = changed and 0b1110000000.inv()
      } else {
        // Apply default parameter values
        if (defaultFlags and 0b1 != 0)
          modifier = h.a_5

        if (defaultFlags and 0b100 != 0) {
          align = j.b.b()
          // After a default align is used, its field is cleared so the caller's flags no longer
          // describe it.
          changed = changed and 0b1110000000.inv()
        }
      }

      Q()
      if (n.D())
        n.P(54174047, changed, -1, "ProtectionRangeRow (insurance_card_protection_range_row.kt:12)")

      // Column layout node holding both rows
      val columnModifier = h.a_5.e(modifier)
      e(-483455358)
      val measurePolicy = androidx.compose.foundation.layout.o.a(
        androidx.compose.foundation.layout.e.a_5.g(),
        b.a_5.k(),
        this,
        0
      )

      e(-1323940314)
      val compositeKeyHash = i.a(this, 0)
      val localMap = F()
      val nodeCompanion = g.e_3
      val factory = nodeCompanion.a()
      val materializer = w.c(columnModifier)
      if (v() !is e)
        i.c()

      r()
      if (m())
        y(factory)
      else
        H()

      val updater = s3.a(this)
      s3.c(updater, measurePolicy, nodeCompanion.e())
      s3.c(updater, localMap, nodeCompanion.g())
      val setKeyHash = nodeCompanion.b()
      if (updater.m() || updater.f() != compositeKeyHash) {
        updater.J(compositeKeyHash)
        updater.A(compositeKeyHash, setKeyHash)
      }

      materializer.w(o2.a(o2.b(this)), this, 0)
      e(2058660585)
      androidx.compose.foundation.layout.q.a
      // A null range gives null to both rows.
      val start = range?.start
      val keyValueFlags = DetailsCardPresentation.KeyValue.FIELD_COUNT
      // Align sits in bits 7-9; shifting right by 3 moves it to bits 4-6, the second parameter's
      // field, e.g. 0b100000000 becomes 0b100000.
      val alignFlags = changed shr 3 and 0b1110000
      InsuranceKeyValueRow.KeyValueRow(start, align, this, keyValueFlags or alignFlags, 0)
      InsuranceKeyValueRow.KeyValueRow(range?.end, align, this, keyValueFlags or alignFlags, 0)
      O()
      P()
      O()
      O()
      if (n.D())
        n.O()
    }
  }

  // Without a scope, no re-run is registered.
  val scope = helper.x() ?: return

  // Recompose with the same arguments
  scope.a { updatedComposer: l, _: Int ->
    ProtectionRangeRow(
      modifier,
      range,
      align,
      updatedComposer,
      d2.a(changed or 0b1),
      defaultFlags
    )
  }
}
