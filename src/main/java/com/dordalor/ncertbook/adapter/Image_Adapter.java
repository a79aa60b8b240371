/*
 * Shows book covers with their names, loading each cover with Glide from Container.path joined to
 * the model's image value. A tap opens UnitActivity and passes the book's ids along with the same
 * full cover URL used here.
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

import com.dordalor.ncertbook.Container;
import com.dordalor.ncertbook.Modal.Images_Modal;
import com.dordalor.ncertbook.R;
import com.dordalor.ncertbook.UnitActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Image_Adapter extends RecyclerView.Adapter<Image_Adapter.viewholder> {

    ArrayList<Images_Modal> images_modals;
    Context context;

    public Image_Adapter(ArrayList<Images_Modal> images_modals, Context context) {
        this.images_modals = images_modals;
        this.context = context;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.books_image_lyt, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.b_name.setText(images_modals.get(position).getB_name());
        // The URL is built by plain concatenation with no separator added, so Container.path must
        // already end where the stored image value begins.
        String get_path = Container.path + images_modals.get(position).getImg();
        // Glide ties the load to the lifecycle of context, and on a recycled ImageView it replaces
        // the earlier request with this one.
        Glide.with(context).load(get_path).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UnitActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras carry the book's name and its subject, category, class and book ids.
                // Key names mix styles ("classid" next to "categ_id"), so UnitActivity must read
                // them exactly as written.
                intent.putExtra("name", images_modals.get(position).getB_name());
                intent.putExtra("subj_id", images_modals.get(position).getSub_id());
                intent.putExtra("categ_id", images_modals.get(position).getCate_id());
                intent.putExtra("classid", images_modals.get(position).getClass_id());
                intent.putExtra("book_id",images_modals.get(position).getId());
                intent.putExtra("img",get_path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images_modals.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView b_name;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imagess);
            b_name=itemView.findViewById(R.id.b_name);
        }
    }
}
