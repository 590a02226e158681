/*
 * Fills a three-place podium from the "users" node of the Firebase Realtime Database. When the
 * view is built, a one-time query asks for the three users with the highest "points" and shows a
 * looping confetti GIF via Glide. The reply callback reverses the ascending result so the highest
 * score comes first. It then writes name, score and profile picture into the first, second and
 * third place views in that order. Nothing is kept between calls beyond the view references set in
 * onCreateView.
 */
package com.dalrovik.iconquize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own beyond the view references, so each new view issues a fresh query.
 */
public class LeaderboardFragment extends Fragment {

    // Declare views
    TextView firstPlaceName, secondPlaceName, thirdPlaceName, firstPlaceScore, secondPlaceScore, thirdPlaceScore;
    ImageView firstPlaceImage, secondPlaceImage, thirdPlaceImage, confettiGif;

    public LeaderboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        // Initialize views
        firstPlaceName = view.findViewById(R.id.first_place_name_textview);
        // Every view lookup must finish before the query is attached, because the reply callback
        // writes into these fields.
        secondPlaceName = view.findViewById(R.id.second_place_name_textview);
        thirdPlaceName = view.findViewById(R.id.third_place_name_textview);

        firstPlaceImage = view.findViewById(R.id.first_place_imageview);
        secondPlaceImage = view.findViewById(R.id.second_place_imageview);
        thirdPlaceImage = view.findViewById(R.id.third_place_imageview);

        firstPlaceScore = view.findViewById(R.id.first_place_score_textview);
        secondPlaceScore = view.findViewById(R.id.second_place_score_textview);
        thirdPlaceScore = view.findViewById(R.id.third_place_score_textview);

        confettiGif = view.findViewById(R.id.confetti_gif);

        // Load GIF from drawable resources using Glide
        Glide.with(this)
                .load(R.drawable.confetti)
                .into(confettiGif);

        // Get the three users with the most points
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference ref = database.getReference().child("users");

        // Firebase orders children by "points" ascending, and limitToLast(3) keeps the three
        // largest; for points 5, 10, 40 and 25 the reply holds 10, 25, 40 in that order.
        Query topUsersQuery = ref.orderByChild("points").limitToLast(3);

        topUsersQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The reply can come after the player has left this screen.
                if (!isAdded()) {
                    return;
                }
                // Copies the children in the order the query delivered them, so the reverse that
                // follows turns 10, 25, 40 into 40, 25, 10 for first, second and third place.
                List<DataSnapshot> topUsers = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    topUsers.add(snapshot);
                }

                // Reverse the list to have the top user first
                Collections.reverse(topUsers);

                // Counts only users actually shown. A user without a name or points is skipped and
                // takes no slot, so the next user moves up. Slots left unfilled keep their layout
                // contents.
                int index = 0;
                // The query returns at most three children, so index stays within 0 to 2 and the
                // switch needs no default.
                for (DataSnapshot userSnapshot : topUsers) {
                    String userName = userSnapshot.child("name").getValue(String.class);
                    if (userName != null) {
                        // Points are read as Long, matching how the database returns whole
                        // numbers; a value that cannot convert is not treated as a missing score
                        // here.
                        Long userScore = userSnapshot.child("points").getValue(Long.class);
                        if (userScore != null) {
                            String userScoreStr = String.valueOf(userScore);
                            String profileImageUrl = userSnapshot.child("profileImage").getValue(String.class);
                            // Turning each "/" into "%2F" makes the whole storage path one object
                            // name in the download URL, so "avatars/u1.png" becomes
                            // "avatars%2Fu1.png".
                            String encodedPath = profileImageUrl != null ? profileImageUrl.replace("/", "%2F") : null;
                            if (profileImageUrl != null) {
                                profileImageUrl = ("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + encodedPath + "?alt=media");
                            }
                            // Without a stored picture the URL stays null, and Glide shows the
                            // default avatar.
                            switch (index) {
                                case 0:
                                    firstPlaceName.setText(userName);
                                    firstPlaceScore.setText(userScoreStr);
                                    // requireContext throws if the fragment is detached; the
                                    // isAdded check at the top of the callback returns before
                                    // reaching here in that case.
                                    Glide.with(requireContext())
                                            .load(profileImageUrl)
                                            .placeholder(R.drawable.baseline_person_24_default)
                                            .error(R.drawable.baseline_person_24_default)
                                            .into(firstPlaceImage);
                                    break;
                                case 1:
                                    secondPlaceName.setText(userName);
                                    secondPlaceScore.setText(userScoreStr);
                                    Glide.with(requireContext())
                                            .load(profileImageUrl)
                                            .placeholder(R.drawable.baseline_person_24_default)
                                            .error(R.drawable.baseline_person_24_default)
                                            .into(secondPlaceImage);
                                    break;
                                case 2:
                                    thirdPlaceName.setText(userName);
                                    thirdPlaceScore.setText(userScoreStr);
                                    Glide.with(requireContext())
                                            .load(profileImageUrl)
                                            .placeholder(R.drawable.baseline_person_24_default)
                                            .error(R.drawable.baseline_person_24_default)
                                            .into(thirdPlaceImage);
                                    break;
                            }
                            // Advanced only after a slot is filled, so a skipped user leaves the
                            // same slot free for the next one.
                            index++;
                        }
                    }
                }
            }

            // On a cancelled query nothing is written, so all three slots keep their layout
            // contents.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        return view;
    }
}
