/*
 * Builds a Starline menu of six game-type tiles. onCreate hides the title bar and action bar,
 * inflates the layout, and reads the game id and name from the launching intent. It shows the name
 * as the heading and switches the tile images to their _hi drawables when the session language is
 * "hi". It then gives the back arrow and each tile a click listener that holds this activity and
 * an index. openBidScreen starts RealStarlineGameBid with the stored id and name plus a pana
 * string, so it depends on onCreate having filled gameId and gameName first.
 */
package com.belsavel.Dreamff.realGame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import session.SessionManager;

import com.belsavel.Dreamff.R;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import z5.RealBidClickListener;
import z5.RealDismissClickListener;

public final class RealStarlineGameList extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Created in onCreate from the application context; here only its language is read, to choose
     * the tile images.
     */
    public SessionManager session;
    public TextView welcomeText;
    public ImageView backButton;
    /**
     * Filled from the intent extras in onCreate and passed on unchanged by openBidScreen.
     */
    public String gameId;
    public String gameName;

    public ImageView singleDigitImage;
    public ImageView singlePanaImage;
    public ImageView doublePanaImage;
    public ImageView triplePanaImage;
    public ImageView bidonDigitImage;
    public ImageView bidonPanaImage;
    /**
     * Index given to the first listener of each kind; the other listeners get 1, 2 or 3.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The no-title request must come before setContentView, because Android rejects window
        // features once content is set; here it even precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_real_starline_game_list);
        Context appContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        // The second argument, 9, is passed to SessionManager as it stands.
        this.session = new SessionManager(appContext, 9);
        View view = this.findViewById(R.id.userbackbut);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.userbackbut)");
        this.backButton = (ImageView) view;
        // If an extra is absent, getStringExtra returns null and String.valueOf turns it into the
        // text "null". Both fields are therefore non-null from here on, and with no game_name
        // extra the heading reads "null".
        this.gameId = String.valueOf(this.getIntent().getStringExtra("game_id"));
        this.gameName = String.valueOf(this.getIntent().getStringExtra("game_name"));

        view = this.findViewById(R.id.substarline_singledigit);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.substarline_singledigit)");
        this.singleDigitImage = (ImageView) view;
        view = this.findViewById(R.id.substarline_singlepana);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.substarline_singlepana)");
        this.singlePanaImage = (ImageView) view;
        view = this.findViewById(R.id.substarline_doublepana);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.substarline_doublepana)");
        this.doublePanaImage = (ImageView) view;
        view = this.findViewById(R.id.substarline_triplepana);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.substarline_triplepana)");
        this.triplePanaImage = (ImageView) view;

        view = this.findViewById(R.id.bidondogit);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bidondogit)");
        this.bidonDigitImage = (ImageView) view;
        view = this.findViewById(R.id.bidonpana);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bidonpana)");
        this.bidonPanaImage = (ImageView) view;
        view = this.findViewById(R.id.welcometxt);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.welcometxt)");
        this.welcomeText = (TextView) view;
        TextView welcome = this.welcomeText;

        String value = this.gameName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getgamename");
        }

        welcome.setText(value);
        // Only the exact value "hi" swaps the images; any other value, including null, keeps the
        // drawables set in the layout, and areEqual compares a null without throwing.
        if (Intrinsics.areEqual(this.session.getLanguage(), "hi")) {
            view = this.singleDigitImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("singledigitImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.single_digit_hi);
            view = this.singlePanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("singlepanaImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.single_panna_hi);
            view = this.doublePanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doublepanaImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.double_panna_hi);
            view = this.triplePanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("triplepanaImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.tripple_panna_hi);

            view = this.bidonDigitImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("Bidondigit");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.bid_on_digit_hi);
            view = this.bidonPanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("Bidonpana");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.bid_on_pana_hi);
        }

        view = this.backButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backBUT");
        }

        // Each listener pairs this activity with an int, and the int differs within each listener
        // class: dismiss listeners get 0, 1 and 2, and bid listeners get 0, 1, 2 and 3, so a
        // shared class can tell its views apart.
        view.setOnClickListener(new RealDismissClickListener(this, DEFAULT_VALUE));
        view = this.singleDigitImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("singledigitImagV");
        }

        view.setOnClickListener(new RealBidClickListener(this, DEFAULT_VALUE));
        view = this.singlePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("singlepanaImagV");
        }

        view.setOnClickListener(new RealDismissClickListener(this, 1));
        view = this.doublePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doublepanaImagV");
        }

        view.setOnClickListener(new RealBidClickListener(this, 1));
        view = this.triplePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("triplepanaImagV");
        }

        view.setOnClickListener(new RealDismissClickListener(this, 2));
        // Both fields were assigned a few lines above, so they are used here without the null
        // guard the other views get.
        this.bidonDigitImage.setOnClickListener(new RealBidClickListener(this, 2));
        this.bidonPanaImage.setOnClickListener(new RealBidClickListener(this, 3));
    }



    /**
     * Builds the intent from gameId and gameName as stored by onCreate, adding pana under "pana"
     * without checking it; a null pana is stored as a null string extra.
     */
    public final void openBidScreen(String pana) {
        Intent intent = new Intent(this, RealStarlineGameBid.class);
        String value = this.gameId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getgameid");
        }

        intent.putExtra("game_id", value);
        value = this.gameName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getgamename");
        }

        intent.putExtra("game_name", value);
        intent.putExtra("pana", pana);
        // This activity is not finished, so going back from the bid screen returns to this menu.
        this.startActivity(intent);
    }



}
