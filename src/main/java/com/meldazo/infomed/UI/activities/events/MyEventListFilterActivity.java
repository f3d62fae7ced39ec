/*
 * Builds the event list's filter screen with five sections: event type, profession,
 * specialization, city and month. Each section shows a title row and a summary of its current
 * filter, read from the MyEventFilterManager singleton. Tapping either row opens a multi-select
 * picker right away when the filter is empty, or otherwise a popup to modify or reset it. The
 * picker is filled from a helper built over MyEventListActivity.allEvents and started for a
 * result. onActivityResult turns the returned ids into a list, hands it to the manager and calls
 * refresh, which rebuilds every section from the manager's current state.
 */
package com.meldazo.infomed.UI.activities.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.activities.utils.MyPickerStringMultiValueKey;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.UI.mygui.MyTableRowAuto;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.managers.filter.MyEventFilterHelper;
import com.meldazo.infomed.managers.filter.MyEventFilterManager;
import com.meldazo.infomed.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEventListFilterActivity extends MyBaseActivity {
    /**
     * Container that refresh clears and refills; it is assigned only in initBody, so refresh must
     * not run before that.
     */
    private LinearLayout tableView;

    /**
     * Request codes for startActivityForResult, one per section, and onActivityResult compares
     * against them to choose which filter receives the picker's ids. The five values must stay
     * distinct and none may be 0, because the 0 branch in onActivityResult is tested first and
     * stores nothing.
     */
    private static int REQUEST_CODE_MODIFY_EVENTTYPE = 100;
    private static int REQUEST_CODE_MODIFY_PROFESSIONS = 101;
    private static int REQUEST_CODE_MODIFY_SPECIALIZATIONS = 102;
    private static int REQUEST_CODE_MODIFY_CITIES = 103;
    private static int REQUEST_CODE_MODIFY_MONTH = 104;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to stay above setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // mContext is the context every row, section and popup below is built with.
        mContext = this;
        setContentView(R.layout.my_activity_events_filter);

        // refresh writes into tableView, which is assigned in initBody, so the layout setup has to
        // come first.
        initLayout();
        refresh();
    }

    @Override
    protected void initBody() {
        super.initBody();

        // Once assigned here, this container is what each later refresh empties and fills again.
        tableView = (LinearLayout) findViewById(R.id.my_table_container);
    }

    /**
     * Rebuilds the whole screen from the manager's current state; it runs at start, after each
     * reset and after each accepted picker result.
     */
    private void refresh() {
        // Without clearing first, every call would append a second copy of all sections below the
        // old ones.
        tableView.removeAllViews();

        // Sections are created anew on every call, so each summary text and each listener's
        // captured filter string match the manager as it is now.
        MyTableSection sectionFilterEventType = getSectionFilterEventType();
        MyTableSection sectionFilterProfession = getSectionFilterProfession();
        MyTableSection sectionFilterSpecializations = getSectionFilterSpecializations();
        MyTableSection sectionFilterCities = getSectionFilterCities();
        MyTableSection sectionFilterMonth = getSectionFilterMonths();

        // A separator goes before each of the five sections, and four more are stacked after the
        // last one.
        addSectionSeparator(tableView);
        tableView.addView(sectionFilterEventType.getMainContainer());
        addSectionSeparator(tableView);
        tableView.addView(sectionFilterProfession.getMainContainer());
        addSectionSeparator(tableView);
        tableView.addView(sectionFilterSpecializations.getMainContainer());
        addSectionSeparator(tableView);
        tableView.addView(sectionFilterCities.getMainContainer());
        addSectionSeparator(tableView);
        tableView.addView(sectionFilterMonth.getMainContainer());
        addSectionSeparator(tableView);
        addSectionSeparator(tableView);
        addSectionSeparator(tableView);
        addSectionSeparator(tableView);
    }

    /**
     * Builds the event-type section from a title row and a summary row that share the same click
     * rule. The summary shows the manager's combined filter text, or the no-filter string when
     * that text is null or empty.
     */
    private MyTableSection getSectionFilterEventType() {
        MyTableSection tableSection = new MyTableSection(mContext);

        MyTableRow titleRow = new MyTableRow(mContext);
        titleRow.showDisclosureIncdicator();
        titleRow.setText(getString(R.string.strlocEvent_Filter_Row_Formation));
        MyTableRowAuto summaryRow = new MyTableRowAuto(mContext);
        summaryRow.showDisclosureIncdicator();
        // Captured once for the listeners below and not reread on click. It only stays accurate
        // because every change to this filter is followed by refresh.
        final String allFilter = MyEventFilterManager.getInstance().getAllFilter_EventType();
        if (MyUtils.isStringEmptyOrNull(allFilter)) {
            summaryRow.setText(getString(R.string.strlocEvent_Filter_NoFilter));
        } else {
            summaryRow.setText(allFilter);
        }
        // An empty filter sends the tap straight to the picker; a set filter shows the popup with
        // the modify and reset choices instead.
        titleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_EventType();
                } else {
                    openOptions_EventType(v);
                }
            }
        });
        // Same rule as the title row, so either row of the section behaves alike.
        summaryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_EventType();
                } else {
                    openOptions_EventType(v);
                }
            }
        });

        tableSection.addRow(titleRow);
        tableSection.addRow(summaryRow);

        return tableSection;
    }

    /**
     * Popup item ids 0 (modify) and 1 (reset) are the values onPopupMenu_EventType tests, so the
     * ids here and there must match.
     */
    private void openOptions_EventType(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenu().add(0, 0, 0, getString(R.string.strlocEvent_Filter_ModifyFilter));
        popup.getMenu().add(0, 1, 0, getString(R.string.strlocEvent_Filter_ResetFilter));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenu_EventType(item);
                // Returning true reports the menu click as handled.
                return true;
            }
        });

        popup.show();
    }

    /**
     * Opens the multi-select picker for event types. The bundle carries the page title, the
     * currently selected ids as one string, the option ids and their display values as two arrays,
     * and multi-selection switched on. The answer arrives in onActivityResult under
     * REQUEST_CODE_MODIFY_EVENTTYPE.
     */
    private void modifyFilter_EventType() {
        String message = getString(R.string.strlocEvent_Filter_Row_Formation);
        MyEventFilterHelper filterHelper = MyEventFilterManager.getInstance().getFilterHelper_EventType(MyEventListActivity.allEvents);

        Intent i = new Intent(this, MyPickerStringMultiValueKey.class);
        Bundle b = new Bundle();
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_TITLE_PAGE, message);
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_SELECTED_ID, filterHelper.getIdsSelectedString());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_IDS, filterHelper.getIds());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_VALUES, filterHelper.getValues());
        b.putBoolean(MyPickerStringMultiValueKey.BUNDLE_KEY_MULTI_SELECTION_ENABLED, true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_CODE_MODIFY_EVENTTYPE);
    }

    /**
     * Clears the event-type filter, then refreshes. The summary then shows the no-filter text and
     * the listeners capture the empty string, so the next tap goes straight to the picker.
     */
    private void resetFilter_EventType() {
        MyEventFilterManager.getInstance().resetFilter_EventType();
        refresh();
    }

    /**
     * Same two-row layout and click rule as the event-type section, fed by the manager's
     * profession filter text.
     */
    private MyTableSection getSectionFilterProfession() {
        MyTableSection tableSection = new MyTableSection(mContext);

        MyTableRow titleRow = new MyTableRow(mContext);
        titleRow.showDisclosureIncdicator();
        titleRow.setText(getString(R.string.strlocEvent_Filter_Row_Professions));
        MyTableRowAuto summaryRow = new MyTableRowAuto(mContext);
        summaryRow.showDisclosureIncdicator();
        // Captured at build time like the other sections; any change to the profession filter
        // needs a refresh to reach it.
        final String allFilter = MyEventFilterManager.getInstance().getAllFilter_Professions();
        if (MyUtils.isStringEmptyOrNull(allFilter)) {
            summaryRow.setText(getString(R.string.strlocEvent_Filter_NoFilter));
        } else {
            summaryRow.setText(allFilter);
        }
        titleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Profession();
                } else {
                    openOptions_Profession(v);
                }
            }
        });
        summaryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Profession();
                } else {
                    openOptions_Profession(v);
                }
            }
        });

        tableSection.addRow(titleRow);
        tableSection.addRow(summaryRow);

        return tableSection;
    }

    /**
     * Ids 0 and 1 must match the tests in onPopupMenu_Profession.
     */
    private void openOptions_Profession(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenu().add(0, 0, 0, getString(R.string.strlocEvent_Filter_ModifyFilter));
        popup.getMenu().add(0, 1, 0, getString(R.string.strlocEvent_Filter_ResetFilter));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenu_Profession(item);
                return true;
            }
        });

        popup.show();
    }

    /**
     * Same picker bundle as for event types, built from the profession helper; the result returns
     * under REQUEST_CODE_MODIFY_PROFESSIONS.
     */
    private void modifyFilter_Profession() {
        String message = getString(R.string.strlocEvent_Filter_Row_Professions);
        MyEventFilterHelper filterHelper = MyEventFilterManager.getInstance().getFilterHelper_Professions(MyEventListActivity.allEvents);

        Intent i = new Intent(this, MyPickerStringMultiValueKey.class);
        Bundle b = new Bundle();
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_TITLE_PAGE, message);
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_SELECTED_ID, filterHelper.getIdsSelectedString());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_IDS, filterHelper.getIds());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_VALUES, filterHelper.getValues());
        b.putBoolean(MyPickerStringMultiValueKey.BUNDLE_KEY_MULTI_SELECTION_ENABLED, true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_CODE_MODIFY_PROFESSIONS);
    }

    /**
     * Clears the profession filter and rebuilds the screen so its summary shows no filter again.
     */
    private void resetFilter_Profession() {
        MyEventFilterManager.getInstance().resetFilter_Professions();
        refresh();
    }

    /**
     * Specialization section, with the same two rows and click rule, reading the manager's
     * specialization filter text.
     */
    private MyTableSection getSectionFilterSpecializations() {
        MyTableSection tableSection = new MyTableSection(mContext);

        MyTableRow titleRow = new MyTableRow(mContext);
        titleRow.showDisclosureIncdicator();
        titleRow.setText(getString(R.string.strlocEvent_Filter_Row_Specializations));
        MyTableRowAuto summaryRow = new MyTableRowAuto(mContext);
        summaryRow.showDisclosureIncdicator();
        // As in the other sections, this value is fixed until the next refresh.
        final String allFilter = MyEventFilterManager.getInstance().getAllFilter_Specializations();
        if (MyUtils.isStringEmptyOrNull(allFilter)) {
            summaryRow.setText(getString(R.string.strlocEvent_Filter_NoFilter));
        } else {
            summaryRow.setText(allFilter);
        }
        titleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Specialization();
                } else {
                    openOptions_Specialization(v);
                }
            }
        });
        summaryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Specialization();
                } else {
                    openOptions_Specialization(v);
                }
            }
        });

        tableSection.addRow(titleRow);
        tableSection.addRow(summaryRow);

        return tableSection;
    }

    /**
     * Ids 0 and 1 must match the tests in onPopupMenu_Specialization.
     */
    private void openOptions_Specialization(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenu().add(0, 0, 0, getString(R.string.strlocEvent_Filter_ModifyFilter));
        popup.getMenu().add(0, 1, 0, getString(R.string.strlocEvent_Filter_ResetFilter));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenu_Specialization(item);
                return true;
            }
        });

        popup.show();
    }

    /**
     * Picker for specializations, filled from the specialization helper; the result is routed back
     * by REQUEST_CODE_MODIFY_SPECIALIZATIONS.
     */
    private void modifyFilter_Specialization() {
        String message = getString(R.string.strlocEvent_Filter_Row_Specializations);
        MyEventFilterHelper filterHelper = MyEventFilterManager.getInstance().getFilterHelper_Specializations(MyEventListActivity.allEvents);

        Intent i = new Intent(this, MyPickerStringMultiValueKey.class);
        Bundle b = new Bundle();
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_TITLE_PAGE, message);
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_SELECTED_ID, filterHelper.getIdsSelectedString());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_IDS, filterHelper.getIds());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_VALUES, filterHelper.getValues());
        b.putBoolean(MyPickerStringMultiValueKey.BUNDLE_KEY_MULTI_SELECTION_ENABLED, true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_CODE_MODIFY_SPECIALIZATIONS);
    }

    /**
     * Clears the specialization filter, then refreshes so the cleared state is shown and captured
     * by the new listeners.
     */
    private void resetFilter_Specialization() {
        MyEventFilterManager.getInstance().resetFilter_Specializations();
        refresh();
    }

    /**
     * City section, with the same two rows and click rule, reading the manager's city filter text.
     */
    private MyTableSection getSectionFilterCities() {
        MyTableSection tableSection = new MyTableSection(mContext);

        MyTableRow titleRow = new MyTableRow(mContext);
        titleRow.showDisclosureIncdicator();
        titleRow.setText(getString(R.string.strlocEvent_Filter_Row_Cities));
        MyTableRowAuto summaryRow = new MyTableRowAuto(mContext);
        summaryRow.showDisclosureIncdicator();
        final String allFilter = MyEventFilterManager.getInstance().getAllFilter_Cities();
        if (MyUtils.isStringEmptyOrNull(allFilter)) {
            summaryRow.setText(getString(R.string.strlocEvent_Filter_NoFilter));
        } else {
            summaryRow.setText(allFilter);
        }
        titleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Cities();
                } else {
                    openOptions_Cities(v);
                }
            }
        });
        summaryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Cities();
                } else {
                    openOptions_Cities(v);
                }
            }
        });

        tableSection.addRow(titleRow);
        tableSection.addRow(summaryRow);

        return tableSection;
    }

    /**
     * Ids 0 and 1 must match the tests in onPopupMenu_Cities.
     */
    private void openOptions_Cities(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenu().add(0, 0, 0, getString(R.string.strlocEvent_Filter_ModifyFilter));
        popup.getMenu().add(0, 1, 0, getString(R.string.strlocEvent_Filter_ResetFilter));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenu_Cities(item);
                return true;
            }
        });

        popup.show();
    }

    /**
     * Picker for cities, filled from the city helper; the result is routed back by
     * REQUEST_CODE_MODIFY_CITIES.
     */
    private void modifyFilter_Cities() {
        String message = getString(R.string.strlocEvent_Filter_Row_Cities);
        MyEventFilterHelper filterHelper = MyEventFilterManager.getInstance().getFilterHelper_Cities(MyEventListActivity.allEvents);

        Intent i = new Intent(this, MyPickerStringMultiValueKey.class);
        Bundle b = new Bundle();
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_TITLE_PAGE, message);
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_SELECTED_ID, filterHelper.getIdsSelectedString());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_IDS, filterHelper.getIds());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_VALUES, filterHelper.getValues());
        b.putBoolean(MyPickerStringMultiValueKey.BUNDLE_KEY_MULTI_SELECTION_ENABLED, true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_CODE_MODIFY_CITIES);
    }

    /**
     * Clears the city filter and refreshes the screen.
     */
    private void resetFilter_Cities() {
        MyEventFilterManager.getInstance().resetFilter_Cities();
        refresh();
    }


    /**
     * Month section, with the same two rows and click rule, reading the manager's month filter
     * text.
     */
    private MyTableSection getSectionFilterMonths() {
        MyTableSection tableSection = new MyTableSection(mContext);

        MyTableRow titleRow = new MyTableRow(mContext);
        titleRow.showDisclosureIncdicator();
        titleRow.setText(getString(R.string.strlocEvent_Filter_Row_Month));
        MyTableRowAuto summaryRow = new MyTableRowAuto(mContext);
        summaryRow.showDisclosureIncdicator();
        final String allFilter = MyEventFilterManager.getInstance().getAllFilter_Month();
        if (MyUtils.isStringEmptyOrNull(allFilter)) {
            summaryRow.setText(getString(R.string.strlocEvent_Filter_NoFilter));
        } else {
            summaryRow.setText(allFilter);
        }
        titleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Months();
                } else {
                    openOptions_Months(v);
                }
            }
        });
        summaryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtils.isStringEmptyOrNull(allFilter)) {
                    modifyFilter_Months();
                } else {
                    openOptions_Months(v);
                }
            }
        });

        tableSection.addRow(titleRow);
        tableSection.addRow(summaryRow);

        return tableSection;
    }

    /**
     * Ids 0 and 1 must match the tests in onPopupMenu_Month.
     */
    private void openOptions_Months(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenu().add(0, 0, 0, getString(R.string.strlocEvent_Filter_ModifyFilter));
        popup.getMenu().add(0, 1, 0, getString(R.string.strlocEvent_Filter_ResetFilter));

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onPopupMenu_Month(item);
                return true;
            }
        });

        popup.show();
    }

    /**
     * Picker for months, filled from the month helper; the result is routed back by
     * REQUEST_CODE_MODIFY_MONTH.
     */
    private void modifyFilter_Months() {
        String message = getString(R.string.strlocEvent_Filter_Row_Month);
        MyEventFilterHelper filterHelper = MyEventFilterManager.getInstance().getFilterHelper_Month(MyEventListActivity.allEvents);

        Intent i = new Intent(this, MyPickerStringMultiValueKey.class);
        Bundle b = new Bundle();
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_TITLE_PAGE, message);
        b.putString(MyPickerStringMultiValueKey.BUNDLE_KEY_SELECTED_ID, filterHelper.getIdsSelectedString());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_IDS, filterHelper.getIds());
        b.putStringArray(MyPickerStringMultiValueKey.BUNDLE_KEY_VALUES, filterHelper.getValues());
        b.putBoolean(MyPickerStringMultiValueKey.BUNDLE_KEY_MULTI_SELECTION_ENABLED, true);
        i.putExtras(b);

        startActivityForResult(i, REQUEST_CODE_MODIFY_MONTH);
    }

    /**
     * Clears the month filter and refreshes the screen.
     */
    private void resetFilter_Months() {
        MyEventFilterManager.getInstance().resetFilter_Month();
        refresh();
    }


    /**
     * Dispatches on the ids set in openOptions_EventType: 0 modifies, 1 resets, and any other id
     * does nothing. Reset refreshes at once, while modify only refreshes once the picker returns
     * an OK result.
     */
    private void onPopupMenu_EventType(MenuItem item) {
        if (item.getItemId() == 0) {
            modifyFilter_EventType();
        } else if (item.getItemId() == 1) {
            resetFilter_EventType();
        }
    }

    /**
     * Same dispatch for the profession popup.
     */
    private void onPopupMenu_Profession(MenuItem item) {
        if (item.getItemId() == 0) {
            modifyFilter_Profession();
        } else if (item.getItemId() == 1) {
            resetFilter_Profession();
        }
    }

    /**
     * Same dispatch for the specialization popup.
     */
    private void onPopupMenu_Specialization(MenuItem item) {
        if (item.getItemId() == 0) {
            modifyFilter_Specialization();
        } else if (item.getItemId() == 1) {
            resetFilter_Specialization();
        }
    }

    /**
     * Same dispatch for the city popup.
     */
    private void onPopupMenu_Cities(MenuItem item) {
        if (item.getItemId() == 0) {
            modifyFilter_Cities();
        } else if (item.getItemId() == 1) {
            resetFilter_Cities();
        }
    }

    /**
     * Same dispatch for the month popup.
     */
    private void onPopupMenu_Month(MenuItem item) {
        if (item.getItemId() == 0) {
            modifyFilter_Months();
        } else if (item.getItemId() == 1) {
            resetFilter_Months();
        }
    }

    /**
     * Hands a picker result to the manager as the new filter for the section named by requestCode,
     * then rebuilds the screen.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A result other than OK, such as a cancelled picker, leaves every filter as it was and
        // skips the refresh.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Because this branch is tested first, a request code of 0 stores nothing but still
        // reaches the refresh at the end.
        if (requestCode == 0) {
            // request code 0 is not handled
        } else if (requestCode == REQUEST_CODE_MODIFY_EVENTTYPE) {
            // The picker returns the chosen ids joined by commas under BUNDLE_RESULT_KEY_STRING.
            String commaSeparatedValues_ids = data.getExtras().getString(MyPickerStringMultiValueKey.BUNDLE_RESULT_KEY_STRING);
            // For example, "3,7" becomes ["3", "7"]. String.split drops trailing empty pieces, so
            // "3,7," gives the same two ids. An empty string (nothing selected) gives no id, so no
            // filter.
            String[] ids = commaSeparatedValues_ids.split(",");
            List<String> listIds = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                // Leading and inner empty pieces survive split and are dropped here: ",3,,7"
                // splits into ["", "3", "", "7"] and yields the list ["3", "7"].
                if (!MyUtils.isStringEmptyOrNull(ids[i])) listIds.add(ids[i]);
            }
            // An empty result string reaches the manager as an empty list.
            MyEventFilterManager.getInstance().setFilter_EventType(listIds);
        } else if (requestCode == REQUEST_CODE_MODIFY_PROFESSIONS) {
            String commaSeparatedValues_ids = data.getExtras().getString(MyPickerStringMultiValueKey.BUNDLE_RESULT_KEY_STRING);
            String[] ids = commaSeparatedValues_ids.split(",");
            List<String> listIds = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                if (!MyUtils.isStringEmptyOrNull(ids[i])) listIds.add(ids[i]);
            }
            // Same parsing as above, handed over as the profession filter.
            MyEventFilterManager.getInstance().setFilter_Professions(listIds);
        } else if (requestCode == REQUEST_CODE_MODIFY_SPECIALIZATIONS) {
            String commaSeparatedValues_ids = data.getExtras().getString(MyPickerStringMultiValueKey.BUNDLE_RESULT_KEY_STRING);
            String[] ids = commaSeparatedValues_ids.split(",");
            List<String> listIds = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                if (!MyUtils.isStringEmptyOrNull(ids[i])) listIds.add(ids[i]);
            }
            // Same parsing, handed over as the specialization filter.
            MyEventFilterManager.getInstance().setFilter_Specializations(listIds);
        } else if (requestCode == REQUEST_CODE_MODIFY_CITIES) {
            String commaSeparatedValues_ids = data.getExtras().getString(MyPickerStringMultiValueKey.BUNDLE_RESULT_KEY_STRING);
            String[] ids = commaSeparatedValues_ids.split(",");
            List<String> listIds = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                if (!MyUtils.isStringEmptyOrNull(ids[i])) listIds.add(ids[i]);
            }
            // Same parsing, handed over as the city filter.
            MyEventFilterManager.getInstance().setFilter_Cities(listIds);
        } else if (requestCode == REQUEST_CODE_MODIFY_MONTH) {
            String commaSeparatedValues_ids = data.getExtras().getString(MyPickerStringMultiValueKey.BUNDLE_RESULT_KEY_STRING);
            String[] ids = commaSeparatedValues_ids.split(",");
            List<String> listIds = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                if (!MyUtils.isStringEmptyOrNull(ids[i])) listIds.add(ids[i]);
            }
            // Same parsing, handed over as the month filter.
            MyEventFilterManager.getInstance().setFilter_Month(listIds);
        }
        // Runs after every OK result, including request codes that matched no branch.
        refresh();
    }
}
