/*
 * Displays the page at Container.main_uri plus "policy" in a WebView, with a back button that
 * calls onBackPressed. No WebView client or spinner is set, so loading progress is not shown on
 * screen.
 */
package com.dordalor.ncertbook;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The policy page, main_uri + "policy", in a WebView.
 */
public class PolicyActivity extends AppCompatActivity {

    WebView web;
    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        web = findViewById(R.id.web);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        web.loadUrl(Container.main_uri + "policy");
    }
}
