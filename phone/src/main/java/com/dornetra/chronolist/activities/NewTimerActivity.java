/*
 * Collects a timer's name, round count and ordered task list, either for a new timer or for one
 * passed in with an ACTION_EDIT intent, and hands them back to the caller as an activity result.
 * While the screen is open, the warm-up and cool-down tasks are held apart from the editable list.
 * On save they are put back at the two ends. The tasks field is shared by the adapter, the
 * swipe/drag callback and the dialog callbacks. The add, update, move, swipe and undo paths each
 * follow their change with adapter notifications, which keep the shown numbers in step. Colors
 * come from stored preference indices and are applied in setupViews before the rest of onCreate
 * runs.
 */
package com.dornetra.chronolist.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.custom.IntRangeInputFilter;
import com.dornetra.chronolist.custom.theming.ThemedTextInputLayout;
import com.dornetra.chronolist.dialogs.CreateTaskDialog;
import com.dornetra.chronolist.dialogs.DiscardChangesDialog;
import com.dornetra.chronolist.dialogs.TaskWarningDialog;
import com.dornetra.chronolist.dialogs.TutorialDialog;
import com.dornetra.shared.database.Task;
import com.dornetra.shared.database.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * The TaskActionListener methods below are how task results enter this screen: addTask and
 * updateTask for list rows, addWarmup and addCooldown for the two end tasks.
 */
public class NewTimerActivity extends AppCompatActivity implements CreateTaskDialog.TaskActionListener {

    private FloatingActionButton fab;
    private RecyclerView taskList;

    private ThemedTextInputLayout nameInput;
    private ThemedTextInputLayout roundsInput;

    private int primaryColor;
    private int accentColor;

    /**
     * Only copied from the edited timer or the saved state, and written into the returned timer on
     * save.
     */
    private boolean autoPause;

    private TaskAdapter taskAdapter;
    /**
     * Null for a new timer; returnResult uses that to decide between building a new Timer and
     * updating this one.
     */
    private Timer timer;
    /**
     * Holds only the list tasks, without warm-up and cool-down, in display order; index i is shown
     * as number i + 1.
     */
    private ArrayList<Task> tasks;
    private Task warmUpTask;
    private Task coolDownTask;

    private AppBarLayout appBarLayout;
    private View rootView;
    private Toolbar toolbar;
    private SharedPreferences prefs;

