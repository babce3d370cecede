/*
 * Device details as strings: the model and Android release from Build, and the processor name
 * parsed from /proc/cpuinfo.
 */
package com.ralvenor.huanling.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware", "model name" or "Processor"), null when
     * it can't be read.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The line is split at the first colon only, so a value that contains colons stays
                // whole. A line without a colon gives one element and fails the length check.
                String[] pair = line.split(":", 2);
                String key = pair[0].trim();
                if (pair.length == 2 && ("Hardware".equals(key) || "model name".equals(key) || "Processor".equals(key))) {
                    // The first matching line wins, for example "Hardware\t: Qualcomm" gives
                    // "Qualcomm" once both sides are trimmed.
                    return pair[1].trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
