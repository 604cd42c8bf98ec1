/*
 * Lets Retrofit service methods return LiveData<ApiResponse<T>>. Retrofit asks this factory for
 * each method's return type; the factory checks the shape and builds a LiveDataCallAdapter for the
 * inner type T.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** Lets Retrofit methods return LiveData<ApiResponse<T>> (through LiveDataCallAdapter). */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // tries its other call adapter factories.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<ApiResponse<User>> this is ApiResponse<User>.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A raw ApiResponse or any other wrapped type is refused at once, when Retrofit builds the
        // service method.
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData must hold ApiResponse<T>");
        }
        // The adapter gets the body type, User in the example above, which Retrofit converts the
        // response body into.
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
    }
}
