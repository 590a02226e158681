/*
 * Hosts one fragment at a time in R.id.container and lets the bottom navigation swap it. Each
 * selection builds a new fragment, so a screen keeps no state between visits. Item ids other than
 * the three handled change nothing but are still reported as handled.
 */
package com.dalrovik.iconquize;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * The main screen: R.id.container shows the start, leaderboard or profile screen, as chosen in the
 * bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Only on a first start: after recreation the fragment manager restores the shown fragment
        // itself, and a second replace would discard it.
        if (savedInstanceState == null) {
            replaceFragment(new StartgameFragment());
        }

        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.home) {
                    replaceFragment(new StartgameFragment());
                } else if (itemId == R.id.leaderboard) {
                    replaceFragment(new LeaderboardFragment());
                } else if (itemId == R.id.profile) {
                    replaceFragment(new ProfileFragment());
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
    }

    private void replaceFragment(Fragment fragment) {
        // No addToBackStack, so Back does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
