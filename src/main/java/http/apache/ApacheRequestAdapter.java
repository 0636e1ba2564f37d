/*
 * Signpost OAuth consumer that signs Apache HttpClient requests by wrapping them in
 * ApacheRequestWrapper.
 */
package http.apache;

import oauth.signpost.AbstractOAuthConsumer;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpUriRequest;

public final class ApacheRequestAdapter extends AbstractOAuthConsumer {

    public ApacheRequestAdapter(String key, String secret) {
        super(key, secret);
    }

    @Override
    protected final oauth.signpost.http.HttpRequest wrap(Object originalRequest) {
        if (!(originalRequest instanceof HttpRequest)) {
            throw new IllegalArgumentException("This consumer expects requests of type " + HttpRequest.class.getCanonicalName());
        }
        return new ApacheRequestWrapper((HttpUriRequest) originalRequest);
    }
}
