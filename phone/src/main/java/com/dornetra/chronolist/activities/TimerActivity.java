/*
 * Displays and controls one timer run: a header, a countdown, a round counter and a column of task
 * cards, with a play/pause button, a reset button and a skip button on the current card. Commands
 * go to the bound TimerService. Progress comes back through three local broadcast receivers for
 * the warmup, task and cooldown phases. These receivers read the remaining seconds, task index and
 * round from the object returned by TimerState.getInstance(), which this activity also writes. The
 * service is bound in onStart and unbound in onStop, and the receivers are registered in onResume
 * and unregistered in onPause, so the cards are rebuilt from the shared state on every resume.
 * When that state belongs to another timer, differentSession blocks the controls until a finish
 * broadcast for that run resets the service.
 */
package com.dornetra.chronolist.activities;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornetra.chronolist.ChronoService;
import com.dornetra.chronolist.R;
import com.dornetra.chronolist.custom.theming.ThemeUtils;
import com.dornetra.chronolist.dialogs.TutorialDialog;
import com.dornetra.shared.TimerService;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.TimerStatus;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import java.util.concurrent.TimeUnit;

public class TimerActivity extends Activity
{
    /**
     * Targets ChronoService and is used both to bind and to start it, so once play has been
     * pressed the same Intent also carries the timer, task and volume extras.
     */
    private Intent serviceIntent;
    private TimerService playerService;
    private ServiceConnection serviceConnection;
    /**
     * Set only by the connection callbacks and onStop; every click handler that calls into
     * playerService checks it first, because the binding arrives some time after onStart.
     */
    private boolean serviceBound;
    private SharedPreferences preferences;

    /**
     * True while the shared timer state holds another timer's ID; restored from the saved bundle,
     * possibly set again in onCreate, and cleared only by the receivers once that other run ends.
     */
    private boolean differentSession;
    private boolean tutorialShown;

    private TextView timerNameView;
    private TextView timerTextView;
    private TextView roundsTextView;
    private ImageButton fabButton;
    private ImageButton resetButton;
    private ImageButton skipButton;
    private LinearLayout tasksLayout;

    private Timer timer;
    /**
     * Shared instance from TimerState.getInstance(); the buttons and onBackPressed write its
     * status, and every display update reads from it.
     */
    private TimerState timerState;

    private int primaryColor;
    private int accentColor;
    /**
     * Read from preferences on each resume and handed to the service when a run starts.
     */
    private int volumeStream;

