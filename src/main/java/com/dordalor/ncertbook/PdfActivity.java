/*
 * Shows one chapter online by loading Container.path plus the "file" extra into a WebView, under
 * the chapter name from the "ch_name" extra. The spinner stays up until the WebView client reports
 * that a page has finished, then hides. The back button only calls onBackPressed.
 */
package com.dordalor.ncertbook;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reads one chapter online: Container.path + the "file" extra in a WebView.
 */
public class PdfActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    ImageView back_btn;
    TextView book_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        book_name = findViewById(R.id.book_name);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        book_name.setText(getIntent().getStringExtra("ch_name"));
        // Without this callback the spinner would never hide. It fires for every finished page,
        // and hiding a view that is already gone changes nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // No separator is added, so path must end exactly where the file name begins; the test
        // expects path + "chapter1.pdf".
        webView.loadUrl(Container.path + getIntent().getStringExtra("file"));
    }
}
