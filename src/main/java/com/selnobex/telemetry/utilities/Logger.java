/*
 * Mirrors each log call to Android Log and appends a timestamped line to a log file in the app
 * files directory. Calls are filtered by a level taken from the client properties. currentSize is
 * the running estimate of the active file's length, shared by addRecordToLog and rotateLogs.
 * rotateLogs renames the active file when that estimate nears the limit and deletes the oldest
 * rotated files once too many exist.
 */
package com.selnobex.telemetry.utilities;

import android.content.Context;
import android.util.Log;

import com.selnobex.telemetry.client.TelemetryClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.FileHandler;

public class Logger {

    public static FileHandler logger;
    public static String LOG_FILE_NAME = "SeagateTelemetryClient";
    /**
     * A value of 0 means unknown; the next write to an existing file then re-reads the whole file
     * to seed it.
     */
    public static AtomicInteger currentSize = new AtomicInteger();

    /**
     * A missing level reads as info, and so does an unrecognised one; with "warn", only WARN and
     * ERROR messages pass. Every public log method returns 0 when the message was logged and 1
     * when it was filtered.
     */
    public static boolean canLog(int messageLevel) {
        String logLevel = TelemetryClient.getInstance().getProperties()
                .getProperty("com.selnobex.telemetry.client.log.level");

        switch(logLevel == null ? "info" : logLevel) {
            case "verbose" :
                return messageLevel >= Log.VERBOSE;
            case "debug" :
                return messageLevel >= Log.DEBUG;
            case "info" :
                return messageLevel >= Log.INFO;
            case "warn" :
                return messageLevel >= Log.WARN;
            case "error" :
                return messageLevel >= Log.ERROR;
            default:
                return messageLevel >= Log.INFO;
        }
    }

    public static int v(String tag, String msg) {
        if (canLog(Log.VERBOSE)) {
            Log.v(tag, msg);
            addRecordToLog(Log.VERBOSE, tag, msg, null);
            return 0;
        }
        return 1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (canLog(Log.VERBOSE)) {
            Log.v(tag, msg, tr);
            addRecordToLog(Log.VERBOSE, tag, msg, tr);
            return 0;
        }
        return 1;
    }

    public static int d(String tag, String msg) {
        if (canLog(Log.DEBUG)) {
            Log.d(tag, msg);
            addRecordToLog(Log.DEBUG, tag, msg, null);
            return 0;
        }
        return 1;
    }

    /**
     * Here, and in the i and w overloads with a Throwable, the Throwable reaches only the file
     * record, while Log receives just the message.
     */
    public static int d(String tag, String msg, Throwable tr) {
        if (canLog(Log.DEBUG)) {
            Log.d(tag, msg);
            addRecordToLog(Log.DEBUG, tag, msg, tr);
            return 0;
        }
        return 1;
    }

    public static int i(String tag, String msg) {
        if (canLog(Log.INFO)) {
            Log.i(tag, msg);
            addRecordToLog(Log.INFO, tag, msg, null);
            return 0;
        }
        return 1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (canLog(Log.INFO)) {
            Log.i(tag, msg);
            addRecordToLog(Log.INFO, tag, msg, tr);
            return 0;
        }
        return 1;
    }

    public static int w(String tag, String msg) {
        if (canLog(Log.WARN)) {
            Log.w(tag, msg);
            addRecordToLog(Log.WARN, tag, msg, null);
            return 0;
        }
        return 1;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (canLog(Log.WARN)) {
            Log.w(tag, msg);
            addRecordToLog(Log.WARN, tag, msg, tr);
            return 0;
        }
        return 1;
    }

    public static int e(String tag, String msg) {
        if (canLog(Log.ERROR)) {
            Log.e(tag, msg);
            addRecordToLog(Log.ERROR, tag, msg, null);
            return 0;
        }
        return 1;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (canLog(Log.ERROR)) {
            Log.e(tag, msg, tr);
            addRecordToLog(Log.ERROR, tag, msg, tr);
            return 0;
        }
        return 1;
    }

