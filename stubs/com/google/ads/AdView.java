// Stand-in for the ad SDK's banner: a plain View that keeps the request it is given and shows
// nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public AdRequest getRequest() {
        return request;
    }
}
