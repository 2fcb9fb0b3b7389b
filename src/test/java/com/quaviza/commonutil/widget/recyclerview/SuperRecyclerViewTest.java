/*
 * Tests SuperRecyclerView's load-more rule in a 500-pixel list of 100-pixel rows. Scrolling to the
 * bottom asks for the next page once, and showLoadEnd stops paging. showHide reopens it unless
 * enable(false) was called, and showLoadError turns the footer into a retry button. An empty list
 * never asks.
 */
package com.quaviza.commonutil.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The paging rule the message list and the search result lists rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperRecyclerViewTest {

    /**
     * Adapter whose rows are plain 100-pixel views; only the count matters.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        /**
         * Inserts at the old end: going from 30 to 40, count becomes 40 and rows 30–39 are
         * announced.
         */
        void add(int more) {
            count += more;
            notifyItemRangeInserted(count - more, more);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Counts of load-more and reload callbacks, bumped by the lambdas set in each test.
     */
    private final int[] loads = {0};
    private final int[] reloads = {0};
    private SuperRecyclerView list;

    /**
     * Idling the main looper runs the layout and scroll callbacks before the caller asserts.
     */
    private void scrollTo(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheNextPageOnceAtTheBottomUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SuperRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows(30);
        list.setAdapter(rows);
        list.setOnLoadMoreListener(() -> loads[0]++);
        list.setOnReloadListener(v -> reloads[0]++);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows 0–4 fit in 500 pixels of a 30-row list, far from the bottom, so nothing loads
        // yet.
        assertEquals("top of a long list", 0, loads[0]);

        scrollTo(29);
        assertEquals(1, loads[0]);
        scrollTo(0);
        // Leaving and returning to the bottom while the first page is still loading must not ask
        // again.
        scrollTo(29);
        assertEquals("no second request while the page is loading", 1, loads[0]);

        // Adding rows ends the pending load, so reaching the new bottom at 39 asks once more.
        rows.add(10);
        shadowOf(Looper.getMainLooper()).idle();
        scrollTo(39);
        assertEquals("the new page ends loading", 2, loads[0]);

        list.showLoadEnd();
        // Each check scrolls up and back so the bottom is reached anew.
        scrollTo(0);
        scrollTo(39);
        assertEquals("nothing after the last page", 2, loads[0]);

        list.showHide();
        scrollTo(0);
        scrollTo(39);
        assertEquals("a refresh that may have more pages opens paging again", 3, loads[0]);

        list.enable(false);
        list.showHide();
        scrollTo(0);
        scrollTo(39);
        assertEquals("disabled", 3, loads[0]);

        list.showLoadError();
        // Position 40 is one past the 40 rows, where the error footer sits.
        scrollTo(40);
        View footer = list.getLayoutManager().findViewByPosition(40);
        footer.performClick();
        assertEquals("tapping the error footer retries", 1, reloads[0]);
    }

    @Test
    public void anEmptyListAsksForNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SuperRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(0));
        list.setOnLoadMoreListener(() -> loads[0]++);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loads[0]);
    }
}
