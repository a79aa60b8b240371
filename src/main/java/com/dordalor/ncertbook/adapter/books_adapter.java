/*
 * Lists subjects using the same class_design row layout as Class_Adapter: the classes view gets
 * the first character of the subject name, and the class_name view gets the full name. A tap opens
 * BookActivity with the subject's name and its category, class and subject ids.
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

import com.dordalor.ncertbook.BookActivity;
import com.dordalor.ncertbook.Modal.books_modal;
import com.dordalor.ncertbook.R;

import java.util.ArrayList;

public class books_adapter extends RecyclerView.Adapter<books_adapter.viewholder> {

    Context context;
    ArrayList<books_modal> books_modals;

    public books_adapter(ArrayList<books_modal> books_modals, Context context) {
        this.books_modals = books_modals;
        this.context = context;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_design, parent, false);

        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        // For example, "Science" gives "S". charAt(0) throws StringIndexOutOfBoundsException for
        // an empty name, and a null name fails before that.
        String name = String.valueOf(books_modals.get(position).getSubject_name().charAt(0));
        holder.books_name.setText(books_modals.get(position).getSubject_name());
        holder.books.setText(name);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, BookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The keys "categ_id", "classid" and "subj_id" are the same ones Image_Adapter
                // puts on its UnitActivity intent.
                intent.putExtra("names", books_modals.get(position).getSubject_name());
                intent.putExtra("categ_id", books_modals.get(position).getCategory_id());
                intent.putExtra("classid", books_modals.get(position).getClassid());
                intent.putExtra("subj_id", books_modals.get(position).getSubj_id());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return books_modals.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        TextView books, books_name;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            // These are the class_design ids, so books shows the letter where Class_Adapter shows
            // its classes text, and books_name shows the subject name.
            books = itemView.findViewById(R.id.classes);
            books_name = itemView.findViewById(R.id.class_name);
        }
    }
}
