/*
 * Orders zones geolocated-first, treating a null flag as not geolocated.
 */
package pl.dorlelor.square.app.feature.parking.domain

class ZoneDefaultFirstComparator : Comparator<ParkingGroup.Zone> {
    /**
     * Arguments are swapped: geolocated o1 against plain o2 gives compareValues(false, true),
     * which is negative, so o1 sorts first.
     */
    override fun compare(o1: ParkingGroup.Zone, o2: ParkingGroup.Zone): Int =
        compareValues(
            o2.isGeolocated == true,
            o1.isGeolocated == true
        )
}
