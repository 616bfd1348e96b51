/*
 * Builds a multipart/form-data POST by hand over one HttpURLConnection. The constructor sets the
 * boundary header, addHeaderField sets request headers, addFormField and addFilePart stream parts
 * as they are called, and finish writes the closing boundary and reads the reply. The writer and
 * raw output stream are shared and created by the first part, so header calls come before any part
 * and finish comes last. Text goes through the PrintWriter while file bytes go straight to the
 * output stream, which is why text is flushed before raw bytes follow.
 */
package com.raldenia.tuike.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * multipart/form-data 上传：表单字段和文件，finish 返回服务器回复的各行
 */
public class HttpUrlConUtil {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private OutputStream outputStream;
    private PrintWriter writer;

    public HttpUrlConUtil(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary is built from the current time in milliseconds; no part's content may
        // contain it, or the server will split the parts in the wrong places.
        boundary = "===" + System.currentTimeMillis() + "===";
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    /**
     * A request header; headers go before the first field.
     */
    public void addHeaderField(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    /**
     * Opening the body sends the headers.
     */
    private PrintWriter writer() throws IOException {
        if (writer == null) {
            // The PrintWriter auto-flushes and encodes text in the given charset, while
            // outputStream is kept for the raw file bytes.
            outputStream = connection.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        }
        return writer;
    }

    public void addFormField(String name, String value) throws IOException {
        PrintWriter writer = writer();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        // Each text part ends with CRLF before the next boundary line, and the flush pushes it out
        // before any raw bytes can follow.
        writer.append(LINE_FEED).append(value).append(LINE_FEED).flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        PrintWriter writer = writer();
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(uploadFile.getName()).append("\"").append(LINE_FEED);
        writer.append("Content-Type: application/octet-stream").append(LINE_FEED);
        // The part headers are flushed through the writer before raw bytes go to outputStream;
        // otherwise buffered text could land after the file bytes.
        writer.append(LINE_FEED).flush();
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // File bytes are copied unchanged in 4096-byte chunks and bypass the charset
                // encoding.
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            in.close();
        }
        // This CRLF closes the file part before the next boundary or the closing one.
        writer.append(LINE_FEED).flush();
    }

    public List<String> finish() throws IOException {
        // The closing boundary carries a trailing "--". close also closes the output stream, so no
        // part can be added after this; with no parts, this call opens the body just for the
        // closing line.
        writer().append("--").append(boundary).append("--").append(LINE_FEED).close();
        // Any status other than 200, other 2xx codes included, disconnects and becomes an
        // IOException.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("Server returned status " + status);
        }
        List<String> response = new ArrayList<String>();
        // The reply is decoded with the request's charset and split into lines without their line
        // terminators.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        } finally {
            // The reader and the connection are released even when reading fails.
            reader.close();
            connection.disconnect();
        }
        return response;
    }
}
