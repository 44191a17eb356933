/*
 * IntentService handles one intent at a time on its worker thread, so the blocking download, hash
 * and install run off the main thread. A network interceptor wraps each response body in a
 * ProgressResponseBody, whose listener turns byte counts into percentages. lastProgress is shared
 * by that listener and onHandleIntent, which resets it for each intent.
 */
package com.selnobex.tote.services

import android.app.IntentService
import android.content.Intent
import android.os.Environment
import app.backup.restore.ProgressResponseBody
import app.ext.getFileUri
import app.injection.AppComponentHolder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.security.MessageDigest
import javax.inject.Inject

/**
 * Downloads the app update file from the URL the update check found (AppUpdateDownloader passes
 * it with the file name and its md5 hash), checks the hash and hands the file to the package
 * installer. Progress and failure reach the update screen as [ProgressEvent]s on the EventBus.
 */
class AppUpdateDownloadService : IntentService(AppUpdateDownloadService::class.java.name) {

    @Inject lateinit var okHttpClient: OkHttpClient
    @Inject lateinit var eventBus: EventBus

    /**
     * The last percentage posted, so each percentage is posted once.
     */
    private var lastProgress = 0

    override fun onCreate() {
        super.onCreate()
        // Done here, before any intent is handled, because onHandleIntent uses both injected
        // fields.
        AppComponentHolder.component!!.injectAppUpdateDownloadService(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        // Without a file name or a URL, the intent is dropped and no event is posted.
        val fileName = intent?.getStringExtra(EXTRA_FILE_NAME) ?: return
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val md5Hash = intent.getStringExtra(EXTRA_MD5_HASH) ?: ""

        // Falls back to the internal files directory when external storage is not available.
        val downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir
        val file = File(downloadDir, fileName)
        // Reset for each intent, since one service instance may handle several in turn.
        lastProgress = 0
        try {
            download(url, file)
            // md5Of returns lowercase hex, so the case of the expected hash is ignored.
            if (!md5Hash.equals(md5Of(file), ignoreCase = true)) {
                throw IllegalStateException("Downloaded update $fileName does not match its md5 hash")
            }
            // Only here does 100 reach the screen, because the listener posts at most 99.
            eventBus.post(ProgressEvent(100, false))
            install(file)
        } catch (e: Exception) {
            Timber.e(e)
            // The partial or mismatching file is removed so it is not left behind.
            file.delete()
            eventBus.post(ProgressEvent(-1, true))
        }
    }

    /**
     * Writes the response body to [file], reading it through a ProgressResponseBody so that the
     * listener below sees every read.
     */
    private fun download(url: String, file: File) {
        val listener = object : ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                // Without a known length no percentage can be given.
                if (contentLength <= 0) return
                // Multiplied as a Long before dividing: 2,500,000 of 10,000,000 bytes gives
                // 250,000,000 / 10,000,000 = 25.
                val progress = (bytesRead * 100 / contentLength).toInt()
                if (progress != lastProgress && progress < 100) {
                    lastProgress = progress
                    eventBus.post(ProgressEvent(progress, false))
                }
            }
        }
        // newBuilder keeps the injected client's settings and adds the progress interceptor to
        // this derived client only.
        val client = okHttpClient.newBuilder()
                .addNetworkInterceptor(Interceptor { chain ->
                    val response = chain.proceed(chain.request())
                    response.newBuilder().body(ProgressResponseBody(response.body, listener)).build()
                })
                .build()
        // use closes the response, and with it the body, also when an exception is thrown.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Update download failed with HTTP ${response.code}")
            }
            val body = response.body ?: throw IllegalStateException("Update download has no body")
            file.parentFile?.mkdirs()
            file.outputStream().use { output -> body.byteStream().copyTo(output) }
        }
    }

    private fun md5Of(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each byte becomes two hex digits, and a negative byte is shown as its unsigned value (-1
        // gives ff), so the result is 32 lowercase characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun install(file: File) {
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(file.getFileUri(this@AppUpdateDownloadService), "application/vnd.android.package-archive")
            // The grant lets the installer read the file's URI; NEW_TASK is needed to start an
            // activity from a service.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(installIntent)
    }

    /**
     * Download progress in percent; -1 with [isFailed] when the download or its hash check failed.
     */
    data class ProgressEvent(val progress: Int, val isFailed: Boolean)

    /**
     * Told by ProgressResponseBody's source how many bytes have been read so far.
     */
    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    companion object {
        const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_MD5_HASH = "EXTRA_MD5_HASH"
    }
}
