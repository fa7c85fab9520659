/*
 * Wraps one HttpResponse and exposes its status, its body length and its body, read either as a
 * raw stream or as a whole UTF-8 string. The body can be read only once, because asStream and
 * asString both take the entity's content, and asString also consumes the entity so the connection
 * is returned.
 */
package com.galnodex.android.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;

public class HttpResponseProxy {

    private HttpResponse mHttpResponse;

    public HttpResponseProxy(HttpResponse response) {
        mHttpResponse = response;
    }

    public long getContentLength() {
        HttpEntity entity = mHttpResponse.getEntity();
        // Returns 0 when there is no body; an entity of unknown length gives -1.
        return (entity != null) ? entity.getContentLength() : 0;
    }

    public int getStatusCode() {
        return mHttpResponse.getStatusLine().getStatusCode();
    }

    public InputStream asStream() throws HttpException {
        try {
            HttpEntity entity = mHttpResponse.getEntity();
            // Returns null, not an exception, when the response has no body.
            return (entity != null) ? entity.getContent() : null;
        } catch (IllegalStateException e) {
            throw new HttpException(e.getMessage(), e);
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    public String asString() throws HttpException {
        try {
            HttpEntity entity = mHttpResponse.getEntity();
            if (entity == null)
                throw new HttpException();

            InputStream is = entity.getContent();
            if (is == null)
                throw new HttpException();

            // Decodes the body as UTF-8, whatever charset the response declares.
            Reader reader = new BufferedReader(new InputStreamReader(is, HTTP.UTF_8));
            int contentLength = (int) entity.getContentLength();
            // The length sets only the starting capacity, so a wrong length costs a resize, not an
            // error; for example, 500 gives a capacity of 500, and an unknown length of -1 gives
            // 4096.
            int bufferSize = (contentLength >= 0) ? contentLength : 4096;
            StringBuilder sb = new StringBuilder(bufferSize);

            try {
                char[] tmp = new char[1024];
                int l = 0;
                while ((l = reader.read(tmp)) > 0) {
                    sb.append(tmp, 0, l);
                }
            } finally {
                reader.close();
            }

            entity.consumeContent();

            return sb.toString();
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

}
