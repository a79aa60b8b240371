/*
 * Lists the chapters of one book under its title and cover, and also receives the adapter's row
 * callbacks. onCreate reads the name, book_id and cover URL extras, loads the cover with Glide and
 * calls chapters(). chapters() POSTs book_id and, on a "true" reply, builds Download_Modal rows
 * into Dowload_Adapter, passing this activity as the download, view and open listener. down_click
 * saves a chapter into the public Downloads folder on a background thread and rebinds the list.
 * view opens a saved file in an external PDF viewer, and open shows an interstitial ad.
 */
package com.dordalor.ncertbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordalor.ncertbook.Modal.Download_Modal;
import com.dordalor.ncertbook.adapter.Dowload_Adapter;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The chapters of one book, from the "chapter" endpoint, each read online, downloaded or read
 * offline.
 */
public class UnitActivity extends AppCompatActivity implements Dowload_Adapter.Download_Click, Dowload_Adapter.View_Click, Dowload_Adapter.Open_Click {

    RecyclerView containt_recyclerview;
    ProgressBar progressBar;
    ImageView back_btn, b_image;
    TextView book_name;
    ArrayList<Download_Modal> download_modals;
    /**
     * Assigned only after a successful reply; down_click's rebind goes through it, so downloads
     * are only reachable once the list exists.
     */
    Dowload_Adapter dowload_adapter;
    /**
     * get_img is loaded into the header and also handed to the adapter for the rows.
     */
    String get_book_id, get_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        containt_recyclerview = findViewById(R.id.containt_recyclerview);
        progressBar = findViewById(R.id.progressBar);
        book_name = findViewById(R.id.book_name);
        b_image = findViewById(R.id.b_image);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        book_name.setText(getIntent().getStringExtra("name"));
        get_book_id = getIntent().getStringExtra("book_id");
        // "img" is already the full URL of the cover.
        get_img = getIntent().getStringExtra("img");
        Glide.with(this).load(get_img).into(b_image);
        // Runs after get_book_id is set, because getParams reads that field.
        chapters();
    }

    /**
     * Posts book_id to main_uri + "chapter"; the list is filled only when "status" equals "true".
     */
    void chapters() {
        // A new queue per call, stopped by whichever listener fires.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.POST, Container.main_uri + "chapter", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status, a missing key or bad JSON leaves the list hidden and the
                    // spinner running; the catch only logs.
                    if (jsonObject.getString("status").equals("true")) {
                        download_modals = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Each entry needs chapter_name and file, and one missing key drops the
                        // whole list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Download_Modal download_modal = new Download_Modal();
                            download_modal.setChapter_name(jsonObject1.getString("chapter_name"));
                            download_modal.setFile(jsonObject1.getString("file"));
                            download_modals.add(download_modal);
                        }
                        containt_recyclerview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        containt_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // This activity fills all three listener slots, so row taps come back to
                        // down_click, view and open.
                        dowload_adapter = new Dowload_Adapter(download_modals, getApplicationContext(), get_img, UnitActivity.this, UnitActivity.this, UnitActivity.this);
                        containt_recyclerview.setAdapter(dowload_adapter);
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
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("book_id", get_book_id);
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Saves pdf_url as fileNames + ".pdf" in the public Downloads folder, where the adapter looks
     * for it, off the main thread; the list is then bound again so that the row reads offline.
     */
    @Override
    public void down_click(String pdf_url, String fileNames) {
        // Network and file work run on a new thread, because Android refuses network access on the
        // main thread. Each tap starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the same folder that view() resolves names against, so a saved chapter
                // can be found again there.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                try (InputStream in = new URL(pdf_url).openStream()) {
                    // mkdirs returns false when the folder already exists, and that result is
                    // ignored; a real failure shows up when the copy opens the target.
                    dir.mkdirs();
                    // The name "Chapter 1", for example, becomes Downloads/Chapter 1.pdf.
                    // REPLACE_EXISTING overwrites an earlier copy instead of throwing
                    // FileAlreadyExistsException.
                    Files.copy(in, new File(dir, fileNames + ".pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the list is not refreshed and the user sees nothing but the
                    // unchanged row.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Must run on the UI thread; rebinding makes each row look at the folder
                        // again, so the saved chapter switches to its offline action.
                        dowload_adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the downloaded file to a PDF viewer through a content Uri.
     */
    @Override
    public void view(String fileName) {
        // The name is resolved as given, so it must already end in ".pdf", unlike down_click,
        // which appends the extension itself.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The authority is the package name plus ".provider" and must match the app's
        // FileProvider; a file outside that provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The content Uri hides the file path, so the viewer can read the file only through this
        // grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void open() {
        // The adapter calls this for a read-online tap; the test observes it just before
        // PdfActivity starts.
        UnityAds.show(this, Container.Interstitial);
    }
}
