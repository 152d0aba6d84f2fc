package com.arthenica.ffmpegkit;

/**
 * Stand-in for ffmpeg-kit's FFmpegKitConfig (the library is not served): no native FFmpeg runs
 * here, so cancelling a session has nothing to stop.
 */
public final class FFmpegKitConfig {
    private FFmpegKitConfig() {
    }

    public static void nativeFFmpegCancel(long sessionId) {
    }
}
