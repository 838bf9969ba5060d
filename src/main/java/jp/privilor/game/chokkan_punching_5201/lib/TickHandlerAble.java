/*
 * Callback that receives the messages a TickHandler delivers.
 */
package jp.privilor.game.chokkan_punching_5201.lib;

import android.os.Message;

public interface TickHandlerAble {

	public void handleMessage( Message msg );
	
}
