package photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telbetor.gtis.Portal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
    PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void chosenPngIsShownAndUploaded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        UploadActivity upload = choose(png.toByteArray());
        assertNotNull(upload.imgphoto.getDrawable());
        upload.btnupload.performClick();
        Portal.await(upload::isFinishing);
        assertEquals("Success : Photo of 4x3 pixels (" + png.size() + " bytes) kept", ShadowToast.getTextOfLatestToast());
        assertEquals("photo emp=E42 png 4x3", portal.kept.get(0));
    }

    @Test
    public void noImageIsRefusedAndNothingChosenSendsNothing() throws Exception {
        UploadActivity upload = Robolectric.setupActivity(UploadActivity.class);
        upload.btnupload.performClick();
        assertEquals("Invalid data", ShadowToast.getTextOfLatestToast());

        upload = choose("not a photo".getBytes("UTF-8"));
        upload.btnupload.performClick();
        Portal.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Failure : not a PNG or JPEG image", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.kept.isEmpty());
    }

    /** Chooses a file of these bytes in the system's picker, as its content provider hands it on. */
    private UploadActivity choose(byte[] file) {
        UploadActivity upload = Robolectric.setupActivity(UploadActivity.class);
        upload.btnchoose.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(upload.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(file));
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        return upload;
    }
}
