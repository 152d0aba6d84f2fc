package com.arthenica.ffmpegkit;

/** Stand-in for ffmpeg-kit's FFmpegKitConfig (the library is not served): cancelling a running session. */
public final class FFmpegKitConfig {
    private FFmpegKitConfig() {
    }

    public static void nativeFFmpegCancel(long sessionId) {
        FFmpegKit.cancel(sessionId);
    }
}
