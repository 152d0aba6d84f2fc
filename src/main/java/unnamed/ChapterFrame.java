/*
 * Holds one chapter entry of an ID3 tag under the frame id "CHAP": a chapter id, start and end
 * offsets, start and end times, and the nested frames that belong to the chapter. All fields are
 * final and set once in the constructor, and the class supplies value equality and a hash code.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class ChapterFrame extends Id3Frame {
    public final String chapterId;
    public final int startOffset;
    public final int endOffset;
    public final long startTime;
    public final long endTime;
    public final Id3Frame[] subFrames;

    public ChapterFrame(String str, int i, int i2, long j, long j2, Id3Frame[] frames) {
        super("CHAP");
        this.chapterId = str;
        this.startOffset = i;
        this.endOffset = i2;
        this.startTime = j;
        this.endTime = j2;
        this.subFrames = frames;
    }

    public final boolean equals(Object obj) {
        // When obj is this same object, this empty branch falls through to the final return true.
        if (this == obj) {
        } else if (obj == null || ChapterFrame.class != obj.getClass()) {
            return false;
        } else {
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            // Two frames are equal only if every field matches, and the nested frames are compared
            // element by element with Arrays.equals, not by array identity.
            if (this.startOffset != chapterFrame.startOffset || this.endOffset != chapterFrame.endOffset || this.startTime != chapterFrame.startTime || this.endTime != chapterFrame.endTime || !this.chapterId.equals(chapterFrame.chapterId) || !Arrays.equals(this.subFrames, chapterFrame.subFrames)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The long times are cast to int, which keeps only their low 32 bits, and overflow wraps.
        // Example: with both offsets and both times 0, the sum is chapterId.hashCode() plus
        // 486695567, from 527*31=16337, 16337*31=506447, *31=15699857 and *31=486695567.
        return this.chapterId.hashCode() + ((((((((this.startOffset + 527) * 31) + this.endOffset) * 31) + ((int) this.startTime)) * 31) + ((int) this.endTime)) * 31);
    }
}
