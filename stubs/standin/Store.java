// Stand-in server (not the real backend): the in-memory state behind the API calls
// (users, cards, contacts, beams, notes, activities) and the answers built from it.
package standin;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    static final String WEB = "https://www.app.example";
    static final String DEFAULT_AVATAR = "http://www.vendor.example/images/default_avatar.png";

    /** An answer other than 2xx. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JSONObject body;

        Fail(int status, JSONObject body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    static final class User {
        String id, username, password, first, last, pic;
        long created, posTime;
        double lat, lon;
        final List<String> cardIds = new ArrayList<>();
        final Map<String, Link> contacts = new LinkedHashMap<>(); // peer id -> what I know of them
        final List<JSONObject> activities = new ArrayList<>(); // newest first
    }

    /** One side of a connection: when and where we met, and the peer's cards I may see. */
    static final class Link {
        long time;
        double lat, lon;
        final Set<String> cards = new LinkedHashSet<>();
    }

    static final class Card {
        String id, owner, pic;
        JSONObject form;
    }

    /** A connection request ("beam") from one user to another. */
    static final class Beam {
        String id, from, to, card;
        double lat, lon;
        boolean connected;
    }

    final String consumerKey, consumerSecret;
    final JSONArray upgrade;
    private final JSONArray services, countries, places;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Card> cards = new HashMap<>();
    private final Map<String, Beam> beams = new LinkedHashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>(); // token -> {secret, user id}
    private final Map<String, JSONObject> socialProfiles = new HashMap<>(); // access token -> form
    private final Map<String, String> notes = new HashMap<>(); // "me/peer" -> note
    private final Map<String, byte[]> uploads = new HashMap<>(); // image name -> uploaded JPEG
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    Store(JSONObject seed) throws JSONException {
        consumerKey = seed.getString("consumer_key");
        consumerSecret = seed.getString("consumer_secret");
        services = seed.getJSONArray("services");
        countries = seed.getJSONArray("countries");
        places = seed.getJSONArray("places");
        upgrade = seed.getJSONArray("upgrade");
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject s = seedUsers.getJSONObject(i);
            User u = newUser(s.getString("username"), s.getString("password"), s.getString("firstname"),
                    s.getString("lastname"));
            u.pic = s.optString("picture", null);
            JSONArray forms = s.getJSONArray("cards");
            for (int j = 0; j < forms.length(); j++) {
                saveCard(u, null, cleanForm(forms.getJSONObject(j)), null);
            }
        }
    }

    // ---- login and tokens ----------------------------------------------------------------------

    /** Returns {token, secret} for a right password, else null. */
    synchronized String[] login(String username, String password) {
        User u = byName(username);
        if (u == null || !u.password.equals(password)) {
            return null;
        }
        String token = hex(16), secret = hex(16);
        tokens.put(token, new String[] {secret, u.id});
        return new String[] {token, secret};
    }

    /** {secret, user id} of a token, or null. */
    synchronized String[] token(String token) {
        return tokens.get(token);
    }

    /** Made-up profile of the social sign-in stand-in page; returns its access token. */
    synchronized String newSocialProfile(String service) throws JSONException {
        boolean fb = service.equals("facebook");
        String n = id(), first = fb ? "Fiona" : "Lars", last = fb ? "Fairweather" : "Lindqvist";
        String handle = first.toLowerCase() + "." + last.toLowerCase() + n;
        JSONObject form = emptyForm(first, last);
        form.put("email", new JSONArray().put(handle + "@mail.example"));
        JSONObject serviceDesc = serviceByName(service);
        if (serviceDesc != null) {
            form.put("social", new JSONArray().put(new JSONObject()
                    .put("service_id", serviceDesc.getString("service_id")).put("credential_2", handle)));
        }
        String token = hex(12);
        socialProfiles.put(token, form);
        return token;
    }

    // ---- API -----------------------------------------------------------------------------------

    /**
     * Answers one API call. meId is the user named by the OAuth token, or "" for a call signed with
     * the consumer pair only.
     */
    synchronized JSONObject api(String path, Map<String, String> query, JSONObject body, String meId)
            throws JSONException {
        String[] p = path.split("/", -1);
        if (path.equals("signup")) {
            return signup(body);
        }
        if (path.equals("getsocialsignupdata")) {
            JSONObject form = socialProfiles.get(query.getOrDefault("token", ""));
            if (form == null) {
                throw new Fail(404, new JSONObject());
            }
            return new JSONObject().put("signup", form);
        }
        // The card editor picks services and countries during sign-up too, before there is a user.
        if (path.equals("services")) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < services.length(); i++) {
                JSONObject s = services.getJSONObject(i);
                out.put(new JSONObject().put("service_id", s.getString("service_id"))
                        .put("pictures", mri("service-" + s.getString("unique_name"), "32", "64"))
                        .put("unique_name", s.getString("unique_name")).put("name", s.getString("name")));
            }
            return new JSONObject().put("services", out);
        }
        if (path.equals("countries")) {
            return countries(body);
        }
        User me = users.get(meId);
        // The services and countries are asked for before signing in too (the sign-up's pickers).
        if (me == null && !p[0].equals("services") && !p[0].equals("countries")) {
            throw new Fail(401, errors("oauth", "A user token is needed"));
        }
        switch (p[0]) {
            case "user":
                if (path.equals("user/me/contacts")) {
                    return contacts(me);
                }
                return new JSONObject().put("user", userJson(me, p.length == 2 ? p[1] : ""));
            case "activity_stream":
                int max = new JSONObject(query.getOrDefault("json", "{}")).optInt("max_number", 30);
                JSONArray list = new JSONArray();
                for (int i = 0; i < me.activities.size() && i < max; i++) {
                    list.put(me.activities.get(i));
                }
                return new JSONObject().put("activity_stream", list);
            case "available4sharing":
                return available(me, body);
            case "send_connection_request":
                return sendRequests(me, body);
            case "connection_request_status":
                return requestStatus(me, body);
            case "set_connection_note":
                notes.put(me.id + "/" + body.optString("peer_id"), body.optString("note"));
                return new JSONObject();
            case "remove_connection":
                me.contacts.remove(body.optString("peer_id"));
                return new JSONObject();
            case "basicsettings":
                return basicSettings(me, body);
            case "card_create":
                return new JSONObject().put("card", cardJson(saveCard(me, null, validCard(body), body)));
            case "card_update":
                return new JSONObject().put("card", cardJson(saveCard(me, myCard(me, p), validCard(body), body)));
            case "card_delete":
                Card gone = myCard(me, p);
                cards.remove(gone.id);
                me.cardIds.remove(gone.id);
                for (User u : users.values()) {
                    for (Link l : u.contacts.values()) {
                        l.cards.remove(gone.id);
                    }
                }
                return new JSONObject();
            case "card_email":
                myCard(me, p);
                JSONArray emails = body.optJSONArray("emails");
                for (int i = 0; emails != null && i < emails.length(); i++) {
                    act(me, "email").put("target", emails.getString(i));
                }
                return new JSONObject();
            default:
                throw new Fail(404, new JSONObject());
        }
    }

    private JSONObject signup(JSONObject body) throws JSONException {
        JSONObject form = cleanForm(body);
        JSONObject err = new JSONObject();
        String username = body.optString("username").trim(), password = body.optString("password");
        if (!username.matches("[A-Za-z0-9]{3,}")) {
            err.put("username", "Your username must be at least 3 letters or numbers");
        } else if (byName(username) != null) {
            err.put("username", "This username is already taken");
        }
        if (password.length() < 6) {
            err.put("password", "Passwords should consist of at least 6 characters");
        }
        if (form.getJSONArray("email").length() == 0) {
            err.put("email", "You need to provide at least one e-mail address");
        }
        checkForm(form, err);
        User u = newUser(username, password, form.getString("firstname"), form.getString("lastname"));
        u.pic = upload(body.optString("thumb", ""));
        saveCard(u, null, form, null);
        return new JSONObject();
    }

    private JSONObject basicSettings(User me, JSONObject body) throws JSONException {
        JSONObject err = new JSONObject();
        String first = body.optString("firstname", me.first).trim(), last = body.optString("lastname", me.last).trim();
        if (first.isEmpty()) {
            err.put("firstname", "Please enter your first name");
        }
        String oldPw = body.optString("old_password", ""), newPw = body.optString("new_password", "");
        if (!oldPw.isEmpty() || !newPw.isEmpty()) {
            if (!oldPw.equals(me.password)) {
                err.put("old_password", "Your current password is not correct");
            }
            if (newPw.length() < 6) {
                err.put("new_password", "Passwords should consist of at least 6 characters");
            }
        }
        if (err.length() > 0) {
            throw new Fail(400, new JSONObject().put("error", err));
        }
        me.first = first;
        me.last = last;
        if (!newPw.isEmpty()) {
            me.password = newPw;
        }
        if (body.has("profile_pic")) {
            me.pic = upload(body.getString("profile_pic"));
        }
        return new JSONObject();
    }

    private JSONObject countries(JSONObject body) throws JSONException {
        JSONArray sizes = body.optJSONArray("sizes");
        String[] px = {"16", "32", "64"};
        if (sizes != null && sizes.length() > 0) {
            px = new String[sizes.length()];
            for (int i = 0; i < px.length; i++) {
                px[i] = sizes.getString(i);
            }
        }
        JSONObject out = new JSONObject();
        for (int i = 0; i < countries.length(); i++) {
            JSONObject c = countries.getJSONObject(i);
            out.put(c.getString("id"), new JSONObject().put("name", c.getString("name"))
                    .put("pictures", mri("flag-" + c.getString("id"), px)));
        }
        return new JSONObject().put("countries", out);
    }

    private JSONObject contacts(User me) throws JSONException {
        JSONArray list = new JSONArray();
        for (String peerId : me.contacts.keySet()) {
            User peer = users.get(peerId);
            String image = peer.pic == null ? DEFAULT_AVATAR : imageUrl(peer.pic, "100");
            list.put(new JSONObject().put("id", peer.id).put("image", image).put("fullname", fullname(peer)));
        }
        return new JSONObject().put("contacts", list);
    }

    private JSONObject available(User me, JSONObject body) throws JSONException {
        JSONObject geo = body.getJSONObject("geo");
        me.lat = geo.getDouble("lat");
        me.lon = geo.getDouble("lon");
        me.posTime = System.currentTimeMillis();
        JSONArray near = new JSONArray();
        for (User u : users.values()) {
            if (u != me && u.posTime > me.posTime - 60_000 && km(me.lat, me.lon, u.lat, u.lon) <= 1.0) {
                near.put(userInfo(me, u));
            }
        }
        return new JSONObject().put("nearby_users", near);
    }

    private JSONObject sendRequests(User me, JSONObject body) throws JSONException {
        JSONArray peers = body.getJSONArray("peer_id");
        String cardId = body.optString("card_id");
        if (!me.cardIds.contains(cardId)) {
            throw new Fail(404, errors("card_id", "Unknown card"));
        }
        JSONObject geo = body.optJSONObject("geo");
        double lat = geo == null ? me.lat : geo.optDouble("lat", me.lat);
        double lon = geo == null ? me.lon : geo.optDouble("lon", me.lon);
        JSONObject out = new JSONObject();
        for (int i = 0; i < peers.length(); i++) {
            User peer = users.get(peers.getString(i));
            if (peer == null || peer == me) {
                continue;
            }
            JSONObject entry = new JSONObject().put("connected", true)
                    .put("user", new JSONObject().put("id", peer.id));
            Beam theirs = null;
            for (Beam b : beams.values()) {
                if (!b.connected && b.from.equals(peer.id) && b.to.equals(me.id)) {
                    theirs = b;
                }
            }
            if (theirs != null) {
                // They beamed me before: both beams meet, the two are connected now.
                theirs.connected = true;
                connect(me, peer, cardId, theirs.card, lat, lon);
            } else if (me.contacts.containsKey(peer.id) && peer.contacts.containsKey(me.id)) {
                connect(me, peer, cardId, null, lat, lon);
            } else {
                Beam b = new Beam();
                b.id = "r" + id();
                b.from = me.id;
                b.to = peer.id;
                b.card = cardId;
                b.lat = lat;
                b.lon = lon;
                beams.put(b.id, b);
                entry = new JSONObject().put("connected", false).put("connection_request_id", b.id);
            }
            out.put(peer.id, entry);
        }
        return new JSONObject().put("connection_requests", out);
    }

    /** me gets peer's card (if any) and peer gets mine; records the activities of both. */
    private void connect(User me, User peer, String myCard, String peerCard, double lat, double lon)
            throws JSONException {
        boolean isNew = !me.contacts.containsKey(peer.id) || !peer.contacts.containsKey(me.id);
        Link mine = link(me, peer, lat, lon), theirs = link(peer, me, lat, lon);
        theirs.cards.add(myCard);
        act(me, "share").put("target", connectTarget(peer));
        act(peer, "share").put("actor", connectTarget(me));
        if (peerCard != null) {
            mine.cards.add(peerCard);
            act(peer, "share").put("target", connectTarget(me));
            act(me, "share").put("actor", connectTarget(peer));
        }
        if (isNew) {
            act(me, "connect").put("target", connectTarget(peer));
            act(peer, "connect").put("target", connectTarget(me));
        }
    }

    private Link link(User u, User peer, double lat, double lon) {
        return u.contacts.computeIfAbsent(peer.id, k -> {
            Link l = new Link();
            l.time = System.currentTimeMillis();
            l.lat = lat;
            l.lon = lon;
            return l;
        });
    }

    private JSONObject requestStatus(User me, JSONObject body) throws JSONException {
        JSONArray ids = body.getJSONArray("request_id");
        JSONObject out = new JSONObject();
        for (int i = 0; i < ids.length(); i++) {
            Beam b = beams.get(ids.getString(i));
            JSONObject s = new JSONObject();
            if (b == null || !b.from.equals(me.id)) {
                s.put("connected", false).put("invalid_id", true).put("cards", new JSONArray()).put("user", new JSONObject());
            } else {
                User peer = users.get(b.to);
                s.put("connected", b.connected).put("invalid_id", false)
                        .put("cards", b.connected ? cardsSeenBy(me, peer) : new JSONArray())
                        .put("user", userInfo(me, peer));
            }
            out.put(ids.getString(i), s);
        }
        return new JSONObject().put("connection_requests", out);
    }

    // ---- users ---------------------------------------------------------------------------------

    /** {"user":UserInfo,"cards":[...]} of a user as "me" may see it. */
    private JSONObject userJson(User me, String id) throws JSONException {
        User u = id.equals("me") ? me : users.get(id);
        if (u == null || (u != me && !me.contacts.containsKey(u.id) && !pendingBeam(me, u))) {
            throw new Fail(404, new JSONObject());
        }
        return new JSONObject().put("user", userInfo(me, u)).put("cards", cardsSeenBy(me, u));
    }

    /** Whether a beam between the two is still waiting for its answer. */
    private boolean pendingBeam(User a, User b) {
        for (Beam x : beams.values()) {
            if (!x.connected && ((x.from.equals(a.id) && x.to.equals(b.id)) || (x.from.equals(b.id) && x.to.equals(a.id)))) {
                return true;
            }
        }
        return false;
    }

    /** All my own cards; of others the cards they gave me, plus those of their pending beams to me. */
    private JSONArray cardsSeenBy(User me, User u) throws JSONException {
        Set<String> ids = new LinkedHashSet<>();
        if (u == me) {
            ids.addAll(me.cardIds);
        } else {
            Link l = me.contacts.get(u.id);
            if (l != null) {
                ids.addAll(l.cards);
            }
            for (Beam b : beams.values()) {
                if (!b.connected && b.from.equals(u.id) && b.to.equals(me.id)) {
                    ids.add(b.card);
                }
            }
        }
        JSONArray out = new JSONArray();
        for (String cid : ids) {
            if (cards.containsKey(cid)) {
                out.put(cardJson(cards.get(cid)));
            }
        }
        return out;
    }

    private JSONObject userInfo(User me, User u) throws JSONException {
        JSONObject j = new JSONObject().put("id", u.id).put("firstname", u.first).put("lastname", u.last)
                .put("username", u.username).put("fullname", fullname(u)).put("picture", mri(u.pic, "32", "100", "512"));
        Link l = me.contacts.get(u.id);
        double lat, lon;
        if (l != null) {
            lat = l.lat;
            lon = l.lon;
            j.put("timestamp", date(l.time));
        } else if (u.posTime > 0) {
            lat = u.lat;
            lon = u.lon;
        } else {
            JSONObject place = places.getJSONObject(0);
            lat = place.getDouble("lat");
            lon = place.getDouble("lon");
        }
        if (u == me) {
            j.put("timestamp", date(u.created));
        }
        j.put("geo", new JSONObject().put("lat", Double.toString(lat)).put("lon", Double.toString(lon)));
        j.put("note", notes.getOrDefault(me.id + "/" + u.id, ""));
        long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        int shared = 0, today = 0;
        for (JSONObject a : u.activities) {
            if (a.getString("verb").equals("email") || (a.getString("verb").equals("share") && a.has("target"))) {
                shared++;
            }
        }
        for (Link c : u.contacts.values()) {
            today += c.time >= dayStart ? 1 : 0;
        }
        j.put("stats", new JSONObject().put("cards_shared", Integer.toString(shared))
                .put("all_contacts", Integer.toString(u.contacts.size())).put("todays_contacts", Integer.toString(today)));
        return j;
    }

    private JSONObject connectTarget(User u) throws JSONException {
        String company = "", title = "";
        if (!u.cardIds.isEmpty()) {
            JSONArray companies = cards.get(u.cardIds.get(0)).form.getJSONArray("company");
            if (companies.length() > 0) {
                company = companies.getJSONObject(0).getString("company");
                title = companies.getJSONObject(0).getString("title");
            }
        }
        return new JSONObject().put("id", u.id).put("firstname", u.first).put("lastname", u.last)
                .put("username", u.username).put("fullname", fullname(u)).put("picture", mri(u.pic, "32", "100", "512"))
                .put("company", company).put("company_title", title);
    }

    private User newUser(String username, String password, String first, String last) {
        User u = new User();
        u.id = id();
        u.username = username;
        u.password = password;
        u.first = first;
        u.last = last;
        u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    private User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    private static String fullname(User u) {
        return (u.first + " " + u.last).trim();
    }

    // ---- cards ---------------------------------------------------------------------------------

    private Card myCard(User me, String[] path) {
        Card c = path.length == 2 ? cards.get(path[1]) : null;
        if (c == null || !c.owner.equals(me.id)) {
            throw new Fail(404, new JSONObject());
        }
        return c;
    }

    private JSONObject validCard(JSONObject body) throws JSONException {
        JSONObject form = cleanForm(body);
        checkForm(form, new JSONObject());
        return form;
    }

    /** Adds the card-form errors to err and fails with 400 when there are any. */
    private void checkForm(JSONObject form, JSONObject err) throws JSONException {
        if (form.getString("firstname").isEmpty()) {
            err.put("firstname", "Please fill in your first name");
        }
        JSONArray emails = form.getJSONArray("email");
        for (int i = 0; i < emails.length(); i++) {
            if (!emails.getString(i).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                err.put("email/" + i, "You've entered an invalid e-mail address");
            }
        }
        JSONArray websites = form.getJSONArray("website");
        for (int i = 0; i < websites.length(); i++) {
            if (!websites.getString(i).matches("\\S+\\.\\S+")) {
                err.put("website/" + i, "You've entered an invalid website address");
            }
        }
        JSONArray social = form.getJSONArray("social");
        for (int i = 0; i < social.length(); i++) {
            if (service(social.getJSONObject(i).getString("service_id")) == null) {
                err.put("social/" + i + "/service_id", "Unknown service");
            } else if (social.getJSONObject(i).getString("credential_2").isEmpty()) {
                err.put("social/" + i + "/credential_2", "Please enter your username");
            }
        }
        if (err.length() > 0) {
            throw new Fail(400, new JSONObject().put("error", err));
        }
    }

    /** Creates (c == null) or updates a card of u; a "thumb" in body becomes its own picture. */
    private Card saveCard(User u, Card c, JSONObject form, JSONObject body) {
        if (c == null) {
            c = new Card();
            c.id = id();
            c.owner = u.id;
            cards.put(c.id, c);
            u.cardIds.add(c.id);
        }
        c.form = form;
        if (body != null && !body.optString("thumb", "").isEmpty()) {
            c.pic = upload(body.optString("thumb"));
        }
        return c;
    }

    private JSONObject cardJson(Card c) throws JSONException {
        JSONObject f = c.form;
        JSONArray services = new JSONArray();
        JSONArray social = f.getJSONArray("social");
        for (int i = 0; i < social.length(); i++) {
            JSONObject s = service(social.getJSONObject(i).getString("service_id"));
            String name = social.getJSONObject(i).getString("credential_2");
            if (s != null) {
                services.put(new JSONObject().put("service_id", s.getString("service_id")).put("name", s.getString("name"))
                        .put("username", name).put("link", s.getString("link").replace("{u}", name))
                        .put("picture_medium", imageUrl("service-" + s.getString("unique_name"), "64")));
            }
        }
        String pic = c.pic != null ? c.pic : users.get(c.owner).pic;
        // A card without a picture shows the default avatar, as the contacts do.
        JSONObject picture = pic != null ? mri(pic, "32", "100", "512")
                : new JSONObject().put("32", DEFAULT_AVATAR).put("100", DEFAULT_AVATAR).put("512", DEFAULT_AVATAR);
        return new JSONObject().put("id", c.id)
                .put("name", (f.getString("firstname") + " " + f.getString("lastname")).trim())
                .put("firstname", f.getString("firstname")).put("lastname", f.getString("lastname"))
                .put("phone", f.getJSONArray("phone")).put("email", f.getJSONArray("email"))
                .put("company", f.getJSONArray("company")).put("address", f.getJSONArray("address"))
                .put("picture", picture).put("services", services)
                .put("logo_url", new JSONObject()).put("website", f.getJSONArray("website"));
    }

    /** The card-form members of a body, with strings trimmed and unknown keys dropped. */
    private static JSONObject cleanForm(JSONObject b) throws JSONException {
        JSONObject f = emptyForm(b.optString("firstname").trim(), b.optString("lastname").trim());
        f.put("company", objects(b.optJSONArray("company"), "title", "company"));
        f.put("address", objects(b.optJSONArray("address"), "street", "number", "zip", "city", "country"));
        f.put("social", objects(b.optJSONArray("social"), "service_id", "credential_2"));
        for (String key : new String[] {"email", "phone", "website"}) {
            JSONArray in = b.optJSONArray(key), out = new JSONArray();
            for (int i = 0; in != null && i < in.length(); i++) {
                out.put(in.optString(i).trim());
            }
            f.put(key, out);
        }
        return f;
    }

    private static JSONObject emptyForm(String first, String last) throws JSONException {
        return new JSONObject().put("firstname", first).put("lastname", last).put("company", new JSONArray())
                .put("email", new JSONArray()).put("phone", new JSONArray()).put("website", new JSONArray())
                .put("address", new JSONArray()).put("social", new JSONArray());
    }

    private static JSONArray objects(JSONArray in, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; in != null && i < in.length(); i++) {
            JSONObject o = in.optJSONObject(i), c = new JSONObject();
            for (String k : keys) {
                c.put(k, o == null ? "" : o.optString(k).trim());
            }
            out.put(c);
        }
        return out;
    }

    private JSONObject service(String serviceId) throws JSONException {
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getString("service_id").equals(serviceId)) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject serviceByName(String uniqueName) throws JSONException {
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getString("unique_name").equals(uniqueName)) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- geocoding -----------------------------------------------------------------------------

    /** The place of the table nearest to the point. */
    synchronized JSONObject nearestPlace(double lat, double lon) throws JSONException {
        // Reverse geocoding here picks the seed place nearest to the point by great-circle km,
        // with no distance cut-off. So any point on Earth names some seed place, unlike Google,
        // which describes the point itself. Only a strictly smaller distance replaces best, so
        // ties keep the earlier place. An empty places table gives null.
        JSONObject best = null;
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (best == null || km(lat, lon, p.getDouble("lat"), p.getDouble("lon"))
                    < km(lat, lon, best.getDouble("lat"), best.getDouble("lon"))) {
                best = p;
            }
        }
        return best;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- small helpers -------------------------------------------------------------------------

    private JSONObject act(User u, String verb) throws JSONException {
        JSONObject a = new JSONObject().put("id", "a" + id()).put("verb", verb).put("date", date(System.currentTimeMillis()));
        u.activities.add(0, a);
        return a;
    }

    /** Stores a base64 JPEG and returns its image name; "" (or bad base64) gives no picture. */
    private String upload(String base64) {
        if (base64.isEmpty()) {
            return null;
        }
        try {
            byte[] jpeg = Base64.getMimeDecoder().decode(base64);
            String name = "upload-" + id();
            uploads.put(name, jpeg);
            return name;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The uploaded JPEG of an image name, or null. */
    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    /** MultiResolutionImage JSON: {"<px>":"<url>",...}, or {} for no picture. */
    private JSONObject mri(String name, String... sizes) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; name != null && i < sizes.length; i++) {
            j.put(sizes[i], imageUrl(name, sizes[i]));
        }
        return j;
    }

    private String imageUrl(String name, String size) {
        return WEB + "/images/" + name + "/" + size + (uploads.containsKey(name) ? ".jpg" : ".png");
    }

    static JSONObject errors(String path, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put(path, message));
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+00:00'")
            .withZone(ZoneOffset.UTC);

    static String date(long millis) {
        return DATE.format(Instant.ofEpochMilli(millis));
    }

    private String id() {
        return Long.toString(nextId++);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
