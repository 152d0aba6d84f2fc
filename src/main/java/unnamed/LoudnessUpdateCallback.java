package unnamed;

import android.media.LoudnessCodecController;

/** Media3's loudness update callback: a LoudnessCodecController listener. */
public interface LoudnessUpdateCallback extends LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
