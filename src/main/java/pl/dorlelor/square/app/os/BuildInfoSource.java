/*
 * Interface for the build codename, release and SDK level, which BuildInfo implements.
 */
package pl.dorlelor.square.app.os;

public interface BuildInfoSource {
    String getCodename();
    String getRelease();
    int getSdkInt();
}
