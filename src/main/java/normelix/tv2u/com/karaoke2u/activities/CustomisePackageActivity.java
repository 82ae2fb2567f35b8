/*
 * Shows one package's name and price, with two sections beneath it for additional packs and à la
 * carte channels, both received through the launching intent. onCreate fixes the orientation from
 * the portrait_only resource and reads two serializable lists and two strings from the extras. It
 * then wraps each list in a titled section object and hands the two sections to
 * CustomisePackageSectionAdapter in a single-column grid.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.CustomisePackageSectionAdapter;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AdditionalPacks;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AdditionalPacksList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AlCarteChannelList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AlCarteChannels;

public class CustomisePackageActivity extends AppCompatActivity implements View.OnClickListener {

    ArrayList<AdditionalPacks> additionalPacksList;
    ArrayList<AlCarteChannels> alCartePacksList;
    String price;
    String name;
    TextView packageName,packagePrice;
    RecyclerView recyclerView;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked either way: portrait_only false gives landscape, and true gives
        // portrait.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_customise_package);
        mContext = this;
        packageName = findViewById(R.id.package_name);
        packagePrice = findViewById(R.id.package_price);
        recyclerView = findViewById(R.id.customePackageRecyclerView);
        Intent intent = getIntent();


        if (intent != null) {
            // Extras are read by their keys as given. A missing list extra leaves the field null,
            // and that null is still set on its section below. The two string extras must hold
            // String values, or the casts throw ClassCastException.
            additionalPacksList = (ArrayList<AdditionalPacks>) intent.getSerializableExtra("com.ivanx.banner.extra");
            alCartePacksList = (ArrayList<AlCarteChannels>) intent.getSerializableExtra("com.ivanx.show.extra");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                price = (String) extras.get("com.ivanx.file.name.extra");
                name = (String) extras.get("com.ivanx.current.live.extra");
            }
        }

        // Header texts are only replaced when the extra was present; otherwise the layout's own
        // text stays.
        if (price != null){
            packagePrice.setText(price);
        }
        if (name != null){
            packageName.setText(name);
        }
        // Span count 1 makes the grid lay items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);



        AdditionalPacksList additionalPacksList1 = new AdditionalPacksList();
        additionalPacksList1.setTitle("Avaible Packs");
        additionalPacksList1.setChannelsList(additionalPacksList);

        AlCarteChannelList alCarteChannelList = new AlCarteChannelList();
        alCarteChannelList.setTitle("AlaCarte Channels");
        alCarteChannelList.setChannelsList(alCartePacksList);

        // The packs section is added first and the à la carte section second, so they are items 0
        // and 1 of the list the adapter receives.
        List<Object> objectList = new ArrayList<>();
        objectList.add(additionalPacksList1);
        objectList.add(alCarteChannelList);


        CustomisePackageSectionAdapter sectionAdapter = new CustomisePackageSectionAdapter(mContext,objectList);
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
