/*
 * Runs LIB_twitter's OAuth flow against the TwitterServer from the host package, started before
 * each test with consumer key ckey and secret csecret. The flow takes a request token, sends the
 * user to the authorize page by a browser intent, takes the verifier from the callback intent in
 * NewIntent, gets the access token and posts a signed status. A wrong consumer secret makes
 * doOauth return RES_ERR without starting a browser.
 */
package jp.lantaRa.lib.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import host.TwitterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Against the Twitter stand-in that twitter.com points at on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LIB_twitterTest {

	/**
	 * NewIntent only acts on intents whose URI begins with this callback.
	 */
	private static final String CALLBACK = "punching://twitter";

	private final TwitterServer server = new TwitterServer("ckey", "csecret");
	private Activity act;

	@Before
	public void setUp() throws Exception {
		server.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void authorisesAndPostsSignedStatus() throws Exception {
		LIB_twitter tw = new LIB_twitter("ckey", "csecret", CALLBACK, act, act);
		assertEquals(LIB_twitter.RES_INIT, tw.getToken());
		// The first doOauth gets the request token and starts the browser, still returning
		// RES_INIT.
		assertEquals(LIB_twitter.RES_INIT, tw.doOauth());
		Intent browser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("https://twitter.com/oauth/authorize?oauth_token="));

		// the user allows the app in the browser, which follows the page back to the callback
		HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
		// Not following the redirect leaves the Location header, the callback URI with the
		// verifier, readable here.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String callback = page.getHeaderField("Location");

		// A foreign URI still returns RES_OK but leaves the token unchanged.
		assertEquals(LIB_twitter.RES_OK, tw.NewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://x?oauth_verifier=1"))));
		assertEquals("another URI changes nothing", LIB_twitter.RES_INIT, tw.getToken());
		// The callback URI takes the verifier and fetches the access token, after which getToken
		// and doOauth report RES_OK.
		assertEquals(LIB_twitter.RES_INIT, tw.NewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback))));
		assertEquals(LIB_twitter.RES_OK, tw.getToken());
		assertEquals(LIB_twitter.RES_OK, tw.doOauth());

		// The Japanese text, the spaces and the & all need percent-encoding, so the server
		// accepting the signature shows the encoding matches.
		assertEquals(LIB_twitter.RES_OK, tw.updateStatus("パンチ 275kg & more"));
		assertEquals("received with a valid signature", Arrays.asList("パンチ 275kg & more"), server.statuses);
	}

	@Test
	public void refusedConsumerGivesErr() {
		LIB_twitter tw = new LIB_twitter("ckey", "wrong", CALLBACK, act, act);
		assertEquals(LIB_twitter.RES_ERR, tw.doOauth());
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}
}
