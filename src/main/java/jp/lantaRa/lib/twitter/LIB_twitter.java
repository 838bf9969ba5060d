/*
 * Runs an OAuth sign-in and posts status updates. doOauth builds the consumer and provider, then
 * either loads a stored token pair or fetches a request token and opens the authorization page in
 * a browser. The browser returns to callbackurl, and the activity passes that intent to NewIntent,
 * which trades the verifier for an access token and saves it under the "token" preferences.
 * updateStatus signs with the consumer, so doOauth must have run on the same object first.
 */
package jp.lantaRa.lib.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LIB_twitter {
	/**
	 * RES_INIT is returned when a browser sign-in starts, when no token is stored, and when
	 * NewIntent has just stored one.
	 */
	public static int RES_OK =0;
	public static int RES_ERR=1;
	public static int RES_INIT=2;

	private OAuthProvider provider;
	private CommonsHttpOAuthConsumer consumer;

	private String consumerKey;
	private String consumerSecret;
	private String callbackurl;
	private Activity act;
	private Context con;

	public LIB_twitter(String consumerKeys, String consumerSecrets, String callbackurls, Activity act, Context con) {
		consumerKey = consumerKeys;
		consumerSecret = consumerSecrets;
		callbackurl = callbackurls;
		this.act = act;
		this.con = con;
	}

	public int doOauth() {
		try {
			consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecret);
			provider = new DefaultOAuthProvider("https://twitter.com/oauth/request_token", "https://twitter.com/oauth/access_token", "https://twitter.com/oauth/authorize");

			SharedPreferences pref = con.getSharedPreferences("token", Context.MODE_PRIVATE);
			String token = pref.getString("token", "");
			String tokenSecret = pref.getString("tokenSecret", "");
			// Both values default to empty, so only a pair saved by NewIntent skips the browser
			// step.
			if (token.length() > 0 && tokenSecret.length() > 0) {
				consumer.setTokenWithSecret(token, tokenSecret);
				return RES_OK;
			} else {
				String authUrl = provider.retrieveRequestToken(consumer, callbackurl);
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl)));
				return RES_INIT;
			}
		} catch (Exception e) {
			return(RES_ERR);

		}
	}

	/**
	 * Only checks that a token pair is stored; it does not load it into the consumer.
	 */
	public int getToken() {
		try {
			SharedPreferences pref = con.getSharedPreferences("token", Activity.MODE_PRIVATE);
			String token = pref.getString("token", "");
			String tokenSecret = pref.getString("tokenSecret", "");
			if (token.length() > 0 && tokenSecret.length() > 0) {
				return RES_OK;
			} else {
				return RES_INIT;
			}
		} catch (Exception e) {
			return(RES_ERR);
		}
	}

	public int updateStatus(String message) {
		try {
			HttpPost post = new HttpPost("https://twitter.com/statuses/update.xml");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("status", message));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
			consumer.sign(post);
			DefaultHttpClient http = new DefaultHttpClient();
			// RES_OK follows whenever execute returns, whatever HTTP status came back. A consumer
			// still null before doOauth ends in RES_ERR.
			http.execute(post);
		} catch (Exception e) {
			return(RES_ERR);
		}
		return RES_OK;
	}

	public int NewIntent(Intent intent) {
		Uri uri = intent.getData();
		int res=RES_OK;
		// Intents without data, or aimed at another address, return RES_OK untouched. provider and
		// consumer must be the ones from doOauth, since they hold the request token.
		if (uri == null || !uri.toString().startsWith(callbackurl)) return(res);
			String verifier = uri.getQueryParameter("oauth_verifier");
			try {
				provider.retrieveAccessToken(consumer, verifier);
				SharedPreferences pref = con.getSharedPreferences("token", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("token", consumer.getToken());
				editor.putString("tokenSecret", consumer.getTokenSecret());
				editor.commit();
				res=RES_INIT;
			} catch (Exception e) {
				res=RES_ERR;
			}
		return(res);
	}

}
