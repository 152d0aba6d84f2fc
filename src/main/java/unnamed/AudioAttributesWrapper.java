/*
 * Wraps Media3 audio attributes so that an audio focus request can read the platform
 * AudioAttributes, and compares wrappers by the attributes they hold.
 */
package unnamed;

import android.media.AudioAttributes;

/** Media3's AudioAttributes as an audio focus request reads them: the platform attributes. */
public final class AudioAttributesWrapper {
    public final androidx.media3.common.AudioAttributes attributes;

    public AudioAttributesWrapper(androidx.media3.common.AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public AudioAttributes getAudioAttributes() {
        // getAudioAttributesV21 converts the Media3 attributes into the platform AudioAttributes
        // object.
        return attributes.getAudioAttributesV21().audioAttributes;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash both come from the wrapped attributes, so two wrappers of equal
        // attributes count as the same key.
        return o instanceof AudioAttributesWrapper && attributes.equals(((AudioAttributesWrapper) o).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
