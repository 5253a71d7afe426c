/*
 * Shows a list of GtisOption entries as cards with a title and an icon, and starts another
 * activity when a card is tapped. RecyclerView calls onCreateViewHolder to inflate menu_card_view.
 * It then calls onBindViewHolder to fill the card and attach a click listener, which picks the
 * target activity from the option's description. Binding and clicking share the option list and
 * the Context, so that Context must be able to start activities.
 */
package com.telbetor.gtis.bestlay.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetor.gtis.ExpenseActivity;
import com.telbetor.gtis.MainActivity;
import com.telbetor.gtis.MapsActivity;
import com.telbetor.gtis.OverTimeActivity;
import com.telbetor.gtis.R;
import com.telbetor.gtis.bestlay.model.GtisOption;

import java.util.List;

import photo.UploadActivity;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.GtisViewHolder> implements View.OnClickListener {



    /**
     * Backing list: its size is the item count and its indexes match adapter positions.
     */
    List<GtisOption> options;
    Context context;

    public MenuAdapter(List<GtisOption> options, Context ctx) {
        this.options = options;

        context = ctx;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public GtisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_card_view, viewGroup, false);
        return new GtisViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GtisViewHolder lv, final int position) {
        lv.title.setText(options.get(position).getTitle());
        // The listener captures position at bind time but reads the option only when tapped, so it
        // opens whatever option sits at that index at that moment.
        lv.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching is on the exact, case-sensitive description text; a description other
                // than the four cases below starts nothing.
                switch (options.get(position).getDescription())
                {
                    case "RemoteAttendance":
                        context.startActivity(new Intent(context, MainActivity.class));
                        break;
                    case "PhotoUpload":
                        context.startActivity(new Intent(context, UploadActivity.class));
                        break;
                        case "Expence":
                        context.startActivity(new Intent(context, ExpenseActivity.class));
                            break;
                    case "OverTime":
                        context.startActivity(new Intent(context, OverTimeActivity.class));
                        break;

                }


            }
        });
        // getPhotoId is passed to setImageResource, so it has to be a drawable resource id.
        lv.menu_icon.setImageResource(options.get(position).getPhotoId());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class GtisViewHolder extends RecyclerView.ViewHolder {
        public CardView cv;
        public ImageView menu_icon;
        public TextView title;
        public TextView description;

        GtisViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.menucv);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            menu_icon= itemView.findViewById(R.id.option_icon);

        }
    }


    /**
     * Starts MapsActivity with no extras whenever this adapter is set as a click listener on a
     * view; card taps go through the per-item listeners from onBindViewHolder instead.
     */
    @Override
    public void onClick(View view) {

        context.startActivity(new Intent(context, MapsActivity.class));
    }
}
