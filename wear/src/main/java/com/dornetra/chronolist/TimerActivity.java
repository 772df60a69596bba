/*
 * Receives a timer and its tasks through intent extras, shows the remaining time, the current task
 * and the round, and drives playback from three buttons. Play from NOT_STARTED hands the timer to
 * ChronoService through startService. Pause and resume call the bound TimerService only while
 * playerBound is true. Progress comes back as the warmup, task and cooldown local broadcasts,
 * whose handlers read seconds, task index and round from the shared TimerState rather than from
 * the intent. All views exist only after the WatchViewStub has inflated, and onDestroy stops the
 * service and rewinds the shared state.
 */
package com.dornetra.chronolist;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.CircularButton;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.TextView;

import com.dornetra.shared.TimerService;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.TimerStatus;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import java.util.concurrent.TimeUnit;

/**
 * Runs a single timer. Playback state lives in the shared TimerState, and the TimerService comes
 * from binding to ChronoService.
 */
public class TimerActivity extends WearableActivity {

    /**
     * Set in onServiceConnected; each call on it is guarded by playerBound, so a button press
     * before the binding completes only changes timerState.
     */
    private TimerService player;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop.
     */
    private boolean playerBound;
    /**
     * The same explicit intent is used to bind, start and stop the service; the play handler adds
     * the timer extras to it before startService.
     */
    private Intent serviceIntent;

    /**
     * updateTaskLabels treats task 0 as the warmup entry and falls back to task 1 when task 0 has
     * zero seconds.
     */
    private Timer chrono;

    private View rootView;
    private TextView timerText;
    private TextView nameText;
    private TextView roundsText;
    private TextView ambientText;
    private CircularButton playPauseButton;
    private CircularButton resetButton;
    private CircularButton skipButton;

    /**
     * The same singleton MainActivity.onStart reads, so the status set here decides whether
     * MainActivity forwards back to this screen.
     */
    private TimerState timerState;

    // Theme colors.
    private int primaryColor;
    /**
     * Used for the ambient text and for the enabled colour of every button.
     */
    private int accentColor;

