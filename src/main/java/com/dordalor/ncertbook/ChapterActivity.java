/*
 * Shows the subjects of one class as a two-column grid. onCreate reads the class id and title from
 * the launching Intent, shows a blocking dialog when no network is connected, starts the Unity Ads
 * SDK and then calls books(). books() posts the id with Volley, turns each element of the reply's
 * "data" array into a books_modal, and hands the list to books_adapter. A successful reply also
 * calls loadBannerAd(), which appends a new banner view to banner_container. The network check
 * does not halt the flow: books() runs whether or not the dialog was shown.
 */
package com.dordalor.ncertbook;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordalor.ncertbook.Modal.books_modal;
import com.dordalor.ncertbook.adapter.books_adapter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView back_btn;
    ProgressBar progressBar;
    CardView try_btn;
    /**
     * Replaced by a fresh list on each successful reply, so entries from an earlier reply are
     * never mixed in.
     */
    ArrayList<books_modal> books_modals;
    TextView book_name;
    /**
     * Both come from Intent extras ("class_id" and "names") in onCreate, and get_class_id is read
     * again later when Volley builds the POST body.
     */
    String get_class_id,get_name;
    private BannerView bannerAd;
    RelativeLayout banner_container;
    /**
     * Passed as the test-mode flag to UnityAds.initialize in onCreate.
     */
    private final boolean TEST_MODE = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        recyclerView = findViewById(R.id.booksrecycler);
        back_btn = findViewById(R.id.back_btn);
        progressBar = findViewById(R.id.progressBar);
        book_name = findViewById(R.id.book_name);
        book_name = findViewById(R.id.book_name);
        banner_container = findViewById(R.id.banner_container);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getStringExtra returns null when the launcher did not put this key, and that null is
        // what getParams later posts.
        get_class_id  = getIntent().getStringExtra("class_id");
        get_name = getIntent().getStringExtra("names");
        book_name.setText(get_name);
        // Only shows the dialog and does not return, so books() below still sends its request.
        // Offline, the error listener then normally hides the spinner behind the dialog.
        if (!isInternetAvailable()) {
            showNoInternetDialog();
        }

        // Called before books(), so the SDK has been started before any reply can reach
        // loadBannerAd().
        UnityAds.initialize(this, Container.GameID, TEST_MODE);
        books();
    }

    /**
     * Posts classid to main_uri + "subject" on a newly built RequestQueue. Only a response whose
     * "status" string equals "true" fills the grid. Any other status leaves the views as they
     * were; an error hides the progress bar and shows a toast. The queue stops once either is in.
     */
    void books(){
        // A new queue for each call. Both listeners call stop() on it, so its dispatcher threads
        // end once this single request has an answer.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, Container.main_uri+"subject", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is absent. The catch below then
                    // prints the trace and leaves every view as it was, spinner included.
                    String status = jsonObject.getString("status");
                    if (status.equals("true")){

                        // Runs before the list is parsed, so a banner is still added even when a
                        // later field is missing and the grid never gets its adapter.
                        loadBannerAd();
                        books_modals = new ArrayList<>();
                        // Android's getString also turns a nested array into its text, so
                        // re-parsing works whether "data" arrives as a JSON array or as a string
                        // holding one.
                        String get_data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(get_data);
                        // Every element needs all four keys. If element 3 lacks "subj_id",
                        // getString throws, elements 0 to 2 are built but the adapter is never
                        // set, and the grid shows nothing.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String classid = jsonObject1.getString("classid");
                            String  category_id= jsonObject1.getString("category");
                            String subj_id = jsonObject1.getString("subj_id");
                            String subject_name = jsonObject1.getString("subject_name");

                            books_modal books_modal= new books_modal();
                            books_modal.setClassid(classid);
                            books_modal.setCategory_id(category_id);
                            books_modal.setSubj_id(subj_id);
                            books_modal.setSubject_name(subject_name);

                            books_modals.add(books_modal);
                        }

                        if (response==null){
                            recyclerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            banner_container.setVisibility(View.GONE);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            banner_container.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                        // Two columns. The adapter gets the application context rather than this
                        // activity.
                        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
                        books_adapter books_adapter = new books_adapter(books_modals,getApplicationContext());
                        recyclerView.setAdapter(books_adapter);
                    }
                }catch (Exception e){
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
        }){
            // Volley calls this while building the POST body, so get_class_id is read at send time
            // and form-encoded as classid.
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("classid",get_class_id);
                return map;
            }
        };

        queue.add(request);
    }
    /**
     * Counts as online only when an active network exists and reports itself connected. A missing
     * ConnectivityManager counts as offline.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }
    /**
     * Builds a non-cancelable dialog from no_internet_dialog. Its try button starts MainActivity
     * with no transition animation, and this method neither dismisses the dialog nor finishes the
     * activity.
     */
    private void showNoInternetDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.no_internet_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        try_btn = view.findViewById(R.id.try_btn);
        try_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                overridePendingTransition(0, 0);

            }
        });
        // A transparent window background lets only the inflated layout's own shape show around
        // its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Each call creates a BannerView for the Container.Banner placement at 320 by 50 and appends
     * it to banner_container. The listener only writes debug logs under the tag UnityAds, so a
     * failed load changes no view.
     */
    private void loadBannerAd() {
        //create banner ad
        bannerAd = new BannerView(this,Container.Banner , new UnityBannerSize(320, 50));
        bannerAd.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                // Handle the loaded banner ad
                Log.d("UnityAds", "Banner ad loaded");
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                // Handle banner ad click events
                Log.d("UnityAds", "Banner ad clicked");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // Handle the failed banner ad
                Log.d("UnityAds", "Banner ad failed to load: " + errorInfo.errorMessage);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
                // Called when the user wants to leave the application
                Log.d("UnityAds", "Banner ad left application");
            }
        });

        // Add the banner view to your layout
        banner_container.addView(bannerAd);
        // Load the banner ad
        bannerAd.load();

    }


}
