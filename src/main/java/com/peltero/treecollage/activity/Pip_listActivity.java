/*
 * Shows a grid of drawable thumbnails and opens the image editor for the one tapped. onCreate sets
 * up an interstitial ad and fills two parallel drawable lists. It puts the thumbnail grid into the
 * ListView as a header, then gives the ListView an adapter over an empty list, so the header grid
 * is all it shows. Tapping a tile stores the group and position in static fields, starts
 * ImageEditingActivity for a result and shows the ad if one has loaded. A successful edit result
 * closes this screen too.
 */
package com.peltero.treecollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltero.treecollage.R;
import com.peltero.treecollage.adapter.CustomAdapter;
import com.peltero.treecollage.view.ExpandableHeightGridView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Pip_listActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    private ListView listView;
    private TextView tvResults;

    /**
     * pipGroupId and pipId record the last tile tapped; this class writes them only in the grid
     * click handler, just before ImageEditingActivity starts.
     */
    public static int pipGroupId;
    public static int pipId = 0;
    public static ArrayList<String> mResults = new ArrayList<String>();
    private ArrayList<Integer> listnone;
    private static final int EDIT = 566;


    private ExpandableHeightGridView grid4;

    private InterstitialAd mInterstitialAdMob;
    private static final int REQUEST_CODE = 732;

    /**
     * piplisttwo is rebuilt in addpiplisttwo on every onCreate; piplistthree and piplisteight are
     * not assigned anywhere in this class.
     */
    public static ArrayList<Integer> piplisttwo;
    public static ArrayList<Integer> piplistthree;
    public static ArrayList<Integer> piplisteight;
    private ArrayList<Integer> piplistthumbtwo;
    private ExpandableHeightGridView grid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_listactivity);
        // The ad is created and its first load is requested before any tap. loadAdmobAd therefore
        // finds mInterstitialAdMob already set, and an ad may be ready by the time
        // showAdmobInterstitial runs.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        listView = (ListView) findViewById(R.id.list);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Order matters: the lists must exist before newAdapter builds the grid adapter from
        // piplistthumbtwo. newAdapter also adds the header before nonelist calls
        // listView.setAdapter, and older Android releases reject a header added after an adapter
        // is set.
        addpiplisttwo();
        newAdapter();
        addnonelist();
        nonelist();
    }

    private void addnonelist() {
        listnone = new ArrayList<>();
    }

    /**
     * Inflates a second expanded grid from its own layout and gives it, like the ListView, an
     * adapter over the empty listnone.
     */
    private void nonelist() {

        grid4 = (ExpandableHeightGridView) getLayoutInflater().inflate(R.layout.nonegridview, null).findViewById(R.id.grid4);
        grid4.setExpanded(true);
        noneadapterset();
    }

    private void noneadapterset() {

        CustomAdapter gridViewAdapter = new CustomAdapter(this, R.layout.item_grid, R.id.image, listnone);
        CustomAdapter gridViewAdapter2 = new CustomAdapter(this, R.layout.item_grid, R.id.image, listnone);
        grid4.setAdapter(gridViewAdapter);
        // With listnone empty the ListView has zero rows of its own, so the header grid added in
        // newAdapter is its only content.
        listView.setAdapter(gridViewAdapter2);
    }

    private void addpiplisttwo() {


        // Both lists hold the same 20 drawables in the same order, so a grid position means the
        // same drawable in either; e.g. position 4 is R.drawable.tree4_3.
        piplisttwo = new ArrayList<>();
        piplisttwo.add(R.drawable.tree3_1);
        piplisttwo.add(R.drawable.tree3_2);
        piplisttwo.add(R.drawable.tree4_1);
        piplisttwo.add(R.drawable.tree4_2);
        piplisttwo.add(R.drawable.tree4_3);
        piplisttwo.add(R.drawable.tree4_4);
        piplisttwo.add(R.drawable.tree4_5);
        piplisttwo.add(R.drawable.tree4_6);
        piplisttwo.add(R.drawable.tree4_7);
        piplisttwo.add(R.drawable.tree5_1);
        piplisttwo.add(R.drawable.tree5_2);
        piplisttwo.add(R.drawable.tree5_3);
        piplisttwo.add(R.drawable.tree5_5);
        piplisttwo.add(R.drawable.tree5_6);
        piplisttwo.add(R.drawable.tree5_7);
        piplisttwo.add(R.drawable.tree5_8);
        piplisttwo.add(R.drawable.tree6_1);
        piplisttwo.add(R.drawable.tree6_2);
        piplisttwo.add(R.drawable.tree6_3);
        piplisttwo.add(R.drawable.tree8_1);


        piplistthumbtwo = new ArrayList<>();

        piplistthumbtwo.add(R.drawable.tree3_1);
        piplistthumbtwo.add(R.drawable.tree3_2);
        piplistthumbtwo.add(R.drawable.tree4_1);
        piplistthumbtwo.add(R.drawable.tree4_2);
        piplistthumbtwo.add(R.drawable.tree4_3);
        piplistthumbtwo.add(R.drawable.tree4_4);
        piplistthumbtwo.add(R.drawable.tree4_5);
        piplistthumbtwo.add(R.drawable.tree4_6);
        piplistthumbtwo.add(R.drawable.tree4_7);
        piplistthumbtwo.add(R.drawable.tree5_1);
        piplistthumbtwo.add(R.drawable.tree5_2);
        piplistthumbtwo.add(R.drawable.tree5_3);
        piplistthumbtwo.add(R.drawable.tree5_5);
        piplistthumbtwo.add(R.drawable.tree5_6);
        piplistthumbtwo.add(R.drawable.tree5_7);
        piplistthumbtwo.add(R.drawable.tree5_8);
        piplistthumbtwo.add(R.drawable.tree6_1);
        piplistthumbtwo.add(R.drawable.tree6_2);
        piplistthumbtwo.add(R.drawable.tree6_3);
        piplistthumbtwo.add(R.drawable.tree8_1);
    }

    private void newAdapter() {

        // Inflated with a null parent and attached as the ListView header, so the grid scrolls
        // with the list.
        View v = getLayoutInflater().inflate(R.layout.newlayout_gridview, null);
        listView.addHeaderView(v);
        grid = (ExpandableHeightGridView) v.findViewById(R.id.grid);
        grid.setExpanded(true);

        adapterset();


    }

    private void adapterset() {

        CustomAdapter gridViewAdapter = new CustomAdapter(this, R.layout.item_grid, R.id.image, piplistthumbtwo);
        grid.setAdapter(gridViewAdapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position i becomes pipId and the group is fixed at 2. The editor
                // starts with request code EDIT so onActivityResult can match its result, and the
                // ad is shown after the launch, only if it has loaded.
                pipGroupId = 2;
                pipId = i;
                Intent intent = new Intent(Pip_listActivity.this, ImageEditingActivity.class);
                startActivityForResult(intent, EDIT);
                showAdmobInterstitial();
            }
        });

    }


    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown once, so a new load is requested when one is
                // dismissed and later taps have a fresh ad to show.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the interstitial ad is displayed.
            }
        });

        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Does nothing while the ad is still loading or has failed to load, so a tap never waits
        // for an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the editor closes this list as well; any other result code, such as a
        // cancelled editor, leaves the list open.
        if (requestCode == EDIT) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
