/*
 * Android Handler that forwards each message to a TickHandlerAble callback; set replaces any
 * queued message with the same what code, so at most one per code is pending.
 */
package jp.privilor.game.chokkan_punching_5201.lib;

import android.os.Handler;
import android.os.Message;

public class TickHandler extends Handler {

	private TickHandlerAble tha;
	
	public TickHandler( TickHandlerAble t ) {
		tha = t;
	}

	@Override
	public void handleMessage( Message msg ) {
		tha.handleMessage( msg );
	}

	public void set( int what, long delayMills ) {
		removeMessages( what );
		sendMessageDelayed( obtainMessage( what ), delayMills );
	}
}
