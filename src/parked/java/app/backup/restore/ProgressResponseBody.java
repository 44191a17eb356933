package app.backup.restore;

import com.selnobex.tote.services.AppUpdateDownloadService;

import okio.BufferedSource;

/**
 * Length and type pass straight through from the delegate; only reading is intercepted to report
 * progress.
 */
public class ProgressResponseBody extends m0.y {
    public BufferedSource bufferedSource;
    public final m0.y delegate;
    public final AppUpdateDownloadService.ProgressListener progressListener;

    public ProgressResponseBody(m0.y yVar, AppUpdateDownloadService.ProgressListener progressListener) {
        this.delegate = yVar;
        this.progressListener = progressListener;
    }

    @Override // m0.y
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override // m0.y
    public m0.q contentType() {
        return this.delegate.contentType();
    }

    @Override // m0.y
    public BufferedSource source() {
        // Wrapped once and cached, so repeated source() calls share one buffer and one byte count.
        // A fresh wrap would restart the count at zero.
        if (this.bufferedSource == null) {
            BufferedSource source = this.delegate.source();
            // Buffer a source that reports read progress
            this.bufferedSource = b.i.a.a.b.b.c.j(new ProgressSource(this, source));
        }
        return this.bufferedSource;
    }
}
