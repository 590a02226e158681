/*
 * Shows the signed-in player's profile with a banner ad. It starts the Mobile Ads SDK, requests a
 * banner and then checks Firebase Authentication for a current user. With no user it opens the
 * Login activity and finishes the host activity. Otherwise it reads the player's record under
 * "users/<uid>" once and fills in email, name, points and profile picture. The logout icon signs
 * out and returns to Login the same way.
 */
package com.dalrovik.iconquize;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ProfileFragment extends Fragment {

    // Declare views
    AdView adView;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Initialize the mobile ads SDK
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner request is sent right after initialize is called, without waiting for its
        // completion callback.
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        ImageView logout = view.findViewById(R.id.logout);
        TextView user_email = view.findViewById(R.id.user_email);
        TextView name_textview = view.findViewById(R.id.name_textview);
        // A null user means nobody is signed in, which decides which branch below runs.
        FirebaseUser user = auth.getCurrentUser();
        TextView points_textview = view.findViewById(R.id.points_textview);
        ImageView profile_image = view.findViewById(R.id.profile_image);

        if (user == null) {
            // Finishing the host activity after starting Login keeps Back from returning to a
            // profile that has no user.
            Intent intent = new Intent(requireContext(), Login.class);
            startActivity(intent);
            requireActivity().finish();
        } else {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference usersReference = database.getReference("users");
            // The player's record is keyed by the Firebase Authentication uid, so this reads only
            // that user's node.
            DatabaseReference userReference = usersReference.child(user.getUid());

            userReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The reply can come after the player has left this screen.
                    if (!isAdded()) {
                        return;
                    }
                    if (dataSnapshot.exists()) {
                        String email = dataSnapshot.child("email").getValue(String.class);
                        String username = dataSnapshot.child("name").getValue(String.class);
                        Long user_points = dataSnapshot.child("points").getValue(Long.class);
                        String profileImageUrl = dataSnapshot.child("profileImage").getValue(String.class);
                        // encodedPath doubles as the "has a picture" flag: it is null exactly when
                        // the record has no profileImage, and the branch below tests it instead of
                        // the rebuilt URL.
                        String encodedPath = profileImageUrl != null ? profileImageUrl.replace("/", "%2F") : null;
                        // When profileImage is missing, the URL built here contains the text
                        // "null", but the encodedPath test below keeps it from being loaded.
                        profileImageUrl = ("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + encodedPath + "?alt=media");

                        // Display the user data
                        user_email.setText(email);
                        name_textview.setText(username);
                        points_textview.setText(String.valueOf(user_points));
                        // With a stored path, Glide loads it and falls back to the default avatar
                        // while loading or on error; without one, the default avatar is set
                        // directly.
                        if (encodedPath != null) {
                            // Load profile image using Glide
                            Glide.with(requireContext())
                                    .load(profileImageUrl)
                                    .placeholder(R.drawable.baseline_person_24_default)
                                    .error(R.drawable.baseline_person_24_default)
                                    .into(profile_image);
                        } else {
                            profile_image.setImageResource(R.drawable.baseline_person_24_default);
                        }
                    } else {
                        // A signed-in user with no record in the database gets this message in the
                        // email field, and the other fields keep their layout text.
                        user_email.setText("User data not found");
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // The read error is only printed to standard output; the screen is left
                    // unchanged.
                    System.out.println("Error: " + databaseError.getMessage());
                }
            });
        }

        // The listener is set in both branches, including the signed-out one that has already
        // started Login.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing out before starting Login clears the current user, so a later profile
                // view falls into the null-user branch.
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(requireContext(), Login.class);
                startActivity(intent);
                requireActivity().finish();
            }
        });
        return view;
    }
}
