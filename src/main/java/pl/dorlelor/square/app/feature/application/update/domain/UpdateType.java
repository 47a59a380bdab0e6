/*
 * Lists three update outcomes, mandatory, optional or none, plus a Kotlin entries list built from
 * values().
 */
package pl.dorlelor.square.app.feature.application.update.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdateType {
  MANDATORY,
  OPTIONAL,
  NONE;
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
