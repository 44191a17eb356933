/*
 * Gathers device diagnostics as plain text: maker and model, the release string, the contents of
 * /system/build.prop, /proc/cpuinfo and /proc/version, and a logcat dump. The three file getters
 * go through readFile, which returns null when the file is missing or reading fails. Each getter
 * swaps that null for a fixed "not captured" message, so its callers get text either way. All
 * methods are static and share no state.
 */
package com.galmefen.mailreporter;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class InfoCapture {
    /**
     * Appends "\n" after every line, so a file holding "a" then "b" yields "a\nb\n" and an empty
     * file yields "". A missing file or an IOException gives null. The finally block closes the
     * reader even after the early return.
     */
    public static String readFile(String fPath) {
        File file = new File(fPath);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                StringBuilder out = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line);
                    out.append("\n");
                }

                return out.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
        return null;
    }

    public static String getAndroidDevice() {
        return Build.MANUFACTURER + " (" + Build.MODEL + ")";
    }

    public static String getAndroidVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getBuildProperty() {
        final String fPath = "/system/build.prop";
        String strBuildProperty = readFile(fPath);
        if (strBuildProperty == null) {
            strBuildProperty = "build.prop not captured";
        }
        return strBuildProperty;
    }

    public static String getCPUInfo() {
        final String fPath = "/proc/cpuinfo";
        String strBuildProperty = readFile(fPath);
        if (strBuildProperty == null) {
            strBuildProperty = "cpuinfo not captured";
        }
        return strBuildProperty;
    }

    public static String getKernelVersion() {
        final String fPath = "/proc/version";
        String strBuildProperty = readFile(fPath);
        if (strBuildProperty == null) {
            strBuildProperty = "/proc/version not captured";
        }
        return strBuildProperty;
    }

    public static String getSystemLog() {
        try {
            // The -d flag makes logcat print its current buffer and exit, so the read loop reaches
            // end of stream instead of waiting. An IOException from starting the process or
            // reading it falls through to the fixed message.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line);
                log.append("\n");
            }
            return log.toString();
        } catch (IOException e) {
        }
        return "Log cat not captured";
    }
}
