/*
 * Bundles the arguments for an audio focus request. It keeps the handler and audio attributes and
 * picks the listener form that suits the running API level. On API 26 and above it also builds a
 * request object up front through AudioFocusCompat. Equality and hashing cover the stored
 * listener, handler and attributes, but not the built request.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusHelper
{
    public final AudioAttributesWrapper audioAttributes;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public final Handler handler;
    public final Object focusRequest;
    
    public AudioFocusHelper(final AudioFocusListener listener, final Handler handler, final AudioAttributesWrapper audioAttributes) {
        super();
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        // Read once, so the listener choice and the focusRequest choice below agree on the same
        // level.
        final int sdkInt = Build.VERSION.SDK_INT;
        // Before API 26 the listener is wrapped together with the handler
        if (sdkInt < 26) {
            this.focusListener = new LegacyAudioFocusListener(listener, handler);
        } else {
            this.focusListener = listener;
        }
        // A focus request object exists only from API 26 on
        this.focusRequest = sdkInt >= 26 ? AudioFocusCompat.configure(AudioFocusCompat.newRequestBuilder().setAudioAttributes(audioAttributes.getAudioAttributes())).setOnAudioFocusChangeListener(listener, handler).build() : null;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof AudioFocusHelper && Objects.equals(this.focusListener, ((AudioFocusHelper)o).focusListener) && Objects.equals(this.handler, ((AudioFocusHelper)o).handler) && Objects.equals(this.audioAttributes, ((AudioFocusHelper)o).audioAttributes));
    }
    
    @Override
    public final int hashCode() {
        // The constants 1 and false are hashed alongside the same three fields that equals
        // compares, so equal objects get equal hashes.
        return Objects.hash(1, this.focusListener, this.handler, this.audioAttributes, false);
    }
}
