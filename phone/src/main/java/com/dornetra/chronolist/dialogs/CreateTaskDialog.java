package com.dornetra.chronolist.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.dornetra.chronolist.R;
import com.dornetra.chronolist.custom.theming.ThemedTextInputLayout;
import com.dornetra.shared.database.ChronoDbHelper;
import com.dornetra.shared.database.Task;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Dialog to add or edit a task, or to add a warmup or a cooldown. arg_what picks the mode: 1 for a
 * task, 2 for a warmup, 3 for a cooldown. The host activity must implement TaskActionListener.
 */
public class CreateTaskDialog extends AppCompatDialogFragment {

    public interface TaskActionListener {
        public void addTask(Task task);
        public void updateTask(Task task);
        public void addWarmup(Task task);
        public void addCooldown(Task task);
    }

    private SQLiteDatabase database;
    private ChronoDbHelper dbHelper;
    private ArrayAdapter<String> suggestionAdapter;
    private ArrayList<Task> suggestions;
    private boolean isEditing;
    private int editingOrderNo;
    private TaskActionListener listener;

    /**
     * addWhat picks the mode (1 task, 2 warmup, 3 cooldown). editingTask may be null when adding;
     * otherwise its values prefill the dialog and the button reads Save.
     */
    public static CreateTaskDialog newInstance(int addWhat, Task editingTask, int primaryColor, int accentColor) {
        CreateTaskDialog dialog = new CreateTaskDialog();
        Bundle args = new Bundle();
        args.putInt("arg_what", addWhat);
        args.putParcelable("arg_task_to_edit", editingTask);
        args.putInt("arg_color_primary", primaryColor);
        args.putInt("arg_color_accent", accentColor);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Fills the picker with the labels "0" to "59", so it runs from 0 to 59 and starts at 0, then
     * tints it with the theme colour.
     */
    private void configurePicker(NumberPickerView picker, int themeColor) {
        String[] intVals = new String[60];
        for (int i=0; i<intVals.length; i++) {
            intVals[i] = String.valueOf(i);
        }
        picker.setDisplayedValues(intVals);
        picker.setMinValue(0);
        picker.setMaxValue(intVals.length-1);
        picker.setValue(0);
        picker.setDividerColor(themeColor);
        picker.setHintTextColor(themeColor);
        picker.setSelectedTextColor(themeColor);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host lacks the listener, rather than later on a button
            // press.
            listener = (TaskActionListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TaskActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = ChronoDbHelper.getInstance(getActivity());
        // The open handle serves the name searches in TaskNameWatcher and is closed in onDestroy().
        database = dbHelper.getWritableDatabase();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int what = getArguments().getInt("arg_what");

        final int primaryColor = getArguments().getInt("arg_color_primary");
        final int accentColor = getArguments().getInt("arg_color_accent");

        final LayoutInflater dialogInflater = LayoutInflater.from(getActivity());
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = dialogInflater.inflate(R.layout.dialog_create_task, null);
        dialogView.findViewById(R.id.header).setBackgroundColor(primaryColor);

        final ThemedTextInputLayout textInputName = (ThemedTextInputLayout)dialogView.findViewById(R.id.textInputName);
        textInputName.setHintColor(accentColor);
        final AutoCompleteTextView autoCompleteName = (AutoCompleteTextView) textInputName.getEditText();
        autoCompleteName.getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        TextView fixedName = (TextView)dialogView.findViewById(R.id.fixed_name);
        final NumberPickerView pickerMin = (NumberPickerView)dialogView.findViewById(R.id.pickerMinute);
        final NumberPickerView pickerSec = (NumberPickerView)dialogView.findViewById(R.id.pickerSecond);

        // Only task mode has an editable name with suggestions. Warmup and cooldown show a fixed
        // label instead.
        if (what == 1) {
            // Create the ArrayAdapter for auto-complete text view to display the task name
            // suggestions.
            suggestionAdapter = new ArrayAdapter<>
                    (getActivity(), R.layout.select_dialog_item);
            autoCompleteName.setAdapter(suggestionAdapter);
            autoCompleteName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // When a task name suggestion has been selected set the time value
                    // pickers to reflect the time of the suggested task
                    try {
                        // The tapped name has already replaced the text, and that searched again,
                        // so the tapped suggestion is the one with that name, not a position.
                        Task suggestion = null;
                        for (Task found : suggestions)
                            if (found.getName().equals(autoCompleteName.getText().toString()))
                                suggestion = found;
                        pickerMin.setValue(suggestion.getMinutes());
                        pickerSec.setValue(suggestion.getSeconds());
                        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(autoCompleteName.getWindowToken(), 0);
                    } catch (Exception e) {
                        // A failed suggestion lookup is ignored
                    }
                }
            });

            fixedName.setVisibility(View.GONE);
        } else {
            autoCompleteName.setVisibility(View.GONE);
            if (what == 2) {
                fixedName.setText(getString(R.string.action_warmup));
            } else if (what == 3) {
                fixedName.setText(getString(R.string.action_cooldown));
            }
        }

