/*
 * Wraps an OkHttp RequestBody to report upload progress. writeTo routes the wrapped body's bytes
 * through a CountingSink, which keeps a running total and passes it, with the total length, to the
 * ProgressListener.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    protected RequestBody body;
    protected ProgressListener listener;
    protected CountingSink sink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 marks an unknown length, and the listener also receives it.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink on each call restarts the count at zero if the body is written again.
        BufferedSink bufferedSink = Okio.buffer(this.sink = new CountingSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counter before returning.
        bufferedSink.flush();
    }

    public interface ProgressListener {

        void onRequestProgress(long bytesWritten, long contentLength);

    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // For a 20000-byte body written as 8192, 8192 and 3616 bytes, the listener sees 8192,
            // 16384, then 20000.
            bytesWritten += byteCount;
            listener.onRequestProgress(bytesWritten, contentLength());
        }
    }

}
