/*
 * Wraps an OkHttp response body so that reading it reports download progress to a
 * ProgressListener. Length and media type come straight from the wrapped body, while the byte
 * stream is routed through a ProgressSource that counts bytes as the caller reads them.
 */
package app.backup.restore;

import com.selnobex.tote.services.AppUpdateDownloadService;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    /**
     * Created on the first call to source and reused after that, so all readers share one running
     * byte count instead of a fresh wrapper restarting from zero.
     */
    public BufferedSource bufferedSource;
    public final ResponseBody delegate;
    public final AppUpdateDownloadService.ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody delegate, AppUpdateDownloadService.ProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    @Override // ResponseBody
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override // ResponseBody
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override // ResponseBody
    public BufferedSource source() {
        if (this.bufferedSource == null) {
            BufferedSource source = this.delegate.source();
            // Buffer a source that reports read progress
            this.bufferedSource = Okio.buffer(new ProgressSource(this, source));
        }
        return this.bufferedSource;
    }
}
