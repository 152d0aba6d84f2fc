package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

/** Media3's ID3 frame base (Id3Frame), which ChapterFrame extends and holds. */
public abstract class fc5 extends Id3Frame {
    public fc5(String id) {
        super(id);
    }
}
