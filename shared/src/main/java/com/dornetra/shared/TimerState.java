/*
 * Holds the progress of the single timer run, shared between the service and any other caller of
 * getInstance. It records the status, which task and round are active, how many rounds remain and
 * the millis left in the current phase. Beyond rounding the remaining time to seconds, it is plain
 * state with no logic.
 */
package com.dornetra.shared;

public class TimerState
{
    private TimerStatus status = TimerStatus.NOT_STARTED;
    /**
     * A timerId of -1 means no run is active.
     */
    private long millisRemaining, timerId = -1;
    /**
     * currentTaskIndex -1 marks the warmup or an unstarted run, and rounds counts the rounds still
     * to go, including the current one.
     */
    private int currentRound, rounds, taskCount, currentTaskIndex = -1;
    private boolean warmupEnabled, cooldownEnabled;
    private static TimerState instance;

    private TimerState() {}

    /**
     * Created lazily on the first call and held in a static field for the life of the process.
     */
    public static TimerState getInstance()
    {
        if(instance == null) instance = new TimerState();
        return instance;
    }

    public TimerStatus getStatus()
    {
        return status;
    }

    public void setStatus(TimerStatus status)
    {
        this.status = status;
    }

    public long getTimerId()
    {
        return timerId;
    }

    public void setTimerId(long timerId)
    {
        this.timerId = timerId;
    }

    public int getCurrentTaskIndex()
    {
        return currentTaskIndex;
    }

    public void setCurrentTaskIndex(int currentTaskIndex)
    {
        this.currentTaskIndex = currentTaskIndex;
    }

    public long getMillisRemaining()
    {
        return millisRemaining;
    }

    public void setMillisRemaining(long millisRemaining)
    {
        this.millisRemaining = millisRemaining;
    }

    /**
     * Rounds to the nearest second rather than truncating; for example, 2,500 ms gives 3 and 2,499
     * ms gives 2.
     */
    public int getSecondsRemaining()
    {
        return Math.round(millisRemaining / 1000f);
    }

    public int getCurrentRound()
    {
        return currentRound;
    }

    public void setCurrentRound(int currentRound)
    {
        this.currentRound = currentRound;
    }

    public int getRounds()
    {
        return rounds;
    }

    public void setRounds(int rounds)
    {
        this.rounds = rounds;
    }

    public int getTaskCount()
    {
        return taskCount;
    }

    public void setTaskCount(int taskCount)
    {
        this.taskCount = taskCount;
    }

    public boolean isCooldownEnabled()
    {
        return cooldownEnabled;
    }

    public void setCooldownEnabled(boolean cooldownEnabled)
    {
        this.cooldownEnabled = cooldownEnabled;
    }

    public void setWarmupEnabled(boolean warmupEnabled)
    {
        this.warmupEnabled = warmupEnabled;
    }
}
