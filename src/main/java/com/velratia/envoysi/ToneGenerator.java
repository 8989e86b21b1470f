package com.velratia.envoysi;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Turns table sequences into 16-bit PCM at 8000 Hz and plays them one segment at a time on a
 * worker thread. An AudioTrack marker at each segment's end drives its repeats and the move to the
 * next segment.
 */
class ToneGenerator implements AudioTrack.OnPlaybackPositionUpdateListener {
    /**
     * A sequence entry with a non-positive duration ends a segment. 0 to -10000 give a repeat
     * count equal to its negation, REPEAT_INDEX_MARKER gives no repeat, and anything lower drops
     * the tones gathered so far.
     */
    private final static int REPEAT_FOREVER = -10000;
    private final static int REPEAT_INDEX_MARKER = -10001;

    private static final String TONEGEN = "ToneGen";


    /**
     * 8 samples per ms matches mSampleRate of 8000 Hz, so one 10 ms duration step is 80 samples.
     */
    private static final int   SAMPLES_PER_MS = 8;
    private static final int   SAMPLES_PER_CS = SAMPLES_PER_MS * 10;


    /**
     * While this is true, samples are written at full scale and the halving comes from
     * AudioTrack.setVolume(0.5f) instead of mVolumeFactor.
     */
    private static final boolean mSupportsVolume = true;
    private static final float   mVolumeFactor = 0.5f;

    private final ToneSegVol[] mSequenceTable;
    private final HandlerThread mHandlerThread = new HandlerThread(TONEGEN);  // worker thread for playing tones


    private final AudioManager mAudioManager;
    private final Vibrator mVibratorService;
    private Handler mHandler = null;// handler for playing tones on worker thread

    private AudioTrack mAudioTrack = null;

    private Vector<ToneAndVibrateSegment> mTones;

    private static final int mSampleRate = 8000;
    /**
     * One generated tone segment with its repeat count and the matching vibrate pattern.
     * NOTE: a tone sequence is a vector of these
     */
    private static class ToneAndVibrateSegment {
        final byte[] mGeneratedSnd;
        /**
         * Not final, because onMarkerReached counts it down once per replay.
         */
        int mRepeatCount;
        public final long[] mVibrateSequence;
        final int mToneSeq;

        ToneAndVibrateSegment(int toneSeq, int repeatCount, byte[] generatedSnd, long[] vibrateSequence) {
            mGeneratedSnd = generatedSnd;
            mRepeatCount = repeatCount;
            mVibrateSequence = vibrateSequence;
            mToneSeq = toneSeq;
        }

        @Override
        public final String toString() {
            return "ToneAndVibrateSegment{mToneSeq=" + mToneSeq +
                    ", mRepeatCount=" + mRepeatCount +
                    ", len(mGeneratedSnd)=" + mGeneratedSnd.length +
                    ", mVibrateSequence=" + Arrays.toString(mVibrateSequence) + "}";
        }
    }

    ToneGenerator(SmartphoneInterface smartphoneInterface, Context context) {
        mSequenceTable = smartphoneInterface.getSeqTable();
        mVibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // This failure is only logged. vibrate() returns early when the audio manager is missing.
        if ((mVibratorService == null) || (mAudioManager == null)) {
            Log.wtf(TONEGEN, "Failed to get required services for tone-gen");
        }
    }

