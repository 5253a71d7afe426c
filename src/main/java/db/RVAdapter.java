/*
 * Lists stored Location entries as cards and opens a map for the one tapped. onBindViewHolder
 * writes the address into the latlong view and the coordinates plus time into the date view. It
 * then attaches a listener that shows a toast and starts MapsActivity with the entry's latitude
 * and longitude as extras. Binding and clicking share the list and the Context.
 */
package db;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetor.gtis.MapsActivity;
import com.telbetor.gtis.R;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.LocationViewHolder> implements View.OnClickListener  {



    List<Location> locations;
    Context context;

    public RVAdapter(List<Location> locations, Context ctx) {
        this.locations = locations;

        context = ctx;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view, viewGroup, false);
        return new LocationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder lv, final int position) {
        lv.latlong.setText(locations.get(position).getAdress());
        // Latitude 12.5, longitude 77.6 and time 10:30 become "12.5-77.6     10:30", with five
        // spaces before the time.
        lv.date.setText(locations.get(position).getLatitude() + "-" + locations.get(position).getLongitude()+ "     " + locations.get(position).getDatetime());
        lv.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is appended with no space, so the fourth card shows "View On Map3".
                Toast.makeText(context, "View On Map" + position, Toast.LENGTH_SHORT).show();

                Intent in = new Intent(context, MapsActivity.class);
                // The extras are keyed "latitude" and "longitude"; MapsActivity has to read those
                // keys to get the coordinates.
                in.putExtra("latitude",locations.get(position).getLatitude());
                in.putExtra("longitude",locations.get(position).getLongitude());
                context.startActivity(in);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public CardView cv;
        public ImageView personPhoto;
        public TextView latlong;
        public TextView date;

        LocationViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            latlong = itemView.findViewById(R.id.latlong);
            date = itemView.findViewById(R.id.date);
            personPhoto = itemView.findViewById(R.id.person_photo);
        }
    }


    /**
     * Starts MapsActivity without coordinates when the adapter itself is used as a click listener;
     * card taps go through the per-item listener instead.
     */
    @Override
    public void onClick(View view) {

        context.startActivity(new Intent(context, MapsActivity.class));
    }
}
