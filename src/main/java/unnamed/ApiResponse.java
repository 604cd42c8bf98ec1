package unnamed;

import java.io.IOException;

import retrofit2.Response;

/** One answer of the server: the body on a 2xx, otherwise the raw error body as the message. */
public class ApiResponse<T> {
    public final int code;
    public final T data;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        code = 500;
        data = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            data = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                    // the status line below stands in for an unreadable body
                }
            }
            data = null;
            errorMessage = message == null || message.trim().isEmpty() ? response.message() : message;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
