/*
 * Manages four numbered playback slots, each holding a MediaPlayer plus a remembered volume and
 * loop flag. getSound and getSoundUnity build players from resources. start puts a player into a
 * slot, releases the slot's old player, and reapplies the slot's settings before playing from the
 * beginning. stop leaves a player prepared for restarting, and end stops and releases every slot.
 */
package jp.lantaRa.lib.sound;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.FileInputStream;

import jp.lantaRa.lib.buf.LIB_decode;
import jp.lantaRa.lib.data.LIB_file;
import jp.lantaRa.lib.util.LIB_log;

public class LIB_sound {
	private MediaPlayer[] player;
	private int[] volume;
	private boolean[] loop;
	AudioManager audioManager;
	
	/**
	 * Each slot starts with an unprepared player, volume 0 and looping off, so a player started
	 * before setVolume plays silently.
	 */
	public LIB_sound(Context con){
		player=new MediaPlayer[4];
		volume=new int[4];
		loop=new boolean[4];
		reset(0);
		reset(1);
		reset(2);
		reset(3);
		audioManager = (AudioManager)con.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void setVolume(int off,int vol){
		try {
			volume[off]=vol;
			// The int is passed as MediaPlayer's float gain, so 0 is silent and 1 is full. A slot
			// index outside 0–3 is caught and logged.
			player[off].setVolume((float)volume[off], (float)volume[off]);
		} catch (Exception e) {
			LIB_log.log_e("lib_sound", "setVolume");
		}
	}
	
	public void setLoop(int off, boolean on) {
		try {
			loop[off]=on;
			player[off].setLooping(on);
		} catch (Exception e) {
			LIB_log.log_e("lib_sound", "setLoop");
		}
	}
	
	private void reset(int off){
		volume[off]=0;
		loop[off]=false;
		player[off]=new MediaPlayer();
	}
	
	public void start(int off,MediaPlayer mp){
		try {
			// The slot's previous player is freed unless it is the one being started again.
			if(player[off]!=mp) player[off].release();
			player[off]=mp;
			setVolume(off,volume[off]);
			setLoop(off,loop[off]);
			
			player[off].seekTo(0);
			player[off].start();
		} catch (Exception e) {
			LIB_log.log_d("lib_sound", "start");
		}
	}
	
	public void stop(int off){
		// setLooping runs outside the try, so an out-of-range slot throws to the caller. prepare
		// after stop lets the same player be started again.
		player[off].setLooping(false);
		try {
			player[off].stop();
			player[off].prepare();
		} catch (Exception e) {
			LIB_log.log_e("lib_sound","stop"+ e);
		}
	}
	
	public void end(){
		for (int ii = 0; ii < player.length; ii++) {
			stop(ii);
			player[ii].release();
		}
	}
	
	public void pause(int off) {
		if (player[off]==null)return;
			try {
				if (player[off].isPlaying())
					player[off].pause();
			} catch (Exception e) {
				LIB_log.log_e("lib_sound","pause"+ e);
			}
	}
	
	public boolean isPlaying(int off) {
		return player[off].isPlaying();
	}
	
	public int getMaxVolume(){
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public MediaPlayer getSound(Context con, int id){
		MediaPlayer mp=null;
		try {
			mp = new MediaPlayer();
			mp.release();
			// MediaPlayer.create returns a prepared player, or null when the resource cannot be
			// loaded; an exception also yields null.
			mp = MediaPlayer.create(con,id);			
		} catch (Exception e) {
			LIB_log.log_e("lib_sound","getSound:"+e);
			mp=null;
		}
		return mp;
	}
	
	public MediaPlayer[] getSoundUnity(Context con, int id,Resources res){
		MediaPlayer[] out=null;
		try {
			byte[][] bufs = LIB_decode.decodeFiles(id, res);			
			out=new MediaPlayer[bufs.length];
			for (int ii = 0; ii < bufs.length; ii++) {
				// One player per decoded buffer, played from a private file that holds it. Any
				// exception makes the method return null.
				String name = "LIB_sound_" + id + "_" + ii;
				LIB_file.writeFile(con, name, bufs[ii]);
				FileInputStream in = con.openFileInput(name);
				out[ii] = new MediaPlayer();
				out[ii].setDataSource(in.getFD());
				// Closing the stream right after setDataSource is allowed, since the player no
				// longer needs the caller's descriptor once that call returns.
				in.close();
				out[ii].prepare();
			}
		} catch (Exception e) {
			out=null;
			return out;
		}
		return out;
	}
	
}
