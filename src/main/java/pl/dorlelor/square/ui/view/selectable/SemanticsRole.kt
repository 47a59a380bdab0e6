package pl.dorlelor.square.ui.view.selectable

import androidx.compose.ui.semantics.Role

/**
 * Semantics [Role] of a selectable control.
 */
class SemanticsRole(val value: Role)
