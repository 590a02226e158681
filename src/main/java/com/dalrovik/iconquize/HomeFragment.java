package com.dalrovik.iconquize;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Runs a five-question round: each question shows an image and four option buttons under a
 * countdown. When the round ends, this fragment is replaced by EndgameFragment, which receives the
 * count of correct answers.
 */
public class HomeFragment extends Fragment {

    // Declaring variables for UI components and game logic
    Button firstOptionButton, secondOptionButton, thirdOptionButton, fourthOptionButton;
    ImageView imageView;
    ImageView background; // Background GIF image view
    ProgressBar progressBar; // Progress bar for loading data
    ProgressBar timerBar; // Progress bar for timer display
    int imgCount = 0; // Counter for images displayed
    /**
     * One row per question: [0] image URL, [1] to [4] option texts, [5] correct answer text. The
     * row count (5) is the round length, and loadQuestions fills exactly five rows.
     */
    String[][] imagesArray = new String[5][6]; // Array to store image paths and options
    Handler handler = new Handler(); // Handler for scheduling tasks
    Runnable runnable; // Runnable for updating the timer
    /**
     * startTimer sets this to 100 before any tick reads it.
     */
    int remainingTime = 5; // Remaining time for the timer
    int correctAnswerCount = 0; // Count of correct answers

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Initialize UI components
        imageView = view.findViewById(R.id.imageView);
        firstOptionButton = view.findViewById(R.id.first_option_btn);
        secondOptionButton = view.findViewById(R.id.second_option_btn);
        thirdOptionButton = view.findViewById(R.id.third_option_btn);
        fourthOptionButton = view.findViewById(R.id.fourth_option_btn);
        progressBar = view.findViewById(R.id.progress_bar);
        timerBar = view.findViewById(R.id.timer_bar);
        background = view.findViewById(R.id.gif);

        // Load a background GIF using Glide
        Glide.with(this)
                .load(R.drawable.paper_gif)
                .into(background); // Display the GIF in the background

        // Back from the end screen builds this view again, and a new round starts from zero.
        imgCount = 0;
        correctAnswerCount = 0;

        // Load questions from the database
        loadQuestions();

