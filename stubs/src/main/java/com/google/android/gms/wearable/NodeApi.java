package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play services' NodeApi, which is not served: the paired phone is the one
 * node, connected while the client is.
 */
public class NodeApi {

    static final String PHONE_ID = "phone";

    private static final Node PHONE = new Node() {
        @Override
        public String getId() {
            return PHONE_ID;
        }
    };

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = client.isConnected()
                ? Collections.singletonList(PHONE) : Collections.<Node>emptyList();
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }
        });
    }

    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }
}
