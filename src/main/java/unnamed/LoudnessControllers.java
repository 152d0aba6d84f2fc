/*
 * Creates LoudnessCodecController instances for an audio session. The two factories differ only in
 * the executor and the listener type they hand to the platform factory.
 */
package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessControllers {
    public static LoudnessCodecController createWithListener(int audioSessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        return LoudnessCodecController.create(audioSessionId, ListenerExecutor.INSTANCE, listener);
    }

    public static LoudnessCodecController createWithCallback(int audioSessionId, LoudnessUpdateCallback callback) {
        return LoudnessCodecController.create(audioSessionId, CallbackExecutor.INSTANCE, callback);
    }
}
