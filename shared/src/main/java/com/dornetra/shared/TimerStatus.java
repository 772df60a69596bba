/*
 * Phases of a timer run, as recorded in TimerState's status.
 */
package com.dornetra.shared;

public enum TimerStatus
{
    NOT_STARTED, PAUSED, PLAYING, FINISHED
}
