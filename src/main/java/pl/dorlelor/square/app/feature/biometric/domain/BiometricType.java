/*
 * Biometric kinds, where UNKNOWN and UNSUPPORTED are separate constants, and $ENTRIES lists all
 * four as EnumEntries.
 */
package pl.dorlelor.square.app.feature.biometric.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BiometricType {
	TOUCH_ID,
	FACE_ID,
	UNKNOWN,
	UNSUPPORTED;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
