package pl.dorlelor.square.app.common.mapper.percentage;

import java.util.ArrayList;
import java.util.List;

import pl.dorlelor.square.app.widget.RichText;

public final class PercentageMapper {

	public static final PercentageMapper instance = new PercentageMapper();

	private PercentageMapper() {
	}

	/** A rate given as text, formatted as PercentageMapper2 formats it ("3,5" gives "3.5%"). */
	public static String formatText(String text) {
		return PercentageMapper2.INSTANCE.formatTextValue(text);
	}

	/** {@link #formatText(String)} under the name the deposit offer's rate reads it by. */
	public static String format(String text) {
		return formatText(text);
	}

	/**
	 * Builds the number as an enlarged segment followed by a plain percent sign, so 25 renders as
	 * an enlarged "25" then "%".
	 */
	public final RichText toPercentage(int percentage) {
		List<RichText.Segment> list = new ArrayList<>();
		list.add(new RichText.Segment.Enlarged(String.valueOf(percentage)));
		list.add(new RichText.Segment.Plain("%"));
		// A single segment is used directly, otherwise the segments are combined
		return new RichText(list.size() == 1 ? list.get(0) : new RichText.Segment.Combined(list), "no-tag", null);
	}
}
