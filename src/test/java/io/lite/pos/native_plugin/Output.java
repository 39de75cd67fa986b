/*
 * A JUnit rule that captures standard output for each test: before replaces System.out with a tee
 * that copies every byte into a buffer and to the previous stream, and after puts the old stream
 * back. The readers split the buffer into lines, filter them by prefix or poll for a piece of
 * text, so tests can assert on what other threads print while the run still shows it.
 */
package io.lite.pos.native_plugin;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps what the test run prints on standard output (the device stand-ins' lines, the host's
 * callbacks), still echoing it.
 */
public class Output extends ExternalResource {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * The stream that before replaces; the tee writes through to it, so it has to be set before
     * the first byte arrives.
     */
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        // UTF-8 here matches the decoding in lines(), so Chinese receipt text reads back
        // unchanged.
        System.setOut(new PrintStream(new TeeStream(), true, StandardCharsets.UTF_8));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    /** Every line printed so far. */
    public synchronized List<String> lines() {
        // Returns a fresh list; split drops trailing empty strings, so a final line feed adds no
        // empty last line, but a line still being written can show up cut short.
        return new ArrayList<>(Arrays.asList(buffer.toString(StandardCharsets.UTF_8).split("\n")));
    }

    /** The lines printed so far that start with the prefix, e.g. "[SunmiPrinter] printText". */
    public List<String> lines(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : lines()) {
            if (line.startsWith(prefix)) {
                found.add(line);
            }
        }
        return found;
    }

    /** Waits up to timeoutMs until a line containing the text has been printed. */
    public boolean await(String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Joining the lines lets the text span line breaks; each poll re-reads the whole
            // buffer every 20 ms until the deadline passes, then returns false.
            if (String.join("\n", lines()).contains(text)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private class TeeStream extends java.io.OutputStream {
        @Override
        public void write(int b) {
            // Writes to the buffer take the same lock as lines(), so a snapshot never sees a
            // half-copied array; the echo to the old stream happens outside the lock.
            synchronized (Output.this) {
                buffer.write(b);
            }
            original.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            synchronized (Output.this) {
                buffer.write(b, off, len);
            }
            original.write(b, off, len);
        }
    }
}
