/*
 * Holds one timed step of a timer: its name, its duration in minutes and seconds, its position,
 * the id of its owning timer and its own row id. It can be passed between components through a
 * Parcel.
 */
package com.dornetra.shared.database;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable {

    private String name;
    private int minutes;
    private int seconds;
    private int orderNo;
    private long ID;
    private long timerID;

    /**
     * Order numbers that mark the cool-down and warm-up steps. saveTasks in ChronoDbHelper leaves
     * tasks with these numbers out of the search index.
     */
    public final static int TASK_COOL_DOWN = 9999;
    public final static int TASK_WARM_UP = -1;

    public Task() {
    }

    /**
     * ID stays 0 until the task is stored and given its row id.
     */
    public Task(String name,
                int minutes,
                int seconds,
                int orderNo,
                long timerID) {
        this.name = name;
        this.minutes = minutes;
        this.seconds = seconds;
        this.orderNo = orderNo;
        this.timerID = timerID;
    }

    public Task(Parcel parcel) {
        this.name = parcel.readString();
        this.minutes = parcel.readInt();
        this.seconds = parcel.readInt();
        this.orderNo = parcel.readInt();
        this.timerID = parcel.readLong();
        this.ID = parcel.readLong();
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimerID() {
        return timerID;
    }

    public void setTimerID(long timerID) {
        this.timerID = timerID;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Duration as one number; for example, 2 minutes and 15 seconds give 135.
     */
    public int getTotalSeconds() {
        return minutes * 60 + seconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order name, minutes, seconds, orderNo, timerID, ID must match the Parcel
     * constructor, or every later field is read into the wrong place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(minutes);
        parcel.writeInt(seconds);
        parcel.writeInt(orderNo);
        parcel.writeLong(timerID);
        parcel.writeLong(ID);
    }

    /**
     * The Parcel system uses this to rebuild tasks. The two named helpers only forward to the
     * constructor and to array allocation.
     */
    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {

        public Task createTask(Parcel parcel) {
            return new Task(parcel);
        }

        public Task[] newTaskArray(int size) {
            return new Task[size];
        }

        @Override
        public Task createFromParcel(Parcel source) {
            return createTask(source);
        }

        @Override
        public Task[] newArray(int size) {
            return newTaskArray(size);
        }
    };

}
