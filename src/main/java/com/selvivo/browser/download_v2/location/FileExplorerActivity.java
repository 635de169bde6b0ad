/*
 * Lets the user walk the folder tree one level at a time, starting at DownloadDirUtils' current
 * download folder. show replaces current and refills names with the subfolders of the new folder,
 * plus a ".." entry when a parent exists. A tap on a name calls show again with either the parent
 * or that child. The button saves whatever folder current holds at that moment and closes the
 * screen.
 */
package com.selvivo.browser.download_v2.location;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadDirUtils;

/**
 * Browses folders from the current download folder; "Use this folder" makes the shown folder the
 * one downloads are saved to.
 */
public class FileExplorerActivity extends ThemeBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * The folder on display; every show call sets it, and both tap handlers read it.
     */
    File current;
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        content.addView(pathView);
        Button use = new Button(this);
        use.setText(R.string.download_dir_use);
        use.setOnClickListener(this);
        content.addView(use);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        content.addView(list);
        setTitledContent(R.string.settings_download_path, content);
        show(new File(DownloadDirUtils.getDownloadDir(appContext)));
    }

    void show(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        names.clear();
        // The root has no parent, so it gets no ".." entry; this keeps getParentFile non-null
        // whenever ".." is tapped.
        if (dir.getParentFile() != null) {
            names.add("..");
        }
        // listFiles returns null for a folder that can't be read, which then shows only "..".
        // Plain files are left out.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = names.get(position);
        show("..".equals(name) ? current.getParentFile() : new File(current, name));
    }

    @Override
    public void onClick(View v) {
        // Saves the absolute path of the folder now shown, even if it didn't change.
        DownloadDirUtils.setDownloadDir(appContext, current.getAbsolutePath());
        finish();
    }
}
