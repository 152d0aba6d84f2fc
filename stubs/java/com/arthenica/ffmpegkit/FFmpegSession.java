package com.arthenica.ffmpegkit;

/** Stand-in for ffmpeg-kit's FFmpegSession (the library is not served): a session and its id. */
public class FFmpegSession {
    private final long sessionId;

    public FFmpegSession(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionId() {
        return sessionId;
    }
}