        configurePicker(pickerMin, primaryColor);
        configurePicker(pickerSec, primaryColor);

        String positiveButtonText = getString(R.string.add);
        final Task taskToEdit = getArguments().getParcelable("arg_task_to_edit");
        // When editing, only task mode records isEditing, the order number and the name. Warmup
        // and cooldown take just the times and the Save label.
        if (taskToEdit != null) {
            if (what == 1) {
                isEditing = true;
                editingOrderNo = taskToEdit.getOrderNo();
                autoCompleteName.setText(taskToEdit.getName());
            }

            // Set the picker values from the task to edit with a delay.
            pickerMin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickerMin.smoothScrollToValue(0, taskToEdit.getMinutes());
                    }
                }, 700);
            pickerSec.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pickerSec.smoothScrollToValue(0, taskToEdit.getSeconds());
                }
            }, 700);

            positiveButtonText = getString(R.string.action_save);
        }

        // The watcher is added after the name is prefilled, so that setText does not trigger a
        // search. In warmup and cooldown modes suggestionAdapter stays null, so the watcher relies
        // on the hidden name field never being edited.
        autoCompleteName.addTextChangedListener(new TaskNameWatcher());

        // Create the AlertDialog object and return it
        final AlertDialog dialog = DialogBuilders.createBuilder(getActivity())
                .setView(dialogView)
                .setPositiveButton(positiveButtonText, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();

        DialogInterface.OnShowListener dialogShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface iface) {
                // Here we set the listener for the positive button click event.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setTextColor(accentColor);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerMin.clearFocus();
                        pickerSec.clearFocus();
                        // A task can't have no duration, so it falls back to one second.
                        if (what == 1 &&
                                (pickerMin.getValue() + pickerSec.getValue()) == 0) {
                            // For example, 0:00 becomes 0:01. Warmups and cooldowns are not bumped
                            // and can be saved at 0:00.
                            pickerSec.setValue(1);
                        }

                        // The task is built before the name check; its order number is set per
                        // mode below.
                        Task newTask = new Task(autoCompleteName.getText().toString(),
                                pickerMin.getValue(),
                                pickerSec.getValue(), 0, 0L);

                        // When the user clicks the positive button, return a new Task object
                        // to the listening activity, depending on what was passed into the
                        // DialogFragment.
                        if (what == 1) {
                            // The name needs at least one non-whitespace character, so "  a"
                            // passes and "" or "   " fails. Since "." stops at a line break, a
                            // name that spans lines also fails.
                            Pattern p = Pattern.compile("^\\s*\\S.*$");
                            if (!p.matcher(autoCompleteName.getText()).matches()) {
                                textInputName.setError(getString(R.string.err_no_task_name));
                                // Returning leaves the dialog open with the error shown.
                                return;
                            } else {
                                // An edit keeps the original order number of the task.
                                if (isEditing) {
                                    newTask.setOrderNo(editingOrderNo);
                                    listener.updateTask(newTask);
                                } else {
                                    listener.addTask(newTask);
                                }
                            }
                        } else if (what == 2) {
                            // Warmups get the fixed order number TASK_WARM_UP and cooldowns
                            // TASK_COOL_DOWN, instead of a position in the list.
                            newTask.setOrderNo(Task.TASK_WARM_UP);
                            listener.addWarmup(newTask);
                        } else if (what == 3) {
                            newTask.setOrderNo(Task.TASK_COOL_DOWN);
                            listener.addCooldown(newTask);
                        } else {
                            // Any other mode does nothing and leaves the dialog open.
                            return;
                        }
                        // Close the dialog
                        dialog.dismiss();
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
            }
        };

        dialog.setOnShowListener(dialogShowListener);

        // Show the soft input keyboard when the dialog is opened
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate(). Hiding the keyboard afterwards is best effort: any
        // failure is ignored, such as having no focused view.
        database.close();
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {}
    }

    /**
     * Refreshes the name suggestions from the database on every keystroke. suggestions keeps the
     * matching Task objects in the same order as the adapter's names.
     */
    private class TaskNameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // If the text in the AutoCompleteTextView changes query the
            // DB for any Tasks with similar names and add them to a suggestion
            // adapter which will display them to the user
            suggestionAdapter.clear();
            suggestions = dbHelper.searchTasks(database, s.toString());
            for (Task suggestion : suggestions) {
                suggestionAdapter.add(suggestion.getName());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
