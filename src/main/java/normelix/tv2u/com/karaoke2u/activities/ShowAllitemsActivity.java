package normelix.tv2u.com.karaoke2u.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PackagesViewAdapter;
import normelix.tv2u.com.karaoke2u.models.available_packages.Channels;

/**
 * The "view all" page of a package section: the section title from the "title" extra over a grid
 * of every entry of the list sent as Gson JSON in the "list" extra.
 */
public class ShowAllitemsActivity extends AppCompatActivity {

    private RecyclerView itemsRecyclerView;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects a
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_all_items_activity);

        titleTv = findViewById(R.id.toolbar_title_text);
        itemsRecyclerView = findViewById(R.id.recycle_view);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts empty, so a missing extras bundle or "list" extra shows an empty grid rather than
        // handing the adapter a null list.
        List<Channels> itemsList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleTv.setText(extras.getString("title"));
            // The list may hold channels, radios or VODs. All three carry only the "ImageURL" key,
            // so every kind reads the same way as a list of Channels.
            String json = extras.getString("list");
            if (json != null) {
                // The TypeToken keeps the element type, so Gson builds Channels objects instead of
                // generic maps.
                itemsList = new Gson().fromJson(json, new TypeToken<List<Channels>>() {
                }.getType());
            }
        }

        // The same grid as the package section rows: 5 columns on phones and 10 on tablets.
        int columnCount = 5;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            columnCount = 10;
        }
        itemsRecyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        itemsRecyclerView.setAdapter(new PackagesViewAdapter(0, itemsList, null, null));
    }
}
