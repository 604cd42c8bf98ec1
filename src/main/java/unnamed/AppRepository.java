package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * The factory every screen passes to ViewModelProviders (second names SubscriptionViewModelFactory
 * and AppViewModelFactory). A ViewModel is built through its constructor, each parameter given the
 * Application or the repository of that type from RepositoryProvider, so one Retrofit client, one
 * database and one set of repositories serve the whole process.
 */
public class AppRepository implements ViewModelProvider.Factory {
    private static AppRepository instance;
    private final Application application;

    private AppRepository(Application application) {
        this.application = application;
    }

    /** One factory per Application (a process has one; a test run starts several). */
    public static synchronized AppRepository getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new AppRepository(application);
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        for (Constructor<?> constructor : modelClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean known = types.length > 0;
            for (int i = 0; i < types.length && known; i++) {
                args[i] = argument(types[i]);
                known = args[i] != null;
            }
            if (known) {
                try {
                    return modelClass.cast(constructor.newInstance(args));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + modelClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    private Object argument(Class<?> type) {
        if (type.isAssignableFrom(Application.class)) {
            return application;
        } else if (type == UserRepository.class) {
            return RepositoryProvider.provideUserRepository();
        } else if (type == UserTimelineRepository.class) {
            return RepositoryProvider.provideTimelineRepository(application);
        } else if (type == UserEventRepository.class) {
            return RepositoryProvider.provideUserEventRepository();
        } else if (type == SubscriptionRepository.class) {
            return RepositoryProvider.provideSubscriptionRepository();
        }
        return null;
    }
}
