/*
 * Hand-wires the dependency graph. A singleton component lazily builds application-wide instances,
 * and nested builders hand out retained, activity and view-model components along the chain Hilt's
 * managers call. The retained component holds a retained lifecycle. The activity component gives
 * DefaultViewModelFactories the view-model keys and a view-model builder. The view-model component
 * maps each view-model class to a provider that constructs it from the singletons. The builders'
 * activity, holder, saved-state and lifecycle setters only return the builder, so none of those
 * values reach the components.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import flix.gratis.data.watchprogress.WatchProgressManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's singleton component, written in the plain form of the one Hilt generates for a
 * {@code @HiltAndroidApp} application: the application-wide instances, and the builders of the
 * activity-retained, activity and view-model components that Hilt's managers ask for
 * (ActivityComponentManager, DefaultViewModelFactories, BroadcastReceiverComponentManager).
 */
public final class ReceiverComponent implements GeneratedComponent, TvReceiverComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /**
     * The application context shared by every provider below.
     */
    public final Context context;
    public final Provider<ConfigRepository> configRepository;
    public final Provider<ContentStates> contentStates;
    public final Provider<DemoRepository> demoRepository;
    /** The TV home-screen channels' manager (what TvChannelReceiver looks up). */
    public final Provider<TvChannelManager> provider;
    public final Provider<WatchProgressManager> watchProgressManager;

    public ReceiverComponent(Context context) {
        // Takes the application context, so the singletons do not keep the activity or service
        // passed in alive.
        this.context = context.getApplicationContext();
        // DoubleCheck.provider memoises each lambda: the first get() builds the instance under a
        // lock and later calls return that same instance, which gives singleton scope.
        this.configRepository = DoubleCheck.provider(() -> new ConfigRepository(this.context));
        this.contentStates = DoubleCheck.provider(() -> ContentStates.INSTANCE);
        // Depends on the ConfigRepository singleton, so its first get() also builds that
        // repository if it does not exist yet.
        this.demoRepository = DoubleCheck.provider(() -> new DemoRepository(this.context, configRepository.get().getApiService()));
        this.provider = DoubleCheck.provider(() -> new TvChannelManager(this.context));
        this.watchProgressManager = DoubleCheck.provider(() -> new WatchProgressManager(this.context));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder per call; the holder it is given is not kept.
        return new RetainedBuilder();
    }

    /** The @HiltViewModel classes: the keys HiltViewModelFactory makes through the view-model component. */
    static Map<Class<?>, Boolean> viewModelKeys() {
        // Built fresh on each call, and it names the same six classes that getHiltViewModelMap
        // provides.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(TvSplashViewModel.class, true);
        keys.put(TvPairingViewModel.class, true);
        keys.put(TvHomeViewModel.class, true);
        keys.put(PlayerProgressViewModel.class, true);
        keys.put(MovieDetailViewModel.class, true);
        keys.put(SeriesDetailViewModel.class, true);
        return keys;
    }

    final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new RetainedComponent();
        }
    }

    /** Lives as long as the activity's view-model store (rotations keep it). */
    final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Created with the component and returned by each getActivityRetainedLifecycle call.
         */
        private final ActivityRetainedLifecycle lifecycle =
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityBuilder();
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    final class ActivityBuilder implements ActivityComponentBuilder {
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponentImpl();
        }
    }

    final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a new key map and a new ViewModelBuilder for the factory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), new ViewModelBuilder());
        }
    }

    final class ViewModelBuilder implements ViewModelComponentBuilder {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // A new component for each view model. The saved-state handle and lifecycle are not
            // passed on, so no view model here receives them.
            return new ViewModelComponentImpl();
        }
    }

    /** Makes each @HiltViewModel with its dependencies from the singleton component. */
    final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Each provider runs anew on every get(). View models get new FavoritesStore and
            // ContentRepository instances each time, while the config repository, watch-progress
            // manager and channel manager come from the memoised singletons.
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
            map.put(TvSplashViewModel.class, () -> new TvSplashViewModel(configRepository.get(), demoRepository.get(), contentStates.get()));
            map.put(TvPairingViewModel.class, () -> new TvPairingViewModel(context, configRepository.get().getApiService()));
            map.put(PlayerProgressViewModel.class, () -> new PlayerProgressViewModel(configRepository.get(), new FavoritesStore(context), watchProgressManager.get(), context));
            map.put(MovieDetailViewModel.class, () -> new MovieDetailViewModel(new FavoritesStore(context), new ContentRepository(context)));
            map.put(SeriesDetailViewModel.class, () -> new SeriesDetailViewModel(new FavoritesStore(context), configRepository.get()));
            map.put(TvHomeViewModel.class, () -> new TvHomeViewModel(configRepository.get(), new FavoritesStore(context), watchProgressManager.get(), provider.get(), context));
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // None of the view models is assisted, so the assisted map is empty.
            return Collections.emptyMap();
        }
    }
}
