/*
 * Write-only side of the foreground flag, implemented by AppStateService.
 */
package pl.dorlelor.square.app.feature.app.state.service;

public interface AppStateSetter {
    void setForeground(boolean isForeground);
}
