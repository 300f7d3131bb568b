/*
 * One process-wide boolean, false until code sets it, shared without synchronization.
 */
package com.lanlatro.epark.main.state;

public class RunFlags {
    public static boolean isRunning;
}
