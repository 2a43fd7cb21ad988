package com.dordenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordSearchActivityTest {

    @Test
    public void startShowsTheGameViewWithAHiddenBanner() {
        WordSearchActivity activity = Robolectric.buildActivity(WordSearchActivity.class).setup().get();

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
        assertTrue(Gdx.app.getApplicationListener() instanceof WordSearch);
        assertEquals("LEADERBOARD_BEST_TIME_ID", activity.getString(R.string.leaderboard_best_time));
    }
}
