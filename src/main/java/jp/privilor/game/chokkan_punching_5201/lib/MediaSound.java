/*
 * Starts and stops background music and sound effects on numbered tracks through the shared
 * ins._snd player. ins.sId[track] holds each track's state: the play methods set it to 1 and skip
 * a track already at 1, and stop sets it back to -1.
 */
package jp.privilor.game.chokkan_punching_5201.lib;

import android.media.MediaPlayer;

import jp.privilor.game.chokkan_punching_5201.ins;

public class MediaSound {

    public static void playBGM(int track, int no, boolean loop)
    {
        // The flag is set before the player is fetched, so a start that throws leaves the track at
        // 1, and later plays skip it until stop succeeds.
        if( null!=ins.sId && null!= ins._snd && ins.sId[track] != 1 )
        {
            try
            {
                ins.sId[track] =  1;
                MediaPlayer mp = ins._snd.getSound(ins.context, ins._SOUND_BGM_NAME[no]);
                ins._snd.setLoop(track, loop);
                ins._snd.start(track, mp);
            }
            catch (Exception e) {
            }
        }

    }



    public static void playSE(int track, int no, boolean loop)
    {

        if( null!=ins.sId && null!= ins._snd && ins.se!=null && ins.se[no] != null && ins.sId[track] != 1 )
        {
            try
            {
                ins.sId[track] =  1;
                MediaPlayer mp = ins._snd.getSound(ins.context, ins._SOUND_SE_NAME[no]);
                ins._snd.setLoop(track, loop);
                ins._snd.start(track, mp);
            }
            catch (Exception e) {
            }
        }
    }

    public static void stop(int track)
    {

        if( null!=ins.sId && null!= ins._snd )
        {
            try
            {
                if(ins.sId[track] == -1) return;
            }
            catch (Exception e) {
                return;
            }

            try
            {
                ins._snd.stop(track);
                ins.sId[track] =  -1;
            }
            catch (Exception e) {
            }
            // The caller blocks for 100 ms after each stop attempt, even when the stop threw.
            try { Thread.sleep(100); } catch ( Exception e ) {}

        }

    }

}
