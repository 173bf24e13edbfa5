/*
 * Shows an array of strings, one per row. Each row is inflated from a date layout and filled with
 * the string at its position, and the row count is the array's length.
 */
package st.hromlist.viktortsoi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class AdapterRecyclerDate extends RecyclerView.Adapter<AdapterRecyclerDate.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.content_date);
        }
    }

    private final String[] dates;

    public AdapterRecyclerDate(String[] dates) {
        this.dates = dates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused for other rows, so the text is set again on every bind; an empty
        // array gives no rows.
        holder.date.setText(dates[position]);
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }
}
