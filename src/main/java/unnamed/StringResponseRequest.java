package unnamed;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseRequest extends ResponseCallback<String> {
    @Override
    public String parseNetworkResponse(Response response, int priority) throws IOException {
        // Reads the whole body into a String; priority is ignored.
        return response.body().string();
    }

}
