package com.arthenica.ffmpegkit;

/** Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback: told when a session ends. */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
