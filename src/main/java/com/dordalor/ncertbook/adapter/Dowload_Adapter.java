/*
 * Lists chapters, each with a read-online card and a download control, and hands the work for each
 * choice to callbacks that the owner passes in. For each row, onBindViewHolder asks
 * isPdfDownloaded whether "<chapter name>.pdf" exists in the public Downloads folder, and that
 * answer decides which control gets a listener. The online card opens PdfActivity directly and
 * then calls Open_Click, while downloading and offline reading are left to Download_Click and
 * View_Click. The download state is read only at bind time, so a row shows a finished download
 * only after it is bound again.
 */
package com.dordalor.ncertbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalor.ncertbook.Container;
import com.dordalor.ncertbook.Modal.Download_Modal;
import com.dordalor.ncertbook.PdfActivity;
import com.dordalor.ncertbook.R;

import java.io.File;
import java.util.ArrayList;

public class Dowload_Adapter extends RecyclerView.Adapter<Dowload_Adapter.viewholder> {

    private static final String CLICK_COUNT_KEY = "click_count";
    private static final String PREF_NAME = "AdCounterPref";
    private static final int SHOW_AD_AFTER_CLICKS = 3;

    ArrayList<Download_Modal> download_modals;
    Context context;
    Download_Click download_click;
    View_Click view_click;
    String get_img, fileName;
    Open_Click openClick;

    int selected_position = -1;

    /**
     * The three callbacks are stored as given and are called only from row clicks, and get_img is
     * passed on unchanged to PdfActivity.
     */
    public Dowload_Adapter(ArrayList<Download_Modal> download_modals, Context context, String get_img, Download_Click download_click, View_Click view_click, Open_Click openClick) {
        this.download_modals = download_modals;
        this.context = context;
        this.download_click = download_click;
        this.get_img = get_img;
        this.view_click = view_click;
        this.openClick = openClick;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.dowload_lyt, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        holder.chapter_name.setText(download_modals.get(position).getChapter_name());

        holder.online_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PdfActivity.class);
                // PdfActivity gets the model's file value as stored, not the full URL built for
                // downloads, along with the chapter name and the get_img string.
                intent.putExtra("file", download_modals.get(position).getFile());
                intent.putExtra("ch_name", download_modals.get(position).getChapter_name());
                intent.putExtra("img",get_img);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // This runs after startActivity returns, so the callback fires once for each tap
                // on the online card.
                openClick.open();
            }
        });


        // For example, a chapter named "Motion" is checked as Downloads/Motion.pdf, and this same
        // string is what View_Click receives.
        String fileName = download_modals.get(position).getChapter_name() + ".pdf";
        // A downloaded row gets its listener on down_btn, any other row on download_btn. The other
        // one is cleared, as a recycled row keeps the label and listeners of its last bind.
        if (isPdfDownloaded(fileName)) {

            holder.down_btn.setText("Read Offline");
            holder.download_btn.setOnClickListener(null);

            holder.down_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The callback receives the name with the .pdf suffix, which is the same
                    // string isPdfDownloaded found.
                    view_click.view(fileName);
                }
            });

        } else {
            holder.down_btn.setText("Download");
            holder.down_btn.setOnClickListener(null);
            // Clearing the listener leaves the view clickable, so this turns that off. The
            // setOnClickListener call in the downloaded branch makes it clickable again when the
            // row is rebound.
            holder.down_btn.setClickable(false);
            holder.download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike View_Click, Download_Click gets the bare chapter name without ".pdf",
                    // along with a URL made by joining Container.path and the model's file value
                    // with nothing added between them.
                    String fileNames = download_modals.get(position).getChapter_name();
                    String pdf_url = Container.path + download_modals.get(position).getFile();
                    download_click.down_click(pdf_url, fileNames);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return download_modals.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {

        CardView online_btn, download_btn;
        TextView chapter_name, down_btn;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            chapter_name = itemView.findViewById(R.id.chapter_name);
            online_btn = itemView.findViewById(R.id.read_btn);
            download_btn = itemView.findViewById(R.id.download_btn);
            down_btn = itemView.findViewById(R.id.down_btn);

        }
    }


    /**
     * Builds the path from the public Downloads directory and the given name, and only tests that
     * the file exists. It does not check the file's size or content.
     */
    public boolean isPdfDownloaded(String fileName) {

        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File pdfFile = new File(downloadsDir, fileName);

        return pdfFile.exists(); // Returns true if the PDF file exists, false otherwise
    }

    public interface Download_Click {
        void down_click(String pdf_url, String fileNames);
    }

    public interface View_Click {
        void view(String fileName);
    }

    public interface Open_Click {
        void open();
    }
}
