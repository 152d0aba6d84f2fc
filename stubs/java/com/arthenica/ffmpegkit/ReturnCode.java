package com.arthenica.ffmpegkit;

/** Stand-in for ffmpeg-kit's ReturnCode: 0 success, 255 cancelled, anything else a failure. */
public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }
}
