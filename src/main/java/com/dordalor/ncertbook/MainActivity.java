/*
 * Loads the top-level categories and lists them vertically. onCreate binds the views and calls
 * category(), which POSTs with no parameters. A reply with a "true" status is turned into
 * Main_Modal rows for Main_Adapter, which handles the taps. Until then the list stays hidden
 * behind the spinner, and a network failure hides the spinner and shows a toast.
 */
package com.dordalor.ncertbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordalor.ncertbook.Modal.Main_Modal;
import com.dordalor.ncertbook.adapter.Main_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen: the main categories from the "category" endpoint.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView main_recyclerview;
    ProgressBar progressBar;
    /**
     * Replaced on each successful reply; it is null before the first one.
     */
    ArrayList<Main_Modal> main_modals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_recyclerview = findViewById(R.id.main_recyclerview);
        progressBar = findViewById(R.id.progressBar);
        category();
    }

    /**
     * Posts to main_uri + "category"; the list is filled only when "status" equals "true".
     */
    void category() {
        // A fresh queue per call; both listeners stop it once the single request finishes.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, Container.main_uri + "category", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status other than "true", a missing key or bad JSON leaves the list hidden
                    // and the spinner running; the catch below only logs.
                    if (jsonObject.getString("status").equals("true")) {
                        main_modals = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Each entry needs id, name and img, and one missing key aborts the loop,
                        // so a partial list is never shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Main_Modal main_modal = new Main_Modal();
                            main_modal.setId(jsonObject1.getString("id"));
                            main_modal.setName(jsonObject1.getString("name"));
                            main_modal.setImg(jsonObject1.getString("img"));
                            main_modals.add(main_modal);
                        }
                        // Visibility, layout manager and adapter are all set within this one
                        // main-thread callback, so the list never draws in between without rows.
                        main_recyclerview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        main_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        main_recyclerview.setAdapter(new Main_Adapter(main_modals, getApplicationContext()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Could not load. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
    }
}
