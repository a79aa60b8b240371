/*
 * Shows each Class_Modal as a row of two text fields from the class_design layout, and a tap on a
 * row opens ChapterActivity for that entry. onCreateViewHolder inflates the row and viewholder
 * looks up its views once. onBindViewHolder then fills those views and sets a new tap listener
 * every time a row is bound to a position.
 */
package com.dordalor.ncertbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.ncertbook.ChapterActivity;
import com.dordalor.ncertbook.Modal.Class_Modal;
import com.dordalor.ncertbook.R;

import java.util.ArrayList;

public class Class_Adapter extends RecyclerView.Adapter<Class_Adapter.viewholder> {

    ArrayList<Class_Modal> class_modals;
    Context context;

    public Class_Adapter(ArrayList<Class_Modal> class_modals, Context context) {
        this.class_modals = class_modals;
        this.context = context;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.class_design, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        holder.classes.setText(class_modals.get(position).getClasses());
        holder.class_name.setText(class_modals.get(position).getClass_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChapterActivity.class);
                // Starting an activity from a Context that is not an Activity needs this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ChapterActivity receives the entry's id under "class_id" and its name under
                // "names", and that activity must read the same keys.
                intent.putExtra("class_id", class_modals.get(position).getId());
                intent.putExtra("names", class_modals.get(position).getClass_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return class_modals.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        TextView classes, class_name;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            classes = itemView.findViewById(R.id.classes);
            class_name = itemView.findViewById(R.id.class_name);
        }
    }
}
