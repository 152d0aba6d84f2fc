/*
 * Encodes a ClientInfo for the Firebase encoders framework by writing its two named fields into
 * the supplied encoder context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import com.google.android.datatransport.cct.internal.ClientInfo;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE = FieldDescriptor.of("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so arguments of any other type throw
        // ClassCastException.
        ClientInfo clientDetails = (ClientInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        ClientInfo details = clientDetails;
        // The client type is fixed to ANDROID_FIREBASE; only the Android client info is read from
        // the object.
        objectEncoderContext.add(CLIENT_TYPE, ClientInfo.ClientType.ANDROID_FIREBASE);
        objectEncoderContext.add(ANDROID_CLIENT_INFO, details.getAndroidClientInfo());
    }
}
