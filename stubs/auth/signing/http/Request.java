// Stand-in for the request view of the auth.signing OAuth library (a cut-down signpost), which
// can't be had here: the members http.apache.ApacheRequestWrapper implements.
package auth.signing.http;

import java.io.IOException;
import java.io.InputStream;

public interface Request {
    String getMethod2();

    String getUrl();

    String getHeader(String name);

    void setHeader(String name, String value);

    /** Null when the request has no body. */
    String getContentType();

    /** Null when the request has no body. */
    InputStream getContent() throws IOException;
}
