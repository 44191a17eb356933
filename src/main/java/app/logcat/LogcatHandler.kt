/*
 * Copies this app's logcat lines into a feedback report file on a Handler's looper thread. The
 * constructor opens that file for appending; handleMessage runs logcat, reads lines while running
 * is true and stopRequested is false, keeps those containing the app's pid and passes each to
 * appendLogLine. Because init leaves running false, it must be set to true before the message is
 * handled, or the loop exits at once.
 */
package app.logcat

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.selnobex.tote.utils.file.FileUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import timber.log.Timber

class LogcatHandler(val service: Service, looper: Looper) : Handler(looper) {
    var running: Boolean = false
    var stopRequested: Boolean = false
    var logFile: File? = null
    var logWriter: FileWriter? = null

    companion object {
        val processId: String = android.os.Process.myPid().toString()

        // Pid of the process running this app's package, else the current process pid
        private fun getCurrentPid(appContext: Context): String =
            (appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses.filter { it.processName.equals(appContext.packageName, true) }
                .map { it.pid }
                .firstOrNull()?.toString() ?: processId
    }

    /**
     * If opening fails the error is only logged, leaving logFile or logWriter null so later writes
     * through ?. do nothing.
     */
    init {
        running = false
        stopRequested = false
        try {
            logFile = FileUtils.getFeedbackReportFile(service.applicationContext)
            logWriter = FileWriter(logFile, true)
        } catch (e: Exception) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    fun appendLogLine(line: String) {
        var isContentUpdated = false

        try {
            // Start over with a device header when the file is empty or too large
            if ((logFile?.length() == 0L) || ((logFile?.length() ?: 0L) > 5 * 200000))
                isContentUpdated = true;

            if (isContentUpdated) {
                // A PrintWriter opened on the file truncates it; since logWriter appends, its next
                // writes start at the new end.
                logFile?.let { PrintWriter(it).close() }

                logWriter?.append("App version : ")?.append("01.00.26.01")?.append("\n")
                logWriter?.append("Manufacturer: ")?.append(Build.MANUFACTURER)?.append("\n")
                logWriter?.append("Model: ")?.append(Build.MODEL)?.append("\n")
                logWriter?.append("OS version : ")?.append(Build.VERSION.RELEASE)?.append("\n")
            }

            logWriter?.append(line)?.append("\n")
            logWriter?.flush()
        } catch (e: Exception) {
            if (e is FileNotFoundException) {
                Timber.e(e)
                logFile = FileUtils.getFeedbackReportFile(service.applicationContext)
            }

            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message) {
        var proc: Process

        try {
            try {
                // The threadtime format puts the pid in each line, which the substring check below
                // relies on.
                proc = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "threadtime"))

                val reader = BufferedReader(InputStreamReader(proc.inputStream))

                try {
                    while (!stopRequested && running) {
                        // Stop flags are checked only between lines, so a blocked readLine delays
                        // stopping; null ends the loop.
                        val line = reader.readLine() ?: break

                        //Only want to save log lines from this process (app)
                        if (line.contains(getCurrentPid(service.applicationContext))) {
                            appendLogLine(line)
                        }
                    }
                } finally {
                    reader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } finally {
            // This runs however the read ends; stopSelf(startId) stops the service only if arg1 is
            // its latest start id.
            running = false
            service.stopSelf(msg.arg1)
        }
    }
}
