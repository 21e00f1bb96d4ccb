/*
 * Shows the practice categories as a checkable list and starts a random practice test built from
 * the checked ones. onCreate wires the list, the start button and a billing listener that only
 * raises reloadNeeded, and onResume reloads the list when that flag is set, then refreshes scores
 * and the overall progress bar. onPracticeClicked adds up the question totals of the selected
 * categories and either warns, starts at once, or asks for a test size. startTest loads the
 * questions on a worker thread and then opens TestActivity. The static categories list and
 * instance are read from that worker thread as well as from the UI.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.firebase.FirebaseLogger;
import com.bridemex.drivingtest.ui.AppProgressBar;
import com.bridemex.dttiefreemium.R;

import shared.core.billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lets the user tick categories and start a practice test. StatItem.selected holds the checked state
 * here and is mirrored into selectedIds, which survives reloads and saved instance state.
 */
public class CategoriesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static CategoriesActivity instance;
    public static ArrayList<StatItem> categories;
    ListView categoryListView;
    CategoryAdapter categoryAdapter;
    boolean reloadNeeded;
    private int questionCount;
    private ArrayList<Integer> selectedIds;
    // One reference, so onDestroy removes the same listener that onCreate added.
    private final BillingManager.OwnedListener reloadListener = this::markReloadNeeded;

    /**
     * A row is locked when the pro state is anything other than 1 and its category id is above 7.
     * For example, id 8 is locked and id 7 is not. The position indexes the static categories
     * list, so that list must already be loaded.
     */
    boolean isLocked(int position) {
        return AppUtils.getProState() != 1 && categories.get(position).id > 7;
    }

    public void loadCategories() {
        // A null result is tolerated here, and the adapter then shows zero rows.
        categories = TestRepository.queryCategories(AppUtils.variant, this, true);
        if (categories != null) {
            for (StatItem si: categories) {
                // Restores each row's checked state by matching category ids against selectedIds,
                // so a selection survives a reload even if the row order changes.
                si.selected = this.selectedIds.contains(si.id);
                this.categoryListView.setItemChecked(categories.indexOf(si), si.selected);
            }
        }
        this.categoryAdapter.setCategories(categories);
    }

    /**
     * Called by BillingManager with an argument that is ignored. It only sets the flag, so the
     * actual rebuild, including the lock icons, waits for the next onResume.
     */
    void markReloadNeeded(int unused) {
        this.reloadNeeded = true;
    }

    public void onPracticeClicked() {
        SoundPlayer.playSound(R.raw.click, this);
        StatItem si;
        int i;
        // Reset before summing so an earlier dialog choice does not carry over into this count.
        this.questionCount = 0;
        for (i = 0; i < categories.size(); i++) {
            si = categories.get(i);
            if (si.selected) {
                this.questionCount += si.total;
            }
        }
        // Nothing is selected, or the selected categories hold no questions.
        if (this.questionCount == 0) {
            AppUtils.showSimpleDialog(this, getString(R.string.warning), getString(R.string.select_least_one), getString(R.string.ok));
        } else if (this.questionCount <= TestRepository.testSizes[0]) {
            // The selection fits within testSizes[0], so the test uses every selected question
            // without asking.
            startTest();
        } else {
            // Only sizes strictly below the available count are offered. With sizes 10, 20 and 30
            // and 25 selected questions, the dialog offers 10 and 20.
            final ArrayList<Integer> options = new ArrayList<>();
            for (int size : TestRepository.testSizes) {
                if (size < this.questionCount) {
                    options.add(size);
                }
            }
            String[] optionsText = new String[options.size()];
            for (i = 0; i < options.size(); i++) {
                optionsText[i] = getString(R.string.q_N, options.get(i));
            }
            new AlertDialog.Builder(this).setTitle(getString(R.string.select_number_questions)).setItems(optionsText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The chosen size overwrites questionCount, which startTest reads as the
                    // number of questions to load.
                    CategoriesActivity.this.questionCount = options.get(item);
                    CategoriesActivity.this.startTest();
                }
            }).create().show();
        }
    }

    public void startTest() {
        // The progress dialog is indeterminate and cannot be cancelled, so the user waits until
        // the worker thread dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true, false);
        new Thread(new Runnable() {
            public void run() {
                // Question loading runs off the UI thread. TestActivity is only started after it
                // returns, so the test opens with the questions already in place.
                TestRepository.loadRandomQuestions(CategoriesActivity.categories, AppUtils.variant, CategoriesActivity.this.questionCount, false, CategoriesActivity.instance);
                Intent it = new Intent(CategoriesActivity.instance, TestActivity.class);
                // Mode 2 and question index 0 are the extras TestActivity receives for a practice
                // run starting at the first question.
                it.putExtra("Mode", 2);
                it.putExtra("Question", 0);
                CategoriesActivity.this.startActivityForResult(it, 0);
                dialog.dismiss();
            }
        }).start();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorias);
        instance = this;
        findViewById(R.id.startPractice).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CategoriesActivity.this.onPracticeClicked();
            }
        });
        this.categoryListView = (ListView) findViewById(R.id.listCategories);
        this.categoryListView.setOnItemClickListener(this);
        this.categoryAdapter = new CategoryAdapter();
        this.categoryListView.setAdapter(this.categoryAdapter);
        // Set to true so the first onResume loads the list.
        this.reloadNeeded = true;
        // Reads the selection under the same key that onSaveInstanceState writes. A missing list
        // becomes empty so later contains and add calls never meet null.
        this.selectedIds = getIntentExtras().getIntegerArrayList("selectedCategories");
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        }
        BillingManager.listeners.add(this.reloadListener, false);
    }

    protected void onDestroy() {
        super.onDestroy();
        BillingManager.listeners.remove(this.reloadListener);
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A locked row is unchecked before its state is read below, so the tap ends up removing
        // its id rather than selecting it.
        if (isLocked(position)) {
            this.categoryListView.setItemChecked(position, false);
            FirebaseLogger.logEvent("click_unlock_category");
            AppUtils.openGoPro(this);
        }
        StatItem si = categories.get(position);
        si.selected = this.categoryListView.isItemChecked(position);
        if (!si.selected) {
            // Boxing with Integer.valueOf makes this remove by value; remove(int) would instead
            // remove by index.
            this.selectedIds.remove(Integer.valueOf(si.id));
        } else if (!this.selectedIds.contains(si.id)) {
            // The contains check above keeps ids unique in selectedIds.
            this.selectedIds.add(Integer.valueOf(si.id));
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.reloadNeeded) {
            this.reloadNeeded = false;
            loadCategories();
        }
        // Scores are refreshed on every resume, not only after a reload, so the numbers reflect a
        // test that has just finished.
        TestRepository.updateCategoryScores(AppUtils.variant, categories, this);
        // The overall percentage is weighted by each category's question count. For categories of
        // 40 questions at 50% and 60 questions at 100%, that gives (20 + 60) * 100 / 100 = 80.
        // With a total of zero the float division yields NaN, which the int cast turns into 0.
        int sum = 0;
        float globalProgress = 0.0f;
        Iterator<StatItem> iterator = categories.iterator();
        while (iterator.hasNext()) {
            StatItem si = iterator.next();
            sum += si.total;
            globalProgress += si.total * si.progress / 100.0d;
        }
        ((AppProgressBar) findViewById(R.id.LST_COMPLETED_BAR)).setProgress((int) (globalProgress * 100.0f / sum));
        this.categoryAdapter.notifyDataSetChanged();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("selectedCategories", this.selectedIds);
    }

    /**
     * Adapter over the shared StatItem list, with the row position doubling as the item id.
     */
    private class CategoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<StatItem> categoryItems = null;

        public CategoryAdapter() {
            this.inflater = (LayoutInflater) CategoriesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setCategories(ArrayList<StatItem> data) {
            this.categoryItems = data;
            notifyDataSetChanged();
        }

        public int getCount() {
            // Before setCategories has run, or after a null load, the list has no rows.
            return this.categoryItems != null ? this.categoryItems.size() : 0;
        }

        public Object getItem(int position) {
            return this.categoryItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the list passes one in.
            if (view == null) {
                view = this.inflater.inflate(R.layout.row_category, null);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.list_check_item);
            TextView titleView = (TextView) view.findViewById(R.id.LST_TITLE);
            TextView subtitleView = (TextView) view.findViewById(R.id.LST_SUBTITLE);
            ImageView iconView = (ImageView) view.findViewById(R.id.LST_ICON);
            AppProgressBar progress = (AppProgressBar) view.findViewById(R.id.LST_COMPLETED_BAR);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.LST_PROGRESS_LAYOUT);
            if (CategoriesActivity.this.isLocked(position)) {
                // The lock icon is drawn as the checkbox background. The else branch clears it
                // because recycled rows may still carry it.
                checkBox.setBackgroundResource(R.drawable.ic_lock);
            } else {
                checkBox.setBackgroundDrawable(null);
            }
            StatItem item = this.categoryItems.get(position);
            checkBox.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            titleView.setText(item.title);
            subtitleView.setText(CategoriesActivity.this.getString(R.string.questions) + " " + item.subtitle);
            progress.setProgress((int) item.progress);
            // Strips the extension from the first dot onward, so "signs.png" becomes the drawable
            // name "signs". iconName is expected to contain a dot.
            String iconName = item.iconName.substring(0, item.iconName.indexOf("."));
            int rid = CategoriesActivity.this.getResources().getIdentifier(iconName, "drawable", CategoriesActivity.this.getPackageName());
            // getIdentifier returns 0 when there is no drawable of that name, and then the image
            // is cleared so a recycled row does not show a stale icon.
            if (rid != 0) {
                iconView.setImageResource(rid);
            } else {
                iconView.setImageBitmap(null);
            }
            return view;
        }
    }
}
