package com.google.android.gms.wearable;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Stand-in for Google Play services' DataMap, which is not served: the keys and values of a data
 * item, kept in a Bundle, and its bytes as the data item carries them.
 */
public class DataMap {

    private final Bundle bundle;

    public DataMap() {
        this(new Bundle());
    }

    private DataMap(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public ArrayList<DataMap> getDataMapArrayList(String key) {
        ArrayList<Bundle> bundles = bundle.getParcelableArrayList(key);
        if (bundles == null) {
            return null;
        }
        ArrayList<DataMap> maps = new ArrayList<>();
        for (Bundle each : bundles) {
            maps.add(new DataMap(each));
        }
        return maps;
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> maps) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (DataMap map : maps) {
            bundles.add(map.bundle);
        }
        bundle.putParcelableArrayList(key, bundles);
    }

    /**
     * Bytes are a marshalled Parcel here, which Android does not keep stable across releases; Play
     * services' DataMap uses its own encoding.
     */
    public byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static DataMap fromByteArray(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(DataMap.class.getClassLoader());
        parcel.recycle();
        return new DataMap(bundle);
    }
}
