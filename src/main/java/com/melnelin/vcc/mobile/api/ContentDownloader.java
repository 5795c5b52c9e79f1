/*
 * Fetches a URL's body as a byte array within 80 seconds. download creates an instance and calls
 * downloadWithTimeout, which runs readResponse on a new thread and polls the volatile finished
 * flag every 100 ms. readResponse opens the connection through ConnectionFactory and reports
 * progress to the api. It needs HTTP 200 and a positive Content-Length, and then reads exactly
 * that many bytes. The connection and input fields are shared by both threads so the poller can
 * close them on timeout. null means failure, timeout, a non-200 status, or no usable length.
 */
package com.melnelin.vcc.mobile.api;

import platform.io.connection.ConnectionFactory;
import platform.io.connection.ContentConnection;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;

public class ContentDownloader {

    /**
     * Static, so it holds the api passed to the latest constructor call.
     */
    private static VCCApi api;
    private ContentConnection connection = null;
    private DataInputStream input = null;
    private byte[] result;
    /**
     * Written by the worker thread after result, so once the poller sees true it also sees the
     * final result.
     */
    private volatile boolean finished = false;

    private ContentDownloader(VCCApi api) {
        this.api = api;
    }

    private ContentDownloader() {    	
    }

    /** Downloads on a background thread; gives up and returns null after 80 seconds. */
    private byte[] downloadWithTimeout(final String url) {
        finished = false;       
        final ContentDownloader that = this;
        Thread downloader = new Thread(new Runnable() {
            public final void run() {
                try {
                    // Assigns the instance field, not readResponse's local variable of the same
                    // name.
                    result = that.readResponse(url);
                } catch (IOException e) {
                    result = null;
                }
                finished = true;
            }
        });

        downloader.start();
        long startTime = System.currentTimeMillis();
        long waitTime = 80000L;
        long currentTime = -1;
        while (!finished) {
            currentTime = System.currentTimeMillis();
            // On timeout, closes what the worker opened and returns null without waiting for that
            // thread.
            if (currentTime - startTime > waitTime) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
            try {
                // Interrupts are swallowed, and the loop keeps polling.
                Thread.sleep(100);
            } catch (Exception e) {
                }
        }
        return result;
    }
    
    public static byte[] download(String url, VCCApi api) {    	
        return new ContentDownloader(api).downloadWithTimeout(url);
    }

    /** Reads exactly length bytes, growing the buffer only as data arrives. */
    private static byte[] readExactly(DataInputStream in, int length) throws IOException {
        byte[] buffer = new byte[8192];
        // For a length of 100 this starts at 100 bytes. For a length of 1,000,000 it starts at
        // 8192 and grows as bytes are written.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            // Never reads past length. For a length of 10000, the first read asks for up to 8192
            // bytes, then later reads ask for up to what remains. An early end of stream throws
            // EOFException, which readResponse turns into null.
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private byte[] readResponse(String url) throws IOException {
        byte[] result = null;
        try {
            connection = (ContentConnection) ConnectionFactory.open(url);
            api.fireEvent(VCCEventHandler.EVENT_COMMUNICATION_NOTIFICATION, VCCEventHandler.URL_OPENED);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            long length = connection.getContentLength2();
            input = connection.openDataInputStream();

            // A length of 0 or less, including -1, leaves result null even on HTTP 200. Lengths
            // above Integer.MAX_VALUE are refused because readExactly takes an int.
            if (length > 0) {
                if (length > Integer.MAX_VALUE) {
                    return null;
                }
                result = readExactly(input, (int) length);
                api.fireEvent(VCCEventHandler.EVENT_COMMUNICATION_NOTIFICATION, VCCEventHandler.CONTENT_RECEIVED);
            } 

        } catch (IOException e) {
            result = null;

        } finally {
            // Runs on every path, including the early returns; close errors are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }
}
