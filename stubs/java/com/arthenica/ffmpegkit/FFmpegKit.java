package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ffmpeg-kit's FFmpegKit (the library is not served): an asynchronous "-i URL ... OUTPUT"
 * run copies the input's bytes as they come into the output file, with no transcoding, until the
 * input ends or the session is cancelled.
 */
public final class FFmpegKit {
    static final Map<Long, FFmpegSession> SESSIONS = new ConcurrentHashMap<>();

    private FFmpegKit() {
    }

    /** Runs [arguments] on a thread of its own; [completeCallback] gets the session when it ends. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(arguments);
        SESSIONS.put(session.getSessionId(), session);
        Thread thread = new Thread(() -> {
            session.run();
            SESSIONS.remove(session.getSessionId());
            if (completeCallback != null) completeCallback.apply(session);
        }, "ffmpeg-session-" + session.getSessionId());
        thread.setDaemon(true);
        thread.start();
        return session;
    }

    public static void cancel(long sessionId) {
        FFmpegSession session = SESSIONS.get(sessionId);
        if (session != null) session.cancel();
    }
}
