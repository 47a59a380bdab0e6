package pl.dorlelor.square.ui.view.circle

import androidx.compose.ui.unit.dp

/**
 * Stałe wartości używane domyślnie dla komponentu koła.
 *
 * <p>Określa domyślny rozmiar oraz grubość linii wykorzystywaną przy malowaniu koła w UI.</p>
 *
 */
object CircleDefaults {
    /**
     * Domyślny wymiar koła (dp)
     */
    val size = 300.dp

    /**
     * Domyślny rozmiar kreski w kole (dp)
     *
     * The stroke of 10 is one thirtieth of the size of 300. Changing the size alone leaves the
     * stroke at 10.
     */
    val strokeWidth = 10.dp
}
