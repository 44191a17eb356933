/*
 * Adds each chunk read from the wrapped stream to a running total and, after every read, reports
 * the total, the owning body's expected length and an end flag to that body's listener.
 */
package app.backup.restore;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public long bytesRead = 0;
    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.responseBody = progressResponseBody;
    }

    @Override // ForwardingSource, okio.Source
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream (-1) adds nothing: after reads of 8192 and 4096 bytes the total is 12288,
        // and the final -1 keeps it at 12288 while reporting done as true.
        long j = this.bytesRead + (read != -1 ? read : 0L);
        this.bytesRead = j;
        ProgressResponseBody progressResponseBody = this.responseBody;
        progressResponseBody.progressListener.update(j, progressResponseBody.delegate.contentLength(), read == -1);
        return read;
    }
}
