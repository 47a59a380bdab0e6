/*
 * Supplies the display strings for a mobile-profile screen: a title, a subtitle and a button
 * label.
 */
package pl.dorlelor.square.app.feature.mobileprofile.repository.textprovider;

/**
 * Dostawca tekstów dla profilu mobilnego.
 */
public interface MobileProfileTextProvider {

    public String getTitle();

    public String getSubtitle();

    public String getButtonText();

}
