/*
 * Three availability states for biometrics, and $ENTRIES lists them once as Kotlin EnumEntries.
 */
package pl.dorlelor.square.app.feature.biometric.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BiometricAvailability {
	AVAILABLE,
    BLOCKED,
	UNAVAILABLE;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
