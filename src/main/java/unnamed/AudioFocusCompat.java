package unnamed;

import android.media.AudioFocusRequest;

/** The API 26 AudioFocusRequest.Builder calls, for a request that gains focus and ducks instead of pausing. */
public final class AudioFocusCompat {
    private AudioFocusCompat() {
    }

    public static AudioFocusRequest.Builder newRequestBuilder() {
        return new AudioFocusRequest.Builder(1);
    }

    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }
}