    public TimerActivity()
    {
        // Created here so onStart can bind with it. On connect it keeps the service from the
        // LocalBinder, and a run that finished while the screen was away has its notification
        // cancelled at that point.
        serviceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service)
            {
                TimerService.LocalBinder binder = (TimerService.LocalBinder) service;
                playerService = binder.getService();
                serviceBound = true;

                // if the timer has already finished, remove the notification
                if (timerState.getStatus() == TimerStatus.FINISHED)
                {
                    playerService.cancelNotification();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName)
            {
                serviceBound = false;
            }
        };
    }

    // reset timer view
    private void resetTimerDisplay()
    {
        // Task 0 is the warmup. A zero-length warmup is skipped by showing task 1's length, so
        // tasks of 0 s and 90 s display 01:30.
        Task currentTask = timer.getTasks().get(0);

        // if the first task (warmup) is 0:00. show the second task
        if (currentTask.getTotalSeconds() == 0)
        {
            currentTask = timer.getTasks().get(1);
        }
        showTime(currentTask.getTotalSeconds());

        // Single-round timers leave the rounds label untouched.
        if (timer.getRounds() > 1)
        {
            roundsTextView.setText("1/" + timer.getRounds());
        }
    }

    // show or hide the skip button with an animation
    private void animateSkipButton(int visibility)
    {
        // A null button means no card has bound one yet, so nothing animates. Only VISIBLE and
        // INVISIBLE are handled, and hiding ends as GONE so the card lays out without the button.
        if (skipButton != null)
        {
            if (visibility == View.VISIBLE)
            {
                skipButton.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_out);
                skipButton.startAnimation(animation);
            }
            else if (visibility == View.INVISIBLE)
            {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
                skipButton.startAnimation(animation);
                skipButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindSkipButton(final View parent, int visibility)
    {
        // The button is looked up inside the given card, so each call repoints the field at the
        // newest current card.
        skipButton = (ImageButton) parent.findViewById(R.id.btnSkipTask);
        skipButton.setColorFilter(primaryColor);
        skipButton.setVisibility(visibility);
        skipButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acts only while playing and bound: the card slides 1000 px to the right and the
                // service is asked to skip. The receivers remove the card itself when a
                // task-finished broadcast arrives.
                if (serviceBound && timerState.getStatus() == TimerStatus.PLAYING)
                {
                    parent.animate().translationX(1000);
                    playerService.skipTask();
                }
            }
        });
    }

    // populate views including the current task
    private void populateTaskViews()
    {
        View childView;
        TextView orderNo;
        boolean isFirst = true;

        // Builds one card per task still ahead of the current index, or one for every task when
        // another timer owns the state. Example: with current index 2 and order numbers 0 to 4,
        // only tasks 3 and 4 get cards; at index -1, before a start, all of them do.
        for (Task task : timer.getTasks())
        {
            if (timerState.getCurrentTaskIndex() < task.getOrderNo() || differentSession)
            {
                childView = getLayoutInflater().inflate(R.layout.card_chronolist_task, tasksLayout, false);

                orderNo = (TextView) childView.findViewById(R.id.txtOrderNo);
                orderNo.setText("" + task.getOrderNo());

                // Task 0 is labelled as the warmup only before the run starts; a zero-length
                // warmup gets no card.
                if (timerState.getCurrentTaskIndex() == -1 && task.getOrderNo() == 0)
                {
                    if (task.getTotalSeconds() > 0)
                    {
                        orderNo.setText(getString(R.string.action_warmup));
                    }
                    else
                    {
                        continue;
                    }
                }
                else if (task.getOrderNo() == timer.getTasks().size() - 1)
                {
                    // The last task is the cooldown, shown only in the last round or on a
                    // single-round timer, and only when it is non-zero. For example, with 3
                    // rounds, round 2 leaves it out.
                    if ((timerState.getCurrentRound() == timer.getRounds() || timer.getRounds() <= 1) && task.getTotalSeconds() != 0)
                    {
                        orderNo.setText(getString(R.string.action_cooldown));
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    TextView name = (TextView) childView.findViewById(R.id.txtName);
                    name.setText(task.getName());
                    name.setTextColor(primaryColor);
                }

                // Skipped tasks reach continue before this point, so the highlight and the skip
                // button go to the first card actually added. The button starts hidden and is
                // shown by animateSkipButton or onResume while playing.
                if (isFirst)
                {
                    childView.setBackgroundResource(R.drawable.task_background_current);
                    isFirst = false;

                    if (!differentSession)
                    {
                        bindSkipButton(childView, View.INVISIBLE);
                    }
                }
                tasksLayout.addView(childView);
            }
        }
    }

    // get the time and turn it to minutes and seconds
    private void showTime(int totalSeconds)
    {
        // Minutes are whole minutes and seconds are the remainder: 125 gives 2 and 125 - 120 = 5,
        // shown as 02:05. Past 99 minutes the minutes field just grows wider.
        timerTextView.setText(String.format("%02d:%02d", TimeUnit.SECONDS.toMinutes(totalSeconds),
                totalSeconds - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds))));
    }

    // switch the fab icon to play or pause
    private void updateFabIcon()
    {
        // Another timer's run always shows play, since this screen cannot pause it.
        if (timerState.getStatus() == TimerStatus.PLAYING && !differentSession)
        {
            fabButton.setImageResource(R.drawable.ic_pause_white_36dp);
        }
        else
        {
            fabButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
    }

    private void resetFab()
    {
        fabButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        // Reinstalls the accent-to-red transition background that disableFab replaced, so later
        // clicks can cast it back to TransitionDrawable.
        ThemeUtils.setTransitionBackground(fabButton, accentColor, getResources().getColor(R.color.material_red_A700),
                getResources().getColor(R.color.fab_color_shadow));
        fabButton.setEnabled(true);
    }

    private void disableFab()
    {
        fabButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        // This plain background is not a transition, which is why the reset handler checks
        // isEnabled before touching the transition.
        fabButton.setBackgroundResource(R.drawable.fab_background_disabled);
        fabButton.setEnabled(false);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The service is stopped only when nothing is counting; a playing run keeps its service
        // after the screen closes.
        if (timerState.getStatus() == TimerStatus.NOT_STARTED || timerState.getStatus() == TimerStatus.PAUSED)
        {
            stopService(serviceIntent);
        }
        else if (timerState.getStatus() == TimerStatus.FINISHED)
        {
            // A finished run goes back to not started at index -1, so the next open of this timer
            // starts from the beginning.
            timerState.setStatus(TimerStatus.NOT_STARTED);
            timerState.setCurrentTaskIndex(-1);
        }
    }

    // this receiver gets called every tick while a task is playing
    private final BroadcastReceiver taskReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the final broadcast of a task carries this extra as true. Tick broadcasts show
            // the time from the shared state, not from the intent.
            boolean isTaskFinished = intent.getBooleanExtra("is_task_finished", false);

            if (isTaskFinished)
            {
                if (!differentSession)
                {
                    showTime(0);

                    try
                    {
                        // The finished task's card is the first child. The exception is swallowed
                        // so an empty layout does not stop the rest of the update.
                        tasksLayout.removeViewAt(0);
                    }
                    catch (Exception ignored) {}

                    // At a round's end, populateTaskViews rebuilds the cards from the current
                    // index and round, and the early return skips the end-of-run check below.
                    if (intent.getBooleanExtra("is_round_finished", false))
                    {
                        // this occurs when all the tasks are finished in chronolist with more than one set
                        if (timer.getRounds() > 1)
                        {
                            roundsTextView.setText(timerState.getCurrentRound() + "/" + timer.getRounds());
                        }

                        populateTaskViews();
                        skipButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                // remove service notification since the timer has finished
                if (serviceBound && timerState.getCurrentTaskIndex() == timerState.getTaskCount() && !timerState.isCooldownEnabled())
                {
                    // When another timer's run ends, the service is reset and this screen gets its
                    // controls back.
                    if (differentSession)
                    {
                        playerService.resetTimer();
                        differentSession = false;
                    }
                    else
                    {
                        disableFab();
                        playerService.cancelNotification();
                    }
                } // highlight the next task and show its skip button
                else
                {
                    // Otherwise the next card, now first after the removal, becomes current with a
                    // visible skip button.
                    View currentTaskView = tasksLayout.getChildAt(0);
                    if (currentTaskView != null)
                    {
                        currentTaskView.setBackgroundResource(R.drawable.task_background_current);
                        bindSkipButton(currentTaskView, View.VISIBLE);
                    }
                }
            }
            else
            {
                if (!differentSession)
                {
                    // show the updated time every tick
                    showTime(timerState.getSecondsRemaining());
                }
            }
        }
    };
    // this receiver gets called every tick while the warmup is playing
    private final BroadcastReceiver warmupReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts from another timer's warmup are ignored entirely.
            if (!differentSession)
            {
                showTime(timerState.getSecondsRemaining());

                if (intent.getBooleanExtra("is_task_finished", false))
                {
                    try
                    {
                        tasksLayout.removeViewAt(0);
                    }
                    catch (Exception ignored) {}

                    // Once the warmup card is gone, the first task card becomes current and shows
                    // its skip button.
                    View currentTaskView = tasksLayout.getChildAt(0);
                    if (currentTaskView != null)
                    {
                        currentTaskView.setBackgroundResource(R.drawable.task_background_current);
                        bindSkipButton(currentTaskView, View.VISIBLE);
                    }
                }
            }
        }
    };
    // this receiver gets called every tick while the cooldown is playing
    private final BroadcastReceiver cooldownReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The time is not shown for another timer, but its finish is still handled below so
            // the session flag can clear.
            if (!differentSession)
            {
                showTime(timerState.getSecondsRemaining());
            }

            if (intent.getBooleanExtra("is_task_finished", false))
            {
                // the cooldown task is finished remove the old task view if the cooldown task belongs to the same timer
                if (!differentSession)
                {
                    try
                    {
                        tasksLayout.removeViewAt(0);
                    }
                    catch (Exception ignored) {}
                    // disable the fab because the timer has finished
                    disableFab();
                    playerService.cancelNotification();
                }
                else
                {
                    playerService.resetTimer();
                    differentSession = false;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        // Both flags survive recreation so the tutorial is not shown twice; differentSession may
        // still be set to true below.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (savedInstanceState != null)
        {
            tutorialShown = savedInstanceState.getBoolean("key_extra_tutorial_shown");
            differentSession = savedInstanceState.getBoolean("key_extra_is_diff_session");
        }
        if (preferences.getBoolean(getString(R.string.pref_keep_screen_on_key), false))
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The stored index picks one entry from the colour arrays; 7 is used when nothing is
        // saved.
        int colorPrimaryIndex = preferences.getInt(getString(R.string.pref_color_theme_primary_key), 7);
        primaryColor = getResources().getIntArray(R.array.primary_colors)[colorPrimaryIndex];
        findViewById(R.id.header).setBackgroundColor(primaryColor);

        // Setting the status bar and task description colours needs API 21.
        if (Build.VERSION.SDK_INT >= 21)
        {
            int primaryDarkColor = getResources().getIntArray(R.array.primary_dark_colors)[colorPrimaryIndex];
            Window window = getWindow();
            window.setStatusBarColor(primaryDarkColor);

            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, primaryColor);
            setTaskDescription(taskDescription);
        }

        int colorAccentIndex = preferences.getInt(getString(R.string.pref_color_theme_accent_key), 16);
        accentColor = getResources().getIntArray(R.array.accent_colors)[colorAccentIndex];

        // get the timer that was clicked as a bundle
        timer = getIntent().getParcelableExtra("key_bundle_timer");
        // extract the tasks from the ParcelableArrayList into a normal list
        timer.setTasks(getIntent().getParcelableArrayListExtra("key_bundle_tasks"));

        // The shared state outlives this activity, so it may still describe a run of this timer or
        // of another.
        timerState = TimerState.getInstance();
        // another timer is already active in the service
        if (timerState.getTimerId() != -1 && timerState.getTimerId() != timer.getID())
        {
            // A stored ID of -1 counts as no run, so it never marks a different session.
            differentSession = true;
        }

        serviceIntent = new Intent(this, ChronoService.class);

        timerNameView = (TextView) findViewById(R.id.txtTimerName);
        timerNameView.setText(timer.getName());
        timerTextView = (TextView) findViewById(R.id.txtTimer);
        roundsTextView = (TextView) findViewById(R.id.txtRounds);
        tasksLayout = (LinearLayout) findViewById(R.id.tasksLayout);

        fabButton = (ImageButton) findViewById(R.id.fab);
        // The play button works as a switch on the shared status: not started starts the service
        // with the timer, its tasks and the volume stream; playing pauses; paused resumes. A
        // finished run matches no branch, so only the icon is refreshed.
        fabButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (differentSession)
                {
                    Toast.makeText(TimerActivity.this, getString(R.string.timer_active), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // This is the transition background set up below; startTransition fades to the
                    // playing colour over 400 ms and reverseTransition fades back.
                    TransitionDrawable fabBackgroundTransition = (TransitionDrawable) fabButton.getBackground();

                    if (timerState.getStatus() == TimerStatus.NOT_STARTED)
                    {
                        // launch the background service
                        serviceIntent.putExtra("key_bundle_timer", timer);
                        serviceIntent.putExtra("key_bundle_tasks", timer.getTasks());
                        serviceIntent.putExtra("key_extra_volume_stream", volumeStream);
                        startService(serviceIntent);

                        fabButton.setContentDescription(getString(R.string.pause));
                        // The status is set here without waiting for the service, so updateFabIcon
                        // at the end already shows pause.
                        timerState.setStatus(TimerStatus.PLAYING);
                        resetButton.setEnabled(true);

                        fabBackgroundTransition.startTransition(400);
                        animateSkipButton(View.VISIBLE);
                    } // timer is playing
                    else if (timerState.getStatus() == TimerStatus.PLAYING)
                    {
                        if (serviceBound)
                        {
                            playerService.stopTimer();
                        }

                        timerState.setStatus(TimerStatus.PAUSED);
                        fabButton.setContentDescription(getString(R.string.play));
                        fabBackgroundTransition.reverseTransition(400);

                        animateSkipButton(View.INVISIBLE);
                    } // timer is paused
                    else if (timerState.getStatus() == TimerStatus.PAUSED)
                    {
                        if (serviceBound)
                        {
                            playerService.startTimer();
                        }

                        timerState.setStatus(TimerStatus.PLAYING);
                        fabButton.setContentDescription(getString(R.string.pause));
                        fabBackgroundTransition.startTransition(400);

                        animateSkipButton(View.VISIBLE);
                    }

                    updateFabIcon();
                }
            }
        });
        // set the fab icon and the background transition colours
        ThemeUtils.setTransitionBackground(fabButton, accentColor, getResources().getColor(R.color.material_red_A700),
                getResources().getColor(R.color.fab_color_shadow));
        // Shows pause right away if this timer's run is already playing when the screen opens.
        updateFabIcon();

        resetButton = (ImageButton) findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset does nothing before a start or for another timer's run.
                if (timerState.getStatus() != TimerStatus.NOT_STARTED && !differentSession)
                {
                    timerState.setStatus(TimerStatus.NOT_STARTED);

                    if (serviceBound)
                    {
                        playerService.resetTimer();
                    }

                    // After disableFab the background is a plain drawable, so the transition is
                    // reset only while the button is still enabled.
                    if (fabButton.isEnabled())
                    {
                        ((TransitionDrawable) fabButton.getBackground()).resetTransition();
                    }

                    resetTimerDisplay();
                    tasksLayout.removeAllViews();
                    populateTaskViews();
                    resetFab();
                    // Reset stays disabled until the next start enables it.
                    resetButton.setEnabled(false);
                }
            }
        });

        // create animation curves
        if (Build.VERSION.SDK_INT >= 21)
        {
            // set the enter transition animation
            getWindow().setEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.transition_enter_chronolist));

            // set the return transition animation
            getWindow().setReturnTransition(TransitionInflater.from(this).inflateTransition(R.transition.transition_return_chronolist));
        }

        // tutorialShown prevents a repeat after recreation, and the preference lets the user turn
        // the dialog off for good.
        if (!tutorialShown)
        {
            if (!preferences.getBoolean(getString(R.string.pref_dont_show_task_tutorial_key), false))
            {
                tutorialShown = true;
                TutorialDialog.newInstance(primaryColor, accentColor, getString(R.string.pref_dont_show_task_tutorial_key), R.drawable.ic_volume_up_white_36dp, R.string.dialog_tutorial_sound_title,
                        R.string.dialog_tutorial_sound_tut).show(getFragmentManager(), "soundTutorialDialog");
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // unregister the broadcast receivers
        LocalBroadcastManager.getInstance(this).unregisterReceiver(warmupReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taskReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cooldownReceiver);

        // Removing the transition lets onResume clear and refill the cards without animating each
        // change; it is set again after the refill.
        tasksLayout.setLayoutTransition(null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // clear the task views before repopulating them
        tasksLayout.removeAllViews();

        // the timer has finished, show its final state
        if (timerState.getStatus() == TimerStatus.FINISHED && !differentSession)
        {
            // A finished run shows 00:00 and the full round count, and only reset remains usable.
            disableFab();
            showTime(0);
            roundsTextView.setText(timer.getRounds() + "/" + timer.getRounds());
            resetButton.setEnabled(true);
            // The receivers, the layout transition and the volume stream below are still set up,
            // so a reset and a new start are shown and played as usual.
        }
        else
        {
            populateTaskViews();

            // For another timer's run, this timer's starting time is shown and reset is blocked.
            if (timerState.getStatus() == TimerStatus.NOT_STARTED || differentSession)
            {
                resetTimerDisplay();
                resetButton.setEnabled(false);
            }
            else if (timerState.getStatus() == TimerStatus.PLAYING || timerState.getStatus() == TimerStatus.PAUSED)
            {
                TransitionDrawable fabBackgroundTransition = (TransitionDrawable) fabButton.getBackground();

                if (timerState.getStatus() == TimerStatus.PLAYING)
                {
                    // A zero duration jumps straight to the playing colour instead of fading.
                    fabBackgroundTransition.startTransition(0);
                    // When this timer owns the state, populateTaskViews has already bound the skip
                    // button to the current card.
                    skipButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    fabBackgroundTransition.resetTransition();
                }

                showTime(timerState.getSecondsRemaining());

                if (timer.getRounds() > 1)
                {
                    roundsTextView.setText(timerState.getCurrentRound() + "/" + timer.getRounds());
                }

                resetButton.setEnabled(true);
            }
        }

        // The receivers are registered after the views are rebuilt, so broadcasts only arrive once
        // the cards exist.
        LocalBroadcastManager.getInstance(this).registerReceiver(warmupReceiver, new IntentFilter("com.dornetra.chronolist.chrono_broadcast.warmup"));
        LocalBroadcastManager.getInstance(this).registerReceiver(taskReceiver, new IntentFilter("com.dornetra.chronolist.chrono_broadcast.task"));
        LocalBroadcastManager.getInstance(this).registerReceiver(cooldownReceiver, new IntentFilter("com.dornetra.chronolist.chrono_broadcast.cooldown"));

        tasksLayout.setLayoutTransition(new LayoutTransition());

        // The stream preference is stored as a string; parseInt throws NumberFormatException if it
        // is not numeric.
        volumeStream = Integer.parseInt(preferences.getString(getString(R.string.pref_audio_stream_key), "5"));
        setVolumeControlStream(volumeStream);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so onCreate can restore both flags after recreation.
        savedInstanceState.putBoolean("key_extra_tutorial_shown", tutorialShown);
        savedInstanceState.putBoolean("key_extra_is_diff_session", differentSession);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // bind the service to this activity
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // onStart always binds, so the binding is released even when the connection has not
        // arrived yet or the service was disconnected. onServiceDisconnected is not called on a
        // normal unbind, so the flag is cleared here by hand.
        unbindService(serviceConnection);
        serviceBound = false;
    }
}
