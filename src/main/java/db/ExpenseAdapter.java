/*
 * Shows a list of Expense records as cards in a RecyclerView, with the site and reference on one
 * line and the amount on another. onCreateViewHolder inflates expense_view, and onBindViewHolder
 * fills it from the list entry at the same position; the cards have no click handling.
 */
package db;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetor.gtis.R;

import java.util.List;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.ExpenseViewHolder>  {


    /**
     * The size and order of this list define the cards; changes to it appear only after the
     * adapter is notified.
     */
    List<Expense> expenses;
    Context context;

    public ExpenseAdapter(List<Expense> expenses, Context ctx) {
        this.expenses = expenses;

        context = ctx;
    }

    @Override
    public int getItemCount() {
        return expenses.size();
    }

    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expense_view, viewGroup, false);
        return new ExpenseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExpenseViewHolder lv, int position) {

        // Joins site id and reference with " -", so site S12 with reference R7 shows as "S12 -R7".
        lv.siteid.setText(expenses.get(position).getSiteID()+" -"+expenses.get(position).getRefno());
        lv.amount.setText(expenses.get(position).getAmount() );
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ExpenseViewHolder extends RecyclerView.ViewHolder {
        public CardView cv;
        public ImageView personPhoto;
        public TextView siteid;
        public TextView amount;

        ExpenseViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.expenceview);
            siteid = itemView.findViewById(R.id.siteid);
            amount = itemView.findViewById(R.id.amount);
            // personPhoto is looked up here, but onBindViewHolder sets no image on it.
            personPhoto = itemView.findViewById(R.id.person_photo);
        }
    }
}
