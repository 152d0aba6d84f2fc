package unnamed;

/**
 * TvChannelReceiver's entry point into the app's component (what Hilt generates as the receiver's
 * injector): the receiver looks the component up under this type.
 */
public interface TvReceiverComponent {
}
