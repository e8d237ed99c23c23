/*
 * Provides static helpers that throw AssertionError when a condition fails, and send messages and
 * throwables to DebugLog. The one-argument report uses defaultLevel, which the static initializer
 * sets to Full, so unqualified reports log the full throwable.
 */
package com.aspose.tasks.private_.diagnostics;

import com.aspose.tasks.private_.logging.DebugLog;

public class ErrorReporter {
    private static boolean assertionsEnabled = true;
    private static int warningCount = 0;
    private static int errorCount = 0;

    public enum ReportLevel {
        None,
        Message,
        Full;

        public static ReportLevel[] copyValues() {
            return values().clone();
        }
    }

    private static ErrorReporter.ReportLevel defaultLevel;

    /**
     * Throws an AssertionError with no message. This does not depend on the JVM -ea flag, because
     * the throw is explicit.
     */
    public static void assertTrue(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static void assertTrueWithMessage(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public static void fail(String msg) {
        throw new AssertionError(msg);
    }

    public static void warn(String message) {
        log(message);
    }

    public static void log(String msg) {
        DebugLog.write(msg);
    }

    /**
     * None writes nothing, Message logs only cause.toString(), and Full hands the throwable itself
     * to DebugLog as well. A null level makes the switch throw NullPointerException.
     */
    public static void report(Throwable cause, ErrorReporter.ReportLevel level) {
        switch (level) {
            case None:
                break;

            case Message:
                log(cause.toString());
                break;

            case Full:
                DebugLog.write(cause.toString(), cause);
                break;
        }

    }

    /**
     * The level is read at call time, so this behaves like report(cause, Full) unless defaultLevel
     * is changed.
     */
    public static void report(Throwable cause) {
        report(cause, defaultLevel);
    }

    static {
        defaultLevel = ReportLevel.Full;
    }
}
