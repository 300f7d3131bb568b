/*
 * Writes the thread name and stack trace of an uncaught exception into a new file under the app's
 * files/crash directory. It then passes the exception on to the handler that was the default when
 * init() ran. init() must run before any crash, because uncaughtException() needs the stored
 * context.
 */
package com.lanlatro.epark.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// 未捕获异常：把堆栈写到 files/crash/ 下，再交给原来的处理器
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops a second init() from making the handler chain to itself, which
        // would recurse without end.
        if (current != this) {
            previous = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // The millisecond timestamp names the file, so each crash gets its own log unless two
        // crashes happen in the same millisecond.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
