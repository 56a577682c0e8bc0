/*
 * Runs a two-player prompt game on one portrait, full-screen screen. Players type two names and
 * press play; each tap on one of two answer cards then gives that player a point and moves to the
 * next prompt of a shuffled list, until the last prompt opens a score dialog whose button restarts
 * everything through recreate(). Every counted action (back press, play, either answer card) first
 * checks the active network; offline it only shows a custom toast, throttled by toastReady.
 * Online, adCounter decides whether that action first shows the loaded interstitial, and if so the
 * action's own work is moved into the ad's dismissal callback. Across a restart only adCounter
 * survives, through onSaveInstanceState and the bundle read in onCreate.
 */
package com.selrirel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Connected actions counted since the last ad turn. Each counted handler adds 1 while it is
     * below 2 and resets it to 0 once it is 2 or more, so after a reset it runs 0, 1, 2 and the
     * third counted action takes the ad branch. Offline presses leave it unchanged.
     */
    public int adCounter = 0;
    /**
     * Made visible only in the banner's onAdLoaded listener; until then they keep the visibility
     * the layout gives them.
     */
    public CardView adCard;
    public TextView adLabel;
    public ViewGroup rootLayout;
    /**
     * Written only by the load callback in loadInterstitialAd: the delivered ad on success, null
     * on failure. It stays set after show() until the next load result replaces it.
     */
    public InterstitialAd interstitialAd;


    // Elementos del Toast para advertir al usuario que no hay conexión a internet
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;
    public LayoutInflater layoutInflater;
    public View toastView;
    /**
     * Gate for the offline toast: set to false when a toast is shown and back to true 2000 ms
     * later, so further offline presses in that window show nothing.
     */
    public boolean toastReady = true;
    /**
     * Kept so both the visibility listener and onWindowFocusChanged can reapply IMMERSIVE_FLAGS.
     */
    public View decorView;
    /** Immersive sticky full screen, set again on focus and when the system bars show. */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Back never calls super, so this handler does not leave the activity. Online it restarts the
     * game through recreate(), which reshuffles the prompts and zeroes both scores while adCounter
     * is carried over by onSaveInstanceState.
     */
    @Override
    public void onBackPressed() {
        connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; the check below
        // treats that the same as disconnected.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        layoutInflater = getLayoutInflater();
        // The toast view is inflated on every press, even online where it goes unused.
        toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            // Third counted action. With an ad loaded, it is shown and the restart waits for its
            // dismissal; without one, the counter resets and the restart happens at once. Example:
            // adCounter 2 and interstitialAd null gives adCounter 0, then recreate().
            if (adCounter >= 2) {
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                    // A new load is requested right after show(); its result comes back later
                    // through the load callback, so the setFullScreenContentCallback call below
                    // still targets the ad just shown.
                    loadInterstitialAd();
                    adCounter = 0;
                    // The callback is attached after show(), and recreate() runs only when the
                    // user dismisses the ad, so the 0 set above is what onSaveInstanceState saves
                    // for the next onCreate.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            recreate();
                        }
                    });
                } else {
                    adCounter = 0;
                    recreate();
                }
            } else {
                    // Non-ad turn: count it, then restart right away. Example: adCounter 1 becomes
                    // 2, so the next counted action goes to the ad branch.
                    adCounter += 1;
                    recreate();
            }
        } else {
            // Offline: no restart and no counting, only the throttled toast.
            if (toastReady) {
                Toast toast = new Toast(getBaseContext());
                toast.setView(toastView);
                toast.show();

                toastReady = false;
                // new Handler() binds to the calling thread's looper, here the main thread, so the
                // gate reopens on the same thread that reads it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastReady = true;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Prompt texts loaded in onCreate from resources p1 to p157 and shuffled there, so each
     * restart gives a new order.
     */
    public List<String> preguntas;
    /**
     * Index of the prompt on screen. It stays within 0..preguntas.size()-1 because the answer
     * handlers advance it only while it is below the last index.
     */
    public int indicePregunta = 0;

    /**
     * Points of player one and two. Each answer tap adds 1 to one of them; recreate() brings both
     * back to 0.
     */
    public int puntos1 = 0;
    public int puntos2 = 0;

    /**
     * Chained prompt transition: the end of fadeIn_back starts fadeOut_back and swaps the text,
     * and the end of fadeOut_back enables the answer cards again.
     */
    public Animation fadeIn_back = null;
    public Animation fadeOut_back = null;

    public TextView txtReto, puntosTxt1, puntosTxt2, nombreTxt1, nombreTxt2;

    public EditText editName1, editName2;

    public RelativeLayout linearLayoutNombres;
    /**
     * cardResposta1 and cardResposta2 score for player one and two; cardDynamic1 and cardDynamic2
     * are the cards animated with anim_error when the matching name is empty.
     */
    public CardView cardPergunta, cardResposta1, cardResposta2, cardDynamic1, cardDynamic2, btnPlay;
    public RelativeLayout puntuacaoLayout;

    /**
     * Started on whichever name card fails the check when play is pressed.
     */
    public Animation anim_error = null;

    /**
     * Builds the whole game state from scratch. It runs on first start and after every recreate(),
     * so any field not read from the bundle below goes back to its initializer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation and the window fullscreen flag are set before setContentView; the
        // immersive system-UI flags are applied later through the listener and
        // onWindowFocusChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.root);

        // The listener below reapplies IMMERSIVE_FLAGS whenever the reported visibility is 0,
        // which pulls the bars back out of view each time they appear.
        decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Note that system bars will only be "visible" if none of the
                        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                        if (visibility == 0) {
                            // Immersive sticky full screen flags
                            decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
                        }
                    }
                });

        // Hidden or shown by the layout at first; only the banner's onAdLoaded makes them visible.
        adLabel = findViewById(R.id.etiqueta_ad);
        adCard = findViewById(R.id.card_anuncio);

        // Fields start fresh on every recreate(). adCounter comes back from the saved state, or on
        // a first start from the "key" extra of the launching intent; the scores and index restart
        // at 0.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // getInt returns 0 when "key" is absent, so a bundle without it leaves the counter at 0.
        if (bundle != null) {
            adCounter = bundle.getInt("key");
        }

        // The initialization result is ignored; the banner and interstitial requests below go out
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus status) {

            }
        });

        // Banner request. If it never loads, adCard and adLabel keep their layout visibility and
        // the game works the same.
        AdView mAdView0 = findViewById(R.id.adView0);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView0.loadAd(adRequest);
        mAdView0.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adCard.setVisibility(View.VISIBLE);
                adLabel.setVisibility(View.VISIBLE);

                TransitionManager.beginDelayedTransition(rootLayout);

            }
        });

        // Requested on every onCreate, so each restart asks for a fresh interstitial in addition
        // to the one requested after each show().
        loadInterstitialAd();

        txtReto = findViewById(R.id.txtreto);
        // Prompts are added in order from p1 to p157. The game code reads the count only through
        // preguntas.size(), so adding a prompt needs just the string resource and one more line
        // here.
        preguntas = new ArrayList<>();

        preguntas.add(getString(R.string.p1));
        preguntas.add(getString(R.string.p2));
        preguntas.add(getString(R.string.p3));
        preguntas.add(getString(R.string.p4));
        preguntas.add(getString(R.string.p5));
        preguntas.add(getString(R.string.p6));
        preguntas.add(getString(R.string.p7));
        preguntas.add(getString(R.string.p8));
        preguntas.add(getString(R.string.p9));
        preguntas.add(getString(R.string.p10));
        preguntas.add(getString(R.string.p11));
        preguntas.add(getString(R.string.p12));
        preguntas.add(getString(R.string.p13));
        preguntas.add(getString(R.string.p14));
        preguntas.add(getString(R.string.p15));
        preguntas.add(getString(R.string.p16));
        preguntas.add(getString(R.string.p17));
        preguntas.add(getString(R.string.p18));
        preguntas.add(getString(R.string.p19));
        preguntas.add(getString(R.string.p20));
        preguntas.add(getString(R.string.p21));
        preguntas.add(getString(R.string.p22));
        preguntas.add(getString(R.string.p23));
        preguntas.add(getString(R.string.p24));
        preguntas.add(getString(R.string.p25));
        preguntas.add(getString(R.string.p26));
        preguntas.add(getString(R.string.p27));
        preguntas.add(getString(R.string.p28));
        preguntas.add(getString(R.string.p29));
        preguntas.add(getString(R.string.p30));
        preguntas.add(getString(R.string.p31));
        preguntas.add(getString(R.string.p32));
        preguntas.add(getString(R.string.p33));
        preguntas.add(getString(R.string.p34));
        preguntas.add(getString(R.string.p35));
        preguntas.add(getString(R.string.p36));
        preguntas.add(getString(R.string.p37));
        preguntas.add(getString(R.string.p38));
        preguntas.add(getString(R.string.p39));
        preguntas.add(getString(R.string.p40));
        preguntas.add(getString(R.string.p41));
        preguntas.add(getString(R.string.p42));
        preguntas.add(getString(R.string.p43));
        preguntas.add(getString(R.string.p44));
        preguntas.add(getString(R.string.p45));
        preguntas.add(getString(R.string.p46));
        preguntas.add(getString(R.string.p47));
        preguntas.add(getString(R.string.p48));
        preguntas.add(getString(R.string.p49));
        preguntas.add(getString(R.string.p50));
        preguntas.add(getString(R.string.p51));
        preguntas.add(getString(R.string.p52));
        preguntas.add(getString(R.string.p53));
        preguntas.add(getString(R.string.p54));
        preguntas.add(getString(R.string.p55));
        preguntas.add(getString(R.string.p56));
        preguntas.add(getString(R.string.p57));
        preguntas.add(getString(R.string.p58));
        preguntas.add(getString(R.string.p59));
        preguntas.add(getString(R.string.p60));
        preguntas.add(getString(R.string.p61));
        preguntas.add(getString(R.string.p62));
        preguntas.add(getString(R.string.p63));
        preguntas.add(getString(R.string.p64));
        preguntas.add(getString(R.string.p65));
        preguntas.add(getString(R.string.p66));
        preguntas.add(getString(R.string.p67));
        preguntas.add(getString(R.string.p68));
        preguntas.add(getString(R.string.p69));
        preguntas.add(getString(R.string.p70));
        preguntas.add(getString(R.string.p71));
        preguntas.add(getString(R.string.p72));
        preguntas.add(getString(R.string.p73));
        preguntas.add(getString(R.string.p74));
        preguntas.add(getString(R.string.p75));
        preguntas.add(getString(R.string.p76));
        preguntas.add(getString(R.string.p77));
        preguntas.add(getString(R.string.p78));
        preguntas.add(getString(R.string.p79));
        preguntas.add(getString(R.string.p80));
        preguntas.add(getString(R.string.p81));
        preguntas.add(getString(R.string.p82));
        preguntas.add(getString(R.string.p83));
        preguntas.add(getString(R.string.p84));
        preguntas.add(getString(R.string.p85));
        preguntas.add(getString(R.string.p86));
        preguntas.add(getString(R.string.p87));
        preguntas.add(getString(R.string.p88));
        preguntas.add(getString(R.string.p89));
        preguntas.add(getString(R.string.p90));
        preguntas.add(getString(R.string.p91));
        preguntas.add(getString(R.string.p92));
        preguntas.add(getString(R.string.p93));
        preguntas.add(getString(R.string.p94));
        preguntas.add(getString(R.string.p95));
        preguntas.add(getString(R.string.p96));
        preguntas.add(getString(R.string.p97));
        preguntas.add(getString(R.string.p98));
        preguntas.add(getString(R.string.p99));
        preguntas.add(getString(R.string.p100));
        preguntas.add(getString(R.string.p101));
        preguntas.add(getString(R.string.p102));
        preguntas.add(getString(R.string.p103));
        preguntas.add(getString(R.string.p104));
        preguntas.add(getString(R.string.p105));
        preguntas.add(getString(R.string.p106));
        preguntas.add(getString(R.string.p107));
        preguntas.add(getString(R.string.p108));
        preguntas.add(getString(R.string.p109));
        preguntas.add(getString(R.string.p110));
        preguntas.add(getString(R.string.p111));
        preguntas.add(getString(R.string.p112));
        preguntas.add(getString(R.string.p113));
        preguntas.add(getString(R.string.p114));
        preguntas.add(getString(R.string.p115));
        preguntas.add(getString(R.string.p116));
        preguntas.add(getString(R.string.p117));
        preguntas.add(getString(R.string.p118));
        preguntas.add(getString(R.string.p119));
        preguntas.add(getString(R.string.p120));
        preguntas.add(getString(R.string.p121));
        preguntas.add(getString(R.string.p122));
        preguntas.add(getString(R.string.p123));
        preguntas.add(getString(R.string.p124));
        preguntas.add(getString(R.string.p125));
        preguntas.add(getString(R.string.p126));
        preguntas.add(getString(R.string.p127));
        preguntas.add(getString(R.string.p128));
        preguntas.add(getString(R.string.p129));
        preguntas.add(getString(R.string.p130));
        preguntas.add(getString(R.string.p131));
        preguntas.add(getString(R.string.p132));
        preguntas.add(getString(R.string.p133));
        preguntas.add(getString(R.string.p134));
        preguntas.add(getString(R.string.p135));
        preguntas.add(getString(R.string.p136));
        preguntas.add(getString(R.string.p137));
        preguntas.add(getString(R.string.p138));
        preguntas.add(getString(R.string.p139));
        preguntas.add(getString(R.string.p140));
        preguntas.add(getString(R.string.p141));
        preguntas.add(getString(R.string.p142));
        preguntas.add(getString(R.string.p143));
        preguntas.add(getString(R.string.p144));
        preguntas.add(getString(R.string.p145));
        preguntas.add(getString(R.string.p146));
        preguntas.add(getString(R.string.p147));
        preguntas.add(getString(R.string.p148));
        preguntas.add(getString(R.string.p149));
        preguntas.add(getString(R.string.p150));
        preguntas.add(getString(R.string.p151));
        preguntas.add(getString(R.string.p152));
        preguntas.add(getString(R.string.p153));
        preguntas.add(getString(R.string.p154));
        preguntas.add(getString(R.string.p155));
        preguntas.add(getString(R.string.p156));
        preguntas.add(getString(R.string.p157));

        // Shuffled once per onCreate; indicePregunta then walks this order from 0, so no prompt
        // repeats within one game.
        Collections.shuffle(preguntas);
        // The first prompt is set now although cardPergunta stays hidden until play succeeds.
        txtReto.setText(preguntas.get(indicePregunta).toString());

        // Loaded here and given their listeners further down in onCreate, before any tap can start
        // them.
        fadeIn_back = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.fadein_back);
        fadeOut_back = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.fadeout_back);
        anim_error = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.anim_error);

        puntosTxt1 = findViewById(R.id.txt_puntos_1);
        puntosTxt2 = findViewById(R.id.txt_puntos_2);

        puntosTxt1.setText(String.valueOf(puntos1));
        puntosTxt2.setText(String.valueOf(puntos2));

        nombreTxt1 = findViewById(R.id.txt_nombre1);
        nombreTxt2 = findViewById(R.id.txt_nombre2);

        editName1 = findViewById(R.id.edtxt_1);
        editName2 = findViewById(R.id.edtxt_2);

        // Start screen: the name entry, both name cards and play are visible, while the score bar,
        // prompt card and answer cards are gone. A successful play swaps exactly these two sets.
        puntuacaoLayout = findViewById(R.id.layout_puntos);
        puntuacaoLayout.setVisibility(View.GONE);
        cardPergunta = findViewById(R.id.car_pregunta);
        cardPergunta.setVisibility(View.GONE);
        linearLayoutNombres = findViewById(R.id.linear_ingresenames);
        linearLayoutNombres.setVisibility(View.VISIBLE);
        cardResposta1 = findViewById(R.id.btn_1);
        cardResposta1.setVisibility(View.GONE);
        cardResposta2 = findViewById(R.id.btn_2);
        cardResposta2.setVisibility(View.GONE);
        cardDynamic1 = findViewById(R.id.btn_et_1);
        cardDynamic1.setVisibility(View.VISIBLE);
        cardDynamic2 = findViewById(R.id.btn_et_2);
        cardDynamic2.setVisibility(View.VISIBLE);
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setVisibility(View.VISIBLE);

        // Play checks the names in order: an empty first name animates cardDynamic1, otherwise an
        // empty second name animates cardDynamic2, otherwise the view switches to the game and
        // both names are copied to the score bar. The counter advances even when the names fail
        // the check.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectivityManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                layoutInflater = getLayoutInflater();
                toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    // On the third counted press with an ad loaded, the name check and view switch
                    // run only after the ad is dismissed.
                    if (adCounter >= 2) {
                        if (interstitialAd != null) {
                            interstitialAd.show(MainActivity.this);
                            loadInterstitialAd();
                            adCounter = 0;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Same name check as in the two branches below; all three
                                    // copies have to stay identical for play to behave the same on
                                    // ad and non-ad turns.
                                    if (!editName1.getText().toString().isEmpty()) {
                                        if (editName2.getText().toString().isEmpty()) {
                                            cardDynamic2.startAnimation(anim_error);
                                        } else {
                                            cardDynamic1.setVisibility(View.GONE);
                                            cardDynamic2.setVisibility(View.GONE);
                                            cardResposta1.setVisibility(View.VISIBLE);
                                            cardResposta2.setVisibility(View.VISIBLE);
                                            cardPergunta.setVisibility(View.VISIBLE);
                                            linearLayoutNombres.setVisibility(View.GONE);
                                            btnPlay.setVisibility(View.GONE);
                                            puntuacaoLayout.setVisibility(View.VISIBLE);
                                            nombreTxt1.setText(editName1.getText().toString());
                                            nombreTxt2.setText(editName2.getText().toString());
                                        }
                                    } else {
                                        cardDynamic1.startAnimation(anim_error);
                                    }
                                }
                            });
                        } else {
                            // No ad available on the third press: reset the counter and check the
                            // names immediately.
                            adCounter = 0;

                            if (!editName1.getText().toString().isEmpty()) {
                                if (editName2.getText().toString().isEmpty()) {
                                    cardDynamic2.startAnimation(anim_error);
                                } else {
                                    cardDynamic1.setVisibility(View.GONE);
                                    cardDynamic2.setVisibility(View.GONE);
                                    cardResposta1.setVisibility(View.VISIBLE);
                                    cardResposta2.setVisibility(View.VISIBLE);
                                    cardPergunta.setVisibility(View.VISIBLE);
                                    linearLayoutNombres.setVisibility(View.GONE);
                                    btnPlay.setVisibility(View.GONE);
                                    puntuacaoLayout.setVisibility(View.VISIBLE);
                                    nombreTxt1.setText(editName1.getText().toString());
                                    nombreTxt2.setText(editName2.getText().toString());
                                }
                            } else {
                                cardDynamic1.startAnimation(anim_error);
                            }
                        }
                    } else {
                        // Counted without an ad. Example: adCounter 0 becomes 1 and, with both
                        // names filled, the game view appears at once.
                        adCounter += 1;

                        if (!editName1.getText().toString().isEmpty()) {
                                if (editName2.getText().toString().isEmpty()) {
                                    cardDynamic2.startAnimation(anim_error);
                                } else {
                                    cardDynamic1.setVisibility(View.GONE);
                                    cardDynamic2.setVisibility(View.GONE);
                                    cardResposta1.setVisibility(View.VISIBLE);
                                    cardResposta2.setVisibility(View.VISIBLE);
                                    cardPergunta.setVisibility(View.VISIBLE);
                                    linearLayoutNombres.setVisibility(View.GONE);
                                    btnPlay.setVisibility(View.GONE);
                                    puntuacaoLayout.setVisibility(View.VISIBLE);
                                    nombreTxt1.setText(editName1.getText().toString());
                                    nombreTxt2.setText(editName2.getText().toString());
                                }
                        } else {
                            cardDynamic1.startAnimation(anim_error);
                        }
                    }
                } else {
                    // Offline: the names are not checked and the counter stays as it is.
                    if (toastReady) {
                        Toast toast = new Toast(getBaseContext());
                        toast.setView(toastView);
                        toast.show();

                        toastReady = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toastReady = true;
                            }
                        }, 2000);
                    }
                }
            }
        });

        // First half of the transition. At its end fadeOut_back starts, and the prompt at the
        // already advanced indicePregunta plus both scores are written while the card fades back.
        fadeIn_back.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationEnd(Animation animation) {
                cardPergunta.startAnimation(fadeOut_back);
                txtReto.setText(preguntas.get(indicePregunta).toString());
                puntosTxt1.setText(String.valueOf(puntos1));
                puntosTxt2.setText(String.valueOf(puntos2));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Second half: the answer cards, disabled on the tap, are enabled again only here, so one
        // prompt cannot be scored twice during the transition.
        fadeOut_back.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationEnd(Animation animation) {
                cardResposta1.setEnabled(true);
                cardResposta2.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Answer card one, gated by network and ad turn like play, scores for player one. Below
        // the last index it advances the index, adds the point, starts the transition and disables
        // both cards, and the texts update when fadeIn_back ends. At the last index it adds the
        // point, writes the texts directly and opens the score dialog without advancing.
        cardResposta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectivityManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                layoutInflater = getLayoutInflater();
                toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    // Third counted tap: with an ad loaded the scoring waits for dismissal,
                    // otherwise it runs at once after resetting the counter.
                    if (adCounter >= 2) {
                        if (interstitialAd != null) {
                            interstitialAd.show(MainActivity.this);
                            loadInterstitialAd();

                            adCounter = 0;

                            // In this path the scoring runs only inside the callback passed to
                            // setFullScreenContentCallback, not on the tap itself.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Last prompt. Example with 157 prompts: indicePregunta 156
                                    // equals size()-1, so the index stays 156 and the score texts
                                    // are written before showScoreDialog copies them.
                                    if (indicePregunta == preguntas.size() - 1) {
                                        puntos1 += 1;
                                        txtReto.setText(preguntas.get(indicePregunta).toString());
                                        puntosTxt1.setText(String.valueOf(puntos1));
                                        puntosTxt2.setText(String.valueOf(puntos2));
                                        showScoreDialog();
                                    } else {
                                        indicePregunta++;
                                        puntos1 += 1;
                                        cardPergunta.startAnimation(fadeIn_back);
                                        // Both cards stay disabled until fadeOut_back ends; the
                                        // prompt and score texts change only when fadeIn_back
                                        // ends.
                                        cardResposta2.setEnabled(false);
                                        cardResposta1.setEnabled(false);
                                    }
                                }
                            });
                        } else {
                            // No ad loaded: reset the counter and score this tap right away.
                            adCounter = 0;
                            if (indicePregunta == preguntas.size() - 1) {
                                puntos1 += 1;
                                txtReto.setText(preguntas.get(indicePregunta).toString());
                                puntosTxt1.setText(String.valueOf(puntos1));
                                puntosTxt2.setText(String.valueOf(puntos2));
                                showScoreDialog();
                            } else {
                                indicePregunta++;
                                puntos1 += 1;
                                cardPergunta.startAnimation(fadeIn_back);
                                cardResposta2.setEnabled(false);
                                cardResposta1.setEnabled(false);
                            }
                        }
                    } else {
                        // Example: adCounter 1 becomes 2, this tap is scored now, and the next
                        // counted tap goes to the ad branch.
                        adCounter += 1;

                        if (indicePregunta == preguntas.size() - 1) {
                            puntos1 += 1;
                            txtReto.setText(preguntas.get(indicePregunta).toString());
                            puntosTxt1.setText(String.valueOf(puntos1));
                            puntosTxt2.setText(String.valueOf(puntos2));
                            showScoreDialog();
                        } else {
                            indicePregunta++;
                            puntos1 += 1;
                            cardPergunta.startAnimation(fadeIn_back);
                            cardResposta2.setEnabled(false);
                            cardResposta1.setEnabled(false);
                        }
                    }
                } else {
                    // Offline: the tap scores nothing and does not advance the prompt.
                    if (toastReady) {
                        Toast toast = new Toast(getBaseContext());
                        toast.setView(toastView);
                        toast.show();

                        toastReady = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toastReady = true;
                            }
                        }, 2000);
                    }
                }
            }
        });

        // Answer card two, the same as card one in every branch except that the point goes to
        // puntos2; both handlers have to change in step.
        cardResposta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectivityManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                layoutInflater = getLayoutInflater();
                toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    if (adCounter >= 2) {
                        if (interstitialAd != null) {
                            interstitialAd.show(MainActivity.this);
                            loadInterstitialAd();

                            adCounter = 0;
                            // In this path the scoring runs only inside the callback passed to
                            // setFullScreenContentCallback, not on the tap itself.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Example at index 100 of 157: the index becomes 101, puntos2
                                    // rises by 1, and the new prompt and both scores appear when
                                    // fadeIn_back ends.
                                    if (indicePregunta == preguntas.size() - 1) {
                                        puntos2 += 1;
                                        txtReto.setText(preguntas.get(indicePregunta).toString());
                                        puntosTxt1.setText(String.valueOf(puntos1));
                                        puntosTxt2.setText(String.valueOf(puntos2));
                                        showScoreDialog();
                                    } else {
                                        indicePregunta++;
                                        puntos2 += 1;
                                        cardPergunta.startAnimation(fadeIn_back);
                                        cardResposta2.setEnabled(false);
                                        cardResposta1.setEnabled(false);
                                    }
                                }
                            });
                        } else {

                            // No ad loaded: reset the counter and score this tap right away.
                            adCounter = 0;
                            if (indicePregunta == preguntas.size() - 1) {
                                puntos2 += 1;
                                txtReto.setText(preguntas.get(indicePregunta).toString());
                                puntosTxt1.setText(String.valueOf(puntos1));
                                puntosTxt2.setText(String.valueOf(puntos2));
                                showScoreDialog();
                            } else {
                                indicePregunta++;
                                puntos2 += 1;
                                cardPergunta.startAnimation(fadeIn_back);
                                cardResposta2.setEnabled(false);
                                cardResposta1.setEnabled(false);
                            }
                        }
                    } else {
                        // Example: adCounter 0 becomes 1 and the point is scored without an ad.
                        adCounter += 1;

                        if (indicePregunta == preguntas.size() - 1) {
                            puntos2 += 1;
                            txtReto.setText(preguntas.get(indicePregunta).toString());
                            puntosTxt1.setText(String.valueOf(puntos1));
                            puntosTxt2.setText(String.valueOf(puntos2));
                            showScoreDialog();
                        } else {
                            indicePregunta++;
                            puntos2 += 1;
                            cardPergunta.startAnimation(fadeIn_back);
                            cardResposta2.setEnabled(false);
                            cardResposta1.setEnabled(false);
                        }
                    }
                } else {
                    // Offline: nothing is scored; only the throttled toast appears.
                    if (toastReady) {
                        Toast toast = new Toast(getBaseContext());
                        toast.setView(toastView);
                        toast.show();

                        toastReady = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toastReady = true;
                            }
                        }, 2000);
                    }

                }
            }
        });
    }

    /**
     * interstitialAd changes only in these callbacks: onAdFailedToLoad sets it to null, onAdLoaded
     * stores the delivered ad. While it is null, the third counted action goes straight through
     * without the ad path.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id is read from the string resource inter. The result arrives later through
        // the callback below, so the action that requested the load never sees the new ad; only a
        // later counted action can.
        InterstitialAd.load(this, getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load the next third counted action takes the no-ad path
                        // and resets the counter.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Keeps adCounter across recreate(), which onCreate would otherwise reset from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "key" that onCreate reads from either the saved state or the
        // launching intent's extras.
        outState.putInt("key", adCounter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after things such as the score dialog closing; the immersive flags are
        // applied again each time.
        if (hasFocus) {
            // Immersive sticky full screen flags
            decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    /**
     * Shows the final scores by copying the text of puntosTxt1 and puntosTxt2, so callers have to
     * update those views first, as every last-prompt branch does. Its only exit is the restart
     * button, which dismisses it and recreates the activity.
     */
    public void showScoreDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogo);
        CardView btn = dialog.findViewById(R.id.btn_restar);
        TextView score1 = dialog.findViewById(R.id.txt_puntos_1);
        TextView score2 = dialog.findViewById(R.id.txt_puntos_2);
        score1.setText(puntosTxt1.getText().toString());
        score2.setText(puntosTxt2.getText().toString());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                recreate();
            }
        });

        dialog.show();
        // getWindow() is read after show(); requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close the dialog, leaving the restart button as
        // the only way on.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
