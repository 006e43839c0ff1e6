/*
 * Lays out a vertical list of three 10-pixel rows with an 8-pixel SpacingItemDecoration and checks
 * where each row starts. Measuring and laying out the RecyclerView by hand makes it create and
 * place its children without a window, so getChildAt returns real rows.
 */
package app.calendar.events;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacingItemDecorationTest {

    @Test
    public void firstRowHasNoTopSpacingAndLaterRowsHaveBoth() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new SpacingItemDecoration(8));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Exact specs of 100 by 1000 pixels give room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);

        assertEquals(0, list.getChildAt(0).getTop());
        // Row 0 spans 0 to 10 and gets 8 below it; row 1 adds 8 above itself, so its top is 26.
        assertEquals(10 + 8 + 8, list.getChildAt(1).getTop());
        // Row 1 ends at 36 and gets 8 below, and row 2 adds 8 above: 52, twice 26.
        assertEquals(2 * (10 + 8 + 8), list.getChildAt(2).getTop());
    }
}
