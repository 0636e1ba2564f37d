// Stand-in for the consumer of the auth.signing OAuth library (a cut-down signpost), which can't
// be had here. It signs with OAuth 1.0a HMAC-SHA1 into the Authorization header by handing on to
// signpost-core; only the members http.apache.ApacheRequestAdapter and HttpTask use.
package auth.signing;

import auth.signing.http.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpRequest;

public abstract class MessageConsumer {

    private final Signer signer;

    public MessageConsumer(String consumerKey, String consumerSecret) {
        signer = new Signer(consumerKey, consumerSecret);
    }

    /** Adapts a request of the concrete HTTP library. */
    protected abstract Request wrap(Object request);

    /** Without a token only the consumer signs. */
    public void setTokenWithSecret(String token, String tokenSecret) {
        signer.setTokenWithSecret(token, tokenSecret);
    }

    /**
     * Sets the Authorization header. A form-encoded body is part of the signature, any other body
     * is not.
     */
    public void sign(Object request) throws OAuthException {
        signer.sign(new SignpostRequest(wrap(request)));
    }

    private static final class Signer extends AbstractOAuthConsumer {
        Signer(String consumerKey, String consumerSecret) {
            super(consumerKey, consumerSecret);
        }

        @Override
        protected HttpRequest wrap(Object request) {
            return (HttpRequest) request;
        }
    }

    /** auth.signing.http.Request seen as signpost's HttpRequest. */
    private static final class SignpostRequest implements HttpRequest {
        private final Request request;

        SignpostRequest(Request request) {
            this.request = request;
        }

        @Override
        public String getMethod() {
            return request.getMethod2();
        }

        @Override
        public String getRequestUrl() {
            return request.getUrl();
        }

        // Only used by query-string signing, which is not used here.
        @Override
        public void setRequestUrl(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setHeader(String name, String value) {
            request.setHeader(name, value);
        }

        @Override
        public String getHeader(String name) {
            return request.getHeader(name);
        }

        // Not used when signing.
        @Override
        public Map<String, String> getAllHeaders() {
            throw new UnsupportedOperationException();
        }

        @Override
        public InputStream getMessagePayload() throws IOException {
            return request.getContent();
        }

        @Override
        public String getContentType() {
            return request.getContentType();
        }

        @Override
        public Object unwrap() {
            return request;
        }
    }
}
