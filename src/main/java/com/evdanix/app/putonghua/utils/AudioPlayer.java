/*
 * Plays audio by URL on one shared MediaPlayer, held by a lazily created singleton, and reports to
 * four caller-supplied listeners. play compares the URL with currentUrl: the same URL restarts
 * from zero, while a new one stops the old source and prepares asynchronously, with preparing
 * marking the buffering phase. A 500 ms RxJava interval running on the main thread reports
 * progress while the player plays; completion, pause, stop and release dispose it. Each play call
 * overwrites all four listeners, so callbacks go to the latest caller. release frees the player,
 * and the next getInstance builds a new one.
 */
package com.evdanix.app.putonghua.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

// 音频播放器
public class AudioPlayer {
    private static AudioPlayer instance = null;

    /**
     * Static, and set to null by release(); getInstance creates a new one. Callers therefore fetch
     * it through getInstance and don't keep the old reference.
     */
    private static MediaPlayer player;

    private ProgressListener progressListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    private Disposable progressTimer;

    /**
     * play compares against this to choose between restarting and reloading; stop, pause while
     * buffering, and release set it to empty so the next play loads again.
     */
    private String currentUrl; // 播放地址

    /**
     * True from the start of loading a new URL until onPrepared fires; while it is true, play
     * returns early for the same URL.
     */
    private boolean preparing;  // 是否在准备

    /**
     * Set by pause and cleared at the start of play; when it is set at completion, the final (-1,
     * -1) report is not sent.
     */
    private boolean paused;     // 是否暂停

    private AudioPlayer() {

    }

    /**
     * If building the MediaPlayer throws, the exception is printed and player stays null.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    // 播放
    public void play(final String url, final ProgressListener progress, final PreparedListener prepared,
                     final CompletionListener completion, final ErrorListener error) {
        paused = false;
        // 播放地址无效，直接退出
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // On a new source the old completion listener is told first, then stop() resets the
        // player. The listener is cleared before stop(), so it is notified once.
        if (!url.equals(currentUrl)) {
            // 如果不是同一个播放源，结束上一个操作
            if (completionListener != null) {
                completionListener.onCompletion2(player);
            }
            completionListener = null;
            stop(); // 停止所有操作
        }

        // Listeners are swapped only after stop().
        this.progressListener = progress;
        this.preparedListener = prepared;
        this.completionListener = completion;
        this.errorListener = error;

        // Repeated calls for a URL that is still buffering only swap listeners and return, so
        // prepareAsync is not started again.
        if (preparing && url.equals(currentUrl)) {   // 同一播放源正在准备，直接返回
            return;
        }

        preparing = false;  // 默认不显示缓冲动画

        if (url.equals(currentUrl)) {   // 播放源相同
            if (player != null) {
                // Same URL: playback starts again from position 0 without preparing again, and
                // listeners get preparing=false at once.
                player.seekTo(0);   // 从头开始播放
            }

            startPlayback();        // 开始播放

            if (preparedListener != null) {
                preparedListener.onPrepared2(player, preparing);
            }

        } else {
            // New URL: listeners get preparing=true before prepareAsync starts, so buffering can
            // be shown first.
            preparing = true;

            if (preparedListener != null) {
                preparedListener.onPrepared2(player, preparing);
            }

            // 预加载音频文件
            prepare(url);

            // For a new URL, playback starts only in this callback, once async preparation ends.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    preparing = false;  // 准备结束（缓冲动画结束）

                    startPlayback();    // 开始播放

                    if (preparedListener != null) {
                        preparedListener.onPrepared2(mediaPlayer, preparing);
                    }
                }
            });
        }

        // The completion and error listeners are attached again on every play call, replacing
        // earlier ones.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (progressTimer != null) {
                    progressTimer.dispose();
                }

                if (progressListener != null) {
                    // Reports 1000 per mille; the second argument here is the raw duration in
                    // milliseconds, while updateProgress sends whole seconds.
                    progressListener.onProgress(1000, mediaPlayer.getDuration());
                    if (!paused) {
                        // The (-1, -1) pair follows unless pause had set paused.
                        progressListener.onProgress(-1, -1);
                    }
                }

                if (completionListener != null) {
                    completionListener.onCompletion2(mediaPlayer);
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // stop resets the player and notifies completionListener before errorListener
                // runs; returning true stops MediaPlayer from calling its own completion callback.
                stop();

                if (errorListener != null) {
                    errorListener.onError2(mediaPlayer, i, i1);
                }
                return true;
            }
        });

        // At most one timer: a new interval starts only if none exists or the last one was
        // disposed. Ticks do nothing while the player isn't playing.
        if (progressTimer == null || progressTimer.isDisposed()) {
            // 进度刷新定时器
            progressTimer = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            if (player == null || !player.isPlaying()) {
                                return;
                            }

                            updateProgress();
                        }
                    });
        }
    }

    // 更新进度信息
    private void updateProgress() {
        int current = player.getCurrentPosition();
        int total = player.getDuration();

        int percent = 0;
        // A zero or negative duration, as while the length is unknown, sends no report.
        if (total > 0) {
            // The long cast keeps the product from overflowing int; for example 30000 ms of 120000
            // ms gives 250, and 30 seconds as the second argument.
            percent = (int) ((long) current * 1000 / total);

            if (progressListener != null) {
                progressListener.onProgress(percent, current / 1000);
            }
        }
    }

    // 开始播放
    private void startPlayback() {
        // An IllegalStateException from start in a wrong player state is printed and playback does
        // not begin.
        try {
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 预加载音频文件
    public void prepare(String url) {
        try {
            // Recorded before loading; the failure paths call stop, which sets it back to empty.
            currentUrl = url;
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onPrepareFailed();
        } catch (SecurityException e) {
            e.printStackTrace();
            onPrepareFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPrepareFailed();
        } catch (IOException e) {
            e.printStackTrace();
            // A failure reaches the error listener, with -1000 for both codes, when a listener
            // is set.
            if (errorListener != null) {
                stop();
                errorListener.onError2(player, -1000, -1000);
            }
        }
    }

    /**
     * Shared failure path for the argument, security and state exceptions in prepare: stop resets
     * the player and notifies completion, then the error listener is called.
     */
    private void onPrepareFailed() {
        stop();
        if (errorListener != null) {
            errorListener.onError2(player, -1000, -1000);
        }
    }

