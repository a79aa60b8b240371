/*
 * Shows the books of one subject as a two-column grid of covers. onCreate reads the title and
 * three ids from the intent extras into fields, then calls books(), whose POST parameters are read
 * from those fields when the request is sent, so the fields must be set first. The reply's data
 * array becomes Images_Modal rows that Image_Adapter binds. Until a reply with a "true" status is
 * parsed, the grid stays hidden behind the spinner. A network error hides the spinner and shows a
 * toast instead.
 */
package com.dordalor.ncertbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordalor.ncertbook.Modal.Images_Modal;
import com.dordalor.ncertbook.adapter.Image_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The book covers of one subject, from the "book" endpoint, in a two-column grid.
 */
public class BookActivity extends AppCompatActivity {

    RecyclerView books_image_recyclerview;
    ProgressBar progressBar;
    ImageView back_btn;
    TextView book_name;
    /**
     * Rebuilt on each successful reply and handed to the adapter; it stays null until then.
     */
    ArrayList<Images_Modal> images_modals;
    /**
     * Copied from the subj_id, classid and categ_id extras; getParams sends the category id under
     * the key "category", not "categ_id".
     */
    String get_subj_id, get_class_id, get_categ_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        books_image_recyclerview = findViewById(R.id.books_image_recyclerview);
        progressBar = findViewById(R.id.progressBar);
        book_name = findViewById(R.id.book_name);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        book_name.setText(getIntent().getStringExtra("names"));
        get_subj_id = getIntent().getStringExtra("subj_id");
        get_class_id = getIntent().getStringExtra("classid");
        get_categ_id = getIntent().getStringExtra("categ_id");
        // Must come after the three ids are read, because getParams reads these fields when Volley
        // builds the request body.
        books();
    }

    /**
     * Posts subj_id, classid and category to main_uri + "book"; the grid is filled only when
     * "status" equals "true".
     */
    void books() {
        // A new queue is made on every call, and whichever listener fires stops it, since this
        // queue only ever carries the one request.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, Container.main_uri + "book", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status, a missing key or malformed JSON leaves the grid hidden and
                    // the spinner running; the JSON exceptions only reach the catch below, which
                    // logs them.
                    if (jsonObject.getString("status").equals("true")) {
                        images_modals = new ArrayList<>();
                        // The value is read as text and parsed again, so the array is accepted
                        // whether the reply nests it directly or sends it as a string.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Every entry must carry all six keys; one missing key throws, abandoning
                        // the whole list rather than skipping that row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Images_Modal images_modal = new Images_Modal();
                            images_modal.setId(jsonObject1.getString("id"));
                            images_modal.setB_name(jsonObject1.getString("book_name"));
                            images_modal.setImg(jsonObject1.getString("img"));
                            images_modal.setSub_id(jsonObject1.getString("subj_id"));
                            images_modal.setCate_id(jsonObject1.getString("category"));
                            images_modal.setClass_id(jsonObject1.getString("classid"));
                            images_modals.add(images_modal);
                        }
                        books_image_recyclerview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Two columns: five books, for example, give three rows, the last holding
                        // a single cover.
                        books_image_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        books_image_recyclerview.setAdapter(new Image_Adapter(images_modals, getApplicationContext()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // This is the only path that hides the spinner without showing the grid.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Could not load. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // Sent form-encoded as the POST body, one pair per field.
                Map<String, String> map = new HashMap<>();
                map.put("subj_id", get_subj_id);
                map.put("classid", get_class_id);
                map.put("category", get_categ_id);
                return map;
            }
        };
        queue.add(request);
    }
}
