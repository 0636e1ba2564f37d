/*
 * Checks FullObjectMapper on the app's models. read parses JSON text, lets
 * BasicObjectMapper.encode turn it into the mapper's input and decodes a model; write runs the
 * opposite way, back to a JSONObject. The tests cover a Card round trip with defaults and
 * equality, choosing an Activity subclass by _type, the remote error body, a top-level list with
 * number defaults, and the inputs that must throw MappingException.
 */
package com.galritix.mapper.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galritix.android.model.Activity;
import com.galritix.android.model.ActivityConnect;
import com.galritix.android.model.ActivityShare;
import com.galritix.android.model.Card;
import com.galritix.android.model.ValidationError;
import com.galritix.android.util.UpgradeClient.UpgradeMessage;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.TypeRef;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mapper between org.json and the app's annotated models, as the caches and response handlers
 * use it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullObjectMapperTest {

    private static <T> T read(Class<T> type, String json) throws Exception {
        return FullObjectMapper.decode(type, BasicObjectMapper.encode(new JSONObject(json)));
    }

    private static JSONObject write(Object model) throws Exception {
        return (JSONObject) BasicObjectMapper.decode(FullObjectMapper.encode(model));
    }

    @Test
    public void cardGoesToModelAndBackUnderItsPropertyNames() throws Exception {
        Card card = read(Card.class, "{\"id\":\"7\",\"firstname\":\"Anna\",\"lastname\":\"Adler\","
                + "\"email\":[\"anna@adler.example\"],\"company\":[{\"title\":\"Designer\",\"company\":\"Adler\"}],"
                + "\"picture\":{\"32\":\"https://x/32.png\",\"100\":\"https://x/100.png\"}}");
        assertEquals("Anna", card.getFirstname());
        assertEquals("Adler", card.getCompanies().get(0).getCompanyName());
        // The picture has sizes 32 and 100; the smallest size at least 64 is 100.
        assertEquals("https://x/100.png", card.getPicture().getUrl(64));
        // missing keys take the @Property defaults: "" for text, [] for lists, {} for objects
        assertEquals("", card.getName());
        assertTrue(card.getWebsites().isEmpty());
        assertTrue(card.getLogo().isEmpty());

        JSONObject json = write(card);
        assertEquals("anna@adler.example", json.getJSONArray("email").getString(0));
        assertEquals("Designer", json.getJSONArray("company").getJSONObject(0).getString("title"));
        assertEquals("https://x/32.png", json.getJSONObject("picture").getString("32"));
        // An empty list is written as [] rather than left out.
        assertEquals(0, json.getJSONArray("website").length());
        assertEquals("Adler", read(Card.class, json.toString()).getLastname());
        // read again, it is the same card, as a hash set's key too
        assertEquals(1, new HashSet<>(List.of(card, read(Card.class, json.toString()))).size());
    }

    @Test
    public void typeKeyPicksTheActivitySubclass() throws Exception {
        Activity share = read(Activity.class, "{\"_type\":3,\"id\":\"a1\",\"verb\":\"share\","
                + "\"date\":\"2024-05-01T10:00:00+00:00\",\"actor\":{\"id\":\"2\",\"fullname\":\"Ben Brook\"}}");
        assertTrue(share instanceof ActivityShare);
        // The JSON key actor is what getSender returns.
        assertEquals("Ben Brook", ((ActivityShare) share).getSender().getFullname());
        assertNull(((ActivityShare) share).getReceiver()); // hasDefault: missing gives null
        assertTrue(read(Activity.class, "{\"_type\":1,\"target\":{}}") instanceof ActivityConnect);
        // write puts the subclass's type key back, 3 for a share.
        assertEquals(3, write(share).getInt("_type"));

        // No _type, an unknown 9, and 3 given as a string all fail: the key must be a known
        // number.
        for (String json : new String[] { "{\"id\":\"a1\"}", "{\"_type\":9}", "{\"_type\":\"3\"}" }) {
            try {
                read(Activity.class, json);
                fail("read " + json);
            } catch (MappingException expected) {
            }
        }
    }

    @Test
    public void objectReaderTurnsTheErrorBodyIntoErrors() throws Exception {
        // Each key of the error body becomes one ValidationError, with the key as its path and the
        // value as its message.
        List<ValidationError> errors = read(ValidationError.RemoteErrorWrapper.class,
                "{\"username\":\"Username taken\"}").getErrors();
        assertEquals(1, errors.size());
        assertEquals("username", errors.get(0).getPath());
        assertEquals("Username taken", errors.get(0).getMessage());
        try {
            // A list of messages under a key is rejected; only a plain string is read.
            read(ValidationError.RemoteErrorWrapper.class, "{\"username\":[\"Username taken\"]}");
            fail();
        } catch (MappingException expected) {
        }
    }

    @Test
    public void listReadsEachItemAndGivesNumbersTheirDefault() throws Exception {
        JSONArray array = new JSONArray("[{\"id\":1,\"from\":2,\"to\":5,\"once\":false,\"msg\":\"a\"},"
                + "{\"from\":3,\"msg\":\"b\"}]");
        // A top-level array has no class to decode into, so convert takes a TypeRef for a list of
        // UpgradeMessage and reads each element.
        List<UpgradeMessage> messages = new FullObjectMapper().convert(TypeRef.listOf(UpgradeMessage.class),
                BasicObjectMapper.encode(array));
        assertEquals(2, messages.size());
        assertEquals(5, messages.get(0).getToVersion());
        // the second lacks "id", "to" and "once": 0, 0 and the declared default true
        assertEquals(0, messages.get(1).getId());
        assertEquals(0, messages.get(1).getToVersion());
        assertTrue(messages.get(1).isOnce());
        assertEquals("b", messages.get(1).getMessage());
    }

    @Test
    public void wrongTypesAndClassesWithoutTypeHintFail() throws Exception {
        // A number for text, a string for the picture object and a string for the email list each
        // throw.
        for (String json : new String[] { "{\"firstname\":5}", "{\"picture\":\"https://x/1.png\"}",
                "{\"email\":\"a@b.example\"}" }) {
            try {
                read(Card.class, json);
                fail("read " + json);
            } catch (MappingException expected) {
            }
        }
        try {
            // Decoding a ValidationError straight from an object throws; the error body above goes
            // through RemoteErrorWrapper instead.
            read(ValidationError.class, "{\"path\":\"x\"}");
            fail();
        } catch (MappingException expected) {
        }
    }
}
