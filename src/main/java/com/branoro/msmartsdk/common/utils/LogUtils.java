/*
 * Static logging facade that sends each message to Android's Log at its level and, while file
 * saving is on, also queues it for a background thread that appends it to a log file on external
 * storage. Every public d/e/v/w/i call runs buildLogMessage to turn the caller's tag into one
 * carrying the calling class, method and line, then printLog filters by DEFAULT_LOG_LEVEL, prints,
 * and enqueues a LogEntry. The handler thread drains the queue in batches, and stopSaveLogs
 * flushes what remains on the caller's thread and drops the file so the next start opens a new
 * one.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogUtils {

    public static final String TAG = "SLK";

    public static final String LOG_DIR = "SLK";

    /**
     * When false, printLog only prints to Logcat and nothing is queued; startSaveLogs and
     * stopSaveLogs toggle it.
     */
    public static boolean SAVE_TO_FILE = false;

    /**
     * Levels use the same numbers as android.util.Log so printLog can compare them numerically;
     * NOLOG is one above ERROR, so a threshold of NOLOG drops every call.
     */
    public static final int NOLOG = 7;
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * Minimum level printed or saved; with the default DEBUG (3), VERBOSE calls (2) are discarded
     * before reaching Logcat or the file.
     */
    public static int DEFAULT_LOG_LEVEL = DEBUG;

    /**
     * Number of queued entries that makes the handler write a batch.
     */
    public static final int BATCH_SIZE = 20;

    /**
     * Unbounded queue shared by the logging threads, which put entries, and the writer, which
     * takes them.
     */
    private static BlockingQueue<LogEntry> logQueue = new LinkedBlockingQueue<LogEntry>();

    /**
     * Created lazily by the first write and reset by stopSaveLogs, so each start/stop session
     * appends to one file.
     */
    private static File logFile;

    /**
     * Weak so holding it here does not keep the context alive; it is only checked for presence
     * when the file is named.
     */
    private static WeakReference<Context> contextRef;
    private static String logPrefix = "Default"; //项目名称

    private static boolean pendingFlush = false;


    /**
     * One queued log line: level, the decorated tag, and the message text with any stack trace
     * appended.
     */
    public static class LogEntry {
        public int logLevel;
        public String tag;
        public String msg;
    }
    /**
     * Runs on the HandlerThread started by startSaveLogs, so file writes stay off the threads that
     * log.
     */
    static final class LogHandler extends Handler {
        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // 写入日志
                case 1:
                    // Each queued entry posts message 1, so a write happens once 20 have built up;
                    // e.g. with 25 queued, 20 are written and 5 wait for more entries or for
                    // stopSaveLogs. Shorter queues are only written when pendingFlush is set.
                    if (logQueue.size() >= BATCH_SIZE) {
                        writeLogsToFile(BATCH_SIZE);
                    } else {
                        if (pendingFlush) {
                            if(!logQueue.isEmpty()) {
                                writeLogsToFile(logQueue.size());
                            }
                        }
                    }
                    break;
                default:
            }
        }
    }

    private static final StringBuilder logBuilder = new StringBuilder();
    /**
     * Reused by writeLogsToFile and reset for each line, so the stamp in the file is the write
     * time, not the time the message was logged.
     */
    private static final Timestamp timestamp = new Timestamp(System.currentTimeMillis());

    private static Looper logLooper = null;
    private static LogHandler logHandler = null;

    /**
     * 获取具体打印信息的方法名和行号
     *
     * @param message Log信息
     * @return
     */
    private static String buildLogMessage(String message){
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();

        // The fixed index assumes this method is called directly from one of the public level
        // methods; routing a call through another helper would shift the frame and report the
        // wrong caller.
        StackTraceElement caller = traces[4];

        String caller_classInfo = caller.getClassName();
        // Keeps only the simple class name after the last dot; a name with no dot gives
        // lastIndexOf -1 and so keeps the whole name.
        caller_classInfo = caller_classInfo.substring(caller_classInfo.lastIndexOf(".") + 1);
        String caller_functionName = caller.getMethodName();
        int caller_lineNum = caller.getLineNumber();

        String prefix = String.format("[%s.%s(Line:%d)]",
                caller_classInfo,
                caller_functionName,
                caller_lineNum
        );
        return TAG+": "+ (TextUtils.isEmpty(message)?"":message) +":"+prefix;
    }

    private static void printLog(int level, String tag, String msg, Throwable e) {
        // Returning here also keeps filtered messages out of the file queue.
        if (level < DEFAULT_LOG_LEVEL) {
            return;
        }

        switch (level) {
            case VERBOSE:
                Log.v(tag, msg, e);
                break;
            case DEBUG:
                Log.d(tag, msg, e);
                break;
            case INFO:
                Log.i(tag, msg, e);
                break;
            case WARN:
                Log.w(tag, msg, e);
                break;
            case ERROR:
                Log.e(tag, msg, e);
                break;
            // Levels outside 2..6 print as verbose.
            default:
                Log.v(tag, msg, e);
                break;
        }

        // A local builder, not the static one, so concurrent callers never share it.
        StringBuilder logBuilder = new StringBuilder();

        try {
            if (msg != null){
                logBuilder.append(msg);
            }
            // The stack trace follows a tab in the same entry, so one file entry can span many
            // lines.
            if (e != null){
                logBuilder.append("\t").append(Log.getStackTraceString(e));
            }
        }catch (Exception exception){
            logBuilder.append(exception.getMessage());
        }

        if (SAVE_TO_FILE){
            LogEntry logEntry = new LogEntry();
            logEntry.logLevel = level;
            logEntry.tag = tag;
            logEntry.msg = logBuilder.toString();
            try {
                // put does not wait on this unbounded queue; if no handler exists yet, the entry
                // stays queued until startSaveLogs posts its own message.
                logQueue.put(logEntry);
                if (logHandler != null) {
                    logHandler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 写入日志
     *
     * @param count
     */
    private static void writeLogsToFile(int count) {
        // With external storage not mounted the call returns without taking entries, so they stay
        // queued for a later write.
        if (!isSDCardAvailable()){
            return;
        }

        BufferedWriter output = null;
        try {

            if (logFile == null) {
                // The directory sits one level under the external storage root; mkdir does not
                // create missing parents.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LOG_DIR);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                String strDateFormat = "yyyy-MM-dd-HH-mm";
                SimpleDateFormat fom = new SimpleDateFormat(strDateFormat);

                // Used as the name only when logPrefix is null; otherwise the name built from
                // logPrefix and the formatted date replaces it.
                String fileName = String.valueOf(System.currentTimeMillis());

                if (logPrefix!=null) {
                    String logInfo = logPrefix + "-";
                    if (contextRef != null && contextRef.get() != null) {
                        String deviceInfo = "(MANUFACTURER:" + android.os.Build.MANUFACTURER + ")"
                                        + "\t(MODEL:" + Build.MODEL + ")"
                                        + "\t(VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ")"
                                        + "\t(SDK versionName:2.67_Optimize)";

                    }
                    logInfo = logInfo + (String) null + "-" + fom.format(new Date());
                    fileName = logInfo + ".log";
                }

                logFile = new File(dir.getAbsolutePath() + File.separator + fileName);

            }

            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {

            // Append mode, so batches from one session accumulate in the same file; the writer is
            // reopened and closed for every batch.
            output = new BufferedWriter(new FileWriter(logFile, true));

            // Clamping to the queue size means at most the entries present now are taken, e.g.
            // count 20 with 7 queued takes 7.
            int size = logQueue.size();
            if (size > count) {
                size = count;
            }

            LogEntry entry;
            for (int i = 0; i < size; i++) {
                entry = logQueue.take();
                // Unknown levels keep the "V" default.
                String level = "V";
                switch (entry.logLevel) {
                    case VERBOSE:
                        level = "V";
                        break;
                    case DEBUG:
                        level = "D";
                        break;
                    case INFO:
                        level = "I";
                        break;
                    case WARN:
                        level = "W";
                        break;
                    case ERROR:
                        level = "E";
                        break;
                }

                timestamp.setTime(System.currentTimeMillis());
                // Each line reads level, tab, timestamp, the tag in parentheses, tab, then the
                // message.
                output.append(level + "\t" + timestamp.toString() + " (" + entry.tag + ")\t" + entry.msg);
                output.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing flushes the BufferedWriter; an error on close is ignored.
                if (output != null) output.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 创建一个 Logs，可以在 Application 中使用
     *
     * @param context
     */
    public static void create(Context context) {
        // Only a weak reference is kept; call once, for example from Application.
        contextRef = new WeakReference<Context>(context);
    }

    public static void d(String message){
        // Every overload decorates its tag here, directly, so the caller frame index in
        // buildLogMessage stays the same for all levels.
        printLog(DEBUG, buildLogMessage(""), message, null);
    }

    public static void d(String tag, String message){
        printLog(DEBUG, buildLogMessage(tag), message, null);
    }

    public static void d(String tag, String message, Object args){
        // The argument is concatenated straight after the message, with " null " substituted when
        // it is null.
        printLog(DEBUG, buildLogMessage(tag), message+((args!=null)?args.toString():" null "), null);
    }

    public static void d(String tag, String message, Throwable throwable){
        printLog(DEBUG, buildLogMessage(tag), message, throwable);
    }

    public static void d(String tag, byte[] args){
        // The byte array is logged as the hex text built by Util.bytesToSpaceHexString.
        printLog(DEBUG, buildLogMessage(tag), Util.bytesToSpaceHexString(args), null);
    }


    public static void e(String message){
        printLog(ERROR, buildLogMessage(""), message, null);
    }

    public static void e(String tag, String message){
        printLog(ERROR, buildLogMessage(tag), message, null);
    }

    public static void e(String tag, String message, Object args){
        printLog(ERROR, buildLogMessage(tag), message+((args!=null)?args.toString():" null "), null);
    }

    public static void e(String tag, String message, Throwable throwable){
        printLog(ERROR, buildLogMessage(tag), message, throwable);
    }

    public static void e(String tag, byte[] args){
        printLog(ERROR, buildLogMessage(tag), Util.bytesToSpaceHexString(args), null);
    }



    public static void v(String message){
        printLog(VERBOSE, buildLogMessage(""), message, null);
    }

    public static void v(String tag, String message){
        printLog(VERBOSE, buildLogMessage(tag), message, null);
    }

    public static void v(String tag, String message, Object args){
        printLog(VERBOSE, buildLogMessage(tag), message+((args!=null)?args.toString():" null "), null);
    }

    public static void v(String tag, String message, Throwable throwable){
        printLog(VERBOSE, buildLogMessage(tag), message, throwable);
    }

    public static void v(String tag, byte[] args){
        printLog(VERBOSE, buildLogMessage(tag), Util.bytesToSpaceHexString(args), null);
    }


    public static void w(String message){
        printLog(WARN, buildLogMessage(""), message, null);
    }

    public static void w(String tag, String message){
        printLog(WARN, buildLogMessage(tag), message, null);
    }

    public static void w(String tag, String message, Object args){
        printLog(WARN, buildLogMessage(tag), message+((args!=null)?args.toString():" null "), null);
    }

    public static void w(String tag, String message, Throwable throwable){
        printLog(WARN, buildLogMessage(tag), message, throwable);
    }

    public static void w(String tag, byte[] args){
        printLog(WARN, buildLogMessage(tag), Util.bytesToSpaceHexString(args), null);
    }


    public static void i(String message){
        printLog(INFO, buildLogMessage(""), message, null);
    }

    public static void i(String tag, String message){
        printLog(INFO, buildLogMessage(tag), message, null);
    }

    public static void i(String tag, String message, Object args){
        printLog(INFO, buildLogMessage(tag), message+((args!=null)?args.toString():" null "), null);
    }

    public static void i(String tag, String message, Throwable throwable){
        printLog(INFO, buildLogMessage(tag), message, throwable);
    }

    public static void i(String tag, byte[] args){
        printLog(INFO, buildLogMessage(tag), Util.bytesToSpaceHexString(args), null);
    }


    public static void enableLog(boolean enable){
        // Disabling sets the threshold to NOLOG; enabling restores DEBUG rather than any earlier
        // custom level, so VERBOSE stays off.
        DEFAULT_LOG_LEVEL = enable?DEBUG:NOLOG;
    }

    /**
     * 检查当前SD卡是否可用
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // Only the fully mounted state counts; read-only or absent storage returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 开始写入日志
     */
    public static void startSaveLogs(){
        SAVE_TO_FILE = true;
        // The HandlerThread is started once and reused until stopSaveLogs quits its looper;
        // getLooper waits until the thread has prepared it.
        if (logLooper == null){
            HandlerThread newThread = new HandlerThread("LogExThread-"+logPrefix);
            newThread.start();
            logLooper = newThread.getLooper();
        }

        // A new handler is bound on every call, replacing any earlier one.
        logHandler = new LogHandler(logLooper);

        // Kicks the handler once so entries already queued are checked without waiting for a new
        // log call.
        logHandler.sendEmptyMessage(1);
    }

    /**
     * 结束写入日志
     */
    public static void stopSaveLogs(){
        // Cleared first so no new entries are queued while the remainder is flushed.
        SAVE_TO_FILE = false;
        if (logLooper != null){
            // quit discards messages still pending on the looper, which is why the queue is
            // flushed directly below.
            logLooper.quit();
        }
        logLooper = null;

        if (!logQueue.isEmpty()){
            // This final write runs on the calling thread and takes everything left, not just one
            // batch.
            writeLogsToFile(logQueue.size());
        }
        // The next startSaveLogs writes to a freshly named file.
        logFile = null;
    }
}
