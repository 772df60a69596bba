/*
 * Holds one timer: its local row id, its mobileForeignID, name, rounds, auto-pause flag, list
 * position and its tasks, plus selected and expanded flags. ChronoDbHelper fills these from
 * chronolists rows. A Parcel carries the scalar fields between components, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.dornetra.shared.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Timer implements Parcelable {

    private long ID;
    private long mobileForeignID;
    private String name;
    private int rounds;
    private boolean autoPause;
    /**
     * transient keeps this out of Java serialization. It is also not written to the Parcel, so a
     * timer rebuilt from one starts unselected.
     */
    private transient boolean selected = false;
    /**
     * Not written to the Parcel, so a timer rebuilt from one has a null task list until setTasks
     * is called.
     */
    private ArrayList<Task> taskList;
    /**
     * Starts true, matching the isExpanded column default of 1; like orderNo, it is transient yet
     * still written to the Parcel.
     */
    private transient boolean expanded = true;
    private transient int orderNo;

    public Timer() {
    }

    /**
     * taskList stays null and mobileForeignID stays 0 until they are set.
     */
    public Timer(long ID,
                 String name,
                 int rounds,
                 boolean autopause,
                 int orderNo) {
        this.ID = ID;
        this.name = name;
        this.rounds = rounds;
        this.autoPause = autopause;
        this.orderNo = orderNo;
    }

    public Timer(Parcel parcel) {
        this.ID = parcel.readLong();
        this.name = parcel.readString();
        this.rounds = parcel.readInt();
        this.autoPause = parcel.readByte() != 0;
        this.expanded = parcel.readByte() != 0;
        this.mobileForeignID = parcel.readLong();
        this.orderNo = parcel.readInt();
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public long getMobileForeignID() {
        return mobileForeignID;
    }

    public void setMobileForeignID(long mobileForeignID) {
        this.mobileForeignID = mobileForeignID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public boolean isAutoPause() {
        return autoPause;
    }

    public void setAutoPause(boolean autoPause) {
        this.autoPause = autoPause;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<Task> getTasks() {
        return taskList;
    }

    /**
     * Keeps the given list itself, so later changes to that list show through this timer.
     */
    public void setTasks(ArrayList<Task> taskListIn) {
        this.taskList = taskListIn;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order ID, name, rounds, autoPause, expanded, mobileForeignID, orderNo must stay
     * the same as in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(ID);
        parcel.writeString(name);
        parcel.writeInt(rounds);
        parcel.writeInt(isAutoPause() ? 1 : 0);
        parcel.writeInt(isExpanded() ? 1 : 0);
        parcel.writeLong(mobileForeignID);
        parcel.writeInt(orderNo);
    }

    public static final Parcelable.Creator<Timer> CREATOR = new Parcelable.Creator<Timer>() {

        public Timer createTimer(Parcel parcel) {
            return new Timer(parcel);
        }

        public Timer[] newTimerArray(int size) {
            return new Timer[size];
        }

        @Override
        public Timer createFromParcel(Parcel source) {
            return createTimer(source);
        }

        @Override
        public Timer[] newArray(int size) {
            return newTimerArray(size);
        }
    };
}
