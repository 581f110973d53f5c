/*
 * Covers the post composer. The option screens set location, audience, topic and reminded users.
 * Other tests cover adding a photo or video, refusing an empty post, forwarding another post and
 * asking for media permission. option() opens the real screen a row starts, and answer() returns
 * that screen's result as the reply to a fresh start from the same row. Sent posts are read back
 * from Store to check fields such as type, scope, labelid and remind.
 */
package com.cylario.kugookirin.social;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest extends SocialTestBase {

    @Before
    public void grantMedia() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting camera and image access before each test means the composer does not stop to
        // ask; the permission test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Taps the row, runs the option screen it starts, and hands its answer back. */
    private <T extends Activity> T option(PublishActivity publish, int row, Class<T> type) {
        publish.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        // Fails early if the row starts a different screen than expected.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return open(type, started.intent);
    }

    private static void answer(PublishActivity publish, Activity option, int row) {
        // Idling lets the option screen finish after its confirm tap; the assertion fails if it
        // did not.
        shadowOf(getMainLooper()).idle();
        assertTrue(option.isFinishing());
        // The row is tapped again so there is a pending request. receiveResult matches the reply
        // to that intent and passes the option screen's result code and data.
        publish.findViewById(row).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                shadowOf(option).getResultCode(), shadowOf(option).getResultIntent());
    }

    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 by 8 bitmap as a JPEG, which gives a real, non-empty file in the cache
            // directory; the video test reuses it under an .mp4 name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void publishFromMyHomePageSendsTextPhotoAndOptions() throws Exception {
        // The current user follows only Ann, so she is the single entry offered on the remind
        // screen.
        Store.insert("follows", StubServer.json("uid", id(me), "fid", id(ann)));
        // The home page is opened for the current user's own id, where the publish button is used.
        HomePageActivity home = open(HomePageActivity.class, intent(HomePageActivity.class).putExtra(Constants.HOME_PAGE_ID, id(me)));
        home.findViewById(R.id.publish_btn).performClick();
        PublishActivity publish = open(PublishActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);

        PublishLocActivity loc = option(publish, R.id.publish_loc_linear, PublishLocActivity.class);
        ((EditText) loc.findViewById(R.id.search_input_et)).setText("Riverside");
        loc.findViewById(R.id.top_tv_ok).performClick();
        answer(publish, loc, R.id.publish_loc_linear);

        DynamicSettingActivity scope = option(publish, R.id.dynamic_linear, DynamicSettingActivity.class);
        scope.findViewById(R.id.rela_friend).performClick();
        answer(publish, scope, R.id.dynamic_linear);

        PublishTopicActivity topic = option(publish, R.id.topic_linear, PublishTopicActivity.class);
        ((EditText) topic.findViewById(R.id.topic_et)).setText("commute");
        // new_topic creates the typed topic, and it has to become the one checked item before
        // confirming.
        topic.findViewById(R.id.new_topic).performClick();
        waitFor(() -> ((ListView) topic.findViewById(R.id.listView)).getCheckedItemCount() == 1);
        topic.findViewById(R.id.top_tv_ok).performClick();
        answer(publish, topic, R.id.topic_linear);

        PublishRemindActivity remind = option(publish, R.id.remind_linear, PublishRemindActivity.class);
        ListView remindLv = remind.findViewById(R.id.remind_lv);
        waitFor(() -> remindLv.getCount() == 1);
        remindLv.setItemChecked(0, true);
        remind.findViewById(R.id.top_tv_ok).performClick();
        answer(publish, remind, R.id.remind_linear);

        ArrayList<String> photos = new ArrayList<>();
        photos.add(file("a.jpg").getPath());
        Intent picked = new Intent().putStringArrayListExtra("select_result", photos);
        GridView grid = publish.findViewById(R.id.img_gridView);
        // Tapping cell 0 starts the picker. One returned path should leave two cells, consistent
        // with the photo plus the add cell that is the only cell in an empty grid.
        grid.performItemClick(null, 0, 0);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) publish.findViewById(R.id.et_context)).setText("first ride");
        publish.findViewById(R.id.confirm_publish_btn).performClick();
        waitFor(publish::isFinishing);
        Map<String, Object> post = Store.table("posts").get(0);
        assertEquals("first ride", post.get("content"));
        // A post with a photo is expected to be type "2" and the friends audience scope "3"; the
        // text-only posts in the other tests are type "1".
        assertEquals("2", post.get("type"));
        assertEquals("3", post.get("scope"));
        assertEquals("Riverside", post.get("location"));
        assertEquals("[\"" + id(Store.find("topics", "name", "commute")) + "\"]", post.get("labelid"));
        assertEquals("[\"" + id(ann) + "\"]", post.get("remind"));
        assertEquals(1, ((List<?>) post.get("picArr")).size());
        // The post's picArr holds upload names; the first one must map to stored bytes in
        // Store.uploads.
        assertTrue(Store.uploads.get(((List<?>) post.get("picArr")).get(0)).data.length > 0);
        assertEquals(id(ann), Store.find("messages", "type", "remind").get("to"));
    }

    @Test
    public void anEmptyPostIsRefusedAndAForwardNamesTheOriginal() throws Exception {
        PublishActivity empty = open(PublishActivity.class, intent(PublishActivity.class));
        // With no text at all, publishing is refused with the content hint toast.
        empty.findViewById(R.id.confirm_publish_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(empty.getString(R.string.circle_publier_text_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("posts").isEmpty());

        Map<String, Object> original = post(ann, "original");
        DynamicDetailActivity detail = openPost(original, id(ann));
        waitFor(() -> count(detail.commentRv) == 1);
        // Sharing from the post row opens the composer, which shows the original text.
        laidOut(detail.commentRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_share_linear).performClick();
        PublishActivity forward = open(PublishActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("original", ((TextView) forward.findViewById(R.id.former_content)).getText().toString());
        ((EditText) forward.findViewById(R.id.et_context)).setText("look");
        forward.findViewById(R.id.confirm_publish_btn).performClick();
        waitFor(() -> Store.table("posts").size() == 2);
        // The forward records the original post as shareDid. It has type "1", sends Ann a share
        // message and raises the original's share count to 1.
        assertEquals(id(original), Store.table("posts").get(1).get("shareDid"));
        assertEquals("1", Store.table("posts").get(1).get("type"));
        assertEquals(id(ann), Store.find("messages", "type", "share").get("to"));
        DynamicDetailActivity again = openPost(original, id(ann));
        waitFor(() -> count(again.commentRv) == 1);
        assertEquals("1", ((TextView) laidOut(again.commentRv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.detail_share_num)).getText().toString());
    }

    @Test
    public void mediaAndCameraAreAskedForOnThisAndroidVersion() {
        // The permissions are denied again so that opening the composer has to ask.
        // READ_MEDIA_IMAGES is the image permission that Android 13 and later expect.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        PublishActivity publish = open(PublishActivity.class, intent(PublishActivity.class));
        String[] asked = shadowOf(publish).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // PERMISSION_GRANTED is 0, so both permissions are granted, and the grid then shows only
        // its single add cell.
        publish.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        assertEquals(1, ((GridView) publish.findViewById(R.id.img_gridView)).getAdapter().getCount());
    }

    @Test
    public void theChosenVideoCanBeWatchedAndRemoved() throws Exception {
        PublishActivity publish = open(PublishActivity.class, intent(PublishActivity.class));
        File video = file("clip.mp4");
        publish.findViewById(R.id.video_btn).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The first tap opens the external video collection. Once a video is chosen, the next tap
        // starts the player with the file's path instead.
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        publish.findViewById(R.id.video_btn).performClick();
        Intent play = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(video.getPath(), play.getStringExtra("videoRealPath"));

        CirclePlayVideoActivity player = open(CirclePlayVideoActivity.class, play);
        // The player's right icon answers "delete". Feeding that back clears the video and shows
        // the photo grid again, so the post goes out as type "1".
        player.imgRight.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("delete", shadowOf(player).getResultIntent().getStringExtra("videoDeleteOrSave"));
        shadowOf(publish).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(android.view.View.VISIBLE, publish.findViewById(R.id.img_gridView).getVisibility());

        ((EditText) publish.findViewById(R.id.et_context)).setText("no video after all");
        publish.findViewById(R.id.confirm_publish_btn).performClick();
        waitFor(() -> Store.table("posts").size() == 1);
        assertEquals("1", Store.table("posts").get(0).get("type"));
    }
}
