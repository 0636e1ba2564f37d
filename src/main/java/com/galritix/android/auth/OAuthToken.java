package com.galritix.android.auth;

import android.net.UrlQuerySanitizer;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * OAuth compliant store class that provides a token and
 * secret used for fetching further tokens from the server.
 */
public class OAuthToken implements Parcelable {

    /**
     * Android rebuilds tokens through this creator, which reads them back with the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OAuthToken> CREATOR = new OAuthTokenCreator();

    /** The token */
    private String token;

    /** The token secret */
    private String tokenSecret;

    /**
     * Create a new OAuthToken with the given values
     *
     * @param token The token
     * @param tokenSecret The token secret
     */
    public OAuthToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    /**
     * Creates a new token from the given parcel, assuming that it was written
     * using OAuthToken#writeToParcel(Parcel, int)
     *
     * @param parcel The parcel to read from
     */
    public OAuthToken(Parcel parcel) {
        // The read order must match writeToParcel: token first, then secret.
        token = parcel.readString();
        tokenSecret = parcel.readString();
    }

    /**
     * Create a new OAuthToken from the given query string whose keys include oauth_token and oauth_token_secret
     *
     * @param queryString The query string to get token properties from
     * @return The token, or null if the query string lacks the token or its secret
     */
    public static OAuthToken fromQueryString(String queryString) {
        UrlQuerySanitizer querySan = new UrlQuerySanitizer();
        // No parameters are registered, so without this the sanitizer would drop oauth_token and
        // oauth_token_secret.
        querySan.setAllowUnregisteredParamaters(true);
        querySan.parseQuery(queryString);

        String token = querySan.getValue("oauth_token");
        String secret = querySan.getValue("oauth_token_secret");

        // Both keys must be present. A reply with only one of them gives null rather than a
        // half-filled token.
        if(token != null && secret != null) {
            return new OAuthToken(token, secret);
        } else {
            return null;
        }
    }

    /**
     * Get the token
     *
     * @return The token
     */
    public final String getToken() {
        return token;
    }

    /**
     * Get the token secret
     *
     * @return The token secret
     */
    public final String getTokenSecret() {
        return tokenSecret;
    }

    @Override
    public int describeContents() {
        // The parcel holds only two strings and no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of OAuthToken(Parcel); change both together.
        dest.writeString(token);
        dest.writeString(tokenSecret);
    }

}