    /**
     * Play a tone, given the toneseq number, the tone class and the start delay in milliseconds
     */
    final synchronized void playTone(int toneSeq, int toneClass, int startDelayMs) {
        Log.d(TONEGEN, "playTone(): ToneSeq = " + toneSeq + ", ToneClass = " + toneClass + ", Delay = " + startDelayMs);
        boolean generateVibrate = true; /* Whether vibrate signature would need to be generated */
        // Only ring tones vibrate. Info, tune and call-result tones play sound only, and every
        // other class plays nothing.
        switch (toneClass) {
            case ToneClass.ToneClassRing: {
                break;
            }
            case ToneClass.ToneClassInfo: {
                generateVibrate = false;
                break;
            }
            case ToneClass.ToneClassCallResult:
            case ToneClass.ToneClassTune: {
                /* Don't generate vibrate sequence */
                generateVibrate = false;
                break;
            }
            case ToneClass.ToneClassKey:
            default: {
                Log.w(TONEGEN, "Tonecls not implemented. ToneSeq = " + toneSeq + " ToneClass = " + toneClass);
                return;
            }
        }

        if (toneSeq < mSequenceTable.length) {
            final ToneSegVol sequenceEntry = mSequenceTable[toneSeq];
            final ToneSeg[] tsarray = sequenceEntry.getSequence();

            Log.v(TONEGEN, "playTone(): Seq = " + toneSeq + " Vol = " + sequenceEntry.getVolume() + ", Len = " + tsarray.length);

            final ArrayList<ToneSeg> tones = new ArrayList<>(Arrays.asList(tsarray));

            // Both entries go in at index 0, so the list becomes [delay, marker, sequence...] and
            // the delay is its own silent segment, played once. For example, 250 ms gives 25
            // steps, which is 2000 samples; 255 ms also truncates to 25. A 0 ms delay gives an
            // empty segment, which is dropped.
            tones.add(0, new ToneSeg(FreqOrRelayState.State_Off, REPEAT_INDEX_MARKER));
            tones.add(0, new ToneSeg(FreqOrRelayState.State_Off, startDelayMs / 10)); // milli seconds to 10ms steps

            Log.v(TONEGEN, "----TONE SEQUENCE----");
            for (int i = 0; i < tones.size(); i++) {
                final ToneSeg element = tones.get(i);
                Log.v(TONEGEN, "Freq: " + element.getFreq() + " duration: " + element.getDuration());
            }
            Log.v(TONEGEN, "---------------------");

            Log.v(TONEGEN, "---------------------");
            final Vector<ToneAndVibrateSegment> toneAndVibrateSegments= generateToneAndVibrateSegments(toneSeq, tones, generateVibrate);
            Log.v(TONEGEN, "----GENERATED SEQUENCE----");
            for (ToneAndVibrateSegment toneAndVibrateSegment : toneAndVibrateSegments) {
                Log.v(TONEGEN, toneAndVibrateSegment.toString());
            }
            Log.v(TONEGEN, "----------END-------------");
            // Generation runs on the calling thread; only playback is posted to the worker thread.
            mHandler.post(new PlaySegmentsRunnable(toneAndVibrateSegments));
        }
        else {
            Log.e(TONEGEN, "playTone(): Tone not implemented for: Seq = " + toneSeq + " Class = " + toneClass);
        }
    }

    /**
     * The entry that ends a segment is not part of it and only supplies its repeat count. Tones
     * after the last such entry are never played, and segments without samples are dropped.
     */
    private Vector<ToneAndVibrateSegment> generateToneAndVibrateSegments(final int toneSeq, final ArrayList<ToneSeg> tones, final boolean generateVibrate) {
        int durationAccum = 0;
        int segId = 0;
        int startIndex = 0;
        final int toneCount = tones.size();
        final Vector<ToneAndVibrateSegment> toneSegments = new Vector<ToneAndVibrateSegment>(toneCount);

        for (int toneIndex = 0; toneIndex < toneCount; toneIndex++) {
            final ToneSeg ts = tones.get(toneIndex);

            int duration = ts.getDuration();
            Log.d(TONEGEN, "Freq: " + ts.getFreq() +
                    " Duration: " + (duration * 10) + "ms");

            if (duration > 0) {
                // durationAccum is only used for logging.
                durationAccum += duration * SAMPLES_PER_CS;        // in this scenario, duration is in 10's of ms
                continue;
            }

            if (duration != REPEAT_INDEX_MARKER) {
                if (duration < REPEAT_FOREVER) {
                    // unknown marker: drop the tones collected so far
                    startIndex = toneIndex + 1;
                    durationAccum = 0;
                    continue;
                }
                // For example, -3 becomes a repeat count of 3, which is four plays. REPEAT_FOREVER
                // becomes 10000, which playSoundAndVibrate then rewrites.
                duration *= -1;
            }
            else {
                duration = 0;
            }
            // else get the rest of the sequence
            ++segId;
            Log.v(TONEGEN, "---SEG: " + segId + "---");
            Log.v(TONEGEN, "duration = " + durationAccum + " ms, repeat = "
                    + duration);
            Log.v(TONEGEN, "---SEG: " + segId + " END---");

            final ToneAndVibrateSegment toneAndVibrateSegment = generateToneAndVibrateSegment(toneSeq, tones, startIndex, toneIndex - startIndex, duration, generateVibrate);
            if (toneAndVibrateSegment.mGeneratedSnd.length > 0)
                toneSegments.add(toneAndVibrateSegment);

            startIndex = toneIndex + 1;
            durationAccum = 0;
        }

        return toneSegments;
    }

