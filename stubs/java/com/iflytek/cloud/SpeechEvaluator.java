// Stand-in for iFlytek MSC (com.iflytek.cloud.SpeechEvaluator), the cloud speech-scoring engine,
// which is not rebuilt. It really records (AudioRecord, 16 kHz mono 16-bit), reports the volume
// (0-30), ends on the vad_bos / vad_eos silence timeouts (then onEndOfSpeech) or stopEvaluating(),
// writes the take as WAV to "ise_audio_path", and answers a result XML in iFlytek's ISE layout:
//   xml_result / <category lan="cn"> / rec_paper / <read_syllable|read_word|read_chapter>
//   (content, total_score, time_len, beg_pos, end_pos, except_info, is_rejected)
//   / sentence (content, total_score, ...) / word (content, total_score, dp_message, ...)
//   / syll (content, total_score, dp_message, ...) / phone (content, dp_message, perr_msg, ...).
// Positions and lengths are 10 ms frames. Pronunciation is not judged: the take is cut into equal
// slices, one per character, and each character scores the voiced share of its slice (0-100), so
// a silent character scores 0 with dp_message 16 (omitted); higher levels average their children.
// Punctuation of a passage is not read and gets no word; perr_msg (phone/tone error) is always 0.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechEvaluator {
    public static final int ERROR_AUDIO_RECORD = 20006;
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_MS = 10;
    private static final int VOICED_VOLUME = 5;

    private static SpeechEvaluator instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private volatile boolean evaluating;
    private volatile boolean stopRequested;
    private volatile boolean cancelled;

    private SpeechEvaluator(Context context) {
    }

    public static synchronized SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (instance == null) {
            instance = new SpeechEvaluator(context);
        }
        if (listener != null) {
            listener.onInit(0);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        stopRequested = true;
    }

    public void cancel() {
        cancelled = true;
        stopRequested = true;
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechEvaluator.class) {
            instance = null;
        }
        return true;
    }

    public int startEvaluating(final String text, String extraParams, final EvaluatorListener listener) {
        if (evaluating) {
            return 1;
        }
        evaluating = true;
        stopRequested = false;
        cancelled = false;
        final Map<String, String> take = new HashMap<String, String>(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(text == null ? "" : text, take, listener);
            }
        }, "SpeechEvaluator").start();
        return 0;
    }

    private void record(String text, Map<String, String> take, final EvaluatorListener listener) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;
        try {
            // The take always comes from the microphone at 16 kHz, because the audio_source and
            // sample_rate parameters are not read, while MSC can also take audio written by the
            // app or record at 8 kHz.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE / 5));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("recorder not initialized");
            }
            recorder.startRecording();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            evaluating = false;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败"));
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });

        long bos = number(take.get("vad_bos"), 5000);
        long eos = number(take.get("vad_eos"), 1800);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        List<Boolean> voicedFrames = new ArrayList<Boolean>();
        byte[] buffer = new byte[SAMPLE_RATE * 2 * FRAME_MS * 10 / 1000];
        long start = System.currentTimeMillis();
        long lastVoice = -1;
        boolean endOfSpeech = false;
        while (!stopRequested) {
            int n = recorder.read(buffer, 0, buffer.length);
            long now = System.currentTimeMillis();
            if (n > 0) {
                pcm.write(buffer, 0, n);
                int frameBytes = SAMPLE_RATE * 2 * FRAME_MS / 1000;
                for (int off = 0; off < n; off += frameBytes) {
                    voicedFrames.add(volume(buffer, off, Math.min(frameBytes, n - off)) >= VOICED_VOLUME);
                }
                final int volume = volume(buffer, 0, n);
                final byte[] chunk = new byte[n];
                System.arraycopy(buffer, 0, chunk, 0, n);
                if (volume >= VOICED_VOLUME) {
                    lastVoice = now;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVolumeChanged(volume, chunk);
                    }
                });
                // A source that answers faster than real time is held to real time.
                long ahead = pcm.size() / (SAMPLE_RATE * 2 / 1000) - (now - start);
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } else {
                try {
                    Thread.sleep(FRAME_MS * 10);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (lastVoice < 0 ? now - start >= bos : now - lastVoice >= eos) {
                endOfSpeech = true;
                break;
            }
        }
        recorder.stop();
        recorder.release();
        evaluating = false;
        if (cancelled) {
            return;
        }
        String audioPath = take.get("ise_audio_path");
        if (!TextUtils.isEmpty(audioPath)) {
            writeWav(audioPath, pcm.toByteArray());
        }
        final String xml = buildResult(text, take.get("category"), voicedFrames);
        final boolean detectedEnd = endOfSpeech;
        post(new Runnable() {
            @Override
            public void run() {
                if (detectedEnd) {
                    listener.onEndOfSpeech();
                }
                listener.onResult(new EvaluatorResult(xml), true);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static long number(String value, long defValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** 0-30 from the RMS level of 16-bit little-endian samples. */
    private static int volume(byte[] data, int offset, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((data[offset + 2 * i] & 0xff) | (data[offset + 2 * i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0) {
            return 0;
        }
        double rms = Math.sqrt((double) sum / samples);
        return (int) Math.min(30, rms / 100);
    }

    private static void writeWav(String path, byte[] pcm) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, 36 + pcm.length);
        writeAscii(header, 8, "WAVEfmt ");
        writeInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        header[32] = 2;
        header[34] = 16;
        writeAscii(header, 36, "data");
        writeInt(header, 40, pcm.length);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(header);
            out.write(pcm);
        } catch (IOException e) {
            android.util.Log.w("SpeechEvaluator", "cannot write " + path + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }

    /** Items are comma separated for syllables/words; a passage is cut into sentences at 。！？；!?; */
    private static String buildResult(String text, String category, List<Boolean> voiced) {
        if (TextUtils.isEmpty(category)) {
            category = "read_sentence";
        }
        String paperTag = "read_sentence".equals(category) ? "read_chapter" : category;
        List<String> sentences = new ArrayList<String>();
        for (String part : text.split("read_sentence".equals(category) ? "[。！？；!?;]" : ",")) {
            // punctuation inside a sentence is not read, so it gets no word
            part = "read_sentence".equals(category) ? part.replaceAll("[\\p{P}\\p{S}\\s]", "") : part.trim();
            if (part.length() > 0) {
                sentences.add(part);
            }
        }
        int charCount = 0;
        for (String sentence : sentences) {
            charCount += sentence.length();
        }
        int frames = voiced.size();
        int[] charIndex = {0};
        StringBuilder body = new StringBuilder();
        int total = 0;
        for (String sentence : sentences) {
            StringBuilder words = new StringBuilder();
            int begin = frame(charIndex[0], charCount, frames);
            int sum = 0;
            List<String> wordTexts = new ArrayList<String>();
            if ("read_sentence".equals(category)) {
                for (int i = 0; i < sentence.length(); i++) {
                    wordTexts.add(sentence.substring(i, i + 1));
                }
            } else {
                wordTexts.add(sentence);
            }
            for (String word : wordTexts) {
                int wordBegin = frame(charIndex[0], charCount, frames);
                StringBuilder sylls = new StringBuilder();
                int wordSum = 0;
                for (int i = 0; i < word.length(); i++) {
                    int from = frame(charIndex[0], charCount, frames);
                    int to = frame(charIndex[0] + 1, charCount, frames);
                    charIndex[0]++;
                    int score = voicedShare(voiced, from, to);
                    wordSum += score;
                    String dp = score == 0 ? "16" : "0";
                    sylls.append("<syll beg_pos=\"").append(from).append("\" end_pos=\"").append(to)
                            .append("\" time_len=\"").append(to - from).append("\" content=\"")
                            .append(escape(word.substring(i, i + 1))).append("\" total_score=\"").append(score)
                            .append("\" dp_message=\"").append(dp).append("\" rec_node_type=\"paper\">")
                            .append("<phone beg_pos=\"").append(from).append("\" end_pos=\"").append(to)
                            .append("\" time_len=\"").append(to - from).append("\" content=\"")
                            .append(escape(word.substring(i, i + 1))).append("\" dp_message=\"").append(dp)
                            .append("\" perr_msg=\"0\" rec_node_type=\"paper\"/></syll>");
                }
                int wordScore = word.length() == 0 ? 0 : wordSum / word.length();
                int wordEnd = frame(charIndex[0], charCount, frames);
                sum += wordSum;
                words.append("<word beg_pos=\"").append(wordBegin).append("\" end_pos=\"").append(wordEnd)
                        .append("\" time_len=\"").append(wordEnd - wordBegin).append("\" content=\"")
                        .append(escape(word)).append("\" total_score=\"").append(wordScore)
                        .append("\" dp_message=\"").append(wordScore == 0 ? "16" : "0").append("\">")
                        .append(sylls).append("</word>");
            }
            int end = frame(charIndex[0], charCount, frames);
            int sentenceScore = sentence.length() == 0 ? 0 : sum / sentence.length();
            total += sum;
            body.append("<sentence beg_pos=\"").append(begin).append("\" end_pos=\"").append(end)
                    .append("\" time_len=\"").append(end - begin).append("\" content=\"").append(escape(sentence))
                    .append("\" total_score=\"").append(sentenceScore).append("\">").append(words)
                    .append("</sentence>");
        }
        float totalScore = charCount == 0 ? 0f : (float) total / charCount;
        // lan is always cn here, while MSC also scores English when the language parameter is
        // en_us.
        return "<?xml version=\"1.0\" ?><xml_result><" + category + " lan=\"cn\" type=\"study\" version=\"stub\">"
                + "<rec_paper><" + paperTag + " beg_pos=\"0\" end_pos=\"" + frames + "\" time_len=\"" + frames
                + "\" content=\"" + escape(text) + "\" except_info=\"0\" is_rejected=\"false\" total_score=\""
                + String.format(java.util.Locale.US, "%.2f", totalScore) + "\">" + body + "</" + paperTag
                + "></rec_paper></" + category + "></xml_result>";
    }

    private static int frame(int charIndex, int charCount, int frames) {
        return charCount == 0 ? 0 : (int) ((long) charIndex * frames / charCount);
    }

    private static int voicedShare(List<Boolean> voiced, int from, int to) {
        if (to <= from) {
            return 0;
        }
        int count = 0;
        for (int i = from; i < to; i++) {
            if (voiced.get(i)) {
                count++;
            }
        }
        return count * 100 / (to - from);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
