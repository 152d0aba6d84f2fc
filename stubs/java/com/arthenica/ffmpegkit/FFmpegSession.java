package com.arthenica.ffmpegkit;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for ffmpeg-kit's FFmpegSession (the library is not served): one run of "-i URL ... OUTPUT",
 * which copies the bytes read from URL into the OUTPUT file (the last argument) until the input
 * ends or the session is cancelled.
 */
public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId;
    private final String[] arguments;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(String[] arguments) {
        this.sessionId = NEXT_ID.getAndIncrement();
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Null while the session runs. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    void cancel() {
        cancelled = true;
    }

    void run() {
        String input = null;
        for (int i = 0; i + 1 < arguments.length; i++) {
            if (arguments[i].equals("-i")) input = arguments[i + 1];
        }
        try {
            if (input == null) throw new IllegalArgumentException("no input or output: " + String.join(" ", arguments));
            try (InputStream in = new URL(input).openStream(); OutputStream out = new FileOutputStream(arguments[arguments.length - 1])) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
            }
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : ReturnCode.SUCCESS);
        } catch (Exception e) {
            failStackTrace = String.valueOf(e);
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : 1);
        }
    }
}
