/*
 * Three parking states, with a Kotlin EnumEntries list built once from values().
 */
package pl.dorlelor.square.app.feature.parking;

import kotlin.enums.EnumEntriesKt;

/**
 * Status parkowania.
 */
public enum ParkingStatus {

	ACTIVE,
	DEACTIVATED,
	INACTIVE;

	private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
