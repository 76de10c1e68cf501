/*
 * Starts a shell process, reads its standard output line by line into a shared buffer on a reader
 * thread, and kills the process after maxTime on a timer thread. The running flag is set before
 * the reader starts and cleared when the stream ends, so async callers poll isRunning and then
 * call getResult.
 */
package com.dalrilia.mryan.quanminzhibo.logreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs one shell command and collects its output. Synchronous: run returns when the command ends
 * or maxTime passes. Otherwise run returns at once and the output grows while isRunning is true;
 * after maxTime milliseconds the command is stopped.
 */
public class ExeCommand {
    private final boolean synchronous;
    /**
     * A StringBuffer is used because the reader thread appends while other threads may call
     * getResult.
     */
    private final StringBuffer result = new StringBuffer();
    private Process process;
    private volatile boolean running;

    public ExeCommand(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public ExeCommand run(String command, final int maxTime) {
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            // If exec fails, running stays false and the result stays empty.
            return this;
        }
        running = true;
        final Process p = process;
        Thread reader = new Thread() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                    in.close();
                } catch (IOException ignored) {
                } finally {
                    running = false;
                }
            }
        };
        reader.start();
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(maxTime);
                } catch (InterruptedException ignored) {
                }
                // The timer thread sleeps the full maxTime whether or not the command has ended,
                // and then destroys the process.
                p.destroy();
            }
        }.start();
        if (synchronous) {
            try {
                // The join waits at most maxTime, so a synchronous run can return before all
                // output has been read.
                reader.join(maxTime);
            } catch (InterruptedException ignored) {
            }
        }
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    public String getResult() {
        return result.toString();
    }

    public void release() {
        if (process != null) {
            process.destroy();
        }
        running = false;
    }
}
