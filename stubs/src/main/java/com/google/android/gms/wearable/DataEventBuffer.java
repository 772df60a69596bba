package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Play services' DataEventBuffer, which is not served: the data events handed
 * to a WearableListenerService. Google Play services is not rebuilt: the host (an example or a
 * test) makes the buffer, one event of the given type for the data item of each map that the
 * paired phone wrote.
 */
public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events = new ArrayList<>();

    public DataEventBuffer(final int type, DataMap... maps) {
        for (DataMap map : maps) {
            final byte[] data = map.toByteArray();
            final DataItem item = new DataItem() {
                @Override
                public byte[] getData() {
                    return data;
                }
            };
            events.add(new DataEvent() {
                @Override
                public int getType() {
                    return type;
                }

                @Override
                public DataItem getDataItem() {
                    return item;
                }
            });
        }
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
