// Stand-in for androidx.tvprovider (not served here): publishes preview channels (row and logo) and
// programs through the ContentResolver, as the library does.
package androidx.tvprovider.media.tv;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public final class PreviewChannelHelper {
    private final ContentResolver resolver;

    public PreviewChannelHelper(Context context) {
        this.resolver = context.getContentResolver();
    }

    /** Inserts the channel and stores its logo; a channel whose logo cannot be stored is removed. */
    public long publishChannel(PreviewChannel channel) throws IOException {
        Uri uri = resolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        if (uri == null || uri.equals(Uri.EMPTY)) {
            throw new NullPointerException("Channel insertion failed");
        }
        long channelId = ContentUris.parseId(uri);
        if (channel.logo != null) {
            try (OutputStream out = resolver.openOutputStream(TvContractCompat.buildChannelLogoUri(channelId))) {
                if (out == null || !channel.logo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("logo not written");
                }
            } catch (Exception e) {
                deletePreviewChannel(channelId);
                throw new IOException("Failed to add logo, so channel (ID=" + channelId + ") was not created", e);
            }
        }
        return channelId;
    }

    public long publishPreviewProgram(PreviewProgram program) {
        Uri uri = resolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return ContentUris.parseId(uri);
    }

    public void deletePreviewChannel(long channelId) {
        resolver.delete(TvContractCompat.buildChannelUri(channelId), null, null);
    }
}