    /**
     * Reads theme colors and timer data from the intent and prepares the service intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        setAmbientEnabled();

        // Fallback indices 7 and 16 match MainActivity.loadColors, so both arrays need at least
        // that many entries.
        primaryColor = getIntent().getIntExtra("key_extra_color_primary",
                getResources().getIntArray(R.array.primary_colors)[7]);
        accentColor = getIntent().getIntExtra("key_extra_color_accent",
                getResources().getIntArray(R.array.accent_colors)[16]);

        // Initialize view and view objects to bind elements from layout.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.mainViewStub);
        // Views exist only after this callback, and bindViews reads chrono, so chrono must already
        // be set by the time the layout inflates.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                bindViews();
            }
        });

        // Tasks arrive as a separate extra and are reattached with setTasks, so getTasks() returns
        // the list MainActivity sent.
        chrono = getIntent().getParcelableExtra("key_bundle_timer");
        chrono.setTasks(getIntent().<Task>getParcelableArrayListExtra("key_bundle_tasks"));

        timerState = TimerState.getInstance();

        serviceIntent = new Intent(TimerActivity.this, ChronoService.class);
    }

    @Override
    protected void onDestroy() {
        // Resetting the timer state to NOT_STARTED stops MainActivity.onStart from forwarding back
        // here.
        stopService(serviceIntent);

        timerState.setStatus(TimerStatus.NOT_STARTED);
        // taskReceiver shows the entry at getCurrentTaskIndex() + 1, so -1 makes task 0 the next
        // one shown.
        timerState.setCurrentTaskIndex(-1);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Receivers live from onStart to onStop, so broadcasts sent while the screen is stopped
        // are missed, and the display only catches up on the next broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(warmupReceiver,
                new IntentFilter("com.dornetra.chronolist.chrono_broadcast.warmup"));
        LocalBroadcastManager.getInstance(this).registerReceiver(taskReceiver,
                new IntentFilter("com.dornetra.chronolist.chrono_broadcast.task"));
        LocalBroadcastManager.getInstance(this).registerReceiver(cooldownReceiver,
                new IntentFilter("com.dornetra.chronolist.chrono_broadcast.cooldown"));

        // BIND_AUTO_CREATE creates the service for the binding, but the timer only receives its
        // data when play calls startService.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregister receivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(warmupReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taskReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cooldownReceiver);

        // Unbind from service; onStart always binds, so this holds even before the connection
        // arrives or after the service disconnected.
        unbindService(serviceConnection);
        // Cleared here because unbindService does not trigger onServiceDisconnected.
        playerBound = false;
    }

    @Override
    public void onEnterAmbient(Bundle outState) {
        super.onEnterAmbient(outState);

        // Make layout invisible if in ambient mode.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();

        // Make layout visible if in active mode.
        rootView.setVisibility(View.VISIBLE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the in-process LocalBinder that TimerService returns.
            TimerService.LocalBinder binder = (TimerService.LocalBinder) service;

            player = binder.getService();
            playerBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerBound = false;
        }
    };

    private final BroadcastReceiver warmupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished warmup shows 00:00 directly instead of reading the state's remaining
            // seconds.
            if (intent.getBooleanExtra("is_task_finished", false)) {
                showTime(0);
            } else {
                showTime(timerState.getSecondsRemaining());
            }
        }
    };

    private final BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isFinished = intent.getBooleanExtra("is_task_finished", false);

            if (isFinished) {
                // Show zero on remaining time TextView.
                showTime(0);

                // Detect if final task has finished.
                if (playerBound && timerState.getCurrentTaskIndex() == timerState.getTaskCount()) {
                    if (timerState.isCooldownEnabled()) {
                        ambientText.setText(getString(R.string.action_cooldown));
                    } else {
                        updatePlayPauseIcon();
                        playPauseButton.setEnabled(false);
                        skipButton.setEnabled(false);

                        ambientText.setText(getString(R.string.finished));
                    }
                }
            } else {
                showTime(timerState.getSecondsRemaining());

                // Show current task.
                String taskName = chrono.getTasks().get(timerState.getCurrentTaskIndex() + 1).getName();
                nameText.setText(taskName);
                ambientText.setText(taskName);
            }

            // Update rounds TextView.
            if (intent.getBooleanExtra("is_round_finished", false)) {
                // Matches updateTaskLabels, which hides the rounds text for single-round timers.
                if (chrono.getRounds() > 1) {
                    roundsText.setText(getString(R.string.rounds) + ": "
                            + timerState.getCurrentRound() + "/" + chrono.getRounds());
                }
            }
        }
    };

    private final BroadcastReceiver cooldownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("is_task_finished", false)) {
                showTime(0);

                // Reset stays enabled, so after the cooldown finishes, reset is the only way back
                // to a startable state.
                updatePlayPauseIcon();
                skipButton.setEnabled(false);
                playPauseButton.setEnabled(false);

                ambientText.setText(getString(R.string.finished));
            } else {
                showTime(timerState.getSecondsRemaining());
                nameText.setText(getString(R.string.action_cooldown));
            }
        }
    };

    private void bindViews() {
        rootView = findViewById(R.id.main);

        // Setup ambient TextView.
        ambientText = (TextView) findViewById(R.id.txtAmbient);
        ambientText.setTextColor(accentColor);
        // Antialiasing is also turned off on roundsText below, but timerText and nameText keep it.
        ambientText.getPaint().setAntiAlias(false);

        // Setup rounds TextView.
        roundsText = (TextView) findViewById(R.id.txtRounds);
        roundsText.getPaint().setAntiAlias(false);

        // Setup remaining time TextView.
        timerText = (TextView) findViewById(R.id.txtTimer);
        timerText.setBackgroundColor(primaryColor);

        // Setup task strip TextView and set initial task label.
        nameText = (TextView) findViewById(R.id.txtName);
        updateTaskLabels();

        playPauseButton = (CircularButton) findViewById(R.id.btnPlayPause);
        resetButton = (CircularButton) findViewById(R.id.btnReset);
        // Reset and skip start disabled; the first play press enables them.
        resetButton.setEnabled(false);
        skipButton = (CircularButton) findViewById(R.id.btnSkip);
        skipButton.setEnabled(false);

        styleButtons(resetButton, playPauseButton, skipButton);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer state resets even when no player is bound yet, so the UI never
                // waits on the binding.
                if (timerState.getStatus() != TimerStatus.NOT_STARTED) {
                    timerState.setStatus(TimerStatus.NOT_STARTED);

                    if (playerBound) {
                        player.resetTimer();
                    }

                    updatePlayPauseIcon();
                    skipButton.setEnabled(false);
                    playPauseButton.setEnabled(true);
                    resetButton.setEnabled(false);

                    // Restores the first task label, the round text and the starting time, as on
                    // first display.
                    updateTaskLabels();
                }
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerState.getStatus() == TimerStatus.NOT_STARTED) {
                    // The extras are written on every start, so the service receives the current
                    // chrono with its tasks.
                    serviceIntent.putExtra("key_bundle_timer", chrono);
                    serviceIntent.putExtra("key_bundle_tasks", chrono.getTasks());
                    startService(serviceIntent);

                    // The status changes after startService, and PLAYING makes
                    // MainActivity.onStart reopen this screen.
                    timerState.setStatus(TimerStatus.PLAYING);

                    resetButton.setEnabled(true);
                    skipButton.setEnabled(true);
                } else if (timerState.getStatus() == TimerStatus.PLAYING) {
                    if (playerBound) {
                        player.stopTimer();
                    }

                    timerState.setStatus(TimerStatus.PAUSED);

                    // Skip is disabled while paused, and its handler also requires PLAYING, so a
                    // paused timer cannot skip.
                    skipButton.setEnabled(false);
                } else if (timerState.getStatus() == TimerStatus.PAUSED) {
                    if (playerBound) {
                        player.startTimer();
                    }

                    timerState.setStatus(TimerStatus.PLAYING);

                    skipButton.setEnabled(true);
                }

                // Runs after every branch, so the icon always reflects the status just set.
                updatePlayPauseIcon();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerBound && timerState.getStatus() == TimerStatus.PLAYING) {
                    player.skipTask();
                }
            }
        });
    }

    private void styleButtons(CircularButton ... buttons) {
        // A ColorStateList picks the first matching state set, so enabled buttons use the accent
        // colour and disabled ones use the grey.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }, // enabled
                new int[] { -android.R.attr.state_enabled }, // disabled
        };

        int[] colors = new int[]{
                accentColor,
                ContextCompat.getColor(this, R.color.material_grey_400)
        };

        for (CircularButton button : buttons) {
            button.setColor(new ColorStateList(states, colors));
            button.setElevation(4);
            button.setRippleColor(ContextCompat.getColor(this, R.color.fab_color_shadow));
        }
    }

    /**
     * Formats remaining time value into a text representation for UI.
     * @param remaining Remaining seconds of timer.
     */
    private void showTime(int remaining) {
        // Minutes come from integer division and seconds from the remainder. For example, 125
        // becomes 2 minutes and 125 - 120 = 5 seconds, giving "02:05". Values of 6000 seconds or
        // more give three-digit minutes.
        String timeString = String.format("%02d:%02d",
                TimeUnit.SECONDS.toMinutes(remaining),
                remaining - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.SECONDS.toMinutes(remaining)));
        timerText.setText(timeString);
    }

    private void updateTaskLabels() {
        // When task 0 has zero seconds, task 1 supplies both the label and the starting time; for
        // example, task 1 named Run with 90 seconds shows "Run" and "01:30". Otherwise the warmup
        // label is shown with task 0's time.
        Task task = chrono.getTasks().get(0);
        if (task.getTotalSeconds() == 0) {
            task = chrono.getTasks().get(1);

            nameText.setText(task.getName());
            ambientText.setText(task.getName());
        } else {
            nameText.setText(getString(R.string.action_warmup));
            ambientText.setText(getString(R.string.action_warmup));
        }

        // Update rounds TextView.
        if (chrono.getRounds() > 1) {
            // The round display always starts at 1, and taskReceiver updates it when a round
            // finishes.
            roundsText.setText(getString(R.string.rounds) + ": 1/" + chrono.getRounds());
        } else {
            roundsText.setVisibility(View.GONE);
        }

        // Uses whichever task supplied the label, so the time and the name always agree.
        showTime(task.getTotalSeconds());
    }

    private void updatePlayPauseIcon() {
        // Only PLAYING shows the pause icon; NOT_STARTED and PAUSED both show play.
        if (timerState.getStatus() == TimerStatus.PLAYING) {
            playPauseButton.setImageResource(R.drawable.ic_pause_white_36dp);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
    }
}
