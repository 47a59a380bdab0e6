/*
 * Groups one TintVariant for each state: normal, disabled, pressed and selected.
 */
package pl.dorlelor.square.ui

data class TintValues(
        val normal: TintVariant,
        val disabled: TintVariant,
        val pressed: TintVariant,
        val selected: TintVariant
)
