package pl.dorlelor.square.app.common.presentation;

/**
 * What a screen's presentation offers its view; each screen interface extends it.
 */
public interface PresentationContract extends PresentationMarker {
}
