// Stand-in for the course's input/output library, which can't be had here: written from its callers.
package com.oocourse.elevator1;

/**
 * Prints whole lines stamped with the seconds since initStartTimestamp, e.g. [   1.2340]OPEN-F1-2.
 */
public class TimableOutput {
    private static long startTime = System.currentTimeMillis();

    public static synchronized void initStartTimestamp() {
        startTime = System.currentTimeMillis();
    }

    // 六个电梯线程同时调用时，每行整行输出
    public static synchronized void println(String line) {
        System.out.println(String.format("[%9.4f]%s", (System.currentTimeMillis() - startTime) / 1000.0, line));
    }
}
