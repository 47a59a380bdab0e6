/*
 * Immutable value holding six capture settings: frame interval, auto-recognition flag, auto-photo
 * delay, blur severity, and maximum photo width and height. The constructor stores each argument
 * without checks, so zero or negative values are kept as given. equals and hashCode cover all six
 * fields, so instances built from equal arguments act as equal map keys.
 */
package pl.dorlelor.square.app.feature.sylano;

public final class VerificationSettings {

    public static final int ZERO;
    private final long movieFramesIntervalMiliseconds;

    private final boolean isDocumentAutoRecognizeEnabled;

    private final long documentAutoPhotoDelayInSec;

    private final float blurryImageDetectionSeverity;

    private final int documentPhotoMaxWidth;

    private final int documentPhotoMaxHeight;

    static {
        ZERO = 0;
    }

    public VerificationSettings(long movieFramesIntervalMiliseconds, boolean isDocumentAutoRecognizeEnabled, long documentAutoPhotoDelayInSec, float blurryImageDetectionSeverity, int documentPhotoMaxWidth, int documentPhotoMaxHeight) {
        this.movieFramesIntervalMiliseconds = movieFramesIntervalMiliseconds;
        this.isDocumentAutoRecognizeEnabled = isDocumentAutoRecognizeEnabled;
        this.documentAutoPhotoDelayInSec = documentAutoPhotoDelayInSec;
        this.blurryImageDetectionSeverity = blurryImageDetectionSeverity;
        this.documentPhotoMaxWidth = documentPhotoMaxWidth;
        this.documentPhotoMaxHeight = documentPhotoMaxHeight;
    }

    public final float getBlurryImageDetectionSeverity() {
        return blurryImageDetectionSeverity;
    }

    public final int getDocumentPhotoMaxHeight() {
        return documentPhotoMaxHeight;
    }

    public final int getDocumentPhotoMaxWidth() {
        return documentPhotoMaxWidth;
    }

    public final long getMovieFramesIntervalMiliseconds() {
        return movieFramesIntervalMiliseconds;
    }

    public final boolean isDocumentAutoRecognizeEnabled() {
        return isDocumentAutoRecognizeEnabled;
    }

    /**
     * Lists every field, the auto-photo delay included, in declaration order.
     */
    @Override
    public String toString() {
        return "VerificationSettings(movieFramesIntervalMiliseconds=" + this.movieFramesIntervalMiliseconds + ", isDocumentAutoRecognizeEnabled=" + this.isDocumentAutoRecognizeEnabled + ", documentAutoPhotoDelayInSec=" + this.documentAutoPhotoDelayInSec + ", blurryImageDetectionSeverity=" + this.blurryImageDetectionSeverity + ", documentPhotoMaxWidth=" + this.documentPhotoMaxWidth + ", documentPhotoMaxHeight=" + this.documentPhotoMaxHeight + ")";
    }

    /**
     * Combines fields in declaration order, multiplying by 31 before each addition, and int
     * overflow wraps silently. For example, interval 1, flag false and every other field 0 give 1,
     * then 31, 961, 29791 and 923521, and finally 28629151.
     */
    @Override
    public int hashCode() {
        return (((((((((Long.hashCode(this.movieFramesIntervalMiliseconds) * 31) + (this.isDocumentAutoRecognizeEnabled ? 1 : 0)) * 31) + Long.hashCode(this.documentAutoPhotoDelayInSec)) * 31) + Float.hashCode(this.blurryImageDetectionSeverity)) * 31) + Integer.hashCode(this.documentPhotoMaxWidth)) * 31) + Integer.hashCode(this.documentPhotoMaxHeight);
    }

    /**
     * Fields are checked in the same order as in hashCode. The float goes through Float.compare,
     * so two NaN severities count as equal while 0.0f and -0.0f do not, matching Float.hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof VerificationSettings)) {
            return false;
        }
        VerificationSettings verificationSettings = (VerificationSettings) other;
        if (this.movieFramesIntervalMiliseconds != verificationSettings.movieFramesIntervalMiliseconds) {
            return false;
        }
        if (this.isDocumentAutoRecognizeEnabled != verificationSettings.isDocumentAutoRecognizeEnabled) {
            return false;
        }
        if (this.documentAutoPhotoDelayInSec != verificationSettings.documentAutoPhotoDelayInSec) {
            return false;
        }
        if (Float.compare(this.blurryImageDetectionSeverity, verificationSettings.blurryImageDetectionSeverity) != 0) {
            return false;
        }
        if (this.documentPhotoMaxWidth != verificationSettings.documentPhotoMaxWidth) {
            return false;
        }
        return this.documentPhotoMaxHeight == verificationSettings.documentPhotoMaxHeight;
    }
}
