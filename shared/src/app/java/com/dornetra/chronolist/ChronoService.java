/*
 * Builds and updates the timer's notification for TimerService. showNotification sets up the
 * builder and posts the notification. refreshDisplay then rewrites the time left on that same
 * builder, so it does nothing until showNotification has run once. Both post under one id, so each
 * post replaces the one before.
 */
package com.dornetra.chronolist;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.dornetra.shared.TimerService;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.TimeUnit;

/**
 * The timer service of both apps: its notification carries the current phase, the time left and
 * a skip action; this source is compiled into each app, with that app's R.
 */
public class ChronoService extends TimerService
{
    private static final int NOTIFICATION_ID = 1337;
    private static final String CHANNEL_ID = "chrono_timer";

    @Override
    protected void showNotification(int resId, String title, boolean finished)
    {
        // Creating the channel on every call is allowed; a channel that already exists under this
        // id is kept.
        if(Build.VERSION.SDK_INT >= 26) notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(resId)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        // A finished notification is posted plainly: it has no skip action, is not ongoing and
        // does not put the service in the foreground.
        if(finished)
        {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            return;
        }
        // TimerService.onStartCommand skips the current phase on this action.
        Intent skipIntent = new Intent(this, ChronoService.class).setAction("pi_skip");
        // FLAG_UPDATE_CURRENT reuses the single PendingIntent for request 0, and newer Android
        // versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent skipPendingIntent = PendingIntent.getService(this, 0, skipIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setOngoing(true).addAction(R.drawable.ic_skip_next_white_36dp, getString(R.string.skip), skipPendingIntent);
        // startForeground both posts the ongoing notification and keeps the service in the
        // foreground while the timer runs.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    protected void refreshDisplay()
    {
        if(notificationBuilder == null) return;
        // toSeconds truncates: 2999 ms gives 2, and 125000 ms gives 125, shown as 2:05.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timerState.getMillisRemaining());
        notificationBuilder.setContentText(timeLeftLabel + " " + String.format("%d:%02d", seconds / 60, seconds % 60));
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    protected int getAudioStreamType()
    {
        // The stream is stored as a numeric string; a stored value that is not a number makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(prefs.getString(getString(R.string.pref_audio_stream_key), "5"));
    }

    @Override
    protected void playBeep(int resId)
    {
        // Vibrates for 300 ms on each beep with a real resource id; an id of -1 or a missing
        // vibrator skips it.
        if(vibrator != null && resId != -1) vibrator.vibrate(300);
    }
}