    /**
     * Chains together the start and count number of tones from the tone sequence, and generates a tone sound, as well as
     * the parallel vibrate sequence
     * @return the two waveforms as a ToneAndVibrateSegment object
     */
    private ToneAndVibrateSegment generateToneAndVibrateSegment(final int toneSeq, final List<ToneSeg> pSequence, final int start,
                                                                final int cnt, final int repeat, final boolean generateVibrate) {
        final int samplesLen[] = new int[cnt];

        int totalSampleSize = 0;
        // Every entry in range has a positive duration, since any other entry would have ended the
        // segment. Each adds duration × 80 samples.
        for (int toneIndex = start; toneIndex < start + cnt; toneIndex++) {
            final ToneSeg t = pSequence.get(toneIndex);
            if (t.getDuration() >= 0) {
                samplesLen[toneIndex - start] = t.getDuration() * SAMPLES_PER_CS;
            }
            else {
                samplesLen[toneIndex - start] = 0;
                t.setFreq(0);
            }
            totalSampleSize += samplesLen[toneIndex - start];
        }

        // calculate sine waves from freq and duration
        final double waveData[] = new double[totalSampleSize];
        int waveDataIndex = 0;
        for (int toneIndex = start; toneIndex < start + cnt; toneIndex++) {
            final ToneSeg t = pSequence.get(toneIndex);
            // plain sine wave
            for (int i = waveDataIndex; i < (samplesLen[toneIndex - start] + waveDataIndex); i++)
                waveData[i] = t.getFreq() == 0 ? 0.0 : Math.sin((2 * Math.PI * i) / ((double) mSampleRate / t.getFreq()));
            waveDataIndex += samplesLen[toneIndex - start];
        }

        final byte[] generatedSound = ramp(waveData);

        // Index 0 is the initial off time. Each switch between silence and sound starts a new
        // entry, and neighbouring tones of the same kind merge. For example, 800 Hz for 20,
        // silence for 10, then 800 Hz for 20 gives {0, 200, 100, 200, 0, ...}. When
        // generateVibrate is false the pattern stays all zeros but is still passed to vibrate().
        final long[] vibrateSequence = new long[pSequence.size()+1];

        if (generateVibrate) {
            int vibrateIndex = 0;
            int lastFreq = 0;
            for (int toneIndex = start; toneIndex < start + cnt; toneIndex++) {
                final ToneSeg t = pSequence.get(toneIndex);
                if (t.getDuration() >= 0) {
                    if (lastFreq != t.getFreq() && (lastFreq <= 0 || t.getFreq() <= 0)) {
                        vibrateSequence[++vibrateIndex] = t.getDuration() * 10;
                    }
                    else {
                        vibrateSequence[vibrateIndex] += t.getDuration() * 10;
                    }
                    lastFreq = t.getFreq();
                }
            }
        }
        return new ToneAndVibrateSegment(toneSeq, repeat, generatedSound, vibrateSequence);

    }

    /**
     * Converts the double value (in the range -1.0 ... 1.0) to 16-bit little-endian samples (in the range -32768..32767).
     *
     * NOTE: returning a byte array because that's what the android function for playing sound needs
     * @param waveData is the array of sine wave values that were generated by the tone sequence, to be converted to a buffer that we can play.
     * @return The returned array is the one to be played.
     */
    private static byte[] ramp(double[] waveData) {
        // Two bytes per sample, low byte first. 1.0 maps to 32767 and -1.0 to -32767.
        final byte[] outputData = new byte[2 * waveData.length];
        short waveVal;

        int bufOff = 0;

        for (double aWaveData : waveData) {
            double sampleValue = aWaveData * 32767;
            waveVal = (short) (sampleValue * (mSupportsVolume ? 1.0 : mVolumeFactor));

            outputData[bufOff++] = (byte) (waveVal & 0xFF);
            outputData[bufOff++] = (byte) ((waveVal & 0xFF00) >>> 8);
        }

        for (int i = waveData.length; i < waveData.length; i++) {
            waveVal = (short) (waveData[i] * 32767 * (mSupportsVolume  ? 1.0 : mVolumeFactor) * (waveData.length - i) / 0);
            outputData[bufOff++] = (byte) (waveVal & 0xFF);
            outputData[bufOff++] = (byte) ((waveVal & 0xFF00) >>> 8);

        }

        return outputData;
    }

    /**
     * This function essentially calls playSoundAndVibrate(final ToneAndVibrateSegment repeatSegment) after generating the proper
     * beep sequences.  There is some bookkeeping required by this function
     */
    private synchronized void playSoundAndVibrate(final Vector<ToneAndVibrateSegment> toneSegments) {
        // A new tone stops and replaces whatever is still playing.
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
        if (toneSegments.isEmpty()) {
            mAudioTrack = null;
        } else {
            final ToneAndVibrateSegment toneAndVibrateSegment = toneSegments.firstElement();
            if (toneAndVibrateSegment.mGeneratedSnd.length == 0)
                mAudioTrack = null;
            else {
                mTones = toneSegments;
                playSoundAndVibrate(toneSegments.firstElement(), mHandler);
            }
        }
    }

