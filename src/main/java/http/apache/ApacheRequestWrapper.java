/*
 * Adapts an HttpClient request to signpost's request view, so the consumer can read its method,
 * URL, headers and body and write its signature header back. The entity is captured once in the
 * constructor. Later changes to the request's entity are not seen by getContentType or
 * getMessagePayload.
 */
package http.apache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Exposes an HttpClient request through signpost's HttpRequest view. Header writes go straight to
 * the wrapped request.
 */
public final class ApacheRequestWrapper implements HttpRequest {

    private HttpUriRequest request;
    private HttpEntity entity;

    public ApacheRequestWrapper(HttpUriRequest request) {
        this.request = request;
        // Only entity-enclosing requests such as POST or PUT carry a body; for others the entity
        // stays null and both body methods return null.
        if (request instanceof HttpEntityEnclosingRequest) {
            this.entity = ((HttpEntityEnclosingRequest) request).getEntity();
        }
    }

    @Override
    public final String getMethod() {
        return request.getRequestLine().getMethod();
    }

    @Override
    public final String getRequestUrl() {
        return request.getURI().toString();
    }

    // Only query-string signing changes the URL; requests are signed in the Authorization header.
    @Override
    public final void setRequestUrl(String url) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getHeader(String key) {
        Header header = request.getFirstHeader(key);
        return header == null ? null : header.getValue();
    }

    @Override
    public final void setHeader(String name, String value) {
        request.setHeader(name, value);
    }

    @Override
    public final Map<String, String> getAllHeaders() {
        // When a header name repeats, the last value overwrites the earlier ones in the map.
        Map<String, String> headers = new HashMap<String, String>();
        for (Header header : request.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    @Override
    public final String getContentType() {
        // Null when there is no body or the body has no Content-Type header.
        if (entity != null) {
            Header contentType = entity.getContentType();
            if (contentType != null) {
                return contentType.getValue();
            }
        }
        return null;
    }

    @Override
    public final InputStream getMessagePayload() throws IOException {
        // Any IOException from opening the entity's content passes straight to the caller.
        return entity == null ? null : entity.getContent();
    }

    @Override
    public final Object unwrap() {
        // Returns the same request object that setHeader modified, so the signature is already on
        // it.
        return request;
    }
}
