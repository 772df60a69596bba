package com.dornetra.chronolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.dornetra.shared.TimerState;
import com.dornetra.shared.TimerStatus;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Timer;
import com.dornetra.chronolist.data.DataSyncThread;
import com.dornetra.chronolist.list.TaskListAdapter;

import java.util.ArrayList;

/**
 * Lists the saved timers for premium users and opens TimerActivity for the tapped one. Data and
 * theme broadcasts are acted on only while premium is true.
 */
public class MainActivity extends WearableActivity
        implements WearableListView.ClickListener, GoogleApiClient.ConnectionCallbacks {

    private WearableListView wearableList;
    private TextView emptyText;
    private TaskListAdapter listAdapter;
    private ChronoDbHelper chronoDatabase;
    private ArrayList<Timer> chronos;
    private boolean premium;
    private boolean connected;
    private GoogleApiClient googleApiClient;
    private SharedPreferences preferences;
    private int primaryColor;
    private int accentColor;
    private View mainView;
    private View emptyView;
    private Button openButton;
    private View headerView;

    private final BroadcastReceiver dataChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Non-premium users ignore the broadcast, so the list keeps whatever onCreate loaded.
            if (premium) {
                // Reload from database.
                chronos = chronoDatabase.loadTimers(null, false);
                // The adapter gets the same list object that onClick(WearableListView.ViewHolder)
                // indexes into, so tap positions stay in step with the reloaded data.
                listAdapter.setTimers(chronos);
                listAdapter.notifyDataSetChanged();

                // Show toast message to indicate new data has been loaded.
                Toast.makeText(MainActivity.this, R.string.list_updated, Toast.LENGTH_SHORT).show();
                updateEmptyState();
            }
        }
    };

    private final BroadcastReceiver themeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (premium) {
                loadColors();

                // Force list to be redrawn.
                listAdapter = new TaskListAdapter(MainActivity.this, chronos, primaryColor);
                wearableList.setAdapter(listAdapter);

                // Show toast message to indicate theme has been changed.
                Toast.makeText(MainActivity.this, R.string.theme_updated, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private WearableListView.OnScrollListener scrollListener = new WearableListView.OnScrollListener() {

        @Override
        public void onScroll(int i) {
            // Moves the header against the scroll amount: a positive i moves it up by i.
            headerView.setY(headerView.getY() - i);
        }

        @Override
        public void onAbsoluteScrollChange(int i) {}

        @Override
        public void onScrollStateChanged(int i) {}

        @Override
        public void onCentralPositionChanged(int i) {}
    };

    private View.OnClickListener openClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps do nothing until onConnected(Bundle) has set connected, and again after
            // onConnectionSuspended(int) or onStop
            // clears it.
            if (connected) {
                // Sync data.
                new DataSyncThread(googleApiClient).start();
            }
        }
    };

    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    public void onConnectionSuspended(int i) {
        connected = false;
    }

    @Override
    public void onConnected(Bundle bundle) {
        connected = true;
    }

    @Override
    public void onClick(WearableListView.ViewHolder itemHolder) {
        // The holder position is used directly as an index into chronos, so the adapter must list
        // timers in the same order as chronos.
        Timer timer = chronos.get(itemHolder.getAdapterPosition());
        Intent intent = new Intent(MainActivity.this, TimerActivity.class);

        // Pass theme colors for this activity.
        intent.putExtra("key_extra_color_primary", primaryColor);
        // These keys must match the ones TimerActivity.onCreate reads. TimerActivity falls back to
        // the same default array indices.
        intent.putExtra("key_extra_color_accent", accentColor);

        // Pass timer object and tasks to next activity.
        intent.putExtra("key_bundle_timer", timer);
        // Tasks travel as a separate extra, and TimerActivity reattaches them with setTasks.
        intent.putExtra("key_bundle_tasks", timer.getTasks());

        MainActivity.this.startActivity(intent);
    }

    /**
     * Sets up view and data objects.
     * @param savedInstanceState Bundle with previously saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Load user preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Premium status is read once per activity creation, so a later preference change is not
        // seen until onCreate runs again.
        premium = preferences.getBoolean(getString(R.string.pref_is_premium), false);

        loadColors();

        // Load timer objects from database.
        chronoDatabase = ChronoDbHelper.getInstance(this);
        // Timers are loaded before the stub inflates, because initViews hands chronos straight to
        // the adapter.
        chronos = chronoDatabase.loadTimers(null, false);

        // Initialize view and view objects to bind elements from layout.
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.mainViewStub);
        // All view fields stay null until this callback runs. Code touching them, such as
        // updateEmptyState, must run after it.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initViews();
            }
        });

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(Wearable.API)
                .build();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregister receivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeChangedReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register receivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangedReceiver, new IntentFilter(
                "com.dornetra.chronolist.chrono_broadcast.DATA_CHANGED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(themeChangedReceiver, new IntentFilter(
                "com.dornetra.chronolist.chrono_broadcast.THEME_CHANGED"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // While playback is running, returning to the list forwards straight to the timer screen.
        // TimerActivity.onDestroy resets the state so this stops once the timer is closed.
        if (TimerState.getInstance().getStatus() == TimerStatus.PLAYING) {
            startActivity(new Intent(MainActivity.this, TimerActivity.class));
        }

        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        googleApiClient.disconnect();
        // Cleared together with the client call so the open button stays inactive until
        // onConnected(Bundle) runs again.
        connected = false;
    }

    /**
     * Inflates and binds views from the resource XML to the appropriate objects.
     */
    private void initViews() {
        mainView = findViewById(R.id.main_view);
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.txtEmpty);

        openButton = (Button) findViewById(R.id.btnOpen);
        openButton.setOnClickListener(openClickListener);

        headerView = findViewById(R.id.header);

        // Create list adapter for the loaded timers.
        listAdapter = new TaskListAdapter(this, chronos, primaryColor);

        // Bind WearableListView resource to wearableList object.
        wearableList = (WearableListView) findViewById(R.id.wearable_list);
        wearableList.setAdapter(listAdapter);
        wearableList.setClickListener(this);
        wearableList.addOnScrollListener(scrollListener);

        updateEmptyState();
    }

    /**
     * Non-premium users only get their text changed and view visibility is left as inflated. An
     * empty list hides mainView as INVISIBLE, keeping its layout space.
     */
    private void updateEmptyState() {
        // Empty list and error text.
        if (!premium) {
            emptyText.setText(getString(R.string.not_premium_text));

            openButton.setText(getString(R.string.not_premium_button_text));
        } else if (chronos.size() == 0){
            emptyText.setText(getString(R.string.empty_text));

            mainView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The preferences hold indices into the colour arrays, as DataListenerService stores them.
     * Defaults are fixed indices, so primary_colors needs at least 8 entries and accent_colors at
     * least 17. Otherwise getIntArray indexing throws ArrayIndexOutOfBoundsException.
     * TimerActivity uses the same default indices.
     */
    private void loadColors() {
        // Set theme colors.
        primaryColor = getResources().getIntArray(R.array.primary_colors)[preferences.getInt(
                getString(R.string.pref_color_theme_primary_key), 7)];
        accentColor = getResources().getIntArray(R.array.accent_colors)[preferences.getInt(
                getString(R.string.pref_color_theme_accent_key), 16)];
    }
}
