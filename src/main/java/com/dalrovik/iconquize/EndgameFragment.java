/*
 * Shows the round's count of correct answers as soon as the view is built. When someone is signed
 * in, it reads that player's points once from the realtime database, writes back the sum and shows
 * it when the read returns. With nobody signed in, only the round's count appears. The play-again
 * button swaps R.id.container to a new HomeFragment and adds that swap to the back stack.
 */
package com.dalrovik.iconquize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The end of a round: shows the count of correct answers that HomeFragment hands on as
 * "correct_answers", adds it to the player's points, shows the new total, and can start a new round.
 */
public class EndgameFragment extends Fragment {

    public EndgameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_endgame, container, false);

        TextView correctAnswersText = view.findViewById(R.id.correctAnswers);
        TextView totalScoreText = view.findViewById(R.id.total_score);
        Button playAgainButton = view.findViewById(R.id.play_again_btn);

        // requireArguments throws IllegalStateException when no Bundle was set, and getInt gives 0
        // when the key is missing.
        int correctAnswers = requireArguments().getInt("correct_answers");
        correctAnswersText.setText(String.valueOf(correctAnswers));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            DatabaseReference pointsReference = FirebaseDatabase.getInstance().getReference("users")
                    .child(user.getUid()).child("points");
            // A single read rather than a lasting listener, so the callback runs once for each
            // time this view is created.
            pointsReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Long points = dataSnapshot.getValue(Long.class);
                    // A missing points node reads as null and counts as 0. For example, a stored
                    // 10 plus 3 correct answers gives 13, which is both written back and shown.
                    long totalScore = (points != null ? points : 0) + correctAnswers;
                    // The write is not awaited, and the text comes from the local sum rather than
                    // from a second read.
                    pointsReference.setValue(totalScore);
                    totalScoreText.setText(String.valueOf(totalScore));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }

        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).addToBackStack(null).commit();
            }
        });

        return view;
    }
}
