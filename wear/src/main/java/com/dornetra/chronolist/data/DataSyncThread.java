/*
 * Looks up the nodes connected through the given client, then sends each one the path /sync_timers
 * with a null payload. It blocks on each send's result before moving to the next node, so the
 * messages go out one at a time, in the order getNodes lists the nodes.
 */
package com.dornetra.chronolist.data;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * Asks the paired phone to send its timers again: a message to each connected node. It waits on
 * the data layer, so it runs off the main thread.
 */
public class DataSyncThread extends Thread {

    private final GoogleApiClient googleApiClient;

    public DataSyncThread(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    @Override
    public void run() {
        NodeApi.GetConnectedNodesResult nodes =
                Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        // With no connected node the loop sends nothing, and the request is dropped, not retried.
        for (Node node : nodes.getNodes()) {
            Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), "/sync_timers", null)
                    .await();
        }
    }
}
