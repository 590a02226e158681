/*
 * Sets up the start screen. onCreateView inflates the layout, starts loading an interstitial ad in
 * the background, shows a looping GIF and wires up a pulsing start button. The ad-loading
 * callbacks and the click handler share mInterstitialAd, which holds an ad only while one is
 * loaded and not yet shown. A click calls getRandomNumber(1, 3). On a 1 with an ad ready, the ad
 * is shown and navigation waits until it closes or fails to show. Otherwise the fragment in
 * R.id.container is replaced by HomeFragment at once, and the transaction is added to the back
 * stack.
 */
package com.dalrovik.iconquize;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class StartgameFragment extends Fragment {


    Button startGameButton;
    /**
     * Set by the load callback and cleared when loading fails or once the ad has been shown, so a
     * null here sends the click straight to navigation.
     */
    InterstitialAd mInterstitialAd;

    public StartgameFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view = inflater.inflate(R.layout.fragment_startgame, container, false);

       ImageView gifImageView = view.findViewById(R.id.gif);

        // load mInterstitialAd
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so a click made before onAdLoaded runs finds the field still
        // null and skips the ad.
        InterstitialAd.load(requireContext(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        // Load GIF using Glide
        Glide.with(this)
                .load(R.drawable.gif_bck)
                .into(gifImageView);


        // Must be assigned before animateStartButton runs, because both animators target this
        // field.
        startGameButton = view.findViewById(R.id.startButton);
        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // getRandomNumber(1, 3) returns 1, 2 or 3 with equal chance, so the ad branch
                    // is taken on about one click in three.
                    int ads = getRandomNumber(1, 3);
                    if (ads == 1) {
                        // show an ad on one random number out of three
                        if (mInterstitialAd != null) {
                            // The callback has to be set before show(). Navigation after an ad
                            // happens when the ad is dismissed or fails to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Navigation is put off until here so the home screen appears
                                    // only after the user closes the ad.
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).addToBackStack(null).commit();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).addToBackStack(null).commit();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // An ad shows only once.
                                    mInterstitialAd = null;
                                }
                            });
                            mInterstitialAd.show(requireActivity());
                        } else {
                            // Reached when no ad is ready because it is still loading, failed to
                            // load, or was already shown once.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).addToBackStack(null).commit();
                        }
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).addToBackStack(null).commit();
                    }
            }
        });

        // Apply animation to the start button
        animateStartButton();

        return view;
    }

    private void animateStartButton() {
        // Scale animation
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(startGameButton, "scaleX", 0.8f, 1.0f);
        scaleX.setDuration(800);
        // INFINITE with REVERSE makes the button pulse between 80% and full size, with each leg
        // taking 800 ms.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(startGameButton, "scaleY", 0.8f, 1.0f);
        scaleY.setDuration(800);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);


        // Both animators use the same duration and repeat settings and start together, so width
        // and height scale in step.
        scaleX.start();
        scaleY.start();
    }
    /**
     * Returns a value in the inclusive range min to max. For (1, 3), nextInt(3) gives 0 to 2 and
     * adding 1 gives 1 to 3. When min equals max, the result is always min.
     */
    public int getRandomNumber(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Minimum value must be less than or equal to the maximum value");
        }
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
