// Stand-in for androidx.tvprovider (not served here): a preview channel as the TV provider's row
// (android.media.tv.TvContract.Channels columns) and its logo.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.tv.TvContract.Channels;
import android.net.Uri;

public final class PreviewChannel {
    final ContentValues values;
    final Bitmap logo;

    PreviewChannel(Builder builder) {
        this.values = new ContentValues(builder.values);
        this.logo = builder.logo;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        final ContentValues values = new ContentValues();
        Bitmap logo;

        public Builder() {
            values.put(Channels.COLUMN_TYPE, Channels.TYPE_PREVIEW);
        }

        public Builder setDisplayName(CharSequence displayName) {
            values.put(Channels.COLUMN_DISPLAY_NAME, displayName.toString());
            return this;
        }

        public Builder setDescription(CharSequence description) {
            values.put(Channels.COLUMN_DESCRIPTION, description.toString());
            return this;
        }

        /**
         * In this stub a null uri throws NullPointerException; the library stores null in the
         * column instead.
         */
        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(Channels.COLUMN_APP_LINK_INTENT_URI, uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String id) {
            values.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        public Builder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(this);
        }
    }
}
