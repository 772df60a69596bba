/*
 * Runs a timed sequence: an optional warmup, a list of tasks repeated for a number of rounds, and
 * an optional cooldown, each counted down by a one-second CountdownTimer. Progress is written into
 * the shared TimerState singleton and announced by local broadcasts. Notifications, display
 * refresh, stream choice and the per-phase beep are left to subclass hooks. onCreate caches
 * preferences and sets up audio, and the first start command loads the tasks and starts. stopTimer
 * and startTimer pause and resume from the millis kept in TimerState, and resetTimer returns to
 * the unstarted state. Once status is FINISHED, the end of the final alert sound or speech stops
 * the service.
 */
package com.dornetra.shared;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class TimerService extends Service implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, TextToSpeech.OnInitListener
{
    protected NotificationManager notificationManager;
    protected SharedPreferences prefs;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    private LocalBroadcastManager localBroadcastManager;
    private PowerManager.WakeLock wakeLock;
    private CountdownTimer countdownTimer;
    protected Timer timer;
    protected TimerState timerState;
    protected String timeLeftLabel;
    /**
     * beepResId is the raw sound for the next playAlert, with -1 meaning none. soundAlertMode is 1
     * (countdown beep), 2 (media beep) or 3 (speech). countdownBeepMode ranges from 1 to 5, as
     * tested in playCountdownBeep.
     */
    private int beepResId, soundAlertMode, countdownBeepMode, beepSoundId, audioStreamType;
    /**
     * Cleared by the first start command and set again by resetTimer, so only one command per run
     * loads tasks and starts the countdown.
     */
    private boolean firstStart = true;
    protected NotificationCompat.Builder notificationBuilder;
    private Bundle ttsParams;
    private HashMap ttsParamsMap;
    private String taskAlertText, timerFinishedText;
    private TextToSpeech tts;
    private MediaPlayer mediaPlayer;
    private SoundPool soundPool;
    private Task warmupTask, cooldownTask;
    /**
     * Stays null when no warnings are chosen, which is how the task tick skips announceRemaining.
     */
    private ArrayList<Integer> timeWarnings;
    /**
     * Each intent is reused for every broadcast of its phase, so extras set earlier stay on it
     * unless they are removed or overwritten.
     */
    private final Intent taskIntent = new Intent("com.dornetra.chronolist.chrono_broadcast.task"), warmupIntent = new Intent("com.dornetra.chronolist.chrono_broadcast.warmup"), cooldownIntent = new Intent("com.dornetra.chronolist.chrono_broadcast.cooldown");

    /**
     * Gives clients bound in the same process direct access to this service instance.
     */
    public class LocalBinder extends Binder
    {
        public TimerService getService()
        {
            return TimerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId)
    {
        // With START_STICKY the system may restart the service with a null intent, and in that
        // case nothing happens.
        if(intent != null)
        {
            // A skip action is handled before the first-start check, so it acts on the sequence
            // already running.
            if(intent.getAction() != null && intent.getAction().equals("pi_skip")) skipTask();
            if(firstStart)
            {
                firstStart = false;
                // The list carries the warmup first and the cooldown last. Both are removed,
                // leaving only the round tasks, so the list needs at least two entries.
                ArrayList<Task> tasks = intent.getParcelableArrayListExtra("key_bundle_tasks");
                warmupTask = tasks.remove(0);
                cooldownTask = tasks.remove(tasks.size() - 1);
                timer = intent.getParcelableExtra("key_bundle_timer");
                timer.setTasks(tasks);
                // rounds counts rounds still to run, including the current one; the finish logic
                // decrements it.
                timerState.setRounds(timer.getRounds());
                timerState.setCurrentRound(1);
                timerState.setTaskCount(timer.getTasks().size());
                timerState.setTimerId(timer.getID());
                timerState.setWarmupEnabled(warmupTask.getTotalSeconds() > 0);
                timerState.setCooldownEnabled(cooldownTask.getTotalSeconds() > 0);
                // No media beep for the first alert; the finish handlers set a sound just before
                // starting the next phase.
                beepResId = -1;
                wakeLock.acquire();
                // A zero-length warmup is skipped and the run starts directly at task index 0;
                // index -1 marks the warmup phase.
                if(warmupTask.getTotalSeconds() > 0)
                {
                    timerState.setCurrentTaskIndex(-1);
                    startWarmup();
                }
                else
                {
                    timerState.setCurrentTaskIndex(0);
                    startNextTask();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        timerState = TimerState.getInstance();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "chrono_wake_lock");
        // Not reference counted, so one release undoes any number of acquire calls. This lets the
        // finish, pause and destroy paths each release without counting.
        wakeLock.setReferenceCounted(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Preference values here are read once and cached in fields, so later edits to them take
        // effect only when the service is created again.
        audioStreamType = getAudioStreamType();
        // Defaults to sound alert mode 2 and countdown beep mode 1 when the keys are unset.
        soundAlertMode = Integer.parseInt(prefs.getString(getString(R.string.pref_sound_alerts_key), "2"));
        countdownBeepMode = Integer.parseInt(prefs.getString(getString(R.string.pref_countdown_beeps_key), "1"));
        // One stream for the short countdown beep, loaded once and replayed on each tick that
        // qualifies.
        soundPool = new SoundPool(1, audioStreamType, 0);
        beepSoundId = soundPool.load(this, R.raw.beep_half, 1);
        taskAlertText = prefs.getString(getString(R.string.pref_custom_tts_task_alert_key), getString(R.string.start));
        timerFinishedText = prefs.getString(getString(R.string.pref_custom_tts_timer_finished_key), getString(R.string.finished));
        Set<String> timeWarningsSet = prefs.getStringSet(getString(R.string.pref_time_warning_key), new HashSet<String>());
        if(timeWarningsSet.size() > 0)
        {
            timeWarnings = new ArrayList<Integer>();
            // Each stored warning is a number of whole seconds, compared with the seconds left in
            // announceRemaining.
            for(String warning : timeWarningsSet) timeWarnings.add(Integer.parseInt(warning));
        }
        // The speech engine is created only when speech can be needed, for time warnings or speech
        // alert mode. Its init result arrives later in onInit.
        if(timeWarningsSet.size() > 0 || soundAlertMode == 3)
        {
            tts = new TextToSpeech(this, this);
            ttsParams = new Bundle();
            ttsParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, audioStreamType);
            ttsParamsMap = new HashMap();
            ttsParamsMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "finished_chronolist");
            ttsParamsMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(audioStreamType));
        }
        if(prefs.getBoolean(getString(R.string.pref_vibrate_key), false))
        {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // vibrator stays null when the setting is off or the device has no vibrator.
            if(!vibrator.hasVibrator()) vibrator = null;
        }
        timeLeftLabel = getString(R.string.time_left);
    }

    protected abstract void showNotification(int resId, String title, boolean finished);

    protected abstract void refreshDisplay();

    protected abstract int getAudioStreamType();

    protected abstract void playBeep(int resId);

    @Override
    public void onAudioFocusChange(int focusChange)
    {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Ends the media beep, and if that beep was the final alert, the service stops itself.
        audioManager.abandonAudioFocus(this);
        if(timerState.getStatus() == TimerStatus.FINISHED) stopSelf();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        // Requests transient focus, which lets other audio duck while the beep plays.
        audioManager.requestAudioFocus(this, audioStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        mediaPlayer.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        wakeLock.release();
        // A timer id of -1 means nothing is running, so a finished or reset run is not reset
        // again.
        if(timerState.getTimerId() != -1) resetTimer();
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(soundPool != null)
        {
            soundPool.release();
            soundPool = null;
        }
        if(tts != null)
        {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task stops the service, which ends any running countdown through
        // onDestroy.
        stopSelf();
    }

    /**
     * QUEUE_ADD queues each phrase behind any speech still playing, and all utterances share one
     * id.
     */
    private void speak(String text)
    {
        // the Bundle overload only exists from Lollipop on
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tts.speak(text, TextToSpeech.QUEUE_ADD, ttsParams, "finished_chronolist");
        else tts.speak(text, TextToSpeech.QUEUE_ADD, ttsParamsMap);
    }

    /**
     * Plays the alert for the chosen mode, then always passes beepResId to playBeep and clears it,
     * so each sound serves at most one alert. Mode 2 plays the raw resource through a fresh
     * MediaPlayer, but only when a sound was set. Mode 3 speaks the text, and mode 1 applies the
     * countdown beep rule. Exceptions from the mode branch are caught, so playBeep still runs.
     */
    private void playAlert(String text)
    {
        try
        {
            if(soundAlertMode == 2 && beepResId != -1)
            {
                try
                {
                    // Releases the previous player before replacing it, so only one exists at a
                    // time.
                    if(mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    // Playback starts asynchronously in onPrepared, which also takes audio focus.
                    mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://com.dornetra.chronolist/" + beepResId));
                    mediaPlayer.setAudioStreamType(audioStreamType);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.prepareAsync();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if(soundAlertMode == 3)
            {
                audioManager.requestAudioFocus(this, audioStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                speak(text);
            }
            else if(soundAlertMode == 1) playCountdownBeep();
        }
        catch(Exception e) {}
        playBeep(beepResId);
        beepResId = -1;
    }

    /**
     * Beeps on the current tick unless the mode is 1 or speech is playing. Mode 2 beeps every
     * tick, while modes 3, 4 and 5 beep only in the last 3, 5 or 10 seconds. For example, mode 4
     * with 4,600 ms left rounds to 5 seconds and beeps.
     */
    private void playCountdownBeep()
    {
        try
        {
            if(countdownBeepMode != 1 && (tts == null || !tts.isSpeaking()) && (countdownBeepMode == 2
                    || countdownBeepMode == 3 && timerState.getSecondsRemaining() <= 3
                    || countdownBeepMode == 4 && timerState.getSecondsRemaining() <= 5
                    || countdownBeepMode == 5 && timerState.getSecondsRemaining() <= 10))
            {
                // Scales the sound by the stream's own volume; for example, 7 of 15 steps gives
                // about 0.47.
                float volume = audioManager.getStreamVolume(audioStreamType) / (float) audioManager.getStreamMaxVolume(audioStreamType);
                soundPool.play(beepSoundId, volume, volume, 1, 0, 1f);
            }
        }
        catch(Exception e) {}
    }

    private void announceRemaining(long millisUntilFinished)
    {
        // The cast applies before the division, giving truncated whole seconds; for example,
        // 300,400 ms gives 300.
        int timeLeft = (int) millisUntilFinished / 1000;
        String ttsBase;
        // 60 and 30 have their own phrases, and any other value above 30 uses a phrase formatted
        // with the minute count.
        if(timeLeft == 60) ttsBase = getString(R.string.one_minute_left);
        else if(timeLeft > 30) ttsBase = getString(R.string.minutes_left);
        else ttsBase = getString(R.string.thirty_seconds_left);
        // Speaks only on an exact match with a chosen warning, and only for 30, 60 or the listed
        // minute values. For example, 300 speaks the minutes phrase with 5, while an unlisted
        // value such as 45 says nothing.
        if(timeWarnings.contains(timeLeft))
        {
            if(timeLeft == 30 || timeLeft == 60) speak(ttsBase);
            else switch(timeLeft)
            {
                case 1800:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 1200:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 900:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 600:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 300:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 240:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 180:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
                case 120:
                    speak(String.format(ttsBase, timeLeft / 60));
                    break;
            }
        }
    }

    /**
     * Counts down the given task from the millis already in TimerState, ticking every second, so a
     * paused task resumes where it stopped.
     */
    private void startTask(Task task)
    {
        countdownTimer = new CountdownTimer(timerState.getMillisRemaining(), 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timerState.setMillisRemaining(millisUntilFinished);
                taskIntent.putExtra("is_task_finished", false);
                // Clears a round flag left on the shared intent by an earlier finish.
                taskIntent.removeExtra("is_round_finished");
                localBroadcastManager.sendBroadcast(taskIntent);
                playCountdownBeep();
                refreshDisplay();
                if(timeWarnings != null) announceRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish()
            {
                timerState.setMillisRemaining(0);
                taskIntent.putExtra("is_task_finished", true);
                taskIntent.removeExtra("is_round_finished");
                // The index is advanced first, so it equals the task count exactly when the last
                // task of the round has ended.
                timerState.setCurrentTaskIndex(timerState.getCurrentTaskIndex() + 1);
                // A rounds value of 1 means this was the last round, so either the run ends or the
                // cooldown starts.
                if(timerState.getCurrentTaskIndex() == timer.getTasks().size() && timerState.getRounds() == 1)
                {
                    if(cooldownTask.getTotalSeconds() == 0)
                    {
                        stopForeground(true);
                        beepResId = R.raw.beep3;
                        // Status and id are set before the final alert, so the alert's completion
                        // callbacks stop the service and onDestroy skips resetTimer.
                        timerState.setTimerId(-1);
                        timerState.setStatus(TimerStatus.FINISHED);
                        showNotification(R.drawable.ic_check_white_24dp, getString(R.string.finished), true);
                        playAlert(timerFinishedText);
                        wakeLock.release();
                    }
                    else
                    {
                        beepResId = R.raw.beep;
                        playAlert(getString(R.string.action_cooldown));
                        startCooldown();
                    }
                }
                else if(timerState.getCurrentTaskIndex() == timer.getTasks().size() && timerState.getRounds() > 1)
                {
                    // Starts another round: one more round done, one fewer left, back to the first
                    // task, and the broadcast flagged as a round change.
                    beepResId = R.raw.beep2;
                    timerState.setCurrentRound(timerState.getCurrentRound() + 1);
                    timerState.setRounds(timerState.getRounds() - 1);
                    timerState.setCurrentTaskIndex(0);
                    taskIntent.putExtra("is_round_finished", true);
                    startNextTask();
                }
                else
                {
                    beepResId = R.raw.beep;
                    startNextTask();
                }
                // Sent after the next phase has started, so receivers see the updated index and
                // round.
                localBroadcastManager.sendBroadcast(taskIntent);
            }
        };
        countdownTimer.start();
        // The alert follows the start, and the beepResId set by the previous phase's finish
        // decides the media beep.
        playAlert(taskAlertText + " " + task.getName());
        showNotification(R.drawable.ic_timer_sand_white_24dp, task.getName(), false);
    }

    /**
     * Always restarts the warmup from its full length.
     */
    private void startWarmup()
    {
        timerState.setCurrentTaskIndex(-1);
        timerState.setMillisRemaining(warmupTask.getTotalSeconds() * 1000);
        startWarmupTimer();
        playAlert(getString(R.string.action_warmup));
    }

    /**
     * Counts down the warmup from the millis in TimerState; when it finishes, the run moves to
     * task 0 with the standard beep.
     */
    private void startWarmupTimer()
    {
        countdownTimer = new CountdownTimer(timerState.getMillisRemaining(), 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timerState.setMillisRemaining(millisUntilFinished);
                warmupIntent.putExtra("is_task_finished", false);
                localBroadcastManager.sendBroadcast(warmupIntent);
                playCountdownBeep();
                refreshDisplay();
            }

            @Override
            public void onFinish()
            {
                timerState.setMillisRemaining(0);
                timerState.setCurrentTaskIndex(0);
                warmupIntent.putExtra("is_task_finished", true);
                localBroadcastManager.sendBroadcast(warmupIntent);
                beepResId = R.raw.beep;
                startNextTask();
            }
        };
        countdownTimer.start();
        showNotification(R.drawable.ic_timer_sand_white_24dp, getString(R.string.action_warmup), false);
    }

    /**
     * Resets the remaining time to the full cooldown; startTimer calls startCooldownTimer directly
     * to resume from the kept millis instead.
     */
    private void startCooldown()
    {
        timerState.setMillisRemaining(cooldownTask.getTotalSeconds() * 1000);
        startCooldownTimer();
    }

    private void startCooldownTimer()
    {
        countdownTimer = new CountdownTimer(timerState.getMillisRemaining(), 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timerState.setMillisRemaining(millisUntilFinished);
                cooldownIntent.putExtra("is_task_finished", false);
                localBroadcastManager.sendBroadcast(cooldownIntent);
                playCountdownBeep();
                refreshDisplay();
            }

            @Override
            public void onFinish()
            {
                timerState.setMillisRemaining(0);
                cooldownIntent.putExtra("is_task_finished", true);
                stopForeground(true);
                beepResId = R.raw.beep3;
                timerState.setTimerId(-1);
                timerState.setStatus(TimerStatus.FINISHED);
                showNotification(R.drawable.ic_check_white_24dp, getString(R.string.finished), true);
                playAlert(timerFinishedText);
                wakeLock.release();
                localBroadcastManager.sendBroadcast(cooldownIntent);
            }
        };
        countdownTimer.start();
        showNotification(R.drawable.ic_timer_sand_white_24dp, getString(R.string.action_cooldown), false);
    }

    /**
     * Loads the task at the current index and gives it its full length; the index must already be
     * within the task list.
     */
    public void startNextTask()
    {
        Task task = timer.getTasks().get(timerState.getCurrentTaskIndex());
        timerState.setMillisRemaining(task.getTotalSeconds() * 1000);
        startTask(task);
    }

    /**
     * Ends the current phase at once, as if it had finished, but without an alert sound. A skip in
     * the warmup moves index -1 to 0 and starts task 0. A skip during the cooldown moves the index
     * past the task count, which fails the cooldown check below and ends the run.
     */
    public void skipTask()
    {
        countdownTimer.cancel();
        timerState.setMillisRemaining(0);
        timerState.setCurrentTaskIndex(timerState.getCurrentTaskIndex() + 1);
        taskIntent.putExtra("is_task_finished", true);
        taskIntent.removeExtra("is_round_finished");

        if(timerState.getCurrentTaskIndex() >= timer.getTasks().size() && timerState.getRounds() == 1)
        {
            // An index equal to the task count means the last task was skipped, so the cooldown
            // follows; a larger index means the cooldown itself was skipped.
            if(cooldownTask.getTotalSeconds() != 0 && timerState.getCurrentTaskIndex() <= timer.getTasks().size())
            {
                if(timerState.getCurrentTaskIndex() <= timer.getTasks().size()) startCooldown();
            }
            else
            {
                stopForeground(true);
                timerState.setTimerId(-1);
                timerState.setStatus(TimerStatus.FINISHED);
                showNotification(R.drawable.ic_check_white_24dp, getString(R.string.finished), true);
                wakeLock.release();
            }
        }
        else
        {
            // The last task of a round that is not the final one was skipped, so the next round
            // starts at task 0.
            if(timerState.getCurrentTaskIndex() == timer.getTasks().size() && timerState.getRounds() > 1)
            {
                timerState.setCurrentRound(timerState.getCurrentRound() + 1);
                timerState.setRounds(timerState.getRounds() - 1);
                timerState.setCurrentTaskIndex(0);
                taskIntent.putExtra("is_round_finished", true);
            }
            startNextTask();
        }
        localBroadcastManager.sendBroadcast(taskIntent);
    }

    /**
     * On failure, alerts switch to the countdown beep and the user is told. Otherwise, the
     * listener releases focus after each utterance and stops the service once status is FINISHED.
     */
    @Override
    public void onInit(int status)
    {
        if(status == TextToSpeech.ERROR)
        {
            soundAlertMode = 1;
            Toast.makeText(getApplicationContext(), getString(R.string.err_tts_loading), Toast.LENGTH_LONG).show();
        }
        else tts.setOnUtteranceProgressListener(new TtsProgressListener());
    }

    /**
     * Pauses the run: the countdown stops, but TimerState keeps the index and remaining millis for
     * startTimer.
     */
    public void stopTimer()
    {
        if(countdownTimer != null) countdownTimer.cancel();
        stopForeground(true);
        wakeLock.release();
    }

    /**
     * Resumes the phase named by TimerState. Index -1 is the warmup, and an index equal to the
     * task count with one round left is the cooldown. Any other index is that task, resumed from
     * its remaining millis.
     */
    public void startTimer()
    {
        if(timerState.getCurrentTaskIndex() == -1) startWarmup();
        else if(timerState.getCurrentTaskIndex() == timer.getTasks().size() && timerState.getRounds() == 1) startCooldownTimer();
        else startTask(timer.getTasks().get(timerState.getCurrentTaskIndex()));
        wakeLock.acquire();
    }

    /**
     * Returns the shared state to its unstarted values, and firstStart lets the next start command
     * load a run again. Remaining millis and rounds are left as they were.
     */
    public void resetTimer()
    {
        if(countdownTimer != null) countdownTimer.cancel();
        firstStart = true;
        stopForeground(true);
        timerState.setTimerId(-1);
        timerState.setCurrentRound(1);
        timerState.setCurrentTaskIndex(-1);
        timerState.setStatus(TimerStatus.NOT_STARTED);
    }

    public void cancelNotification()
    {
        notificationManager.cancel(1337);
    }

    private class TtsProgressListener extends UtteranceProgressListener
    {
        @Override
        public void onDone(String utteranceId)
        {
            audioManager.abandonAudioFocus(TimerService.this);
            if(timerState.getStatus() == TimerStatus.FINISHED) stopSelf();
        }

        @Override
        public void onError(String utteranceId)
        {

        }

        @Override
        public void onStart(String utteranceId)
        {

        }
    }
}
