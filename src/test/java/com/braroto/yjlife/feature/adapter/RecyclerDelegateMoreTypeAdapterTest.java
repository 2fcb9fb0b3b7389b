/*
 * Hooks an AdapterDataObserver onto a minimal anonymous subclass of the adapter and records every
 * range event as a string. It then runs a sequence of adds, inserts and removes. Afterwards it
 * checks both the final items and that each call was reported as one insertion or removal of the
 * right range, with no change events.
 */
package com.braroto.yjlife.feature.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The list tells its RecyclerView each change as the insertion or removal it is. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerDelegateMoreTypeAdapterTest {

    @Test
    public void changesAreReportedAsTheInsertionsAndRemovalsTheyAre() {
        List<String> events = new ArrayList<>();
        // An empty helper that only satisfies the constructor. The layout plays no part in the
        // notifications under test.
        LayoutHelper layout = new LayoutHelper() {
        };
        RecyclerDelegateMoreTypeAdapter<String> adapter = new RecyclerDelegateMoreTypeAdapter<String>(RuntimeEnvironment.getApplication(),
                layout, Collections.singletonList(android.R.layout.simple_list_item_1)) {
            @Override
            public void bindData(RecyclerViewHolder holder, String item, int pos) {
            }

            @Override
            public int getViewType(int position) {
                // A single view type and an empty bind are enough, since only the list and its
                // notifications are checked.
                return -1;
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Change events are recorded too, so that a change reported in place of an
                // insertion or removal shows up in the list.
                events.add("change " + start + "+" + count);
            }
        });

        adapter.add("a");
        adapter.addAll(Arrays.asList("b", "c"));
        adapter.addAll(new String[]{"d"});
        adapter.insertAll(Arrays.asList("x", "y"));
        adapter.remove("b");
        adapter.remove("absent");
        adapter.remove(0);

        // Trace: a → [a]; b, c → [a, b, c]; d → [a, b, c, d]; insertAll puts x, y in front → [x,
        // y, a, b, c, d]; "b" is removed at index 3; "absent" is not found and sends no event;
        // remove(0) drops x → [y, a, c, d].
        assertEquals(Arrays.asList("y", "a", "c", "d"), adapter.getAll());
        assertEquals(Arrays.asList("insert 0+1", "insert 1+2", "insert 3+1", "insert 0+2", "remove 3+1", "remove 0+1"), events);
    }
}
