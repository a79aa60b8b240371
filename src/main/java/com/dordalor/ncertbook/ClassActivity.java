/*
 * Shows the classes under one main category as a two-column grid. onCreate starts the Unity Ads
 * SDK, reads the title and category id from the Intent extras "names" and "ids", shows a blocking
 * dialog when no network is connected, then calls classes(). classes() posts the id with Volley
 * and maps each element of the reply's "data" array into a Class_Modal for Class_Adapter. A
 * successful reply also calls loadBannerAd(), which appends a banner to banner_container. The
 * offline dialog does not stop classes() from sending its request.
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
import com.dordalor.ncertbook.Modal.Class_Modal;
import com.dordalor.ncertbook.adapter.Class_Adapter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassActivity extends AppCompatActivity {

    RecyclerView class_recyclerview;
    ProgressBar progressBar;
    CardView try_btn;
    TextView book_name;


    ImageView back_btn;
    /**
     * Built anew on each successful reply and handed directly to the adapter.
     */
    ArrayList<Class_Modal> class_modals;
    /**
     * get_id holds the "ids" extra and is posted as maincate. name holds the "names" extra and is
     * only displayed as the title.
     */
    String get_id,name;
    /**
     * The test-mode flag given to UnityAds.initialize below.
     */
    private final boolean TEST_MODE = true;
    private BannerView bannerAd;
    RelativeLayout banner_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        book_name = findViewById(R.id.book_name);
        class_recyclerview = findViewById(R.id.class_recyclerview);
        progressBar = findViewById(R.id.progressBar);
        banner_container = findViewById(R.id.banner_container);

        back_btn = findViewById(R.id.back_btn);
        // Started before the Intent is read and before classes() runs, so the SDK is initializing
        // by the time a reply can call loadBannerAd().
        UnityAds.initialize(this, Container.GameID, TEST_MODE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        name = getIntent().getStringExtra("names");
        // Null when the launching Intent has no "ids" extra. getParams sends whatever is stored
        // here.
        get_id = getIntent().getStringExtra("ids");
        book_name.setText(name);
        // The dialog is modal but does not return from onCreate, so classes() runs next even
        // without a network.
        if (!isInternetAvailable()) {
            showNoInternetDialog();
        }
        classes();
    }

    /**
     * Posts maincate to main_uri + "navbar" on a newly built RequestQueue, stopped once the reply
     * is in. The grid is filled only when "status" equals "true"; an error hides the progress bar
     * and shows a toast.
     */
    void classes(){
        // One queue per call, stopped in both listeners so its threads end after this one request.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, Container.main_uri+"navbar", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "status" throws here. The catch prints the trace and the
                    // progress bar stays as it was.
                    String status = jsonObject.getString("status");
                    if (status.equals("true")){
                        // Placed ahead of parsing, so even a reply that later fails on a missing
                        // key leaves a banner added.
                        loadBannerAd();
                        class_modals = new ArrayList<>();
                        String get_data = jsonObject.getString("data");
                        // "data" is fetched as text and parsed again. Android's getString renders
                        // a nested array as text, so either form of the field is accepted.
                        JSONArray jsonArray = new JSONArray(get_data);
                        // Each element must have "id", "category_id", "class" and "class_name".
                        // One missing key throws out of the loop before the adapter is set, so no
                        // class is shown, not even those already parsed.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String id  = jsonObject1.getString("id");
                            String category_id = jsonObject1.getString("category_id");
                            String classs = jsonObject1.getString("class");
                            String class_name = jsonObject1.getString("class_name");
                            Class_Modal class_modal = new Class_Modal();
                            class_modal.setClasses(classs);
                            class_modal.setClass_name(class_name);
                            class_modal.setCate_id(category_id);
                            class_modal.setId(id);

                            class_modals.add(class_modal);
                        }
                        if (response==null){
                            class_recyclerview.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            banner_container.setVisibility(View.GONE);
                        }else {
                            class_recyclerview.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            banner_container.setVisibility(View.VISIBLE);
                        }
                        // Two columns. The adapter receives the application context, not the
                        // activity.
                        class_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
                        Class_Adapter class_adapter= new Class_Adapter(class_modals,getApplicationContext());
                        class_recyclerview.setAdapter(class_adapter);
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
            // Read by Volley as the form body when it sends the request, pairing maincate with the
            // current get_id.
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("maincate",get_id);
                return map;
            }
        };

        queue.add(request);
    }
    /**
     * True only for an active, connected network. When no ConnectivityManager is returned, the
     * result is false.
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
     * Inflates no_internet_dialog into an AlertDialog that back and outside taps cannot close. Its
     * try button opens MainActivity without an animation and does not finish this activity.
     */
    private void showNoInternetDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View view = layoutInflater.inflate(R.layout.no_internet_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Looked up in the inflated dialog view, not the activity layout, since the button lives
        // in the dialog.
        try_btn = view.findViewById(R.id.try_btn);
        try_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                overridePendingTransition(0, 0);

            }
        });
        // Clears the window background so the custom layout's edges are all that show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Makes a new 320 by 50 BannerView for the Container.Banner placement on each call and adds it
     * to banner_container. The listener only logs under UnityAds, so a load failure leaves the
     * layout unchanged.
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
