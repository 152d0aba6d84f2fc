package unnamed;

/** Dagger's Provider (dagger.internal.Provider), as Hilt's generated factories use and implement it. */
public interface Provider<T> extends dagger.internal.Provider<T> {
}
