/*
 * Covers the post detail screen: paged comments with refresh and load-more, sending a comment,
 * liking, the report and block dialogs, and deleting one's own post. Tests seed posts and comments
 * in Store and open the screen with openPost. Every server exchange finishes asynchronously, so
 * the tests poll with waitFor. Dialog steps are chained through click(), which returns whichever
 * dialog is latest after the tap.
 */
package com.cylario.kugookirin.social;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.social.adapter.DynamicDetailAdapter;
import com.cylario.kugookirin.social.bean.DynDetailInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest extends SocialTestBase {

    private static void comment(Map<String, Object> post, Map<String, Object> by, int n) {
        // Adds comment "c" + n by the given user to the post, with an empty reply target.
        Store.insert("comments", StubServer.json("did", id(post), "uid", id(by), "content", "c" + n, "toName", "", "time", "1700000000"));
    }

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Returning the latest dialog lets a tap that opens a follow-up dialog be chained, as in
        // the block step.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailPagesCommentsTakesACommentAndTogglesTheLike() throws Exception {
        Map<String, Object> post = post(ann, "ride report");
        for (int i = 0; i < 12; i++) comment(post, ann, i);
        DynamicDetailActivity detail = openPost(post, id(ann));
        // Twelve comments show as 11 rows, consistent with the post row plus a first page of ten
        // comments; after load-more, all twelve plus the post give 13.
        waitFor(() -> count(detail.commentRv) == 11);

        detail.detailRefreshLayout.autoLoadMore();
        waitFor(() -> count(detail.commentRv) == 13);
        // A further load-more with nothing left keeps the count at 13.
        detail.detailRefreshLayout.finishLoadMore().autoLoadMore();
        shadowOf(getMainLooper()).idle();
        assertEquals(13, count(detail.commentRv));

        comment(post, bob, 99);
        // Refresh replaces the adapter, so the wait looks for a new instance. With a thirteenth
        // comment, the first page again gives 11 rows.
        RecyclerView.Adapter<?> before = detail.commentRv.getAdapter();
        detail.detailRefreshLayout.autoRefresh();
        waitFor(() -> detail.commentRv.getAdapter() != before);
        assertEquals(11, count(detail.commentRv));

        detail.inputEt.setText("nice");
        // Sending adds the comment to Store and brings the list to 12. It also creates a comment
        // message addressed to the post's author, Ann.
        detail.inputConfirmBtn.performClick();
        waitFor(() -> Store.find("comments", "content", "nice") != null);
        waitFor(() -> detail.commentRv.getAdapter().getItemCount() == 12);
        assertEquals(id(ann), Store.find("messages", "type", "comment").get("to"));

        // Row 0 is the post. The first like tap shows a count of 1, and the second removes the
        // like row again.
        laidOut(detail.commentRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_linear_like).performClick();
        waitFor(() -> "1".equals(((TextView) laidOut(detail.commentRv).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.detail_like_num)).getText().toString()));
        laidOut(detail.commentRv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detail_linear_like).performClick();
        waitFor(() -> Store.table("likes").isEmpty());
    }

    @Test
    public void theFirstCommentOnAPostWithoutACommentListIsShown() throws Exception {
        Map<String, Object> post = post(ann, "quiet");
        DynamicDetailActivity detail = openPost(post, id(ann));
        waitFor(() -> count(detail.commentRv) == 1);
        // a server may leave the list out when there are no comments yet
        DynamicDetailAdapter adapter = new DynamicDetailAdapter(detail,
                new Gson().fromJson("{\"did\":\"" + id(post) + "\"}", DynDetailInfo.DynamicArrEntity.class));
        // The detached adapter above starts from a post with only its id. The wait expects it to
        // reach two items after this send.
        detail.inputEt.setText("first");
        detail.inputConfirmBtn.performClick();
        waitFor(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void reportAnswersByCodeAndBlockNamesTheAuthor() throws Exception {
        Map<String, Object> post = post(ann, "spam?");
        DynamicDetailActivity detail = openPost(post, id(ann));
        waitFor(() -> count(detail.commentRv) == 1);

        // On someone else's post this button opens a menu. Report leads to a category dialog, and
        // the chosen category is stored as the report's sort.
        detail.deleteDynBtn.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = click(ShadowDialog.getLatestDialog(), R.id.report_tv);
        click(dialog, R.id.tv_inappro);
        waitFor(() -> "Thanks, your report was sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Inappropriate", Store.table("reports").get(0).get("sort"));

        // A second report on the same post is answered as already reported, and no row is added.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.deleteDynBtn.performClick();
        shadowOf(getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_spam);
        waitFor(() -> "You have already reported this".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Store.table("reports").size());

        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.deleteDynBtn.performClick();
        shadowOf(getMainLooper()).idle();
        // Block and its confirmation store the post's author as shield_id.
        click(click(ShadowDialog.getLatestDialog(), R.id.block_tv), R.id.block_yes);
        waitFor(() -> "User blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id(ann), Store.table("blocks").get(0).get("shield_id"));
    }

    @Test
    public void deletingMyPostClosesTheScreenAndMarksTheList() throws Exception {
        Map<String, Object> post = post(me, "mine");
        // The flag is static and shared across tests, so it is cleared before checking that
        // deleting sets it.
        PopularFragment.isDeleteItem = false;
        DynamicDetailActivity detail = openPost(post, id(me));
        waitFor(() -> count(detail.commentRv) == 1);
        detail.deleteDynBtn.performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the delete removes the post, sets the flag for the popular list and finishes
        // the screen.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_btn);
        waitFor(detail::isFinishing);
        assertTrue(PopularFragment.isDeleteItem);
        assertTrue(Store.table("posts").isEmpty());
    }
}
