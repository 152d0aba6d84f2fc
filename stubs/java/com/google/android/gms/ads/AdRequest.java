// Stand-in for the ads SDK (com.google.android.gms.ads), which cannot load an ad here: only the
// members the app calls. An ad request.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
