/*
 * Builds a duration label as rich text wrapped in a brand icon. The minute count is split into
 * whole hours and leftover minutes. Each part above zero adds a bold number, a non-breaking space,
 * a bold unit word and a space, and a plain summary text always closes the label. One stateless
 * INSTANCE does the work, and the static Integer overload only unboxes and forwards to it.
 */
package pl.dorlelor.square.app.feature.parking.presentation.zones;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import pl.dorlelor.square.app.widget.IconStyle;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class ParkingZoneLabelMapper {
    public static final ParkingZoneLabelMapper INSTANCE = new ParkingZoneLabelMapper();

    private ParkingZoneLabelMapper() {
    }

    public final IconStyle.BrandIcon formatDuration(int minutes) {
        long duration = minutes;

        int wholeHours = (int) (duration / 60);
        // Zero or negative hour counts become null so the hours part is left out; for example 45
        // minutes gives 0 hours and no hour segments.
        Integer hours = wholeHours > 0 ? wholeHours : null;

        // Components of the duration; only the minutes part is used
        int minutesComponent = (int) (duration % 60);
        // The same rule applies to minutes: 60 gives 1 hour and 0 minutes, so only the hours part
        // appears, while 135 gives 2 and 15, so both appear.
        Integer remainingMinutes = minutesComponent > 0 ? minutesComponent : null;

        Translations.Parking translations = Translations.Parking.INSTANCE;

        String zoneTitle = translations.getDuration().getSummary().getTitle();

        List segments = CollectionsKt.createListBuilder();

        if (hours != null) {
            segments.add(new RichText.Segment.Bold(String.valueOf(hours)));

            // The non-breaking space keeps the number and its unit word together when the text
            // wraps.
            segments.add(new RichText.Segment.Plain("\u00A0"));

            segments.add(new RichText.Segment.Bold(translations.getDuration().getHours().getText()));

            segments.add(new RichText.Segment.Plain(" "));
        }

        if (remainingMinutes != null) {
            segments.add(new RichText.Segment.Bold(String.valueOf(remainingMinutes)));

            segments.add(new RichText.Segment.Plain("\u00A0"));

            segments.add(new RichText.Segment.Bold(translations.getDuration().getMinutes().getText()));

            segments.add(new RichText.Segment.Plain(" "));
        }

        // This segment is always appended, so the list is never empty; with 0 or negative minutes
        // it is the only segment.
        segments.add(new RichText.Segment.Plain(translations.getDuration().getSummary().getText()));

        segments = CollectionsKt.build(segments);

        // A lone segment is used directly instead of being wrapped, while 135 minutes yields nine
        // segments and so a Combined segment; the summary title goes in as the second argument.
        RichText richText = new RichText(segments.size() == 1 ? (RichText.Segment) segments.get(0) : new RichText.Segment.Combined(segments), zoneTitle, null);

        return new IconStyle.BrandIcon(richText);
    }

    /**
     * The label in the static call form the parking time picker uses; the boxed parameter keeps it
     * apart from the instance method, which every other caller reaches through INSTANCE.
     */
    public static IconStyle.BrandIcon formatDuration(Integer minutes) {
        // minutes must not be null, since unboxing a null Integer throws NullPointerException.
        return INSTANCE.formatDuration(minutes.intValue());
    }
}
