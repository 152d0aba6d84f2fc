package unnamed;

import android.content.Context;

public final class ClientTelemetryClient extends ApiClient {
    /**
     * Built once during class initialisation and shared by every client. Instances differ only in
     * their constructor arguments.
     */
    public static final ServiceApi API;

    static {
        final ServiceClientKey clientKey = new ServiceClientKey();
        final ClientBuilder clientBuilder = new ClientBuilder(2);
        API = new ServiceApi("ClientTelemetry.API", clientBuilder, clientKey);
    }
    
    public ClientTelemetryClient(final Context context, final ServiceApi api, final ApiOptions apiOptions, final ServiceClientSettings clientSettings) {
        super(context, api, apiOptions, clientSettings);
    }
}
