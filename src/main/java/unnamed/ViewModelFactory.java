/*
 * Creates a Gson TypeAdapter for the type described by a TypeToken.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface ViewModelFactory {

    <T> TypeAdapter<T> create(Gson owner, TypeToken<T> modelClass);
}
