/*
 * Adapts a Retrofit Call into LiveData that carries an ApiResponse wrapper. The request is
 * enqueued only when the LiveData first gains an active observer, and either the response or the
 * failure is posted as the value.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
    private final Type type;

    public LiveDataCallAdapter(Type type) {
        LogUtils.i("LiveDataCallAdapter cons");
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<R>>() {
            // Set once on first activation, so later inactive-to-active cycles don't enqueue the
            // same Call again; a Retrofit Call runs only once.
            AtomicBoolean started = new AtomicBoolean(false);
            @Override
            protected void onActive() {
                super.onActive();
                LogUtils.i("LiveDataCallAdapter onActive");
                if(started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            LogUtils.i("onResponse called");
                            // postValue works from whichever thread runs the callback.
                            postValue(new ApiResponse<R>(response));
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable throwable) {
                            LogUtils.i(throwable, "onFailure called");
                            postValue(new ApiResponse<R>(throwable));
                        }
                    });
                }
            }
        };
    }
}