        return view;
    }

    private void loadQuestions() {
        // Get a reference to the Firebase Realtime Database
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("questions");

        // Attach a single value event listener to fetch data from the database
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int totalQuestions = (int) dataSnapshot.getChildrenCount(); // Total number of questions
                // Held in an array so the anonymous listeners below can increment it.
                final int[] loadedCount = {0}; // Counter for loaded questions
                progressBar.setVisibility(View.VISIBLE); // Show progress bar

                // Load 5 random questions
                for (int i = 0; i < 5; i++) {
                    int min = 1;
                    int max = totalQuestions;
                    // Picks a number in [1, totalQuestions]; with 20 children the range is 1 to
                    // 20. Question keys must therefore be "q1" to "qN". The five draws are
                    // independent, so one question can fill more than one slot.
                    int random = (int) (Math.random() * (max - min + 1)) + min; // Generate random index

                    String imgId = "q" + random; // Question ID

                    // A per-iteration copy, so each callback writes its own row whatever order the
                    // replies arrive in.
                    int index = i; // To hold the current index

                    // Fetch each question from the database
                    databaseReference.child(imgId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Only existing nodes count toward the five. The first question is
                            // shown only after all five rows are filled.
                            if (dataSnapshot.exists()) {
                                // Extract question details
                                String imageName = dataSnapshot.child("imagePath").getValue(String.class);
                                if (imageName != null) {
                                    // The storage download URL takes the whole object path as one
                                    // segment, so "icons/cat.png" becomes "icons%2Fcat.png".
                                    String encodedPath = imageName.replace("/", "%2F"); // Encode path for URL
                                    String savedImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + encodedPath + "?alt=media";

                                    // Warms Picasso's cache so loadNextImage can show the image
                                    // quickly.
                                    Picasso.get().load(savedImageUrl).fetch(); // Preload the image
                                    imagesArray[index][0] = savedImageUrl; // Store the image URL
                                }
                                imagesArray[index][1] = dataSnapshot.child("firstOption").getValue(String.class);
                                imagesArray[index][2] = dataSnapshot.child("secondOption").getValue(String.class);
                                imagesArray[index][3] = dataSnapshot.child("thirdOption").getValue(String.class);
                                imagesArray[index][4] = dataSnapshot.child("fourthOption").getValue(String.class);
                                imagesArray[index][5] = dataSnapshot.child("correct").getValue(String.class);

                                loadedCount[0]++; // Increment the loaded question counter

                                // Database callbacks arrive on the main thread, so exactly one
                                // reply sees the count reach 5 and starts the game.
                                if (loadedCount[0] == 5) {
                                    progressBar.setVisibility(View.GONE); // Hide progress bar
                                    loadNextImage(); // Load the next image
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows question imgCount, or ends the round once imgCount reaches 5. The countdown starts
     * only when the image loads successfully; on a load error no timer runs for that question.
     * A database reply or timeout that arrives after the player has left shows nothing.
     */
    private void loadNextImage() {
        if (!isAdded()) {
            return;
        }
        resetButtonColors(); // Reset button colors to default

        if (imgCount < imagesArray.length) {
            // Load the next image into the ImageView
            Picasso.get().load(imagesArray[imgCount][0]).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    startTimer(); // Start the timer after the image loads
                }

                @Override
                public void onError(Exception e) {
                }
            });

            // Set text for option buttons
            firstOptionButton.setText(imagesArray[imgCount][1]);
            secondOptionButton.setText(imagesArray[imgCount][2]);
            thirdOptionButton.setText(imagesArray[imgCount][3]);
            fourthOptionButton.setText(imagesArray[imgCount][4]);

            // Set click listeners for option buttons
            firstOptionButton.setOnClickListener(createOptionClickListener(firstOptionButton, imagesArray[imgCount][1]));
            secondOptionButton.setOnClickListener(createOptionClickListener(secondOptionButton, imagesArray[imgCount][2]));
            thirdOptionButton.setOnClickListener(createOptionClickListener(thirdOptionButton, imagesArray[imgCount][3]));
            fourthOptionButton.setOnClickListener(createOptionClickListener(fourthOptionButton, imagesArray[imgCount][4]));
        } else {
            // Transition to the ending fragment if all questions are answered
            Fragment endingFragment = new EndgameFragment();
            Bundle args = new Bundle();
            args.putInt("correct_answers", correctAnswerCount); // Pass the correct answers count
            endingFragment.setArguments(args);

            // The back stack entry lets Back return to this fragment for a new round.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, endingFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Stops the countdown before scoring, so the timer cannot also advance imgCount for the same
     * question.
     */
    private View.OnClickListener createOptionClickListener(final Button button, final String option) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAllButtons(); // Disable buttons to prevent multiple clicks
                handler.removeCallbacks(runnable); // Stop the timer
                checkAnswer(button, option); // Check the selected answer

                // Enable buttons after a delay of 1 second
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableAllButtons(); // Re-enable buttons for the next question
                    }
                }, 1000);
            }
        };
    }

    /**
     * After a 500 ms delay, the timer ticks every 50 ms from 100 down to -1. That is 101 ticks,
     * about 5.5 s in all, before the question counts as unanswered.
     */
    private void startTimer() {
        remainingTime = 100; // Reset timer duration
        timerBar.setProgress(100); // Reset timer bar progress

        // Removing any pending tick keeps a restart from leaving two countdowns running.
        handler.removeCallbacks(runnable); // Remove any existing timer callbacks

        runnable = new Runnable() {
            @Override
            public void run() {
                remainingTime--; // Decrement the remaining time
                // Over the range 0 to 100 this is remainingTime, but float rounding gives one less
                // for a few values: 53 left gives a progress of 52.
                int progress = (int) ((remainingTime / 100.0f) * 100); // Calculate progress percentage
                timerBar.setProgress(progress); // Update timer bar progress

                if (remainingTime >= 0) {
                    handler.postDelayed(this, 50); // Continue the timer
                } else {
                    // A timeout advances without touching correctAnswerCount.
                    imgCount++; // Move to the next question
                    loadNextImage(); // Load the next image
                }
            }
        };

        handler.postDelayed(runnable, 500); // Start the timer after 0.5 seconds
    }

    private void resetButtonColors() {
        // Reset button backgrounds to default
        firstOptionButton.setBackgroundResource(R.drawable.option_button);
        secondOptionButton.setBackgroundResource(R.drawable.option_button);
        thirdOptionButton.setBackgroundResource(R.drawable.option_button);
        fourthOptionButton.setBackgroundResource(R.drawable.option_button);
    }

    private void disableAllButtons() {
        // Disable all option buttons
        firstOptionButton.setEnabled(false);
        secondOptionButton.setEnabled(false);
        thirdOptionButton.setEnabled(false);
        fourthOptionButton.setEnabled(false);
    }

    private void enableAllButtons() {
        // Enable all option buttons
        firstOptionButton.setEnabled(true);
        secondOptionButton.setEnabled(true);
        thirdOptionButton.setEnabled(true);
        fourthOptionButton.setEnabled(true);
    }

    /**
     * Compares option text to the stored answer, so the "correct" value must match one option
     * string exactly. imgCount advances here, and the next question loads 600 ms later so the
     * colour feedback stays visible.
     */
    private void checkAnswer(Button button, String selectedOption) {
        resetButtonColors(); // Reset button colors

        if (selectedOption.equals(imagesArray[imgCount][5])) { // Check if the selected option is correct
            correctAnswerCount++; // Increment the correct answers count
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(button, "scaleX", 1.2f);
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(button, "scaleY", 1.2f);
            ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(button, "scaleX", 1.0f);
            ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(button, "scaleY", 1.0f);

            scaleXUp.setDuration(200);
            scaleYUp.setDuration(200);
            scaleXDown.setDuration(200);
            scaleYDown.setDuration(200);

            scaleXUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleYUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleXDown.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleYDown.setInterpolator(new AccelerateDecelerateInterpolator());

            AnimatorSet scaleUpSet = new AnimatorSet();
            scaleUpSet.play(scaleXUp).with(scaleYUp);

            AnimatorSet scaleDownSet = new AnimatorSet();
            scaleDownSet.play(scaleXDown).with(scaleYDown);

            AnimatorSet animatorSet = new AnimatorSet();
            // 200 ms scale-up followed by 200 ms scale-down. The 400 ms total finishes inside the
            // 600 ms before the next question.
            animatorSet.play(scaleUpSet).before(scaleDownSet);
            animatorSet.start();

            button.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            GradientDrawable correctAnswerDrawable = new GradientDrawable();
            correctAnswerDrawable.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable takes the radius in pixels.
            correctAnswerDrawable.setCornerRadius(16); // Set corner radius
            correctAnswerDrawable.setColor(getResources().getColor(android.R.color.holo_green_dark));

            button.setBackground(correctAnswerDrawable);

        } else {
            GradientDrawable transparentDrawable = new GradientDrawable();
            transparentDrawable.setShape(GradientDrawable.RECTANGLE);
            transparentDrawable.setCornerRadius(16); // Set corner radius
            transparentDrawable.setColor(getResources().getColor(android.R.color.transparent));

            GradientDrawable wrongAnswerDrawable = new GradientDrawable();
            wrongAnswerDrawable.setShape(GradientDrawable.RECTANGLE);
            wrongAnswerDrawable.setCornerRadius(16); // Set corner radius
            wrongAnswerDrawable.setColor(getResources().getColor(android.R.color.holo_red_dark));

            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{transparentDrawable, wrongAnswerDrawable});

            button.setBackground(transitionDrawable);

            // The 500 ms fade to red completes before the next question loads at 600 ms.
            transitionDrawable.startTransition(500); // Animate the color change over 500ms
        }
        // Advanced before the delayed load, so loadNextImage reads the next row.
        imgCount++; // Move to the next question
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNextImage(); // Load the next image
            }
        }, 600); // Delay the transition to the next image 
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and the pending next-question post after the view is gone.
        handler.removeCallbacksAndMessages(null); // Stop the timer
    }
}
