/*
 * Declares a setter and a getter for the media session's current remote controller info.
 */
package unnamed;

import androidx.media.MediaSessionManager;

public interface ControllerInfoSource {
    void setControllerInfo(MediaSessionManager.RemoteUserInfo info);

    MediaSessionManager.RemoteUserInfo getCurrentControllerInfo();
}
