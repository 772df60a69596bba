package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for Google Play services' MessageApi, which is not served. A message reaches the
 * paired phone while the client is connected: the phone's inbox keeps the path of each, in
 * order, for an example or a test to read.
 */
public class MessageApi {

    public final BlockingQueue<String> phoneInbox = new LinkedBlockingQueue<>();

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                        String path, byte[] data) {
        if (client.isConnected() && NodeApi.PHONE_ID.equals(nodeId)) {
            phoneInbox.add(path);
        }
        // Result is null here; Play services returns one carrying a status and request id.
        return new PendingResult<>(null);
    }

    public interface SendMessageResult {
    }
}
