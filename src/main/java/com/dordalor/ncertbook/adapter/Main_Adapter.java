/*
 * Shows the top-level menu, where each Main_Modal becomes a row with its name and an image that
 * Glide loads from Container.path plus the model's image value. A tap routes on the entry's id as
 * a string. The id "6" opens PolicyActivity with no extras, and any other id opens ClassActivity
 * with that id and name.
 */
package com.dordalor.ncertbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.ncertbook.ClassActivity;
import com.dordalor.ncertbook.Container;
import com.dordalor.ncertbook.Modal.Main_Modal;
import com.dordalor.ncertbook.PolicyActivity;
import com.dordalor.ncertbook.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Main_Adapter extends RecyclerView.Adapter<Main_Adapter.View_Holder> {

    ArrayList<Main_Modal> main_modals;
    Context context;

    public Main_Adapter(ArrayList<Main_Modal> main_modals, Context context) {
        this.main_modals = main_modals;
        this.context = context;
    }

    @NonNull
    @Override
    public View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.main_desing_lyt, parent, false);
        return new View_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull View_Holder holder, int position) {

        String url = Container.path + main_modals.get(position).getImg();
        Glide.with(context).load(url).into(holder.engbook);
        holder.name.setText(main_modals.get(position).getName());
        // Only this exact Hindi-medium title is replaced, by two-line text with a break before the
        // bracketed part. A null name would throw here because equals is called on it.
        if (main_modals.get(position).getName().equals("NCERT किताबें ( Hindi Medium )")) {
            holder.name.setText("NCERT किताबें\n" + "( Hindi Medium )");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is compared as a string, so "6" matches but "06" or " 6" does not.
                if (main_modals.get(position).getId().equals("6")) {

                    Intent intent = new Intent(context, PolicyActivity.class);
                    // addFlags keeps any flags already set on the intent; there are none here, so
                    // it acts like setFlags in the other adapters.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                } else {

                    Intent intent = new Intent(context, ClassActivity.class);
                    // ClassActivity gets the id under "ids" and the unchanged model name under
                    // "names", not the two-line text shown in the row.
                    intent.putExtra("ids", main_modals.get(position).getId());
                    intent.putExtra("names", main_modals.get(position).getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return main_modals.size();
    }

    public class View_Holder extends RecyclerView.ViewHolder {
        ImageView engbook;
        TextView name;

        public View_Holder(@NonNull View itemView) {
            super(itemView);
            engbook = itemView.findViewById(R.id.engbook);
            name = itemView.findViewById(R.id.name);
        }
    }
}
