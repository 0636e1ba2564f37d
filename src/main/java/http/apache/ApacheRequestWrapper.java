package http.apache;

import auth.signing.http.Request;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Exposes an HttpClient request through the signing Request view. Header writes go straight to the
 * wrapped request.
 */
public final class ApacheRequestWrapper implements Request {

    private HttpUriRequest request;
    private HttpEntity entity;

    public ApacheRequestWrapper(HttpUriRequest request) {
        this.request = request;
        // Only entity-enclosing requests carry a body, and the entity is captured once here. For
        // any other request the content type and content are null.
        if (request instanceof HttpEntityEnclosingRequest) {
            this.entity = ((HttpEntityEnclosingRequest) request).getEntity();
        }
    }

    @Override
    public final String getMethod2() {
        return request.getRequestLine().getMethod();
    }

    @Override
    public final String getUrl() {
        return request.getURI().toString();
    }

    @Override
    public final String getHeader(String key) {
        // Only the first header with this name is returned.
        Header header = request.getFirstHeader(key);
        return header == null ? null : header.getValue();
    }

    @Override
    public final void setHeader(String name, String value) {
        request.setHeader(name, value);
    }

    @Override
    public final String getContentType() {
        if (entity != null) {
            Header contentType = entity.getContentType();
            if (contentType != null) {
                return contentType.getValue();
            }
        }
        return null;
    }

    @Override
    public final InputStream getContent() throws IOException {
        return entity == null ? null : entity.getContent();
    }
}
