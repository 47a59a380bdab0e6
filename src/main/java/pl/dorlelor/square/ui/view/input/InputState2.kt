/*
 * Maps a field's attention, enabled and emptiness flags to one state; attention is checked first,
 * so a disabled field with attention resolves ACTIVE.
 */
package pl.dorlelor.square.ui.view.input

internal enum class InputState2 {
   ENABLED,
   ACTIVE,
   DISABLED,
   FILLED,
   ;

   companion object {
      fun resolveState(
         hasAttention: Boolean,
         isEnabled: Boolean,
         isEmpty: Boolean,
      ):InputState2 {
         return when {
            hasAttention -> ACTIVE
            !isEnabled -> DISABLED
            isEnabled && !isEmpty -> FILLED
            else -> ENABLED
         }
      }
   }
}
