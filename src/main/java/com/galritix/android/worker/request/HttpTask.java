/*
 * Worker task for one HTTP exchange. execute builds the Apache request from the Request, adds the
 * User-Agent and, if enabled, an OAuth signature, sends it through one shared HttpClient and reads
 * the whole body. It then either throws HttpStatusException for non-2xx or hands a Response to the
 * handler's parseResponse. The worker asks retryDelay whether to try again and finally calls
 * onSuccess with the parsed value or onFailure with the error. Setters configure the task before
 * it runs, and cancel only turns off retries.
 */
package com.galritix.android.worker.request;

import android.content.res.Resources;

import com.galritix.android.App;
import com.galritix.android.R;
import com.galritix.android.auth.OAuthToken;
import com.galritix.android.util.IoUtils;
import com.galritix.android.util.NetworkUtils;
import com.galritix.android.worker.Priority;
import com.galritix.android.worker.Task;

import http.apache.ApacheRequestAdapter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one Request, optionally OAuth-signed, and hands the response to its ResponseHandler. It
 * serves as its own Task.
 */
public final class HttpTask implements Task {

    /**
     * Shared by all tasks; it uses the JVM's default SSL context and name resolution.
     */
    private static final HttpClient client = HttpClientBuilder.create().useSystemProperties()
            .setSSLSocketFactory(new SystemSslSocketFactory()).build();

    /**
     * The inverse of create's tracked flag, reported to the worker through isImmediate.
     */
    private boolean immediate;
    private Request request;
    private boolean oauthEnabled = false;
    private ResponseHandler handler;
    private Priority priority = Priority.NORMAL;
    /**
     * Read only in retryDelay; it never stops execute from sending.
     */
    private boolean cancelled = false;