    /**
     * Plays a given tone segment (@param repeatSegment). The remaining repeat count is kept in @param repeatSegment
     * and handled when the end marker is reached.
     * When this function is called, it will release the current AudioTrack, and start playing the new segment.
     * Call the vibrate sequence if one is supplied.
     */
    private synchronized void playSoundAndVibrate(final ToneAndVibrateSegment repeatSegment, final Handler handler) {
        Log.v(TONEGEN, "playSoundAndVibrate: AudioTrack: GeneratedSnd length = " + repeatSegment.mGeneratedSnd.length
                + " repeat = " + repeatSegment.mRepeatCount);

        // Repeat-forever is capped at 10 repeats, which is 11 plays. Sequences in
        // mNoRepeatForeverTones play the segment once and then go on with the rest.
        if (repeatSegment.mRepeatCount == -REPEAT_FOREVER) {
            repeatSegment.mRepeatCount = 10;

            for (int toneSeq : mNoRepeatForeverTones) {
                if (repeatSegment.mToneSeq == toneSeq) {
                    Log.v(TONEGEN, "Changing REPEAT_FOREVER to: No repeat");
                    repeatSegment.mRepeatCount = 0;
                }
            }
            Log.v(TONEGEN, "Changing REPEAT_FOREVER to: " + repeatSegment.mRepeatCount);
        }
        if (mAudioTrack != null)
            mAudioTrack.release();
        // Create a static AudioTrack holding the whole segment
        mAudioTrack = new AudioTrack(AudioManager.STREAM_NOTIFICATION, mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, repeatSegment.mGeneratedSnd.length * 11 / 10, AudioTrack.MODE_STATIC);

        if (mSupportsVolume) {
            mAudioTrack.setVolume(0.5f);
        }

        mAudioTrack.write(repeatSegment.mGeneratedSnd, 0 /*offsetInBytes*/, repeatSegment.mGeneratedSnd.length /*sizeInBytes*/);
        // For 16-bit mono, bytes / 2 is the frame count, so the marker falls at the end of the
        // segment's data.
        int markerPosition = repeatSegment.mGeneratedSnd.length / 2;
        int markerResult = mAudioTrack.setNotificationMarkerPosition(markerPosition);
        // 0 means success. Without a marker, no further repeats or segments are started.
        if (markerResult != 0) {
            Log.d(TONEGEN, "Failed to set notification marker " + markerResult);
        }
        // Marker callbacks run on the worker thread's looper.
        mAudioTrack.setPlaybackPositionUpdateListener(this, handler);
        mAudioTrack.play();

        vibrate(repeatSegment.mVibrateSequence);
    }

    private void vibrate(long[] vibrateSequence) {
        if (mAudioManager == null) {
            return;
        }
        final int ringerMode = mAudioManager.getRingerMode();
        if (!mVibratorService.hasVibrator()) {
            return;
        }
        // Vibration happens only in normal or vibrate ringer mode; in silent mode only the sound
        // plays.
        if ((ringerMode != AudioManager.RINGER_MODE_VIBRATE) && (ringerMode != AudioManager.RINGER_MODE_NORMAL)) {
            return;
        }
         if (vibrateSequence.length <= 0) {
             return;
         }
         // Cancelling first lets a new pattern replace a running one. The -1 repeat index plays
         // the pattern once.
         mVibratorService.cancel();
         mVibratorService.vibrate(vibrateSequence, -1);
    }

    @Override
    public final synchronized void onMarkerReached(AudioTrack track) {
        Log.v(TONEGEN, "OnMarkerReached");

        // The head segment's repeats are counted down and replayed before it is removed and the
        // next segment starts.
        if (mTones != null && mTones.size() > 0) {
            if (mTones.firstElement().mRepeatCount > 0) {
                mTones.firstElement().mRepeatCount--;
            }
            else if (mTones.firstElement().mRepeatCount == 0) {
                mTones.remove(0);
            }
            if (mTones.size() > 0) {
                playSoundAndVibrate(mTones.firstElement(), mHandler);
            }
        }
        else if (mTones != null && mTones.size() == 0) {
            mTones = null;
        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack audios) {
    }

    private class PlaySegmentsRunnable implements Runnable {
        private final Vector<ToneAndVibrateSegment> mTones;

        public PlaySegmentsRunnable(Vector<ToneAndVibrateSegment> tones) {
            mTones = tones;
        }

        @Override
        public final void run() {
            ToneGenerator.this.playSoundAndVibrate(mTones);
        }
    }

    // Tone sequences that are not played with the default repeat-forever count
    private final static int[] mNoRepeatForeverTones = new int[]{
        ToneSeq.ToneSeqMsgcall,
        ToneSeq.ToneSeqImmediateMsgcall,
        ToneSeq.ToneSeqNeverMsgcall,
        ToneSeq.ToneAlarmMsg,
        ToneSeq.ToneSeqEmergMsg,
        ToneSeq.ToneSeqPriorityMsg,
        ToneSeq.ToneAlarmEmergMsg,
        ToneSeq.ToneAlarmPriorityMsg,
    };
}
