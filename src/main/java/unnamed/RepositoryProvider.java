/*
 * Lazily creates one Retrofit client with its two service interfaces, one Room database and the
 * repository singletons, all under the class lock. Each provide method calls build first, directly
 * or through provideApiService, so the first call fixes the base URL. setBaseUrl clears the
 * services, closes the database and destroys the repositories, so the next provide call builds
 * them again against the new server. The timeline repository also needs the database, which is
 * opened from the given Application on its first request.
 */
package unnamed;

import android.app.Application;

import androidx.room.Room;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.blankj.utilcode.util.Utils;
import com.zenreren.dislike.db.DislikeDatabase;
import com.zenreren.dislikecn.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit client once (base URL from R.string.server_base_url), the database and the
 * repositories (second name qj). The network repositories need no Context.
 */
public class RepositoryProvider {
    private static String baseUrl;
    private static ApiService apiService;
    private static UserApi userApi;
    private static DislikeDatabase database;

    /** Points the app at another server (tests); the client and repositories are built again. */
    public static synchronized void setBaseUrl(String url) {
        // The repositories are destroyed as well because they were handed the old services.
        baseUrl = url;
        apiService = null;
        userApi = null;
        // The database is closed before the reference is dropped, so its connections are released;
        // the next timeline request opens it again.
        if (database != null) {
            database.close();
        }
        database = null;
        UserRepository.destroyInstance();
        UserEventRepository.destroyInstance();
        SubscriptionRepository.destroyInstance();
        UserTimelineRepository.destroyInstance();
    }

    private static synchronized void build() {
        // apiService and userApi are always set and cleared together, so a null apiService alone
        // decides whether to build.
        if (apiService == null) {
            // A URL from setBaseUrl wins over the resource string; Retrofit rejects a base URL
            // whose path does not end in "/".
            String url = baseUrl != null ? baseUrl : Utils.getApp().getString(R.string.server_base_url);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    // Call.enqueue answers on the main thread, as Retrofit does on Android itself.
                    .callbackExecutor(AppExecutors.getInstance().mainThread())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build();
            apiService = retrofit.create(ApiService.class);
            userApi = retrofit.create(UserApi.class);
        }
    }

    public static synchronized ApiService provideApiService() {
        build();
        return apiService;
    }

    public static synchronized UserRepository provideUserRepository() {
        build();
        return UserRepository.getInstance(userApi, AppExecutors.getInstance());
    }

    public static synchronized UserEventRepository provideUserEventRepository() {
        // provideApiService runs build first, so these repositories never receive a null service.
        return UserEventRepository.getInstance(provideApiService(), AppExecutors.getInstance());
    }

    public static synchronized SubscriptionRepository provideSubscriptionRepository() {
        return SubscriptionRepository.getInstance(provideApiService(), AppExecutors.getInstance());
    }

    public static synchronized UserTimelineRepository provideTimelineRepository(Application application) {
        if (database == null) {
            // With fallbackToDestructiveMigration, a schema version change that has no migration
            // drops and recreates the tables instead of failing to open.
            database = Room.databaseBuilder(application, DislikeDatabase.class, "dislike.db")
                    .fallbackToDestructiveMigration().build();
        }
        return UserTimelineRepository.getInstance(provideApiService(), database.getUserTimelineDao(), AppExecutors.getInstance());
    }
}