    private HttpTask(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * With tracked true the request counts toward the busy overlay; false is for background work.
     */
    public static HttpTask create(boolean tracked) {
        // create(true) stores immediate false, so the request counts toward the busy overlay;
        // create(false) gives an immediate background request.
        return new HttpTask(!tracked);
    }

    public final void setRequest(Request request) {
        this.request = request;
    }

    public final void setOAuthEnabled(boolean enabled) {
        oauthEnabled = enabled;
    }

    public final void setCallback(ResponseHandler handler) {
        this.handler = handler;
    }

    public final void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Called on background requests that handle failures themselves: the request still runs, but
     * a failure goes straight to the handler and is never retried.
     */
    public final void cancel() {
        cancelled = true;
    }

    /**
     * The client ImageRequest downloads with.
     */
    public static HttpClient getClient() {
        return client;
    }

    @Override
    public final Task getTask() {
        return this;
    }

    @Override
    public final Object execute() {
        try {
            HttpUriRequest httpRequest = buildRequest();
            httpRequest.setHeader("User-Agent", App.getUserAgent());
            // Signing comes after the body and the User-Agent are in place, so the signer sees the
            // finished request.
            if (oauthEnabled) {
                sign(httpRequest);
            }

            HttpResponse httpResponse = client.execute(httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            // Reading to the end also releases the connection.
            String body = entity == null ? "" : IoUtils.readToString(entity.getContent());

            // The body is read before the status check, so the connection is freed in both
            // branches and an error body is still available to parseErrorJson.
            int status = httpResponse.getStatusLine().getStatusCode();
            if (status < 200 || status >= 300) {
                // A 401 whose body is a JSON object throws HttpStatusException(401, that object);
                // a 500 with an HTML page gets null as errorJson.
                throw new HttpStatusException(status, parseErrorJson(body));
            }

            Header contentType = httpResponse.getFirstHeader("Content-Type");
            // A missing Content-Type header becomes "", so Response never holds null.
            Response response = new Response(contentType == null ? "" : contentType.getValue(), body);
            // parseResponse runs here on the worker thread, and its return value becomes the
            // result given to onSuccess.
            return handler.parseResponse(response);
        } catch (Throwable t) {
            // Any failure, including one thrown by parseResponse, leaves unchanged for retryDelay
            // and onFailure.
            throw sneakyThrow(t);
        }
    }

    private HttpUriRequest buildRequest() throws Exception {
        // toURI throws URISyntaxException for a URL that is not a valid URI, and that surfaces as
        // a failure of execute.
        URI uri = request.getUrl().toURI();
        if (request.getMethod() == HttpMethod.POST) {
            HttpPost post = new HttpPost(uri);
            if (request.getBody() != null) {
                // A POST without a body is sent with no entity; otherwise the content type comes
                // from the Request with UTF-8 as charset, for example "application/json;
                // charset=UTF-8".
                post.setEntity(new ByteArrayEntity(request.getBody(),
                        ContentType.create(request.getContentType(), "UTF-8")));
            }
            return post;
        }
        // Every other method becomes a bodiless GET, so a body set on a GET request is not sent.
        return new HttpGet(uri);
    }

    /**
     * Signs with the app's consumer key and, once logged in, the user's token. Without a token
     * (login, signup) only the consumer signs.
     */
    private static void sign(HttpUriRequest httpRequest) throws Exception {
        Resources res = App.getInstance().getResources();
        ApacheRequestAdapter consumer = new ApacheRequestAdapter(
                res.getString(R.string.oauth_consumer_key),
                res.getString(R.string.oauth_consumer_secret));
        // The token is read on every call, so a login that completes between requests applies to
        // the next signed request.
        OAuthToken token = App.requireAuthSession().getToken();
        if (token != null) {
            consumer.setTokenWithSecret(token.getToken(), token.getTokenSecret());
        }
        consumer.sign(httpRequest);
    }

    private static JSONObject parseErrorJson(String body) {
        try {
            // Any body that is not a JSON object, the empty string included, gives null instead of
            // a second exception.
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Network errors are retried after 2 s while a connection is still being set up.
     */
    @Override
    public final int retryDelay(Throwable error) {
        // All three must hold: not cancelled, an IOException, and a network that is still
        // connecting. HttpStatusException is not an IOException, so an HTTP error such as 500 is
        // never retried.
        if (!cancelled && error instanceof IOException && NetworkUtils.isConnectingOnly()) {
            return 2000;
        }
        return -1;
    }

    @Override
    public final void onSuccess(Object result) {
        handler.onSuccess(result);
    }

    @Override
    public final void onFailure(Throwable error) {
        handler.onError(error);
    }

    @Override
    public final Priority priority() {
        return priority;
    }

    @Override
    public final boolean needsIdleRelease() {
        return true;
    }

    @Override
    public final boolean isImmediate() {
        return immediate;
    }

    /**
     * https through the JVM's default SSLSocketFactory, checking the host name. It replaces
     * HttpClient's own SSLConnectionSocketFactory, whose class cannot initialize next to the older
     * org.apache.http.conn.ssl classes that Android itself carries.
     */
    private static final class SystemSslSocketFactory implements LayeredConnectionSocketFactory {
        @Override
        public final Socket createSocket(HttpContext context) {
            // A plain, unconnected socket; TLS is layered on only after connectSocket has
            // connected it.
            return new Socket();
        }

        @Override
        public final Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
                throws IOException {
            if (socket == null) {
                socket = createSocket(context);
            }
            if (localAddress != null) {
                // Binding to a local address is optional and must happen before connect.
                socket.bind(localAddress);
            }
            socket.connect(remoteAddress, connectTimeout);
            // The TLS layer is given the host name, not the resolved address, so the certificate
            // is checked against the name the request asked for.
            return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public final Socket createLayeredSocket(Socket socket, String target, int port,
                HttpContext context) throws IOException {
            // autoClose true means that closing the SSL socket also closes the plain socket
            // beneath it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters params = ssl.getSSLParameters();
            // HTTPS endpoint identification makes the handshake fail when the certificate does not
            // match target.
            params.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(params);
            // Handshaking here makes certificate or name failures throw from connectSocket as
            // IOException, instead of on the first read or write.
            ssl.startHandshake();
            return ssl;
        }
    }

    /**
     * Rethrows checked exceptions unchanged without declaring them, so onFailure sees the
     * original error.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
