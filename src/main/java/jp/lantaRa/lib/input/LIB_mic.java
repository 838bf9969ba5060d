/*
 * Samples the microphone as 8000 Hz 16-bit mono PCM and reports the loudest sample of one short
 * read as a volume. start() raises the calling thread's priority and begins recording, building a
 * new AudioRecord if end() released the old one; getVolume() pulls samples through getBuffer() and
 * takes their maximum; end() stops and releases. The isStart flag guards all three, so repeated
 * start() or end() calls do nothing and getBuffer() reads nothing before start().
 */
package jp.lantaRa.lib.input;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import jp.lantaRa.lib.util.LIB_log;

public class LIB_mic{
    private static int SAMPLE_RATE = 8000;      // サンプリング周波数
    private static int BIT_RATE = AudioFormat.ENCODING_PCM_16BIT;
    private static int CHANNEL = AudioFormat.CHANNEL_CONFIGURATION_MONO;

    /**
     * Size in bytes: twice the platform minimum for this format.
     */
    private static int audioBuf =
            AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, BIT_RATE)*2;
    /**
     * Created when the class loads and shared by all callers; end() releases it and the next
     * start() makes a new one.
     */
    private static AudioRecord audioRecord =
            new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, BIT_RATE, audioBuf);

    private static boolean isStart = false;

    /**
     * マイク音取り込み開始
     */
    public static void start(){
        if(isStart == false){
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                if(audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED)
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, BIT_RATE, audioBuf);
                audioRecord.startRecording();
                isStart = true;
                LIB_log.log_d("LIB_mic", "start()");
            }catch(Exception e){
                LIB_log.log_e("LIB_mic", "start()");
            }
        }
    }

    /**
     * マイク音取り込み終了
     */
    public static void end(){
        if(isStart == true){
            try {
                audioRecord.stop();
                audioRecord.release();
                isStart = false;
                LIB_log.log_d("LIB_mic", "end()");
            }catch(Exception e){
                LIB_log.log_e("LIB_mic", "end()");
            }
        }
    }

    /**
     * 音量取得
     * @return 音量
     */
    public static int getVolume(){
        int res;
        try{
            short[] temp = getBuffer();
            // Starting at -1 makes all-zero silence give 0; samples are signed, so only positive
            // peaks count and results run from -1 to 32767. Before start() getBuffer returns null,
            // temp.length throws, and the catch returns -12345.
            res = -1;
            for(int i=0; i<temp.length; i++){
                res = Math.max(res, temp[i]);
            }
            temp = null;
        }catch(Exception e){
            LIB_log.log_e("LIB_mic", "getVolume()");
            res = -12345;
        }
        return res;
    }

    /**
     * 音データバッファ取得
     * @return 音データバッファ
     */
    private static short[] getBuffer(){
        short[] buffer = null;
        if(isStart == false)LIB_log.log_e("LIB_mic", "getBuffer()　startしていない");
        else{
            try{
                // audioBuf is in bytes, so /2 turns it into 16-bit samples and /20 keeps a
                // twentieth: a 1280-byte buffer gives 32 samples, 4 ms at 8000 Hz. The count read
                // returns is not checked; unfilled slots stay 0.
                buffer = new short[ audioBuf / 20 / 2 ];
                audioRecord.read(buffer, 0, buffer.length);
            }catch(Exception e){
                LIB_log.log_e("LIB_mic", "getBuffer()");
                buffer = null;
            }
        }
        return buffer;
    }
}
