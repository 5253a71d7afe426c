package com.telbetor.gtis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /** Also the start: the home screen with the portal stand-in running, saved as target/home.png. */
    @Test
    public void homeShowsFourCardsThatOpenTheirScreens() throws Exception {
        PortalServer portal = Portal.start();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        String[] titles = {"Remote Attendance", "Photo Upload", "Expense", "Over Time"};
        Class<?>[] screens = {MainActivity.class, photo.UploadActivity.class, ExpenseActivity.class, OverTimeActivity.class};
        assertEquals(4, home.rv.getChildCount());
        for (int i = 0; i < 4; i++) {
            View card = home.rv.getChildAt(i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.title)).getText().toString());
            assertNotNull(((ImageView) card.findViewById(R.id.option_icon)).getDrawable());
            card.performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        View screen = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        portal.stop();
    }

    @Test
    public void aboutFromTheMenuShowsTheSignedInEmployee() throws Exception {
        Portal.signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Employee Id:E42", about.id.getText().toString());
        assertEquals("asha", about.name.getText().toString());
    }
}
