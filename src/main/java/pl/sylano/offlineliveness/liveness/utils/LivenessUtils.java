package pl.sylano.offlineliveness.liveness.utils;

public final class LivenessUtils {
    public static final LivenessUtils INSTANCE = new LivenessUtils();

    /**
     * The private constructor makes INSTANCE the only instance this class creates.
     */
    private LivenessUtils() {
    }
}