    // 暂停
    public void pause() {
        // Set even when nothing is playing.
        paused = true;

        try {
            if (player != null && player.isPlaying()) {
                player.pause();         // 暂停播放
                // 停止获取进度
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }

            // 如果正在加载，重置播放源
            if (preparing && player != null) {
                player.reset();
                preparing = false;
                currentUrl = "";    // 释放资源
                // 停止获取进度
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 停止播放
    public void stop() {
        // player.stop can throw in idle or preparing states, so it has its own catch and reset
        // still runs afterwards.
        try {
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                player.reset();     // 重置播放源
                preparing = false;  // 设置播放完成
                currentUrl = "";    // 释放资源

                // Every stop notifies the current completion listener, including stops on the
                // error and prepare-failure paths.
                if (completionListener != null) {
                    completionListener.onCompletion2(player);
                }

                // 停止获取进度
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    // 释放源
    public void release() {
        // Unlike stop, release notifies no listener and nulls the static player, so getInstance
        // must run again before the next play.
        try {
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                player.reset();     // 重置播放源
                player.release();  // 释放播放对象
                player = null;
            }
            preparing = false;  // 设置播放完成
            currentUrl = "";    // 释放资源
            // 停止获取进度
            if (progressTimer != null) {
                progressTimer.dispose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * progress runs from 0 to 1000, and both values are -1 after a completion without pause.
     */
    public interface ProgressListener {
        void onProgress(int progress, int second);
    }

    public interface CompletionListener {
        void onCompletion2(MediaPlayer mediaPlayer);
    }

    public interface PreparedListener {
        /**
         * preparing is true while a new URL buffers and false once playback has started.
         */
        void onPrepared2(MediaPlayer mediaPlayer, boolean preparing);
    }

    public interface ErrorListener {
        void onError2(MediaPlayer mediaPlayer, int i, int i1);
    }

}
