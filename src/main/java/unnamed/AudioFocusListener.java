package unnamed;

import android.media.AudioManager;

/** The audio focus change listener an AudioFocusHelper request is built for. */
public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener {
}
