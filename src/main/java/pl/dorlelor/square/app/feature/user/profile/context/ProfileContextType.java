/*
 * Lists the two ways a profile context can be chosen: picking the current context or a favourite
 * profile.
 */
package pl.dorlelor.square.app.feature.user.profile.context;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileContextType {
   SELECT_CURRENT_CONTEXT,
   SELECT_FAVOURITE_PROFILE;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
