/*
 * Declares a banner list presenter that extends the content-state list contract with dismissal, a
 * title getter and setter, and a size.
 */
package pl.dorlelor.square.app.feature.banner.presentation;

import pl.dorlelor.square.app.widget.lists.base.ContentStateList;
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing;

public interface BannerPresenter extends ContentStateList {

    void dismiss();

    String getTitle4();

    BannerSize getSize();

    void setTitle(String title);

    public static abstract class BannerPresenterDefaults {

        /**
         * Default for getState: defers to the content-state list default, so banners get the same
         * spacing unless an implementation overrides it.
         */
        public static ListItemSpacing getState(BannerPresenter _this) {
            return ContentStateList.ContentStateListDefaults.getState(_this);
        }
    }
}
