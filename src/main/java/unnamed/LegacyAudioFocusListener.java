package unnamed;

import android.media.AudioManager;
import android.os.Handler;

/**
 * Before API 26 the platform calls a focus listener on its own thread: this one hands each change
 * to the listener on the request's handler (Media3's OnAudioFocusChangeListenerHandlerCompat).
 */
public final class LegacyAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager.OnAudioFocusChangeListener listener;
    private final Handler handler;

    public LegacyAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(() -> listener.onAudioFocusChange(focusChange));
    }
}