    /**
     * Synchronized on the class, so concurrent rotations run one at a time. Unparsable or missing
     * limits fall back to fixed defaults.
     */
    public static synchronized void rotateLogs() {
        Context ctx = TelemetryClient.getInstance().getContext();
        long maxFileSize;
        int maxFiles;
        try {
            maxFileSize = Long.parseLong(TelemetryClient.getInstance().getProperties()
                    .getProperty("com.selnobex.telemetry.client.log.file.size.max"));
        } catch (NumberFormatException nfe) {
            maxFileSize = Long.parseLong("26214400");
        }

        try {
            maxFiles = Integer.parseInt(TelemetryClient.getInstance().getProperties()
                    .getProperty("com.selnobex.telemetry.client.log.file.count.max"));
        } catch (NumberFormatException nfe) {
            maxFiles = Integer.parseInt("10");
        }

        // Get files
        List<File> fileList = new ArrayList<>();
        File dir = ctx.getFilesDir();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only rotated files carry the "_" suffix, so the active file is never counted or
                // deleted. The list is built before the rename below, so a file rotated in this
                // call counts from the next call on.
                if (f.getName().contains(LOG_FILE_NAME + "_")) {
                    fileList.add(f);
                }
            }
        }

        // Rotation starts 1024 units before the limit, leaving room for the line about to be
        // written.
        if ((currentSize.get() + 1024) >= maxFileSize) {
            // The active log file
            File activeFile = new File(dir.getPath(), LOG_FILE_NAME + ".log");

            boolean moved = activeFile.renameTo(new File(ctx.getFilesDir(),
                    LOG_FILE_NAME + "_" + System.currentTimeMillis() + ".log"));

            Log.d("Logger", "Attempt do rename " + activeFile.getName() +
                    " was " + (moved ? "successful" : "unsuccessful"));
            // The counter resets only after a successful rename, so a failed rename retries
            // rotation on the next write.
            if (moved) {
                currentSize.set(0);
            }
        }

        // Files are sorted oldest first by modification time, and only the excess is removed. With
        // 12 files and a limit of 10, the 2 oldest go; with exactly 10, the loop deletes nothing.
        if (fileList.size() >= maxFiles) {
            // sort the files by date
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file1.lastModified(), file2.lastModified());
                }
            });

            // Delete the older files
            for (int i = 0; i < fileList.size() - maxFiles; i++) {
                String fileName = fileList.get(i).getName();
                boolean deleted = ctx.deleteFile(fileName);
                Log.d("Logger", "Attempt do delete " + fileName +
                        " was " + (deleted ? "successful" : "unsuccessful"));
            }
        }
    }

    /**
     * Maps an Android level to its one-letter tag; any other value yields "I".
     */
    public static String getLevel(int level) {
        switch(level) {
            case Log.VERBOSE :
                return "V";
            case Log.DEBUG :
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "I";
        }
    }

    /**
     * Creates the directory if needed, then ensures the log file exists. A new file resets the
     * counter to 0. An existing file first seeds the counter if it is 0 and may be rotated before
     * the write. The line is then appended and flushed, and its length is added to currentSize.
     * File errors go only to Android Log, and the method always returns 0.
     */
    public static int addRecordToLog(int level, String tag, String msg, Throwable tr) {

        File appDirectory = TelemetryClient.getInstance().getContext().getFilesDir();
        if (!appDirectory.exists()) {
            Log.d("Dir created ", "Dir created ");
            appDirectory.mkdirs();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        BufferedWriter writer;
        try {
            // create a File object pointing to the log file
            File logFile = new File(appDirectory.getCanonicalPath(), LOG_FILE_NAME +".log");

            if (!logFile.exists()) {
                try {
                    Log.d("File created ", "File created ");
                    logFile.createNewFile();
                    currentSize.set(0);
                } catch (IOException e) {
                    Log.e(tag, "Unable to write to telemetry log file: " +
                            appDirectory.getPath() + "/" + LOG_FILE_NAME + ".log");
                }
            } else {
                if (currentSize.get() == 0) {
                    String fileContent = TelemetryUtils.getFileContent(logFile.getPath());
                    currentSize.set(fileContent.getBytes().length);
                }
                // Rotation happens only on the existing-file path and before writing, so the
                // appended line lands in a fresh file when a rename succeeds.
                rotateLogs();
            }

            try {
                // create new BufferedWriter for the output file
                writer = new BufferedWriter(new FileWriter(logFile, true));
                String message =  date + " " + getLevel(level) + "/" + tag + ": " + msg;

                if (tr != null) {
                    message += " Error Message: " + tr.getMessage() +
                            " StackTrace: " + Arrays.toString(tr.getStackTrace());
                }
                // Adds the message's character count, without the newline, so the estimate can
                // differ from the byte size seeded from the file.
                currentSize.addAndGet(message.length());
                writer.write(message);
                writer.newLine();  // new line
                writer.flush();
                writer.close();
            } catch (IOException e) {
                Log.e(tag, "Unable to write to telemetry log file: " +
                        appDirectory.getPath() + "/" + LOG_FILE_NAME + ".log");
            }
        } catch (IOException e) {
            Log.e(tag, "Unable to open telemetry log file: " +
                    appDirectory.getPath() + "/" + LOG_FILE_NAME + ".log");
        }
        return 0;
    }
}
