package com.branoro.msmartsdk.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Reads the text files of a local plugin: whole config files, and "key:value" lines such as the
 * "controlPanel:" entry that names the plugin's control page.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 读取整个文本文件
     *
     * @param filePath file path
     * @return the file's content, lines joined with '\n'; "" when the file cannot be read
     */
    public static String ReadPropertiesFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "read file failed: " + filePath + " " + e.getMessage());
            return "";
        } finally {
            close(reader);
        }
        return sb.toString();
    }

    /**
     * 按key读取配置项: returns the text after the first line that starts with key (e.g.
     * "controlPanel:controlPanel.html" gives "controlPanel.html"). path is either that file or
     * the plugin folder; in a folder its .txt and .properties files are searched in name order.
     *
     * @return the trimmed value; "" when no line starts with key
     */
    public static String ReadPropertiesFile(String path, String key) {
        File file = new File(path);
        File[] candidates;
        if (file.isDirectory()) {
            candidates = file.listFiles();
            if (candidates == null) {
                return "";
            }
            Arrays.sort(candidates);
        } else {
            candidates = new File[]{file};
        }
        for (File candidate : candidates) {
            String name = candidate.getName();
            if (candidate != file && !(candidate.isFile()
                    && (name.endsWith(".txt") || name.endsWith(".properties")))) {
                continue;
            }
            String value = findValue(candidate, key);
            if (value != null) {
                return value;
            }
        }
        LogUtils.e(TAG, "key " + key + " not found in " + path);
        return "";
    }

    private static String findValue(File file, String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.startsWith(key)) {
                    return trimmed.substring(key.length()).trim();
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "read file failed: " + file + " " + e.getMessage());
        } finally {
            close(reader);
        }
        return null;
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
