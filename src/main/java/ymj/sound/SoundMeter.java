package ymj.sound;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone as 16-bit mono PCM. Each getAmplitude call reads one buffer of samples and
 * returns its level in dB: 20·log10 of the largest absolute sample, 0 for silence.
 */
public class SoundMeter {
	private static final int SAMPLE_RATE=8000;
	private AudioRecord mRecorder;
	private short[] mBuffer;

	public void start(){
		int size=AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mBuffer=new short[size/2];
		mRecorder=new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		mRecorder.startRecording();
	}

	public void stop(){
		mRecorder.stop();
		mRecorder.release();
		mRecorder=null;
	}

	public double getAmplitude(){
		int read=mRecorder.read(mBuffer, 0, mBuffer.length);
		int max=0;
		for(int i=0; i<read; i++){
			max=Math.max(max, Math.abs(mBuffer[i]));
		}
		return max==0 ? 0 : 20*Math.log10(max);
	}
}
