/*
 * Content an input method commits (TaggedDelegate's content role) reaches the edit
 * text's receive-content listener through TypedDispatcher.commitContent.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TaggedDelegate;
import unnamed.TypedDispatcher;

@RunWith(RobolectricTestRunner.class)
public class CommitContentTest {

    @Test
    public void committedContentReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCompatEditText editText = new AppCompatEditText(activity);
        // A one-element array lets the lambda record the payload, because a lambda can only
        // capture effectively final locals.
        ContentInfoCompat[] received = new ContentInfoCompat[1];
        // Returning null from the listener tells the framework that all of the payload was
        // consumed, so none of it is passed on to default handling.
        ViewCompat.setOnReceiveContentListener(editText, new String[]{"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        Uri content = Uri.parse("content://images/1");
        Uri link = Uri.parse("https://example.com/1");
        // The first and third constructor arguments are expected back as the clip item's URI and
        // as the link URI, as the two assertions below check.
        TaggedDelegate info = new TaggedDelegate(content, new ClipDescription("image", new String[]{"image/png"}), link);

        // The call must return true and must already have run the listener, because received is
        // read right after it with no looper idling.
        assertTrue(new TypedDispatcher(editText, (byte) 0).commitContent(info, 0, null));
        assertEquals(content, received[0].getClip().getItemAt(0).getUri());
        assertEquals(link, received[0].getLinkUri());
    }
}
