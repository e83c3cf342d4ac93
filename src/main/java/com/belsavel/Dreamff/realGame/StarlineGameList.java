/*
 * Builds a four-tile Starline menu, following the same steps as RealStarlineGameList but without
 * the two bid-on tiles and with a different layout and listener classes. onCreate hides the title
 * bar and action bar, reads game_id and game_name from the intent, shows the name, and wires the
 * back arrow and tiles to listeners that each hold this activity and an index. On a "hi" session
 * only three tiles get Hindi drawables. openBidScreen passes the stored id and name, plus a pana,
 * on to StarlineGameBid.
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

import z5.BidClickListener;
import z5.DismissClickListener;

public final class StarlineGameList extends androidx.appcompat.app.AppCompatActivity {
    public SessionManager session;
    public TextView welcomeText;
    public ImageView backButton;
    /**
     * Set in onCreate from the intent extras and forwarded by openBidScreen.
     */
    public String gameId;
    public String gameName;

    public ImageView singleDigitImage;
    public ImageView singlePanaImage;
    public ImageView doublePanaImage;
    public ImageView triplePanaImage;
    /**
     * Index for the first listener of each kind; later listeners get 1 or 2.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_starline_game_list);
        Context appContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        this.session = new SessionManager(appContext, 9);
        View view = this.findViewById(R.id.userbackbut);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.userbackbut)");
        this.backButton = (ImageView) view;
        // A missing extra gives null, which String.valueOf turns into the text "null", so these
        // fields are never null afterwards.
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
        view = this.findViewById(R.id.welcometxt);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.welcometxt)");
        this.welcomeText = (TextView) view;
        TextView welcome = this.welcomeText;

        String value = this.gameName;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("getgamename");
        }

        welcome.setText(value);
        // Only the first three tiles are swapped here; triplePanaImage keeps its layout drawable
        // in both languages, and any language value other than "hi" leaves all four unchanged.
        if (Intrinsics.areEqual(this.session.getLanguage(), "hi")) {
            view = this.singleDigitImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("singledigitImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.left_digit_hi);
            view = this.singlePanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("singlepanaImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.rigit_digit_hi);
            view = this.doublePanaImage;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doublepanaImagV");
            }

            ((android.widget.ImageView) view).setImageResource(R.drawable.jodi_digit2_hi);
        }

        view = this.backButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backBUT");
        }

        // The int separates views that share a listener class: dismiss listeners get 0, 1 and 2,
        // and bid listeners get 0 and 1.
        view.setOnClickListener(new DismissClickListener(this, DEFAULT_VALUE));
        view = this.singleDigitImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("singledigitImagV");
        }

        view.setOnClickListener(new BidClickListener(this, DEFAULT_VALUE));
        view = this.singlePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("singlepanaImagV");
        }

        view.setOnClickListener(new DismissClickListener(this, 1));
        view = this.doublePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doublepanaImagV");
        }

        view.setOnClickListener(new BidClickListener(this, 1));
        view = this.triplePanaImage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("triplepanaImagV");
        }

        view.setOnClickListener(new DismissClickListener(this, 2));
    }

    /**
     * Reads the fields filled by onCreate, so it must not run before onCreate; pana is forwarded
     * without checks, and this activity stays on the back stack.
     */
    public final void openBidScreen(String pana) {
        Intent intent = new Intent(this, StarlineGameBid.class);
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
        this.startActivity(intent);
    }

}
