/*
 * Feeds hand-built reply strings to the reply parsers and checks what they fill in, both in the
 * ResponseStatus and in themselves. This is plain JUnit: the parsers run without Robolectric or
 * the stub server.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bank.api.AppTestSupport.reply;

import org.junit.Test;

/** The parsers that the login chain reads its replies with: status, message and fields. */
public class LoginRepliesTest {

	@Test
	public void loginReplyCarriesTheMessageForRefusals() {
		for (String status : new String[] { "R", "T", "N", "X" }) {
			ResponseStatus r = new ResponseStatus();
			// Each refusal status keeps the server's text as the message.
			new SimpleResponse(r, reply(status + "Refused"));
			assertEquals(status, r.status);
			assertEquals("Refused", r.message);
		}
		ResponseStatus empty = new ResponseStatus();
		// An empty reply becomes a refusal with message 55.
		new SimpleResponse(empty, "");
		assertEquals("R", empty.status);
		assertEquals(Messages.getMessage(55), empty.message);
		ResponseStatus broken = new ResponseStatus();
		new SimpleResponse(broken, "<html>");
		assertTrue(broken.hasError);
	}

	@Test
	public void authReplyGivesKindFlagAndQuestion() {
		ResponseStatus r = new ResponseStatus();
		// The reply is status S, kind 0, flag 1, then the question padded to 120 characters and
		// trimmed back, then further data after that field.
		StatusRecord s = new StatusRecord(r, reply("S01" + DisplayUtils.padRight("Your town?", 120) + "iVBOR"));
		assertEquals("0", s.kind);
		assertEquals("1", s.flag);
		assertEquals("Your town?", s.description);
		ResponseStatus refused = new ResponseStatus();
		StatusRecord none = new StatusRecord(refused, reply("R"));
		assertEquals(Messages.getMessage(55), refused.message);
		assertEquals("", none.kind);
	}

	@Test
	public void keyVersionAndServicesReplies() {
		ResponseStatus k = new ResponseStatus();
		CodeRecord key = new CodeRecord(k, reply("SuAB12C"));
		assertEquals("u", key.kind);
		// The expected value is six characters: the five sent plus a trailing space.
		assertEquals("AB12C ", key.value);

		ResponseStatus v = new ResponseStatus();
		assertEquals(2.5f, new AmountRecord(v, reply("S2.5")).amount, 0);
		ResponseStatus vr = new ResponseStatus();
		new AmountRecord(vr, reply("Rdown"));
		// Unlike SimpleResponse, this parser replaces the server's text, down, with message 55.
		assertEquals(Messages.getMessage(55), vr.message);
		ResponseStatus vx = new ResponseStatus();
		new AmountRecord(vx, reply("Sabc"));
		// A body that is not a number sets hasError.
		assertTrue(vx.hasError);

		ResponseStatus m = new ResponseStatus();
		// A three-digit count, then for each entry a 15-character code and a 40-character
		// description, each trimmed.
		CodeDescriptionParser p = new CodeDescriptionParser(m, reply("S002"
				+ DisplayUtils.padRight("getrates", 15) + DisplayUtils.padRight("Rates", 40)
				+ DisplayUtils.padRight("logout", 15) + DisplayUtils.padRight("Leave", 40)));
		assertArrayEquals(new String[] { "getrates", "logout" }, p.codes);
		assertArrayEquals(new String[] { "Rates", "Leave" }, p.descriptions);
	}
}
