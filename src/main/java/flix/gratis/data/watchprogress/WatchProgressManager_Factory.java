package flix.gratis.data.watchprogress;

import android.content.Context;

/**
 * Fábrica Hilt para criar instâncias de {@link WatchProgressManager} com injeção de {@link Context}.
 */
public final class WatchProgressManager_Factory implements unnamed.Provider {
    /**
     * Referência ao provedor do contexto da aplicação.
     */
    private final unnamed.Provider contextProvider;

    /**
     * Construtor privado com o provedor de contexto.
     *
     * @param contextProvider Provedor de contexto.
     */
    private WatchProgressManager_Factory(unnamed.Provider contextProvider) {
        // The provider is stored, not called, so no context is resolved until get() runs.
        this.contextProvider = contextProvider;
    }

    /**
     * Cria uma nova instância da fábrica a partir do provedor de contexto.
     *
     * @param contextProvider Provedor de contexto.
     * @return Nova instância da fábrica.
     */
    public static WatchProgressManager_Factory create(unnamed.Provider contextProvider) {
        return new WatchProgressManager_Factory(contextProvider);
    }

    /**
     * Instancia uma nova {@link WatchProgressManager} com o {@link Context} fornecido.
     *
     * @param context Contexto da aplicação.
     * @return Nova instância de {@link WatchProgressManager}.
     */
    public static WatchProgressManager newInstance(Context context) {
        return new WatchProgressManager(context);
    }

    /**
     * Retorna a instância do {@link WatchProgressManager} criada com o contexto injetado.
     *
     * @return Instância do gerenciador de progresso.
     */
    @Override
    public WatchProgressManager get() {
        // The provider is asked for the context on every call, so each get() builds a separate
        // WatchProgressManager; nothing is cached here.
        return newInstance((Context) contextProvider.get());
    }
}