    /**
     * Keeps the task tutorial from appearing twice while this screen is open; it is saved in the
     * instance state, so recreation does not reset it.
     */
    private boolean tutorialShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_timer);
        setFinishOnTouchOutside(false);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before the code below, which uses toolbar, nameInput and roundsInput that this
        // assigns.
        setupViews();

        // Fall back to a standalone toolbar menu when the toolbar can't be used as action bar
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle((CharSequence) null);
        } catch (IllegalStateException e) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    return handleMenuItem(item);
                }
            });
            toolbar.inflateMenu(R.menu.menu_new_timer);
            toolbar.setTitle(null);
        }
        // Set after the menu setup so it applies in both the action bar case and the standalone
        // toolbar case.
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);   // Replace back arrow by X icon

        // Restore state
        if (savedInstanceState == null) {

            // Fill in data when editing already existing timer
            if (getIntent().getAction() == Intent.ACTION_EDIT) {
                // An edit intent carries the timer and its full task list under the same keys that
                // returnResult writes back.
                timer = getIntent().getParcelableExtra("key_bundle_timer");
                tasks = getIntent().getParcelableArrayListExtra("key_bundle_tasks");
                // The incoming list must have warm-up first and cool-down last, so it needs at
                // least two entries or these removals throw; for example [W, A, B, C] leaves tasks
                // = [A, B].
                warmUpTask = tasks.remove(0);
                coolDownTask = tasks.remove(tasks.size() - 1);

                autoPause = timer.isAutoPause();
                nameInput.getEditText().setText(timer.getName());
                roundsInput.getEditText().setText(timer.getRounds() + "");

            // Otherwise start up new timer
            } else {
                tasks = new ArrayList<>();
                // A new timer starts with one round and empty warm-up and cool-down tasks, which
                // are still returned on save.
                roundsInput.getEditText().setText("1");
                warmUpTask = new Task();
                coolDownTask = new Task();
            }
            // TASK_WARM_UP (-1) and TASK_COOL_DOWN (9999) lie outside the 1-based positions that
            // list tasks get from bindTask, so warm-up always stays ahead of them and cool-down
            // after them.
            warmUpTask.setOrderNo(Task.TASK_WARM_UP);
            coolDownTask.setOrderNo(Task.TASK_COOL_DOWN);

        // Resume where left off
        } else {
            // Reads back exactly the keys written by onSaveInstanceState; the text field contents
            // are not part of this bundle.
            tutorialShown = savedInstanceState.getBoolean("key_extra_tutorial_shown");
            warmUpTask = savedInstanceState.getParcelable("key_extra_warm_up");
            coolDownTask = savedInstanceState.getParcelable("key_extra_cool_down");
            autoPause = savedInstanceState.getBoolean("key_extra_auto_pause");
            tasks = savedInstanceState.getParcelableArrayList("key_bundle_tasks");
            timer = savedInstanceState.getParcelable("key_bundle_timer");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must stay in step with the restore branch of onCreate.
        outState.putBoolean("key_extra_tutorial_shown", tutorialShown);
        outState.putParcelable("key_extra_warm_up", warmUpTask);
        outState.putParcelable("key_extra_cool_down", coolDownTask);
        outState.putBoolean("key_extra_auto_pause", autoPause);
        outState.putParcelableArrayList("key_bundle_tasks", tasks);
        outState.putParcelable("key_bundle_timer", timer);
    }

    private void setupViews() {
        // Set colors
        // The stored preference is an index into the color arrays, not a color; 7 and 16 are the
        // default indices. A stored value outside an array's range throws.
        int primaryColorIndex = prefs.getInt(getString(R.string.pref_color_theme_primary_key), 7);
        primaryColor = getResources().getIntArray(R.array.primary_colors)[primaryColorIndex];
        if (Build.VERSION.SDK_INT >= 21) {
            int primaryDarkColor = getResources().getIntArray(R.array.primary_dark_colors)[primaryColorIndex];
            // The dark variant is read at the same index as the primary color.
            getWindow().setStatusBarColor(primaryDarkColor);
            // Tints this activity's recents entry with the primary color, with no label or icon
            // given.
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, primaryColor);
            setTaskDescription(taskDescription);
        }

        int accentColorIndex = prefs.getInt(getString(R.string.pref_color_theme_accent_key), 16);
        accentColor = getResources().getIntArray(R.array.accent_colors)[accentColorIndex];

        // Color views
        rootView = findViewById(R.id.root_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.setBackgroundColor(primaryColor);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(primaryColor);

        nameInput = (ThemedTextInputLayout) findViewById(R.id.textInputName);
        nameInput.setHintColor(accentColor);
        // SRC_ATOP recolors the field's underline drawable to the accent color while keeping its
        // shape.
        nameInput.getEditText().getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        roundsInput = (ThemedTextInputLayout) findViewById(R.id.textInputRounds);
        roundsInput.setHintColor(accentColor);
        roundsInput.getEditText().getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        // Every change typed into the rounds field passes through this filter.
        roundsInput.getEditText().setFilters(new InputFilter[]{new IntRangeInputFilter()});

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        fab.setRippleColor(ContextCompat.getColor(this, R.color.fab_color_shadow));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the task dialog with no task to prefill, unlike a row tap, which passes
                // the row's task.
                CreateTaskDialog dialog = CreateTaskDialog.newInstance(1, null, primaryColor, accentColor);
                dialog.show(getSupportFragmentManager(), "createTimerDialog");
            }
        });

        // Show tooltip for FAB on long click
        fab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                Toast.makeText(NewTimerActivity.this, getString(R.string.action_add_task), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        taskList = (RecyclerView) findViewById(R.id.recyclerView);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads the tasks field directly, and that field is assigned later in
        // onCreate. Change animations are turned off just below, so the rebinds used for
        // renumbering do not crossfade rows.
        taskAdapter = new TaskAdapter();
        taskList.setAdapter(taskAdapter);
        // Disable change animations
        ((SimpleItemAnimator) taskList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Setup swipe to delete
        SwipeCallback touchCallback = new SwipeCallback();
        // One callback serves both vertical drag to reorder and horizontal swipe to delete.
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);

        touchHelper.attachToRecyclerView(taskList);
    }

    /**
     * Handle selection on action menu items
     * @param item may be back button, save or action buttons to add warmup or cooldown
     * @return true if saving was blocked by missing input or tasks, false otherwise
     */
    private boolean handleMenuItem(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Cancel falls through to the shared finish() after the switch, with no data returned.
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                break;
            case R.id.action_save:
                // Needs at least one non-whitespace character: "  5" passes, while "" and "   "
                // fail.
                Pattern pattern = Pattern.compile("^\\s*\\S.*$");
                boolean timerNameValid = pattern.matcher(nameInput.getEditText().getText()).matches();
                boolean timerRoundsValid = pattern.matcher(roundsInput.getEditText().getText()).matches();
                boolean hasError = false;

                // Both fields are checked before returning, so both errors can show at once; a
                // field that is now valid has its old error cleared.
                if (!timerNameValid) {
                    nameInput.setError(getString(R.string.err_no_timer_name));
                    hasError = true;
                } else
                    nameInput.setError(null);
                if (!timerRoundsValid) {
                    roundsInput.setError(getString(R.string.err_no_round));
                    hasError = true;
                } else
                    roundsInput.setError(null);

                // Scroll to top to show error of name and/or round
                if (hasError) {
                    appBarLayout.setExpanded(true, true);
                    return true;

                // Show dialog if save was pressed before adding a task
                } else if (tasks.size() == 0) {
                    DialogFragment dialog = TaskWarningDialog.newInstance(primaryColor, accentColor);
                    dialog.show(getFragmentManager(), "createTaskWarningDialog");
                    return true;

                // Return data if a name and task has been entered
                } else
                    returnResult();
                break;
            case R.id.action_warmup:
                // Passes the current warmUpTask so the dialog starts from its values; returning
                // false skips finish(), so the activity stays open.
                CreateTaskDialog createTimerDialog = CreateTaskDialog.newInstance(
                        2, warmUpTask, primaryColor, accentColor);
                createTimerDialog.show(getSupportFragmentManager(), "createTimerDialog");
                return false;
            case R.id.action_cooldown:
                createTimerDialog = CreateTaskDialog.newInstance(
                        3, coolDownTask, primaryColor, accentColor);
                createTimerDialog.show(getSupportFragmentManager(), "createTimerDialog");
                return false;
            default:
                return false;
        }
        // Reached only by cancel and by a save that passed every check.
        finish();
        return false;
    }

    /**
     * Return timer and tasks to the calling activity
     */
    private void returnResult() {
        Intent returnIntent = new Intent();
        String name = nameInput.getEditText().getText().toString();
        // Integer.valueOf throws NumberFormatException if the text does not parse as an int.
        int rounds = Integer.valueOf(roundsInput.getEditText().getText().toString());

        // A null timer means this screen was opened for a new timer, so a fresh Timer is built
        // from the inputs.
        if (timer == null)
            returnIntent.putExtra("key_bundle_timer",
                    new Timer(0, name, rounds, autoPause, 0));
        else {
            timer.setName(name);
            timer.setRounds(rounds);
            timer.setAutoPause(autoPause);
            returnIntent.putExtra("key_bundle_timer", timer);
            // Echoes the caller's task_position back, 0 if absent, and only when an existing timer
            // is updated.
            returnIntent.putExtra("task_position", getIntent().getIntExtra("task_position", 0));
        }

        // Reverses onCreate's removals: with list [A, B] the result is [W, A, B, C]. finish()
        // follows right after, so the list is not shown again in this form.
        tasks.add(0, warmUpTask);
        tasks.add(tasks.size(), coolDownTask);
        returnIntent.putExtra("key_bundle_tasks", tasks);

        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so back only shows the discard dialog, told
        // whether an existing timer is being edited.
        boolean editTimer = getIntent().getAction() == Intent.ACTION_EDIT;
        DiscardChangesDialog.newInstance(editTimer, primaryColor).show(getFragmentManager(), "discardialog");
    }

    private void insertTask(Task task, int pos) {
        // Clamps the index for an undo after the list has shrunk: a task removed at 4 when only 2
        // rows remain goes back in at 2, the end.
        if (pos > tasks.size())
            pos = tasks.size();
        tasks.add(pos, task);
        taskAdapter.notifyItemInserted(pos);
        // Rebinds every row from pos to the end so their numbers (position + 1) and captured click
        // positions shift by one.
        taskAdapter.notifyItemRangeChanged(pos, tasks.size() - pos);

        // Scrolls down by a fixed 600 pixels after the insert.
        taskList.smoothScrollBy(0, 600);
    }

    @Override
    public void addTask(Task task) {
        tasks.add(task);
        // Only the new last row is notified; earlier rows keep their numbers and positions.
        taskAdapter.notifyItemInserted(tasks.size()-1);

        // Show task tutorial
        if (getIntent().getAction() != Intent.ACTION_EDIT && tasks.size() == 1 && !tutorialShown &&
                !prefs.getBoolean(getString(R.string.pref_dont_show_task_tutorial_key), false)) {
            // Reached only for the first task of a new timer, once per session, unless the opt-out
            // preference is set; the flag is raised before the dialog shows.
            tutorialShown = true;
            TutorialDialog.newInstance(primaryColor, accentColor,
                    getString(R.string.pref_dont_show_task_tutorial_key),
                    R.drawable.ic_information_white_36dp,
                    R.string.dialog_tutorial_task_title,
                    R.string.dialog_tutorial_task_tut1,
                    R.string.dialog_tutorial_task_tut2,
                    R.string.dialog_tutorial_task_tut3)
                    .show(getFragmentManager(), "taskTutorialDialog");
        }
    }

    @Override
    public void updateTask(Task task) {
        // orderNo here is the 1-based position the row tap stamped before opening the dialog, so
        // orderNo 3 replaces index 2.
        tasks.set(task.getOrderNo() - 1, task);
        taskAdapter.notifyItemChanged(task.getOrderNo()-1);
    }

    @Override
    public void addWarmup(Task task) {
        // Replaces the held warm-up; it stays out of tasks and the list, and is only added back on
        // save.
        warmUpTask = task;
    }

    @Override
    public void addCooldown(Task task) {
        coolDownTask = task;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_timer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same handler as the standalone toolbar listener, so both menu paths behave alike.
        return handleMenuItem(item);
    }

    private class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createTaskHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTask((TaskViewHolder) holder, position);
        }

        @Override
        public long getItemId(int position) {
            // Gives -1 for a position outside the list, otherwise the task's orderNo.
            long result = -1;

            if (position >= 0 && position < tasks.size())
                result = tasks.get(position).getOrderNo();
            return result;
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        public TaskViewHolder createTaskHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.draggable_task_item, parent, false);
            TaskViewHolder holder = new TaskViewHolder(view);
            // Set once per holder, since the name color does not vary by row.
            holder.nameView.setTextColor(primaryColor);
            return holder;
        }

        public void bindTask(TaskViewHolder holder, final int position) {
            Task task = tasks.get(position);

            // Each bind resets the row to show its number. Drag mode swaps these in
            // onSelectedChanged, and the rebind after the drop swaps them back.
            holder.imageDragHandle.setVisibility(View.INVISIBLE);
            holder.orderNoView.setVisibility(View.VISIBLE);
            holder.orderNoView.setText((position+1) + ".");
            holder.nameView.setText(task.getName());
            // Zero-pads both parts, e.g. 5 minutes 7 seconds shows "05:07".
            holder.timeView.setText(String.format("%02d:%02d", task.getMinutes(), task.getSeconds()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures position at bind time, so rows are rebound after
                    // inserts, removals and moves to keep it current. Stamping orderNo lets
                    // updateTask find the slot again.
                    Task task = tasks.get(position);
                    task.setOrderNo(position + 1);
                    CreateTaskDialog dialog = CreateTaskDialog.newInstance(
                            1, task, primaryColor, accentColor);
                    dialog.show(NewTimerActivity.this.getSupportFragmentManager(), "createTimerDialog");
                }
            });
        }

    }

    /**
     * Caches a row's views for bindTask and for the drag styling in onSelectedChanged.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView imageDragHandle;
        TextView orderNoView;
        TextView nameView;
        TextView timeView;

        public TaskViewHolder(View itemView) {
            super(itemView);

            imageDragHandle = (ImageView) itemView.findViewById(R.id.imgDragging);
            orderNoView = (TextView) itemView.findViewById(R.id.txtOrderNo);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
        }
    }


    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        private final float strokeWidth;

        public SwipeCallback() {
            // UP | DOWN turns on drag reordering, and LEFT | RIGHT turns on swipe in both
            // directions.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            // 4 dp in pixels; at a display density of 2.0 this is 8 px.
            strokeWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // ItemTouchHelper calls onMove for each neighbour the dragged row passes, so repeated
            // single swaps carry it to where it is dropped.
            Collections.swap(tasks, source.getAdapterPosition(), target.getAdapterPosition());
            taskAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
            // Rebinds the displaced row so its shown number is refreshed.
            taskAdapter.notifyItemChanged(target.getAdapterPosition());
            ((GradientDrawable) target.itemView.getBackground())
                    .setStroke(0, 0);
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            ((GradientDrawable) viewHolder.itemView.getBackground())
                    .setStroke(0, 0);
            // The rebind on drop restores the order number, hides the drag handle and shows the
            // row's new number.
            taskAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // Captured before removal so the undo action below can reinsert at the same index.
            final int position = viewHolder.getAdapterPosition();
            final Task removedTask = tasks.remove(position);
            taskAdapter.notifyItemRemoved(position);
            // Rebinds the rows that moved up so their numbers and click positions drop by one.
            taskAdapter.notifyItemRangeChanged(position, tasks.size() - position);

            Snackbar snackbar = Snackbar.make(
                    rootView, R.string.snackbar_task_removed, Snackbar.LENGTH_LONG)
                    .setActionTextColor(accentColor)
                    .setAction(R.string.snackbar_undo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reinserts at the old index, which insertTask clamps if the list has
                            // shrunk since.
                            insertTask(removedTask, position);
                        }
                    });
            snackbar.getView().setBackgroundColor(primaryColor);
            snackbar.show();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                float width = viewHolder.itemView.getWidth();
                // Fades with swipe distance: at dX = 270 on a 1080 px row, alpha is 0.75, and it
                // reaches 0 at full width.
                float alpha = 1.0f - Math.abs(dX) / width;
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                // Drag and idle states keep the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

            // Show drag handle and hide order number
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                // viewHolder is null when a selection ends, hence the check above. The row
                // background must be a GradientDrawable for this cast; the accent stroke stays
                // until onMove or clearView resets it.
                TaskViewHolder holder = (TaskViewHolder) viewHolder;
                holder.imageDragHandle.setVisibility(View.VISIBLE);
                holder.orderNoView.setVisibility(View.INVISIBLE);
                ((GradientDrawable) holder.itemView.getBackground())
                        .setStroke((int) strokeWidth, accentColor);
            }
        }

    }
}
